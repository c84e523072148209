/*
 * Extends a fault record with the display name of whatever its instrument id points to. The
 * overridden setter tries an instrument, then a jw_instrument_category dictionary label, then a
 * material category, in that order.
 */
package com.dalvivik.project.fault.vo;

import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.project.system.mapper.SysDictDataMapper;
import com.dalvivik.project.fault.domain.JwFault;
import com.dalvivik.project.instrument.domain.JWInstrument;
import com.dalvivik.project.instrument.mapper.JWInstrumentMapper;
import com.dalvivik.project.material.domain.JwMaterialCategory;
import com.dalvivik.project.material.mapper.JwMaterialCategoryMapper;

import lombok.Data;
import org.apache.commons.lang.StringUtils;
import org.apache.ibatis.type.Alias;

/**
 * <p>
 * 故障记录 VO
 * </p>
 */
@Alias("JwFaultVo")
@Data
public class JwFaultVo extends JwFault {
	private static final long serialVersionUID = 1L;

    /**
     * Keeps the dictionary result when it is non-blank; otherwise it is replaced by the material
     * category name if one exists.
     */
    private String instrumentName;

    /**
     * "1" marks an instrument match; dictionary and category matches do not touch it.
     */
    private String instrumentType;

    @Override
    public JwFault setInstrumentid(String instrumentid) {
        if (org.apache.commons.lang.StringUtils.isNotBlank(instrumentid)) {
            JWInstrumentMapper jwInstrumentMapper = SpringUtils.getBean(JWInstrumentMapper.class);
            JWInstrument jwInstrument = jwInstrumentMapper.selectById(instrumentid);
            if (jwInstrument != null) {
                instrumentName = jwInstrument.getName();
                instrumentType = "1";
            } else {
                // Reached only when no instrument row has this id; for example, id X with
                // dictionary label Y gives name Y and leaves the type as it was.
                SysDictDataMapper sysDictDataMapper  = SpringUtils.getBean(SysDictDataMapper.class);
                instrumentName = sysDictDataMapper.selectDictLabel("jw_instrument_category", instrumentid);
                if (StringUtils.isBlank(instrumentName)) {
                    JwMaterialCategoryMapper jwMaterialCategoryMapper = SpringUtils.getBean(JwMaterialCategoryMapper.class);
                    JwMaterialCategory jwMaterialCategory = jwMaterialCategoryMapper.selectById(instrumentid);
                    if (null != jwMaterialCategory) instrumentName = jwMaterialCategory.getCategoryName();
                }
            }
        }
        // Stores the id through the parent after the name is resolved, and returns the parent
        // setter's result.
        return super.setInstrumentid(instrumentid);
    }
}
