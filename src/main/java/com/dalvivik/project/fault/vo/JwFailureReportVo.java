/*
 * Extends the failure report with a fault list and a resolved instrument name. Setting the
 * instrument id tries instruments, then dictionary labels, then material categories, and stops at
 * the first name found.
 */
package com.dalvivik.project.fault.vo;

import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.project.system.mapper.SysDictDataMapper;
import com.dalvivik.project.fault.domain.JwFailureReport;
import com.dalvivik.project.instrument.domain.JWInstrument;
import com.dalvivik.project.instrument.mapper.JWInstrumentMapper;
import com.dalvivik.project.material.domain.JwMaterialCategory;
import com.dalvivik.project.material.mapper.JwMaterialCategoryMapper;

import java.util.List;

import lombok.Data;
import org.apache.commons.lang.StringUtils;

/**
 * 故障单实体
 */
@Data
public class JwFailureReportVo extends JwFailureReport{

    private List<JwFaultVo> faultList;

    /**
     * Written by setInstrumentid; it may stay blank when no lookup matches.
     */
    private String instrumentName;

    /**
     * Set to "1" only when the id matched an instrument; other matches leave it unchanged.
     */
    private String instrumentType;


    @Override
    public JwFailureReport setInstrumentid(String instrumentid) {
        // A blank id skips all lookups, so earlier name and type values are kept.
        if (org.apache.commons.lang.StringUtils.isNotBlank(instrumentid)) {
            // Mappers are pulled from the Spring context at call time, so each call can issue up
            // to three queries.
            JWInstrumentMapper jwInstrumentMapper = SpringUtils.getBean(JWInstrumentMapper.class);
            JWInstrument jwInstrument = jwInstrumentMapper.selectById(instrumentid);
            if (jwInstrument != null) {
                instrumentName = jwInstrument.getName();
                instrumentType = "1";
            } else {
                SysDictDataMapper sysDictDataMapper  = SpringUtils.getBean(SysDictDataMapper.class);
                instrumentName = sysDictDataMapper.selectDictLabel("jw_instrument_category", instrumentid);
                if (StringUtils.isBlank(instrumentName)) {
                    JwMaterialCategoryMapper jwMaterialCategoryMapper = SpringUtils.getBean(JwMaterialCategoryMapper.class);
                    JwMaterialCategory jwMaterialCategory = jwMaterialCategoryMapper.selectById(instrumentid);
                    if (null != jwMaterialCategory) instrumentName = jwMaterialCategory.getCategoryName();
                }
            }
        }
        return super.setInstrumentid(instrumentid);
    }
}
