/*
 * ZcInstrument registered with MyBatis under the alias ZcInstrumentVo, carrying one extra
 * TypeOrIns value through a plain getter and setter.
 */
package com.dalvivik.project.zc.vo;

import com.dalvivik.project.zc.domain.ZcInstrument;

import org.apache.ibatis.type.Alias;

@Alias("ZcInstrumentVo")
public class InstrumentVo extends ZcInstrument {

    private TypeOrIns typeOrIns;

    public TypeOrIns getTypeOrIns() {
        return typeOrIns;
    }

    public void setTypeOrIns(TypeOrIns typeOrIns) {
        this.typeOrIns = typeOrIns;
    }
}
