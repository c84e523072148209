/*
 * Copies material dictionary entries between sites as JSON messages. sentMsg selects pending
 * material info rows aimed at another site. To each it adds its pending ref rows and the pending
 * categories those refs point to, and queues the result as one outgoing message row through sent.
 * It then marks the categories, the refs and the info row as sent. getMsg parses such a message
 * and stores the info row, its refs and any categories, inserting each one whose id is not found
 * and updating it otherwise.
 */
package com.dalvivik.project.Trans;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.dalvivik.project.Trans.dto.TransMaterialDicDTO;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.material.domain.JwMaterialCategory;
import com.dalvivik.project.material.domain.JwMaterialInfo;
import com.dalvivik.project.material.domain.JwMaterialRef;
import com.dalvivik.project.material.mapper.JwMaterialCategoryMapper;
import com.dalvivik.project.material.mapper.JwMaterialInfoMapper;
import com.dalvivik.project.material.mapper.JwMaterialRefMapper;
import com.dalvivik.project.synch.domain.SynchTransMsgSent;
import com.dalvivik.project.synch.mapper.SynchTransMsgSentMapper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component(value="trans_MaterialDic")
public class Trans_MaterialDic implements TransHandle {
    @Autowired
    SynchTransMsgSentMapper synchTransMsgSentMapper;
    @Autowired
    private RedisCache redisCache;
    @Autowired
    private JwMaterialInfoMapper jwMaterialInfoMapper;
    @Autowired
    private JwMaterialRefMapper jwMaterialRefMapper;
    @Autowired
    private JwMaterialCategoryMapper jwMaterialCategoryMapper;
    static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");


    @Override
    public String sentMsg() {
        String location = (String) redisCache.getCacheObject("sys_config:sys:location");
        LambdaQueryWrapper<JwMaterialInfo> lqw = new LambdaQueryWrapper<JwMaterialInfo>();
        lqw.ne(JwMaterialInfo::getSentTarget, location);
        lqw.eq(JwMaterialInfo::getIsSent,"1");
        lqw.eq(JwMaterialInfo::getSentStatus,"0");
        List<JwMaterialInfo> _list = jwMaterialInfoMapper.selectList(lqw);
        for (JwMaterialInfo jwMaterialInfo : _list) {
            TransMaterialDicDTO dto = new TransMaterialDicDTO();
            BeanUtils.copyProperties(jwMaterialInfo, dto);
            //物料设备名词表
            LambdaQueryWrapper<JwMaterialRef> islqw = new LambdaQueryWrapper<JwMaterialRef>();
            islqw.eq(JwMaterialRef::getMaterialId, jwMaterialInfo.getId());
            // Refs are filtered by the same send flags as their info row, so refs already sent or
            // aimed at this site are left out even when the info row is sent.
            islqw.ne(JwMaterialRef::getSentTarget, location);
            islqw.eq(JwMaterialRef::getIsSent, "1");
            islqw.eq(JwMaterialRef::getSentStatus, "0");
            List<JwMaterialRef> jwMaterialRefList = jwMaterialRefMapper.selectList(islqw);
            dto.setJwMaterialRefList(jwMaterialRefList);
            //物料设备名词表 关联 类别
            List<String> categoryIds=jwMaterialRefList.stream().map( e -> e.getCategoryId()).collect(Collectors.toList());
            // When no ref is pending, no categories are looked up and the DTO's category list
            // stays unset, which getMsg allows for with its isEmpty check.
            if(categoryIds.size()>0){
                List<JwMaterialCategory> jwmaterialCategoryList= jwMaterialCategoryMapper.selectBatchIds(categoryIds);
                // Applies the same rules as the queries, but in memory: a category whose target
                // equals this location, or whose flags are not is_sent 1 and sent_status 0, is
                // dropped.
                jwmaterialCategoryList=jwmaterialCategoryList.stream().filter(e->!(location.equals(e.getSentTarget()))&&"1".equals(e.getIsSent())&&"0".equals(e.getSentStatus())).collect(Collectors.toList());
                dto.setJwMaterialCategoryList(jwmaterialCategoryList);
                //更新发送状态
                for(JwMaterialCategory jwMaterialCategory:jwmaterialCategoryList){
                    jwMaterialCategory.setSentStatus("1");
                    jwMaterialCategoryMapper.updateById(jwMaterialCategory);
                }
            }
            // The outgoing copy carries is_sent 0, so the receiving site stores the info row with
            // that flag.
            dto.setIsSent("0");

            //发送
            sent(dto, jwMaterialInfo.getSentTarget());

            // Locally the info row ends with sent_status 1 and is_sent 0, so it no longer matches
            // the sentMsg filter.
            jwMaterialInfo.setSentStatus("1");
            jwMaterialInfo.setIsSent("0");
            //更新物料设备名词
            for(JwMaterialRef jwMaterialRef:jwMaterialRefList){
                jwMaterialRef.setSentStatus("1");
                jwMaterialRefMapper.updateById(jwMaterialRef);
            }
            jwMaterialInfoMapper.updateById(jwMaterialInfo);
        }

        return null;
    }

    /**
     * 发送
     * @param dto
     * @param sentTarget
     */
    private void sent(Object dto, String sentTarget){
        String msg = JSON.toJSONString(dto);
        SynchTransMsgSent synchTransMsgSent = new SynchTransMsgSent();
        String location = (String) redisCache.getCacheObject("sys_config:sys:location");
        synchTransMsgSent.setLocation(location);
        synchTransMsgSent.setMsg(msg);
        synchTransMsgSent.setSentTarget(sentTarget);
        synchTransMsgSent.setTime(new Date());
        // Counts message rows whose del_Flag is null or above -1; with 12 such rows, the new row's
        // count is 12.
        synchTransMsgSent.setCount((long) synchTransMsgSentMapper.selectCount(new QueryWrapper<SynchTransMsgSent>().gt("IFNULL(del_Flag,1)", -1)).intValue());
        // The tag wl_dic marks this row as a material dictionary message in the shared message
        // table.
        synchTransMsgSent.setYestyle("wl_dic");
        synchTransMsgSent.setStatus("0");
        synchTransMsgSentMapper.insert(synchTransMsgSent);
    }

    @Override
    public String getMsg(String msg) throws Exception {
        // Send flags are stored exactly as they arrive in the message; nothing here resets them.
        TransMaterialDicDTO dto = JSON.parseObject(msg, TransMaterialDicDTO.class);
        //物料字典表
        JwMaterialInfo JwMaterialInfo1 = new JwMaterialInfo();
        BeanUtils.copyProperties(dto, JwMaterialInfo1);
        // Upsert by id: an existing info row is overwritten with the message contents, and a
        // missing one is inserted.
        JwMaterialInfo temp = jwMaterialInfoMapper.selectById(JwMaterialInfo1.getId());
        if (null != temp){
             jwMaterialInfoMapper.updateById(JwMaterialInfo1);
        }else {
             jwMaterialInfoMapper.insert(JwMaterialInfo1);
        }
        //物料设备名词表
        for(JwMaterialRef mr : dto.getJwMaterialRefList()){
            JwMaterialRef mrTemp = jwMaterialRefMapper.selectById(mr.getId());
            if(null != mrTemp){
                jwMaterialRefMapper.updateById(mr);
            }else{
                jwMaterialRefMapper.insert(mr);
            }
        }
        //物料字典表 关联 类别表
        if (!CollectionUtils.isEmpty(dto.getJwMaterialCategoryList())){
            for(JwMaterialCategory jwMaterialCategory :dto.getJwMaterialCategoryList()){
                JwMaterialCategory mcTemp=jwMaterialCategoryMapper.selectById(jwMaterialCategory.getId());
                if(null != mcTemp){
                    jwMaterialCategoryMapper.updateById(jwMaterialCategory);;
                }else{
                    jwMaterialCategoryMapper.insert(jwMaterialCategory);;
                }
            }
        }

        return null;
    }
}
