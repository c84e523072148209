/*
 * Holds one row of the wf_nodecond table as a mutable MyBatis-Plus entity: a condition text and a
 * comment tied to a node id and a next-node id, plus notice user and role ids, a status, a delete
 * flag, and creator and modifier audit fields. Every setter returns the same instance, so callers
 * can set fields in a chain before passing the object to a mapper. equals and hashCode walk all
 * fourteen fields in one fixed order, so two instances match only when every field is equal, audit
 * timestamps included. The @Excel names here are literal ${...} strings, not the readable header
 * text WfRoute uses.
 */
package com.dalvivik.project.core.framework.workflow.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.common.utils.poi.Excel;

import java.io.Serializable;
import java.util.Date;

/**
 * 条件
 *
 */
@TableName(value = "wf_nodecond")
public class WfNodecond implements Serializable {
    /**
     * Kept fixed at 1 so Java serialization still accepts streams written before the field list
     * changed; a field added since then reads back as null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键*/
    @TableId(value = "id", type = IdType.UUID)
    private String id;

    /**
     * 发布人编号*/
    @Excel(name = "${createrid}", readConverterExp = "$column.readConverterExp()")
    private String createrid;

    /**
     * 发布人名称*/
    @Excel(name = "${creatername}", readConverterExp = "$column.readConverterExp()")
    private String creatername;

    /**
     * 发布时间*/
    @Excel(name = "${createtime}", readConverterExp = "$column.readConverterExp()")
    private Date createtime;

    /**
     * 修改时间*/
    @Excel(name = "${lastModifiedDate}", readConverterExp = "$column.readConverterExp()")
    private Date lastModifiedDate;

    /**
     * 修改人*/
    @Excel(name = "${lastModifiedUserid}", readConverterExp = "$column.readConverterExp()")
    private String lastModifiedUserid;

    /**
     * 删除标记*/
    @Excel(name = "${isdel}", readConverterExp = "$column.readConverterExp()")
    private String isdel;

    /**
     * 下一节点id*/
    @Excel(name = "${nextnodeid}", readConverterExp = "$column.readConverterExp()")
    private String nextnodeid;

    /**
     * 条件*/
    @Excel(name = "${condition}", readConverterExp = "$column.readConverterExp()")
    @TableField(value="`condition`")
    private String condition;

    /**
     * 意见*/
    @Excel(name = "${comment}", readConverterExp = "$column.readConverterExp()")
    @TableField(value="`comment`")
    private String comment;

    /**
     * 节点id*/
    @Excel(name = "${nodeid}", readConverterExp = "$column.readConverterExp()")
    private String nodeid;

    /**
     * 状态*/
    @Excel(name = "${status}", readConverterExp = "$column.readConverterExp()")
    @TableField(value="`status`")
    private String status;

    /**
     * 通知人id*/
    @Excel(name = "${noticeuserid}", readConverterExp = "$column.readConverterExp()")
    private String noticeuserid;

    /**
     * 通知人的角色id*/
    @Excel(name = "${noticeroleid}", readConverterExp = "$column.readConverterExp()")
    private String noticeroleid;

    /**
     * The key is a String; with IdType.UUID, MyBatis-Plus fills in a UUID string on insert when
     * this is still null, so callers usually leave it unset for new rows.
     */
    public String getId() {
        return id;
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

    /**
     * The delete flag is a String, not a boolean, and this class neither checks nor interprets its
     * value; readers and writers must agree on the values themselves.
     */
    public String getIsdel() {
        return isdel;
    }

    public String getNextnodeid() {
        return nextnodeid;
    }

    public String getCondition() {
        return condition;
    }

    public String getComment() {
        return comment;
    }

    public String getNodeid() {
        return nodeid;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The notice user id and notice role id are independent single String ids; nothing here
     * requires either of them, or both, to be set.
     */
    public String getNoticeuserid() {
        return noticeuserid;
    }

    public String getNoticeroleid() {
        return noticeroleid;
    }

    /**
     * Returns this rather than void so calls can chain, e.g. new
     * WfNodecond().setNodeid(a).setNextnodeid(b).setCondition(c); every setter below follows the
     * same pattern.
     */
    public WfNodecond setId(String id) {
        this.id = id;
        return this;
    }

    public WfNodecond setCreaterid(String createrid) {
        this.createrid = createrid;
        return this;
    }

    public WfNodecond setCreatername(String creatername) {
        this.creatername = creatername;
        return this;
    }

    public WfNodecond setCreatetime(Date createtime) {
        this.createtime = createtime;
        return this;
    }

    public WfNodecond setLastModifiedDate(Date lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
        return this;
    }

    public WfNodecond setLastModifiedUserid(String lastModifiedUserid) {
        this.lastModifiedUserid = lastModifiedUserid;
        return this;
    }

    public WfNodecond setIsdel(String isdel) {
        this.isdel = isdel;
        return this;
    }

    public WfNodecond setNextnodeid(String nextnodeid) {
        this.nextnodeid = nextnodeid;
        return this;
    }

    /**
     * Stores the condition as raw text with no parsing or validation, so an empty or malformed
     * condition is kept exactly as given.
     */
    public WfNodecond setCondition(String condition) {
        this.condition = condition;
        return this;
    }

    public WfNodecond setComment(String comment) {
        this.comment = comment;
        return this;
    }

    public WfNodecond setNodeid(String nodeid) {
        this.nodeid = nodeid;
        return this;
    }

    public WfNodecond setStatus(String status) {
        this.status = status;
        return this;
    }

    public WfNodecond setNoticeuserid(String noticeuserid) {
        this.noticeuserid = noticeuserid;
        return this;
    }

    public WfNodecond setNoticeroleid(String noticeroleid) {
        this.noticeroleid = noticeroleid;
        return this;
    }

    /**
     * Joins all fields in declaration order; null fields print as the text null, and dates use
     * Date.toString, so the printed times depend on the JVM default time zone.
     */
    @Override
    public String toString() {
        return "WfNodecond(id=" + this.getId() + ", createrid=" + this.getCreaterid() + ", creatername=" + this.getCreatername() + ", createtime=" + this.getCreatetime() + ", lastModifiedDate=" + this.getLastModifiedDate() + ", lastModifiedUserid=" + this.getLastModifiedUserid() + ", isdel=" + this.getIsdel() + ", nextnodeid=" + this.getNextnodeid() + ", condition=" + this.getCondition() + ", comment=" + this.getComment() + ", nodeid=" + this.getNodeid() + ", status=" + this.getStatus() + ", noticeuserid=" + this.getNoticeuserid() + ", noticeroleid=" + this.getNoticeroleid() + ")";
    }

    /**
     * Compares field by field and returns false at the first mismatch, in the same field order
     * hashCode uses, so equal objects always get equal hash codes.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false without a separate null
        // check.
        if (!(o instanceof WfNodecond)) return false;
        final WfNodecond other = (WfNodecond) o;
        // Asks the other object whether it accepts this one. A subclass that overrides canEqual
        // can refuse a plain WfNodecond, so a.equals(b) and b.equals(a) give the same answer.
        if (!other.canEqual((Object) this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // Null-safe test: two nulls count as equal, one null against a value does not, and
        // otherwise String.equals decides; each following field repeats this pattern.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$createrid = this.getCreaterid();
        final Object other$createrid = other.getCreaterid();
        if (this$createrid == null ? other$createrid != null : !this$createrid.equals(other$createrid)) return false;
        final Object this$creatername = this.getCreatername();
        final Object other$creatername = other.getCreatername();
        if (this$creatername == null ? other$creatername != null : !this$creatername.equals(other$creatername))
            return false;
        final Object this$createtime = this.getCreatetime();
        final Object other$createtime = other.getCreatetime();
        // Date values compare by their millisecond time, so two timestamps that differ by even one
        // millisecond make the whole objects unequal.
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
        final Object this$nextnodeid = this.getNextnodeid();
        final Object other$nextnodeid = other.getNextnodeid();
        if (this$nextnodeid == null ? other$nextnodeid != null : !this$nextnodeid.equals(other$nextnodeid))
            return false;
        final Object this$condition = this.getCondition();
        final Object other$condition = other.getCondition();
        if (this$condition == null ? other$condition != null : !this$condition.equals(other$condition)) return false;
        final Object this$comment = this.getComment();
        final Object other$comment = other.getComment();
        if (this$comment == null ? other$comment != null : !this$comment.equals(other$comment)) return false;
        final Object this$nodeid = this.getNodeid();
        final Object other$nodeid = other.getNodeid();
        if (this$nodeid == null ? other$nodeid != null : !this$nodeid.equals(other$nodeid)) return false;
        final Object this$status = this.getStatus();
        final Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        final Object this$noticeuserid = this.getNoticeuserid();
        final Object other$noticeuserid = other.getNoticeuserid();
        if (this$noticeuserid == null ? other$noticeuserid != null : !this$noticeuserid.equals(other$noticeuserid))
            return false;
        final Object this$noticeroleid = this.getNoticeroleid();
        final Object other$noticeroleid = other.getNoticeroleid();
        if (this$noticeroleid == null ? other$noticeroleid != null : !this$noticeroleid.equals(other$noticeroleid))
            return false;
        return true;
    }

    /**
     * Overridable hook called from equals; here it accepts any WfNodecond, subclasses included.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof WfNodecond;
    }

    /**
     * Folds each field's hash into an int accumulator, multiplying by 59 before each addition; a
     * null field adds the constant 43 instead of a hash.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        // Worked example with every field null: after id, 1*59+43 = 102; after createrid,
        // 102*59+43 = 6061. The value keeps growing and wraps on int overflow, which Java integer
        // arithmetic permits without error.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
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
        final Object $nextnodeid = this.getNextnodeid();
        result = result * PRIME + ($nextnodeid == null ? 43 : $nextnodeid.hashCode());
        final Object $condition = this.getCondition();
        result = result * PRIME + ($condition == null ? 43 : $condition.hashCode());
        final Object $comment = this.getComment();
        result = result * PRIME + ($comment == null ? 43 : $comment.hashCode());
        final Object $nodeid = this.getNodeid();
        result = result * PRIME + ($nodeid == null ? 43 : $nodeid.hashCode());
        final Object $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        final Object $noticeuserid = this.getNoticeuserid();
        result = result * PRIME + ($noticeuserid == null ? 43 : $noticeuserid.hashCode());
        final Object $noticeroleid = this.getNoticeroleid();
        result = result * PRIME + ($noticeroleid == null ? 43 : $noticeroleid.hashCode());
        // Every field feeds the result, so changing any field through a setter while the object
        // sits in a HashSet, or serves as a HashMap key, leaves it in the wrong bucket and later
        // lookups miss it.
        return result;
    }
}
