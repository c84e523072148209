/*
 * Extends a maintenance record with workflow check-info, its detail rows, maintenance detail rows,
 * photo descriptions and attachments, so a whole maintenance entry moves as one object. Each
 * chained setter stores the reference it is given and returns this, and each getter returns that
 * same reference. equals, hashCode and toString cover only these five fields, taken in declaration
 * order through the getters.
 */
package com.dalvivik.project.Trans.dto;

import com.dalvivik.project.common.domain.JwAttachments;
import com.dalvivik.project.common.domain.JwPhotoDesc;
import com.dalvivik.project.core.framework.workflow.domain.WfCheckinfo;
import com.dalvivik.project.core.framework.workflow.domain.WfCheckinfoDetail;
import com.dalvivik.project.maintenance.domain.JwMaintenance;
import com.dalvivik.project.maintenance.domain.JwMaintenanceDetail;

import java.util.List;

public class TransMaintenanceDTO extends JwMaintenance {


    /**
     * Package-private fields, reachable directly from same-package classes without the setters or
     * getters.
     */
    WfCheckinfo                wfCheckinfo;
    List<WfCheckinfoDetail>    wfcheckinfoDetail;
    List<JwMaintenanceDetail>  jwMaintenanceDetailList;
    List<JwPhotoDesc>          jwPhotoDescList;
    List<JwAttachments>        jwAttachmentsList;

    public WfCheckinfo getWfCheckinfo() {
        return wfCheckinfo;
    }

    public List<WfCheckinfoDetail> getWfcheckinfoDetail() {
        return wfcheckinfoDetail;
    }

    public List<JwMaintenanceDetail> getJwMaintenanceDetailList() {
        return jwMaintenanceDetailList;
    }

    public List<JwPhotoDesc> getJwPhotoDescList() {
        return jwPhotoDescList;
    }

    public List<JwAttachments> getJwAttachmentsList() {
        return jwAttachmentsList;
    }

    /**
     * Returns this so several setters can be chained in one expression; passing null simply clears
     * the field.
     */
    public TransMaintenanceDTO setWfCheckinfo(WfCheckinfo wfCheckinfo) {
        this.wfCheckinfo = wfCheckinfo;
        return this;
    }

    public TransMaintenanceDTO setWfcheckinfoDetail(List<WfCheckinfoDetail> wfcheckinfoDetail) {
        this.wfcheckinfoDetail = wfcheckinfoDetail;
        return this;
    }

    public TransMaintenanceDTO setJwMaintenanceDetailList(List<JwMaintenanceDetail> jwMaintenanceDetailList) {
        this.jwMaintenanceDetailList = jwMaintenanceDetailList;
        return this;
    }

    public TransMaintenanceDTO setJwPhotoDescList(List<JwPhotoDesc> jwPhotoDescList) {
        this.jwPhotoDescList = jwPhotoDescList;
        return this;
    }

    public TransMaintenanceDTO setJwAttachmentsList(List<JwAttachments> jwAttachmentsList) {
        this.jwAttachmentsList = jwAttachmentsList;
        return this;
    }

    @Override
    public String toString() {
        // Only the five added fields appear; the inherited maintenance fields are left out of the
        // text, and each list prints through its own toString.
        return "TransMaintenanceDTO(wfCheckinfo=" + this.getWfCheckinfo() + ", wfcheckinfoDetail=" + this.getWfcheckinfoDetail() + ", jwMaintenanceDetailList=" + this.getJwMaintenanceDetailList() + ", jwPhotoDescList=" + this.getJwPhotoDescList() + ", jwAttachmentsList=" + this.getJwAttachmentsList() + ")";
    }

    @Override
    public boolean equals(Object o) {
        // Checks in order: identity, type, the other side's canEqual, then each field null-safely,
        // returning false at the first mismatch.
        if (o == this) return true;
        if (!(o instanceof TransMaintenanceDTO)) return false;
        final TransMaintenanceDTO other = (TransMaintenanceDTO) o;
        // Asking the other side's canEqual lets a subclass that narrows canEqual refuse equality
        // with this class, keeping equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$wfCheckinfo = this.getWfCheckinfo();
        final Object other$wfCheckinfo = other.getWfCheckinfo();
        if (this$wfCheckinfo == null ? other$wfCheckinfo != null : !this$wfCheckinfo.equals(other$wfCheckinfo))
            return false;
        final Object this$wfcheckinfoDetail = this.getWfcheckinfoDetail();
        final Object other$wfcheckinfoDetail = other.getWfcheckinfoDetail();
        if (this$wfcheckinfoDetail == null ? other$wfcheckinfoDetail != null : !this$wfcheckinfoDetail.equals(other$wfcheckinfoDetail))
            return false;
        final Object this$jwMaintenanceDetailList = this.getJwMaintenanceDetailList();
        final Object other$jwMaintenanceDetailList = other.getJwMaintenanceDetailList();
        if (this$jwMaintenanceDetailList == null ? other$jwMaintenanceDetailList != null : !this$jwMaintenanceDetailList.equals(other$jwMaintenanceDetailList))
            return false;
        final Object this$jwPhotoDescList = this.getJwPhotoDescList();
        final Object other$jwPhotoDescList = other.getJwPhotoDescList();
        if (this$jwPhotoDescList == null ? other$jwPhotoDescList != null : !this$jwPhotoDescList.equals(other$jwPhotoDescList))
            return false;
        final Object this$jwAttachmentsList = this.getJwAttachmentsList();
        final Object other$jwAttachmentsList = other.getJwAttachmentsList();
        if (this$jwAttachmentsList == null ? other$jwAttachmentsList != null : !this$jwAttachmentsList.equals(other$jwAttachmentsList))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof TransMaintenanceDTO;
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, so equal objects get equal hashes. With all five
        // null the value is 1244954382 (6061, then 357642, then 21100921, then 1244954382 after
        // the fifth step of *59+43); non-null fields add their own hash and the int may wrap.
        final int PRIME = 59;
        int result = 1;
        final Object $wfCheckinfo = this.getWfCheckinfo();
        result = result * PRIME + ($wfCheckinfo == null ? 43 : $wfCheckinfo.hashCode());
        final Object $wfcheckinfoDetail = this.getWfcheckinfoDetail();
        result = result * PRIME + ($wfcheckinfoDetail == null ? 43 : $wfcheckinfoDetail.hashCode());
        final Object $jwMaintenanceDetailList = this.getJwMaintenanceDetailList();
        result = result * PRIME + ($jwMaintenanceDetailList == null ? 43 : $jwMaintenanceDetailList.hashCode());
        final Object $jwPhotoDescList = this.getJwPhotoDescList();
        result = result * PRIME + ($jwPhotoDescList == null ? 43 : $jwPhotoDescList.hashCode());
        final Object $jwAttachmentsList = this.getJwAttachmentsList();
        result = result * PRIME + ($jwAttachmentsList == null ? 43 : $jwAttachmentsList.hashCode());
        return result;
    }
}
