/*
 * Extends a lube-oil info record with a list of instrument-lubeoil links, so both travel together.
 * The setter stores the list and returns this; equals, hashCode and toString consider that list
 * only and ignore the inherited fields.
 */
package com.dalvivik.project.Trans.dto;

import com.dalvivik.project.instrument.domain.JwInstrumentLubeoil;
import com.dalvivik.project.lubeoil.domain.JwLubeoilInfo;

import java.util.List;

/**
 * 测量舱柜滑油
 */
public class TransLubeoilDicDTO extends JwLubeoilInfo {

    private List<JwInstrumentLubeoil> jwInstrumentLubeoilList;

    public List<JwInstrumentLubeoil> getJwInstrumentLubeoilList() {
        return jwInstrumentLubeoilList;
    }

    public TransLubeoilDicDTO setJwInstrumentLubeoilList(List<JwInstrumentLubeoil> jwInstrumentLubeoilList) {
        this.jwInstrumentLubeoilList = jwInstrumentLubeoilList;
        return this;
    }

    @Override
    public String toString() {
        return "TransLubeoilDicDTO(jwInstrumentLubeoilList=" + this.getJwInstrumentLubeoilList() + ")";
    }

    @Override
    public boolean equals(Object o) {
        // Two objects are equal only when both lists are null or List.equals holds, meaning the
        // same elements in the same order; the inherited lube-oil fields are not compared.
        if (o == this) return true;
        if (!(o instanceof TransLubeoilDicDTO)) return false;
        final TransLubeoilDicDTO other = (TransLubeoilDicDTO) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$jwInstrumentLubeoilList = this.getJwInstrumentLubeoilList();
        final Object other$jwInstrumentLubeoilList = other.getJwInstrumentLubeoilList();
        if (this$jwInstrumentLubeoilList == null ? other$jwInstrumentLubeoilList != null : !this$jwInstrumentLubeoilList.equals(other$jwInstrumentLubeoilList))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof TransLubeoilDicDTO;
    }

    @Override
    public int hashCode() {
        // A null list hashes to 1*59+43 = 102, so every instance without a list shares that hash.
        final int PRIME = 59;
        int result = 1;
        final Object $jwInstrumentLubeoilList = this.getJwInstrumentLubeoilList();
        result = result * PRIME + ($jwInstrumentLubeoilList == null ? 43 : $jwInstrumentLubeoilList.hashCode());
        return result;
    }
}
