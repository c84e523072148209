/*
 * Holds one row of the wf_route table as a mutable MyBatis-Plus entity that links a node id to a
 * next-node id together with a condition id, plus creator, modifier and delete-flag fields.
 * Setters return the instance for chaining, and equals, hashCode and toString all cover the ten
 * fields in one order: id, nodeid, nextnodeid, the audit fields, isdel, then nodeconditionid.
 * Unlike WfNodecond, the @Excel annotations carry readable Chinese column headers, and no field
 * has a @TableField override.
 */
package com.dalvivik.project.core.framework.workflow.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.common.utils.poi.Excel;

import java.io.Serializable;
import java.util.Date;

/**
 * 路由
 *
 */
@TableName(value="wf_route")
public class WfRoute  implements Serializable {
    /**
     * Fixed at 1 so serialized routes stay readable after fields change; a field missing from an
     * older stream comes back null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键*/
    @TableId(value = "id", type = IdType.UUID)
    private String id;

    /**
     * 节点id*/
    @Excel(name = "节点id")
    private String nodeid;

    /**
     * 下个节点id*/
    @Excel(name = "下个节点id")
    private String nextnodeid;

    /**
     * 创建人id*/
    @Excel(name = "创建人id")
    private String createrid;

    /**
     * 创建人名称*/
    @Excel(name = "创建人名称")
    private String creatername;

    /**
     * 创建时间*/
    @Excel(name = "创建时间")
    private Date createtime;

    /**
     * 更新时间*/
    @Excel(name = "更新时间")
    private Date lastModifiedDate;

    /**
     * 更新人id*/
    @Excel(name = "更新人id")
    private String lastModifiedUserid;

    /**
     * 删除标记*/
    @Excel(name = "删除标记")
    private String isdel;

    /**
     * 判断条件id*/
    @Excel(name = "判断条件id")
    private String nodeconditionid;

    /**
     * String key; IdType.UUID lets MyBatis-Plus fill in a UUID string on insert when the id is
     * still null.
     */
    public String getId() {
        return id;
    }

    public String getNodeid() {
        return nodeid;
    }

    /**
     * nodeid and nextnodeid are plain strings; nothing checks that either one is set or that they
     * differ, so a route from a node back to itself can be stored.
     */
    public String getNextnodeid() {
        return nextnodeid;
    }

    public String getCreaterid() {
        return createrid;
    }

    public String getCreatername() {
        return creatername;
    }

    public Date getCreatetime() {
        return createtime;
    }

    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    public String getLastModifiedUserid() {
        return lastModifiedUserid;
    }

    public String getIsdel() {
        return isdel;
    }

    /**
     * May be null; equals treats two nulls as a match, and hashCode adds 43 for it like any other
     * null field.
     */
    public String getNodeconditionid() {
        return nodeconditionid;
    }

    /**
     * Returns this so route fields can be set in one chain; every setter in this class does the
     * same.
     */
    public WfRoute setId(String id) {
        this.id = id;
        return this;
    }

    public WfRoute setNodeid(String nodeid) {
        this.nodeid = nodeid;
        return this;
    }

    public WfRoute setNextnodeid(String nextnodeid) {
        this.nextnodeid = nextnodeid;
        return this;
    }

    public WfRoute setCreaterid(String createrid) {
        this.createrid = createrid;
        return this;
    }

    public WfRoute setCreatername(String creatername) {
        this.creatername = creatername;
        return this;
    }

    public WfRoute setCreatetime(Date createtime) {
        this.createtime = createtime;
        return this;
    }

    public WfRoute setLastModifiedDate(Date lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
        return this;
    }

    public WfRoute setLastModifiedUserid(String lastModifiedUserid) {
        this.lastModifiedUserid = lastModifiedUserid;
        return this;
    }

    public WfRoute setIsdel(String isdel) {
        this.isdel = isdel;
        return this;
    }

    public WfRoute setNodeconditionid(String nodeconditionid) {
        this.nodeconditionid = nodeconditionid;
        return this;
    }

    /**
     * Lists the fields in declaration order; null values print as null, and dates print in the JVM
     * default time zone.
     */
    @Override
    public String toString() {
        return "WfRoute(id=" + this.getId() + ", nodeid=" + this.getNodeid() + ", nextnodeid=" + this.getNextnodeid() + ", createrid=" + this.getCreaterid() + ", creatername=" + this.getCreatername() + ", createtime=" + this.getCreatetime() + ", lastModifiedDate=" + this.getLastModifiedDate() + ", lastModifiedUserid=" + this.getLastModifiedUserid() + ", isdel=" + this.getIsdel() + ", nodeconditionid=" + this.getNodeconditionid() + ")";
    }

    /**
     * Returns false at the first differing field. Two routes with the same nodeid and nextnodeid
     * but different ids or timestamps are therefore unequal, so deduplicating routes by equals
     * will not merge them.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof WfRoute)) return false;
        final WfRoute other = (WfRoute) o;
        // Lets the other side reject the comparison through canEqual, so the answer is the same in
        // both directions when a subclass is involved.
        if (!other.canEqual((Object) this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$nodeid = this.getNodeid();
        final Object other$nodeid = other.getNodeid();
        if (this$nodeid == null ? other$nodeid != null : !this$nodeid.equals(other$nodeid)) return false;
        final Object this$nextnodeid = this.getNextnodeid();
        final Object other$nextnodeid = other.getNextnodeid();
        if (this$nextnodeid == null ? other$nextnodeid != null : !this$nextnodeid.equals(other$nextnodeid))
            return false;
        final Object this$createrid = this.getCreaterid();
        final Object other$createrid = other.getCreaterid();
        if (this$createrid == null ? other$createrid != null : !this$createrid.equals(other$createrid)) return false;
        final Object this$creatername = this.getCreatername();
        final Object other$creatername = other.getCreatername();
        if (this$creatername == null ? other$creatername != null : !this$creatername.equals(other$creatername))
            return false;
        final Object this$createtime = this.getCreatetime();
        final Object other$createtime = other.getCreatetime();
        if (this$createtime == null ? other$createtime != null : !this$createtime.equals(other$createtime)) return false;
        final Object this$lastModifiedDate = this.getLastModifiedDate();
        final Object other$lastModifiedDate = other.getLastModifiedDate();
        if (this$lastModifiedDate == null ? other$lastModifiedDate != null : !this$lastModifiedDate.equals(other$lastModifiedDate))
            return false;
        final Object this$lastModifiedUserid = this.getLastModifiedUserid();
        final Object other$lastModifiedUserid = other.getLastModifiedUserid();
        if (this$lastModifiedUserid == null ? other$lastModifiedUserid != null : !this$lastModifiedUserid.equals(other$lastModifiedUserid))
            return false;
        final Object this$isdel = this.getIsdel();
        final Object other$isdel = other.getIsdel();
        if (this$isdel == null ? other$isdel != null : !this$isdel.equals(other$isdel)) return false;
        final Object this$nodeconditionid = this.getNodeconditionid();
        final Object other$nodeconditionid = other.getNodeconditionid();
        // Same null-safe pattern as above: two nulls match, and a null against a value does not.
        if (this$nodeconditionid == null ? other$nodeconditionid != null : !this$nodeconditionid.equals(other$nodeconditionid))
            return false;
        return true;
    }

    /**
     * Accepts any WfRoute, subclasses included; a subclass can override it to narrow equality.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof WfRoute;
    }

    /**
     * Accumulates with multiplier 59 and adds 43 for each null field. For example, with id and
     * nodeid null: 1*59+43 = 102, then 102*59+43 = 6061, then onward through all ten fields,
     * wrapping on int overflow.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $nodeid = this.getNodeid();
        result = result * PRIME + ($nodeid == null ? 43 : $nodeid.hashCode());
        final Object $nextnodeid = this.getNextnodeid();
        result = result * PRIME + ($nextnodeid == null ? 43 : $nextnodeid.hashCode());
        final Object $createrid = this.getCreaterid();
        result = result * PRIME + ($createrid == null ? 43 : $createrid.hashCode());
        final Object $creatername = this.getCreatername();
        result = result * PRIME + ($creatername == null ? 43 : $creatername.hashCode());
        final Object $createtime = this.getCreatetime();
        result = result * PRIME + ($createtime == null ? 43 : $createtime.hashCode());
        final Object $lastModifiedDate = this.getLastModifiedDate();
        result = result * PRIME + ($lastModifiedDate == null ? 43 : $lastModifiedDate.hashCode());
        final Object $lastModifiedUserid = this.getLastModifiedUserid();
        result = result * PRIME + ($lastModifiedUserid == null ? 43 : $lastModifiedUserid.hashCode());
        final Object $isdel = this.getIsdel();
        result = result * PRIME + ($isdel == null ? 43 : $isdel.hashCode());
        final Object $nodeconditionid = this.getNodeconditionid();
        result = result * PRIME + ($nodeconditionid == null ? 43 : $nodeconditionid.hashCode());
        // All ten fields feed this value, so changing a route through a setter while it is held in
        // a hash-based collection makes later lookups for it fail.
        return result;
    }
}
