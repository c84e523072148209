/*
 * Turns an instrument row's stored codes and ids into display text. Each @VoFill method reads one
 * inherited ZcInstrument field, looks it up through a mapper fetched from the Spring context with
 * SpringUtils.getBean, and writes the label back into that same field. Because the code is
 * overwritten in place, each method expects its field to still hold the raw code when it runs.
 * syncToJwStatusName is the only filled value kept apart from its source. number and
 * procurementids are plain data with Lombok accessors.
 */
package com.dalvivik.project.zc.domain.dto;

import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.framework.aspectj.lang.annotation.VoFill;
import com.dalvivik.project.core.project.system.domain.SysDept;
import com.dalvivik.project.core.project.system.domain.SysUser;
import com.dalvivik.project.core.project.system.mapper.SysDeptMapper;
import com.dalvivik.project.core.project.system.mapper.SysDictDataMapper;
import com.dalvivik.project.core.project.system.mapper.SysUserMapper;
import com.dalvivik.project.zc.domain.ZcInstrument;
import com.dalvivik.project.zc.mapper.ZcInstrumentMapper;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 专门用于实例层面的dto
 */
@EqualsAndHashCode(callSuper = true)
@Data
@ToString
public class ZcInstrumentDTO extends ZcInstrument {
    /**
     * 编号名称
     */
    private String number;

    /**
     * jw同步到的状态
     */
    private String syncToJwStatusName;

    /**
     * jw同步到的状态
     */
    @VoFill
    public void fillSyncToJwStatusName(){
        // Only the exact string "0" counts as not synced; null, an empty string or any other value
        // falls to the else branch and reads as synced.
        if("0".equals(getSyncToJwStatus())){
            setSyncToJwStatusName("未同步");
        }else{
            setSyncToJwStatusName("已同步");
        }
    }

    /**
     * 实时填充仪器分类
     * */

    @VoFill
    public void fillType(){
        SysDictDataMapper sysDictDataMapper = SpringUtils.getBean(SysDictDataMapper.class);
        ZcInstrumentMapper zcInstrumentMapper = SpringUtils.getBean(ZcInstrumentMapper.class);
        // An instrument with a parent shows the parent instrument's name as its type, found with
        // selectById. If that parent row is missing, type keeps its stored value and no dictionary
        // lookup is made.
        if(StringUtils.isNotBlank(getParentid())){
            ZcInstrument zcInstrument = zcInstrumentMapper.selectById(getParentid());
            if(zcInstrument!=null){
                setType(zcInstrument.getName());
            }
        }
        else{
            // Only rows without a parent map type through the jw_instrument_category dictionary,
            // which is the dictionary selectTypeTree builds the category tree from. A blank label
            // leaves the code in place.
            if(StringUtils.isNotBlank(getType())){
                String label = sysDictDataMapper.selectDictLabel("jw_instrument_category", getType());
                if(StringUtils.isNotBlank(label)){
                    setType(label);
                }
            }
        }
    }

    /**
     * 实时填充位置
     * */

    @VoFill
    public void fillPosition(){
        SysDictDataMapper sysDictDataMapper = SpringUtils.getBean(SysDictDataMapper.class);
        if(StringUtils.isNotBlank(getPosition())){
            String positionName = "";
            // position holds comma-separated dictionary codes, and each code is replaced by its
            // label in the same order, e.g. "1,3" becomes "label1,label3". A code with no
            // label is kept as it is.
            String[] positionIdList =getPosition().split(",");
            for (String id:positionIdList) {
                String label = sysDictDataMapper.selectDictLabel("zc_position", id);
               positionName +=(StringUtils.isNotBlank(label) ? label : id)+",";
            }
            // Drops the comma appended after the last label.
            positionName = positionName.substring(0,positionName.length()-1);
            setPosition(positionName);
        }

    }

    /**
     * 实时填充领取人
     * */

    @VoFill
    public void fillRecipient(){
        SysUserMapper sysUserMapper = SpringUtils.getBean(SysUserMapper.class);
        if(StringUtils.isNotBlank(getRecipient())){
            String recipientName = "";
            // recipient holds comma-separated user ids, and each must parse as a long or
            // Long.parseLong throws NumberFormatException. Ids with no matching user are skipped,
            // so "5,7" with only user 5 present becomes user 5's nick name.
            String[] recipientIdList =getRecipient().split(",");
            for (String id:recipientIdList) {
                SysUser sysUser = sysUserMapper.selectUserById(Long.parseLong(id));
                if(sysUser!=null){
                    recipientName +=sysUser.getNickName()+",";
                }

            }
            // If no id matched a user, recipientName stays empty and recipient keeps the original
            // ids instead of becoming blank.
            if(StringUtils.isNotBlank(recipientName)){
                recipientName = recipientName.substring(0,recipientName.length()-1);
                setRecipient(recipientName);
            }

        }

    }


    /**
     * 实时填充管理人
     * */

    @VoFill
    public void fillManager(){
        SysUserMapper sysUserMapper = SpringUtils.getBean(SysUserMapper.class);
        if(StringUtils.isNotBlank(getManager())){
            String managerName = "";
            // Same steps as fillRecipient: ids are resolved to nick names, unknown ids are
            // dropped, and the field stays as ids when none resolve.
            String[] managerIdList =getManager().split(",");
            for (String id:managerIdList) {
                SysUser sysUser = sysUserMapper.selectUserById(Long.parseLong(id));
                if(sysUser!=null){
                    managerName +=sysUser.getNickName()+",";
                }

            }
            if(StringUtils.isNotBlank(managerName)){
                managerName = managerName.substring(0,managerName.length()-1);
                setManager(managerName);
            }

        }

    }

    /**
     * 实时填充状态
     * */

    @VoFill
    public void fillStatus(){
        SysDictDataMapper sysDictDataMapper = SpringUtils.getBean(SysDictDataMapper.class);
        if(StringUtils.isNotBlank(getStatus())){
            // Unlike fillType and fillPosition, the looked-up label is stored without a blank
            // check, so the code is replaced by whatever selectDictLabel returns.
            // fillDirectionofuse, fillExpenditure, fillReceiptunit and fillIsinstorage follow the
            // same pattern, each with its own dictionary.
            String label = sysDictDataMapper.selectDictLabel("zc_status", getStatus());
            setStatus(label);
        }

    }

    /**
     * 实时填充使用方向
     * */

    @VoFill
    public void fillDirectionofuse(){
        SysDictDataMapper sysDictDataMapper = SpringUtils.getBean(SysDictDataMapper.class);
        if(StringUtils.isNotBlank(getDirectionofuse())){
            String label = sysDictDataMapper.selectDictLabel("zc_directionOfUse", getDirectionofuse());
            setDirectionofuse(label);
        }

    }

    /**
     * 实时填充领用部门
     * */

    @VoFill
    public void fillDepartment(){
        SysDeptMapper sysDeptMapper = SpringUtils.getBean(SysDeptMapper.class);
        if(StringUtils.isNotBlank(getDepartment())){
            // department holds a single dept id, not a list. A non-numeric value makes parseLong
            // throw, and an unknown id leaves the id in the field.
            SysDept sysDept = sysDeptMapper.selectDeptById( Long.parseLong(getDepartment()));
            if(sysDept!=null){
                setDepartment(sysDept.getDeptName());
            }
        }

    }

    /**
     * 实时填充支出方向
     * */

    @VoFill
    public void fillExpenditure(){
        SysDictDataMapper sysDictDataMapper = SpringUtils.getBean(SysDictDataMapper.class);
        if(StringUtils.isNotBlank(getExpenditure())){
            String label = sysDictDataMapper.selectDictLabel("zc_expenditure", getExpenditure());
            setExpenditure(label);
        }

    }

    /**
     * 实时填充领取单位
     * */

    @VoFill
    public void fillReceiptunit(){
        SysDictDataMapper sysDictDataMapper = SpringUtils.getBean(SysDictDataMapper.class);
        if(StringUtils.isNotBlank(getReceiptunit())){
            String label = sysDictDataMapper.selectDictLabel("zc_receipUnit", getReceiptunit());
            setReceiptunit(label);
        }

    }

    /**
     * 实时填充是否入库
     * */

    @VoFill
    public void fillIsinstorage(){
        SysDictDataMapper sysDictDataMapper = SpringUtils.getBean(SysDictDataMapper.class);
        if(StringUtils.isNotBlank(getIsinstorage())){
            String label = sysDictDataMapper.selectDictLabel("zc_instorage", getIsinstorage());
            setIsinstorage(label);
        }

    }



    /**
     * jw的采购实例id
     */
    private String[] procurementids;
}
