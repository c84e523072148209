/*
 * Extends the instrument entity with a TypeOrIns value and the two package-link columns, last use
 * count and last maintenance time, that listByPackageId selects next to the instrument columns.
 * Jackson writes the maintenance time as a yyyy-MM-dd date.
 */
package com.dalvivik.project.instrument.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.dalvivik.project.instrument.domain.JWInstrument;

import java.util.Date;

/**
 *@ ClassName InstrumentVo
 **/
public class InstrumentVo extends JWInstrument {

    /**
     * 器具类型或  器具信息
     * */
    private TypeOrIns typeOrIns;
    /**
     * 最近维保使用次数  ins pac
     * */
    private String lastTimeNum;


    /**
     *最近维保时间  ins pac
     * */
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date lastMaintenanceTime;


    public TypeOrIns getTypeOrIns() {
        return typeOrIns;
    }

    public String getLastTimeNum() {
        return lastTimeNum;
    }

    /**
     * Returns the full Date; only JSON output is cut to day precision by the pattern on the field.
     */
    public Date getLastMaintenanceTime() {
        return lastMaintenanceTime;
    }

    public void setTypeOrIns(TypeOrIns typeOrIns) {
        this.typeOrIns = typeOrIns;
    }

    public void setLastTimeNum(String lastTimeNum) {
        this.lastTimeNum = lastTimeNum;
    }

    public void setLastMaintenanceTime(Date lastMaintenanceTime) {
        this.lastMaintenanceTime = lastMaintenanceTime;
    }
}
