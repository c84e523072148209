/*
 * Extends ZcInstrument so that type, status and position hold dictionary labels instead of the
 * codes passed in, and adds lists of ZcInstrumentPosition and JwInstrumentPosition entries. Each
 * overriding setter fetches SysDictDataMapper from the Spring context and translates non-empty
 * input through its own dictionary. It then returns this, so calls can still be chained like the
 * base setter. Empty or null input skips the lookup and is stored as given.
 */
package com.dalvivik.project.zc.vo;

import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.project.system.mapper.SysDictDataMapper;
import com.dalvivik.project.instrument.domain.JwInstrumentPosition;
import com.dalvivik.project.zc.domain.ZcInstrument;
import com.dalvivik.project.zc.domain.ZcInstrumentPosition;

import java.util.List;

import lombok.Data;

import org.apache.commons.lang.StringUtils;

@Data
public class InstrumentDetailInfoVo extends ZcInstrument {

    private List<ZcInstrumentPosition> positions;

    private List<JwInstrumentPosition> jwPositions;


    @Override
    public ZcInstrument setType(String type) {
        SysDictDataMapper sysDictDataMapper=SpringUtils.getBean(SysDictDataMapper.class);
        if (!StringUtils.isEmpty(type)) {
            // Type uses the jw_instrument_category dictionary and stores whatever label comes
            // back, with no fallback to the code.
            String label =sysDictDataMapper.selectDictLabel("jw_instrument_category", type);
            super.setType(label);
        } else {
            super.setType(type);
        }
        return this;
    }

    @Override
    public ZcInstrument setStatus(String status) {
        SysDictDataMapper sysDictDataMapper=SpringUtils.getBean(SysDictDataMapper.class);
        if (!StringUtils.isEmpty(status)) {
            String label =sysDictDataMapper.selectDictLabel("zc_status", status);
            super.setStatus(label);
        } else {
            super.setStatus(status);
        }
        return this;
    }

    @Override
    public ZcInstrument setPosition(String position) {
        SysDictDataMapper sysDictDataMapper=SpringUtils.getBean(SysDictDataMapper.class);
        if (!StringUtils.isEmpty(position)) {
            String label =sysDictDataMapper.selectDictLabel("zc_position", position);
            // Only position falls back: if zc_position has no non-blank label for, say, code "9",
            // the stored value stays "9".
            super.setPosition(StringUtils.isNotBlank(label) ? label : position);
        } else {
            super.setPosition(position);
        }
        return this;
    }
}
