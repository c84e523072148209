/*
 * Extends the procurement info view with a unitName display field derived from the sys_unit
 * dictionary whenever the unit is set, and a getter that loads the linked spare item by itemId
 * from the database on each call.
 */
package com.dalvivik.project.procurement.bo;

import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.project.system.mapper.SysDictDataMapper;
import com.dalvivik.project.procurement.domain.ProcurementInfo;
import com.dalvivik.project.procurement.vo.ProcurementInfoVo;
import com.dalvivik.project.spare.domain.JWSpare;
import com.dalvivik.project.spare.mapper.JWSpareMapper;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.apache.commons.lang.StringUtils;

@Data
@EqualsAndHashCode(callSuper = false)
public class ProcurementInfoBo extends ProcurementInfoVo {

    /**
     * unitName becomes the dictionary label when found, else the raw unit code; a null unit leaves
     * unitName as it was.
     */
    @Override
    public ProcurementInfo setUnit(String unit) {
        if(unit != null){
            SysDictDataMapper sysDictDataMapper = SpringUtils.getBean(SysDictDataMapper.class);
            String label = sysDictDataMapper.selectDictLabel("sys_unit", unit);
            if(label != null){
                this.unitName = label;
            } else {
                this.unitName = unit;
            }
        }
        return super.setUnit(unit);
    }

    /**
     * Returns null when itemId is blank or no spare row has that id; nothing is cached between
     * calls.
     */
    public JWSpare getSpareItem(){
        if(StringUtils.isNotBlank(this.getItemId())){
            JWSpareMapper jwSpareMapper = SpringUtils.getBean(JWSpareMapper.class);
                JWSpare jwSpare = jwSpareMapper.selectById(this.getItemId());
                if(jwSpare != null){
                    return jwSpare;
                }
        }
        return null;
    }

    /**
     * Held in this class, so only setUnit or the Lombok-generated setter fills it.
     */
    private String unitName;
}
