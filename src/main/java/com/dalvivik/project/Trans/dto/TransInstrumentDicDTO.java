/*
 * Extends an instrument record with three lists (attachments, drawing views and positions), so one
 * object carries the instrument and its related rows. The setters store each list reference as
 * given and return this for chaining, and the getters hand back that same reference, so edits to a
 * returned list show up in the DTO. toString, equals and hashCode cover just these three lists,
 * read through the getters; inherited instrument fields take no part.
 */
package com.dalvivik.project.Trans.dto;

import com.dalvivik.project.drawing.vo.JwDrawingVo;
import com.dalvivik.project.instrument.domain.JWInstrument;
import com.dalvivik.project.instrument.domain.JwInstrumentAttachments;
import com.dalvivik.project.instrument.domain.JwInstrumentPosition;

import java.util.List;

/**
 * 仪表
 */
public class TransInstrumentDicDTO extends JWInstrument {


    private List<JwInstrumentAttachments> jwInstrumentAttachmentsList;
    /**
     * The field name starts with a capital letter; the getter, the setter and the toString label
     * all use this spelling, so renaming it touches all of them.
     */
    private List<JwDrawingVo> JwDrawingVoList;

    private List<JwInstrumentPosition> jwInstrumentPositionList;


    public List<JwInstrumentAttachments> getJwInstrumentAttachmentsList() {
        return jwInstrumentAttachmentsList;
    }

    public List<JwDrawingVo> getJwDrawingVoList() {
        return JwDrawingVoList;
    }

    public List<JwInstrumentPosition> getJwInstrumentPositionList() {
        return jwInstrumentPositionList;
    }

    /**
     * Returns this so the three setters can be chained in one expression; passing null simply
     * clears the list.
     */
    public TransInstrumentDicDTO setJwInstrumentAttachmentsList(List<JwInstrumentAttachments> jwInstrumentAttachmentsList) {
        this.jwInstrumentAttachmentsList = jwInstrumentAttachmentsList;
        return this;
    }

    public TransInstrumentDicDTO setJwDrawingVoList(List<JwDrawingVo> JwDrawingVoList) {
        this.JwDrawingVoList = JwDrawingVoList;
        return this;
    }

    public TransInstrumentDicDTO setJwInstrumentPositionList(List<JwInstrumentPosition> jwInstrumentPositionList) {
        this.jwInstrumentPositionList = jwInstrumentPositionList;
        return this;
    }

    @Override
    public String toString() {
        return "TransInstrumentDicDTO(jwInstrumentAttachmentsList=" + this.getJwInstrumentAttachmentsList() + ", JwDrawingVoList=" + this.getJwDrawingVoList() + ", jwInstrumentPositionList=" + this.getJwInstrumentPositionList() + ")";
    }

    /**
     * Lists are compared with List.equals, which requires the same elements in the same order; a
     * null list equals only another null list.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TransInstrumentDicDTO)) return false;
        final TransInstrumentDicDTO other = (TransInstrumentDicDTO) o;
        // Asking the other side's canEqual lets a subclass that overrides canEqual refuse to equal
        // a plain TransInstrumentDicDTO, which keeps equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$jwInstrumentAttachmentsList = this.getJwInstrumentAttachmentsList();
        final Object other$jwInstrumentAttachmentsList = other.getJwInstrumentAttachmentsList();
        if (this$jwInstrumentAttachmentsList == null ? other$jwInstrumentAttachmentsList != null : !this$jwInstrumentAttachmentsList.equals(other$jwInstrumentAttachmentsList))
            return false;
        final Object this$JwDrawingVoList = this.getJwDrawingVoList();
        final Object other$JwDrawingVoList = other.getJwDrawingVoList();
        if (this$JwDrawingVoList == null ? other$JwDrawingVoList != null : !this$JwDrawingVoList.equals(other$JwDrawingVoList))
            return false;
        final Object this$jwInstrumentPositionList = this.getJwInstrumentPositionList();
        final Object other$jwInstrumentPositionList = other.getJwInstrumentPositionList();
        if (this$jwInstrumentPositionList == null ? other$jwInstrumentPositionList != null : !this$jwInstrumentPositionList.equals(other$jwInstrumentPositionList))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof TransInstrumentDicDTO;
    }

    @Override
    public int hashCode() {
        // Each field multiplies the running value by 59 and adds its hash, or 43 when null; all
        // three null gives ((1*59+43)*59+43)*59+43 = 357642. Int arithmetic wraps silently on
        // overflow.
        final int PRIME = 59;
        int result = 1;
        final Object $jwInstrumentAttachmentsList = this.getJwInstrumentAttachmentsList();
        result = result * PRIME + ($jwInstrumentAttachmentsList == null ? 43 : $jwInstrumentAttachmentsList.hashCode());
        final Object $JwDrawingVoList = this.getJwDrawingVoList();
        result = result * PRIME + ($JwDrawingVoList == null ? 43 : $JwDrawingVoList.hashCode());
        final Object $jwInstrumentPositionList = this.getJwInstrumentPositionList();
        result = result * PRIME + ($jwInstrumentPositionList == null ? 43 : $jwInstrumentPositionList.hashCode());
        return result;
    }
}
