/*
 * Holds one row of the sys_email_config table for MyBatis-Plus: the sending host, account and
 * password, the copy and receiving accounts, a role and user id, sending state, and ship and sort
 * ids. Values go in through chained setters and come out through getters. Equality, hashing and
 * printing all work over the same fourteen fields in declaration order, read through those
 * getters. Inherited BaseEntity state takes no part in equals, hashCode or toString.
 */
package com.dalvivik.project.core.project.system.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;

import java.io.Serializable;

@TableName("sys_email_config")
public class SysEmailConfig extends BaseEntity implements Serializable {

    /**
     * Declaring this keeps the serialization version at 1 when fields are added or removed;
     * otherwise the JVM would compute a value from the class shape.
     */
    private static final long serialVersionUID = 1L;

    /**
     * On insert with a null id, MyBatis-Plus fills in a generated UUID string, so callers usually
     * leave it unset; an id set by hand is kept.
     */
    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;

    /**
     * Column names are given explicitly because some mix case and differ from what
     * camel-to-underscore mapping of the field would give, for example send_HostName for
     * sendHostname.
     */
    @TableField("send_HostName")
    private String sendHostname;

    @TableField("send_Account")
    private String sendAccount;

    @TableField("send_Password")
    private String sendPassword;

    @TableField("cc_Account")
    private String ccAccount;

    @TableField("receive_Account")
    private String receiveAccount;

    @TableField("role_id")
    private Long roleId;

    @TableField("user_id")
    private Long userId;

    @TableField("yestyle")
    private String yestyle;

    /**
     * isSent and sentStatus are free-form Strings; nothing in this class limits their values, so
     * the codes in use come from the callers that set them.
     */
    @TableField("is_sent")
    private String isSent;

    @TableField("sent_status")
    private String sentStatus;

    @TableField("sent_target")
    private String sentTarget;

    @TableField("ship_id")
    private String shipId;

    @TableField("sort_id")
    private String sortId;

    /**
     * These are plain accessors. equals, hashCode and toString read fields through them, so a
     * subclass that overrides a getter changes what those methods compare, hash and print.
     */
    public String getId() {
        return id;
    }

    public String getSendHostname() {
        return sendHostname;
    }

    public String getSendAccount() {
        return sendAccount;
    }

    public String getSendPassword() {
        return sendPassword;
    }

    public String getCcAccount() {
        return ccAccount;
    }

    public String getReceiveAccount() {
        return receiveAccount;
    }

    public Long getRoleId() {
        return roleId;
    }

    public Long getUserId() {
        return userId;
    }

    public String getYestyle() {
        return yestyle;
    }

    public String getIsSent() {
        return isSent;
    }

    public String getSentStatus() {
        return sentStatus;
    }

    public String getSentTarget() {
        return sentTarget;
    }

    public String getShipId() {
        return shipId;
    }

    public String getSortId() {
        return sortId;
    }

    /**
     * Each setter assigns without any check and returns this so calls can chain, for example new
     * SysEmailConfig().setSendAccount(a).setReceiveAccount(b).
     */
    public SysEmailConfig setId(String id) {
        this.id = id;
        return this;
    }

    public SysEmailConfig setSendHostname(String sendHostname) {
        this.sendHostname = sendHostname;
        return this;
    }

    public SysEmailConfig setSendAccount(String sendAccount) {
        this.sendAccount = sendAccount;
        return this;
    }

    public SysEmailConfig setSendPassword(String sendPassword) {
        this.sendPassword = sendPassword;
        return this;
    }

    public SysEmailConfig setCcAccount(String ccAccount) {
        this.ccAccount = ccAccount;
        return this;
    }

    public SysEmailConfig setReceiveAccount(String receiveAccount) {
        this.receiveAccount = receiveAccount;
        return this;
    }

    public SysEmailConfig setRoleId(Long roleId) {
        this.roleId = roleId;
        return this;
    }

    public SysEmailConfig setUserId(Long userId) {
        this.userId = userId;
        return this;
    }

    public SysEmailConfig setYestyle(String yestyle) {
        this.yestyle = yestyle;
        return this;
    }

    public SysEmailConfig setIsSent(String isSent) {
        this.isSent = isSent;
        return this;
    }

    public SysEmailConfig setSentStatus(String sentStatus) {
        this.sentStatus = sentStatus;
        return this;
    }

    public SysEmailConfig setSentTarget(String sentTarget) {
        this.sentTarget = sentTarget;
        return this;
    }

    public SysEmailConfig setShipId(String shipId) {
        this.shipId = shipId;
        return this;
    }

    public SysEmailConfig setSortId(String sortId) {
        this.sortId = sortId;
        return this;
    }

    /**
     * Prints all fourteen fields in declaration order by string concatenation, so a null field
     * appears as the text null.
     */
    @Override
    public String toString() {
        return "SysEmailConfig(id=" + this.getId() + ", sendHostname=" + this.getSendHostname() + ", sendAccount=" + this.getSendAccount() + ", sendPassword=" + this.getSendPassword() + ", ccAccount=" + this.getCcAccount() + ", receiveAccount=" + this.getReceiveAccount() + ", roleId=" + this.getRoleId() + ", userId=" + this.getUserId() + ", yestyle=" + this.getYestyle() + ", isSent=" + this.getIsSent() + ", sentStatus=" + this.getSentStatus() + ", sentTarget=" + this.getSentTarget() + ", shipId=" + this.getShipId() + ", sortId=" + this.getSortId() + ")";
    }

    /**
     * Compares the fourteen fields in declaration order and returns false at the first mismatch.
     * For example, two configs that differ only in sortId "1" versus "2" pass thirteen checks and
     * fail at the last.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SysEmailConfig)) return false;
        final SysEmailConfig other = (SysEmailConfig) o;
        // Asking the other object whether it accepts this one keeps equals symmetric: a subclass
        // that narrows canEqual is then unequal to a plain SysEmailConfig in both directions.
        if (!other.canEqual((Object) this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // This null-safe test repeats for every field: two nulls count as equal, and null against
        // a value counts as unequal.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$sendHostname = this.getSendHostname();
        final Object other$sendHostname = other.getSendHostname();
        if (this$sendHostname == null ? other$sendHostname != null : !this$sendHostname.equals(other$sendHostname))
            return false;
        final Object this$sendAccount = this.getSendAccount();
        final Object other$sendAccount = other.getSendAccount();
        if (this$sendAccount == null ? other$sendAccount != null : !this$sendAccount.equals(other$sendAccount))
            return false;
        final Object this$sendPassword = this.getSendPassword();
        final Object other$sendPassword = other.getSendPassword();
        if (this$sendPassword == null ? other$sendPassword != null : !this$sendPassword.equals(other$sendPassword))
            return false;
        final Object this$ccAccount = this.getCcAccount();
        final Object other$ccAccount = other.getCcAccount();
        if (this$ccAccount == null ? other$ccAccount != null : !this$ccAccount.equals(other$ccAccount)) return false;
        final Object this$receiveAccount = this.getReceiveAccount();
        final Object other$receiveAccount = other.getReceiveAccount();
        if (this$receiveAccount == null ? other$receiveAccount != null : !this$receiveAccount.equals(other$receiveAccount))
            return false;
        final Object this$roleId = this.getRoleId();
        final Object other$roleId = other.getRoleId();
        if (this$roleId == null ? other$roleId != null : !this$roleId.equals(other$roleId)) return false;
        final Object this$userId = this.getUserId();
        final Object other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        final Object this$yestyle = this.getYestyle();
        final Object other$yestyle = other.getYestyle();
        if (this$yestyle == null ? other$yestyle != null : !this$yestyle.equals(other$yestyle)) return false;
        final Object this$isSent = this.getIsSent();
        final Object other$isSent = other.getIsSent();
        if (this$isSent == null ? other$isSent != null : !this$isSent.equals(other$isSent)) return false;
        final Object this$sentStatus = this.getSentStatus();
        final Object other$sentStatus = other.getSentStatus();
        if (this$sentStatus == null ? other$sentStatus != null : !this$sentStatus.equals(other$sentStatus))
            return false;
        final Object this$sentTarget = this.getSentTarget();
        final Object other$sentTarget = other.getSentTarget();
        if (this$sentTarget == null ? other$sentTarget != null : !this$sentTarget.equals(other$sentTarget))
            return false;
        final Object this$shipId = this.getShipId();
        final Object other$shipId = other.getShipId();
        if (this$shipId == null ? other$shipId != null : !this$shipId.equals(other$shipId)) return false;
        final Object this$sortId = this.getSortId();
        final Object other$sortId = other.getSortId();
        if (this$sortId == null ? other$sortId != null : !this$sortId.equals(other$sortId)) return false;
        // Reached only when all fourteen fields match.
        return true;
    }

    /**
     * Subclasses that add state to equality override this to accept only their own type.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof SysEmailConfig;
    }

    /**
     * Folds the same fields that equals compares, in the same order, so equal objects always get
     * equal hashes. For example, with id null and sendHostname null, the result goes 1*59+43=102
     * and then 102*59+43=6061.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running result by 59 and adds the field's hash, or 43 when the
        // field is null.
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $sendHostname = this.getSendHostname();
        result = result * PRIME + ($sendHostname == null ? 43 : $sendHostname.hashCode());
        final Object $sendAccount = this.getSendAccount();
        result = result * PRIME + ($sendAccount == null ? 43 : $sendAccount.hashCode());
        final Object $sendPassword = this.getSendPassword();
        result = result * PRIME + ($sendPassword == null ? 43 : $sendPassword.hashCode());
        final Object $ccAccount = this.getCcAccount();
        result = result * PRIME + ($ccAccount == null ? 43 : $ccAccount.hashCode());
        final Object $receiveAccount = this.getReceiveAccount();
        result = result * PRIME + ($receiveAccount == null ? 43 : $receiveAccount.hashCode());
        final Object $roleId = this.getRoleId();
        result = result * PRIME + ($roleId == null ? 43 : $roleId.hashCode());
        final Object $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        final Object $yestyle = this.getYestyle();
        result = result * PRIME + ($yestyle == null ? 43 : $yestyle.hashCode());
        final Object $isSent = this.getIsSent();
        result = result * PRIME + ($isSent == null ? 43 : $isSent.hashCode());
        final Object $sentStatus = this.getSentStatus();
        result = result * PRIME + ($sentStatus == null ? 43 : $sentStatus.hashCode());
        final Object $sentTarget = this.getSentTarget();
        result = result * PRIME + ($sentTarget == null ? 43 : $sentTarget.hashCode());
        final Object $shipId = this.getShipId();
        result = result * PRIME + ($shipId == null ? 43 : $shipId.hashCode());
        final Object $sortId = this.getSortId();
        result = result * PRIME + ($sortId == null ? 43 : $sortId.hashCode());
        // int multiplication wraps on overflow; this is harmless here because only consistency
        // between equal objects matters.
        return result;
    }
}
