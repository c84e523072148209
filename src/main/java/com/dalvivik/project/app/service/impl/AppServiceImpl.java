/*
 * Builds the entries for AppService by turning every user the mapper returns into a map. Each map
 * holds "value", the user id as a string, and "label", the nick name. The maps are collected in a
 * raw ArrayList in the order the mapper returns them.
 */
package com.dalvivik.project.app.service.impl;

import com.dalvivik.project.app.service.AppService;
import com.dalvivik.project.core.project.system.domain.SysUser;
import com.dalvivik.project.core.project.system.mapper.SysUserMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AppServiceImpl implements AppService {
    @Autowired
    SysUserMapper sysUserMapper;

    @Override
    public List listOperaUser() {
        List list=new ArrayList<>();
        // No field is set on this SysUser, so this side adds no criteria to the selectUserList
        // call.
        SysUser sysUser=new SysUser();
        List<SysUser> userList=sysUserMapper.selectUserList(sysUser);
        for(SysUser user:userList) {
            Map<String, Object> userDic = new HashMap<String, Object>();
            userDic.put("value", String.valueOf(user.getUserId()));
            userDic.put("label", user.getNickName());
            list.add(userDic);
        }
        return list;
    }
}
