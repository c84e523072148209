package com.dalvivik.project.checkmeter.vo;

import com.dalvivik.project.checkmeter.domain.JwCheckMeter;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Check-meter row joined with its instrument's name, img and unittype (JWInstrumentMapper.listJwCheckMeterVo).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class JwCheckMeterVo extends JwCheckMeter {

    private static final long serialVersionUID = 1L;

    /** 设备名称 */
    private String name;

    /** 设备图片 */
    private String img;

    /** 设备型号 */
    private String unittype;
}
