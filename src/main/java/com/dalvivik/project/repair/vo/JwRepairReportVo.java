/*
 * Report view object that adds display names for the creator and the completer, each filled by a
 * @VoFill method from the user table.
 */
package com.dalvivik.project.repair.vo;

import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.framework.aspectj.lang.annotation.VoFill;
import com.dalvivik.project.core.project.system.domain.SysUser;
import com.dalvivik.project.core.project.system.mapper.SysUserMapper;
import com.dalvivik.project.repair.domain.JwRepairReport;

import lombok.Data;

/**
 * 报修单视图对象JwRepairReportVo
 */
@Data
public class JwRepairReportVo extends JwRepairReport {

    private String createByName;

    private String completePersonName;
    /**
     * 填充创建人姓名（为报修人）
     */
    @VoFill
    public void fillCeateByName(){
        if (StringUtils.isNotBlank(this.getCreateBy())){
            SysUserMapper sysUserMapper=SpringUtils.getBean(SysUserMapper.class);
            // createBy must hold a numeric user id, since Long.parseLong throws
            // NumberFormatException otherwise; the user's nick name becomes createByName.
            SysUser sysUser=sysUserMapper.selectUserById(Long.parseLong(this.getCreateBy()));
            this.setCreateByName(sysUser.getNickName());
        }
    }

    /**
     * 填充完成人姓名
     */
    @VoFill
    public void fillCompletePersonName(){
        if (StringUtils.isNotBlank(this.getCompletePerson())){
            SysUserMapper sysUserMapper=SpringUtils.getBean(SysUserMapper.class);
            // The same lookup as for the creator, keyed on completePerson; e.g. "12" loads user 12
            // and copies its nick name.
            SysUser sysUser=sysUserMapper.selectUserById(Long.parseLong(this.getCompletePerson()));
            this.setCompletePersonName(sysUser.getNickName());
        }
    }
}
