/*
 * Consumable-item view whose recipient, department and instrument setters swap an incoming id for
 * a display name, read through mappers taken from the Spring context. Each setter overrides the
 * entity's, so the lookup happens on every call through any reference type. After a successful
 * lookup the stored value is a name, not an id.
 */
package com.dalvivik.project.zc.vo;

import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.project.system.domain.SysDept;
import com.dalvivik.project.core.project.system.domain.SysUser;
import com.dalvivik.project.core.project.system.mapper.SysDeptMapper;
import com.dalvivik.project.core.project.system.mapper.SysUserMapper;
import com.dalvivik.project.zc.domain.ZcInstrument;
import com.dalvivik.project.zc.domain.ZcMaterials;
import com.dalvivik.project.zc.mapper.ZcInstrumentMapper;

import org.springframework.util.StringUtils;

/**
 * 消耗品实体类
 */
public class ZcMaterialsVo extends ZcMaterials {
    /**
     * 领取人id根据id自动转换为name
     * ps: 查不到时不赋值，传空时原样赋值
     * @param recipient 领取人id
     * @return 当前对象
     */
    public ZcMaterials setRecipient(String recipient) {
        SysUserMapper sysUserMapper = SpringUtils.getBean(SysUserMapper.class);
        if(!StringUtils.isEmpty(recipient)) {
            // Only decimal ids parse here; a value like "x1" throws NumberFormatException before
            // the user is queried.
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
    public ZcMaterials setDepartment(String department) {
        SysDeptMapper sysDeptMapper = SpringUtils.getBean(SysDeptMapper.class);

        if(!StringUtils.isEmpty(department)) {
            // For example, "7" loads department 7 and stores its name.
            SysDept sysDept = sysDeptMapper.selectDeptById(Long.parseLong(department));
            if(sysDept != null) {
                super.setDepartment(sysDept.getDeptName());
            }
        }else {
            super.setDepartment(department);
        }

        return this;
    }

    /**
     * 入参id转换name
     * 仪器id根据id自动转换为name
     * ps: 查不到时不赋值，传空时原样赋值
     * @param instrumentid 仪器id
     * @return 当前对象
     */
    public ZcMaterials setInstrumentid(String instrumentid) {
        ZcInstrumentMapper zcInstrumentMapper = SpringUtils.getBean(ZcInstrumentMapper.class);
        if(!StringUtils.isEmpty(instrumentid)) {
            // Unlike the user and department lookups, the instrument id goes to selectById as a
            // string with no numeric parsing, so no NumberFormatException can arise at this step.
            ZcInstrument zcInstrument = zcInstrumentMapper.selectById(instrumentid);
            if(zcInstrument != null) {
                super.setInstrumentid(zcInstrument.getName());
            }
        }else {
            // StringUtils.isEmpty treats both null and "" as empty, so either is stored unchanged
            // with no lookup.
            super.setInstrumentid(instrumentid);
        }
        return this;
    }
}
