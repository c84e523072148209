/*
 * Adds display fields to a maintenance configuration: spare parts, detail rows, instrument info, a
 * role name resolved from `responsibleRole`, and an expiration count summed from the last count,
 * the cycle and the back tolerance. The two no-argument setters compute the derived fields and
 * need the inherited fields filled first.
 */
package com.dalvivik.project.maintenance.vo;

import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.project.system.mapper.SysRoleMapper;
import com.dalvivik.project.maintenance.domain.JwMaintenance;
import com.dalvivik.project.spare.vo.JWSpareVo;

import java.math.BigDecimal;
import java.util.List;
import java.util.Optional;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 维护项目配置表封装类.
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class JwMaintenanceVo extends JwMaintenance {
    private List<JWSpareVo> spareList;

    private List<JwMaintenanceDetailVo> jwMaintenanceDetailList;

    private String instrumentName;

    private String responsibleName;

    private String instrumentImg;

    private String expirationNum;

    /**
     * Parses `responsibleRole` as a numeric role id. If the role is null or not found,
     * `responsibleName` is left unchanged.
     */
    public void setResponsibleName() {
        SysRoleMapper sysRoleMapper = SpringUtils.getBean(SysRoleMapper.class);
        if (null!=this.getResponsibleRole()){
            Optional.ofNullable(sysRoleMapper.selectRoleById(Long.valueOf(this.getResponsibleRole())))
                    .ifPresent(role -> this.responsibleName = role.getRoleName());
        }
    }

    public void setExpirationNum() {
        // Only cycle type "1" is computed; for other types `expirationNum` is left unchanged.
        // Example: lastTimeNum 100, cycle 50 and backTolerance 5 give "155". Each value must parse
        // as a number.
        if ("1".equals(this.getCycleType())){
            BigDecimal time = new BigDecimal(this.getLastTimeNum()).add(new BigDecimal(this.getCycle()));
            this.expirationNum=time.add(new BigDecimal(this.getBackTolerance())).toString();
        }
    }
}
