/*
 * Extends ZcInstrument so that the manager field holds user nicknames instead of the
 * comma-separated user ids given to setManager. The ids are resolved one at a time through
 * SysUserMapper, fetched from the Spring context.
 */
package com.dalvivik.project.zc.vo;

import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.project.system.domain.SysUser;
import com.dalvivik.project.core.project.system.mapper.SysUserMapper;
import com.dalvivik.project.zc.domain.ZcInstrument;

import lombok.Data;

import org.springframework.util.StringUtils;

@Data
public class InstrumentTableVo extends ZcInstrument {

    private TypeOrIns typeOrIns;


    @Override
    public ZcInstrument setManager(String manager){

        SysUserMapper sysUserMapper=SpringUtils.getBean(SysUserMapper.class);
        if (!StringUtils.isEmpty(manager)) {
            String[] managerids=manager.split(",");
            String managerName="";
            for (String managerid:managerids
            ){
                // Blank and non-numeric entries are skipped, as are ids with no user; for "3,,x,5"
                // with user 5 missing, the result is user 3's nickname alone.
                if (!managerid.isEmpty() && org.apache.commons.lang.StringUtils.isNumeric(managerid)){
                    SysUser user=sysUserMapper.selectUserById(Long.parseLong(managerid));
                    if (user!=null){
                        managerName+=user.getNickName()+",";
                    }
                }
            }
            // Drops the trailing comma; if nothing resolved, the manager becomes the empty string.
            if (managerName.length()>=1) {
                managerName = managerName.substring(0,managerName.length()-1);
            }
            super.setManager(managerName);
        } else {
            super.setManager(manager);
        }
        return this;

    }

}
