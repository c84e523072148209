/*
 * Enriches a maintenance reminder with its manager role's name and its instrument's name and
 * image. Each group is filled by calling a no-argument setter, which takes its mapper from the
 * Spring context and queries the database on every call. A field is written only when its source
 * id is present and the lookup succeeds, except that an unknown role yields an empty name.
 */
package com.dalvivik.project.maintenance.vo;

import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.project.system.domain.SysRole;
import com.dalvivik.project.core.project.system.mapper.SysRoleMapper;
import com.dalvivik.project.instrument.domain.JWInstrument;
import com.dalvivik.project.instrument.mapper.JWInstrumentMapper;
import com.dalvivik.project.maintenance.domain.JwMaintenanceWarn;

import java.util.Optional;

import lombok.Data;

import org.apache.ibatis.logging.Log;
import org.apache.ibatis.logging.LogFactory;

/**
 * 设备维护保养提醒表封装类.
 *
 */
@Data
public class JwMaintenanceWarnVo extends JwMaintenanceWarn {

    private static final long serialVersionUID = 1L;

    private String instrumentName;

    private String responsibleName;

    private String instrumentImg;

    /**
     * Class-level logger for this class.
     */
    protected static final Log log = LogFactory.getLog(JwMaintenanceWarnVo.class);

    /**
     * Parses `manager` as a numeric role id. A null `manager` leaves `responsibleName` unchanged,
     * while an unknown role sets it to "" rather than null.
     */
    public void setResponsibleName() {
        SysRoleMapper sysRoleMapper = SpringUtils.getBean(SysRoleMapper.class);
        if (null!=this.getManager()){
            this.responsibleName=Optional.ofNullable(sysRoleMapper.selectRoleById(Long.valueOf(this.getManager()))).map(SysRole::getRoleName).orElse("");
        }
    }

    /**
     * A blank `instrumentId` skips the lookup. A missing instrument is logged as an error and
     * leaves both fields unchanged.
     */
    public void setInstrumentInfo() {
        JWInstrumentMapper jwInstrumentMapper = SpringUtils.getBean(JWInstrumentMapper.class);
        if (StringUtils.isNotBlank(this.getInstrumentId())){
            JWInstrument jwInstrument = jwInstrumentMapper.selectById(this.getInstrumentId());
            if (null!=jwInstrument){
                this.instrumentName=jwInstrument.getName();
                this.instrumentImg=jwInstrument.getImg();
            } else {
                log.error("维护保养提醒对象,设备编号"+this.getInstrumentId()+"找不到对应的设备");
            }
        }
    }

}
