/*
 * Instrument-maintenance view whose manager, department and instrument setters replace an id with
 * the matching user nickname, department name or instrument name. The names are found through
 * mappers taken from the Spring context on each call. These overrides run on every setter call, so
 * once a lookup succeeds the fields hold display names rather than ids.
 */
package com.dalvivik.project.zc.vo;

import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.project.system.domain.SysDept;
import com.dalvivik.project.core.project.system.domain.SysUser;
import com.dalvivik.project.core.project.system.mapper.SysDeptMapper;
import com.dalvivik.project.core.project.system.mapper.SysUserMapper;
import com.dalvivik.project.zc.domain.ZcInstrument;
import com.dalvivik.project.zc.domain.ZcService;
import com.dalvivik.project.zc.mapper.ZcInstrumentMapper;

import org.springframework.util.StringUtils;

/**
 *资产-仪器维护表
 */
public class ZcServiceVo extends ZcService {
    /**
     * 负责人id根据id自动转换为name
     * @param manager 负责人id
     * @return 当前对象
     */
    public ZcService setManager(String manager) {
        SysUserMapper sysUserMapper = SpringUtils.getBean(SysUserMapper.class);
        if(!StringUtils.isEmpty(manager)) {
            // The manager id must parse as a long: "15" looks up user 15, while text like "abc"
            // throws NumberFormatException.
            SysUser sysUser = sysUserMapper.selectUserById(Long.parseLong(manager));
            if(sysUser != null) {
                // When no user matches, nothing is assigned, so the field keeps whatever it held
                // before.
                super.setManager(sysUser.getNickName());
            }
        }else {
            // Null or "" counts as empty and is stored as given, with no lookup.
            super.setManager(manager);
        }
        return this;
    }

    /**
     * 入参id转换name
     * 部门id根据id自动转换为name
     * @param department 部门id
     * @return 当前对象
     */
    public ZcService setDepartment(String department) {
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

    /**
     * 仪器id根据id自动转换为name
     * @param instrumentid 仪器id
     * @return 当前对象
     */
    public ZcService setInstrumentid(String instrumentid) {
        ZcInstrumentMapper zcInstrumentMapper = SpringUtils.getBean(ZcInstrumentMapper.class);
        if(!StringUtils.isEmpty(instrumentid)) {
            // The instrument id is passed to selectById as a string without parsing.
            ZcInstrument zcInstrument = zcInstrumentMapper.selectById(instrumentid);
            if(zcInstrument != null) {
                super.setInstrumentid(zcInstrument.getName());
            }
        }else {
            super.setInstrumentid(instrumentid);
        }
        return this;
    }
}
