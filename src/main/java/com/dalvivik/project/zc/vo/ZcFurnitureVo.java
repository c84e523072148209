/*
 * Wraps the furniture entity so that the recipient and department setters take ids and store the
 * looked-up user nickname or department name instead. Because these methods override the entity's
 * setters, the lookup runs on every call, even through a ZcFurniture reference. Each call fetches
 * its mapper from the Spring context, so the application context must be running.
 */
package com.dalvivik.project.zc.vo;

import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.project.system.domain.SysDept;
import com.dalvivik.project.core.project.system.domain.SysUser;
import com.dalvivik.project.core.project.system.mapper.SysDeptMapper;
import com.dalvivik.project.core.project.system.mapper.SysUserMapper;
import com.dalvivik.project.zc.domain.ZcFurniture;
import lombok.Data;

import org.springframework.util.StringUtils;

/**
 * 资产-家具入项表视图
 */
@Data
public class ZcFurnitureVo extends ZcFurniture {

    /**
     * 领取人id根据id自动转换为name
     * ps: 查不到时不赋值，传空时原样赋值
     * @param recipient 领取人id
     * @return 当前对象
     */
    public ZcFurniture setRecipient(String recipient) {
        SysUserMapper sysUserMapper = SpringUtils.getBean(SysUserMapper.class);
        if(!StringUtils.isEmpty(recipient)) {
            // The id must parse as a long: "42" queries user 42 and stores that user's nickname,
            // while "abc" makes Long.parseLong throw NumberFormatException before any query.
            SysUser sysUser = sysUserMapper.selectUserById(Long.parseLong(recipient));
            if(sysUser != null) {
                super.setRecipient(sysUser.getNickName());
            }
        }else {
            super.setRecipient(recipient);
        }

        return this;
    }

    /**
     * 入参id转换name
     * 部门id根据id自动转换为name
     * ps: 查不到时不赋值，传空时原样赋值
     * @param department 部门id
     * @return 当前对象
     */
    public ZcFurniture setDepartment(String department) {
        SysDeptMapper sysDeptMapper = SpringUtils.getBean(SysDeptMapper.class);
        if(!StringUtils.isEmpty(department)) {
            SysDept sysDept = sysDeptMapper.selectDeptById(Long.parseLong(department));
            if(sysDept != null) {
                super.setDepartment(sysDept.getDeptName());
            }
        }else {
            super.setDepartment(department);
        }

        return this;
    }

}
