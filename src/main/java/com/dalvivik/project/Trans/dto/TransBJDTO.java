/*
 * Bundles an apply record inherited from JwApplyVo with one workflow check-info record and its
 * detail rows, so a caller can pass all three as one object. The chained setters fill the two
 * added fields, and equals, hashCode and toString read them back through the getters.
 */
package com.dalvivik.project.Trans.dto;

import com.dalvivik.project.apply.vo.JwApplyVo;
import com.dalvivik.project.core.framework.workflow.domain.WfCheckinfo;
import com.dalvivik.project.core.framework.workflow.domain.WfCheckinfoDetail;

import java.util.List;

public class TransBJDTO extends JwApplyVo {


    /**
     * Package-private like wfcheckinfoDetail, so classes in this package can set it directly
     * without going through the setter.
     */
    WfCheckinfo wfCheckinfo;

    List<WfCheckinfoDetail> wfcheckinfoDetail;

    public WfCheckinfo getWfCheckinfo() {
        return wfCheckinfo;
    }

    public List<WfCheckinfoDetail> getWfcheckinfoDetail() {
        return wfcheckinfoDetail;
    }

    /**
     * Stores the reference as given and returns this, so calls chain, e.g. new
     * TransBJDTO().setWfCheckinfo(info).setWfcheckinfoDetail(details).
     */
    public TransBJDTO setWfCheckinfo(WfCheckinfo wfCheckinfo) {
        this.wfCheckinfo = wfCheckinfo;
        return this;
    }

    public TransBJDTO setWfcheckinfoDetail(List<WfCheckinfoDetail> wfcheckinfoDetail) {
        this.wfcheckinfoDetail = wfcheckinfoDetail;
        return this;
    }

    @Override
    public String toString() {
        return "TransBJDTO(wfCheckinfo=" + this.getWfCheckinfo() + ", wfcheckinfoDetail=" + this.getWfcheckinfoDetail() + ")";
    }

    /**
     * Only the two fields declared here are compared, so two objects with different inherited
     * apply data but equal check-info fields count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TransBJDTO)) return false;
        final TransBJDTO other = (TransBJDTO) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$wfCheckinfo = this.getWfCheckinfo();
        final Object other$wfCheckinfo = other.getWfCheckinfo();
        if (this$wfCheckinfo == null ? other$wfCheckinfo != null : !this$wfCheckinfo.equals(other$wfCheckinfo))
            return false;
        final Object this$wfcheckinfoDetail = this.getWfcheckinfoDetail();
        final Object other$wfcheckinfoDetail = other.getWfcheckinfoDetail();
        if (this$wfcheckinfoDetail == null ? other$wfcheckinfoDetail != null : !this$wfcheckinfoDetail.equals(other$wfcheckinfoDetail))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof TransBJDTO;
    }

    @Override
    public int hashCode() {
        // With both fields null the result is (1*59+43)*59+43 = 6061; a non-null field adds its
        // own hash instead of 43.
        final int PRIME = 59;
        int result = 1;
        final Object $wfCheckinfo = this.getWfCheckinfo();
        result = result * PRIME + ($wfCheckinfo == null ? 43 : $wfCheckinfo.hashCode());
        final Object $wfcheckinfoDetail = this.getWfcheckinfoDetail();
        result = result * PRIME + ($wfcheckinfoDetail == null ? 43 : $wfcheckinfoDetail.hashCode());
        return result;
    }
}
