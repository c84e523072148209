/*
 * Queues e-mails for "other" report records, using the same steps as the other report services.
 * report loads each id's record and refuses one already flagged "1". It then sets the flag,
 * validates the shared type-"4" mail configuration and the report text, and inserts one unsent
 * queue row. One transaction covers the loop, so a failure on any id undoes the flags and rows
 * already written for earlier ids.
 */
package com.dalvivik.project.report.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.project.system.domain.SysEmailConfig;
import com.dalvivik.project.core.project.system.domain.SysEmailSequence;
import com.dalvivik.project.core.project.system.mapper.SysEmailConfigMapper;
import com.dalvivik.project.core.project.system.mapper.SysEmailSequenceMapper;
import com.dalvivik.project.report.domain.HwReportOther;
import com.dalvivik.project.report.mapper.HwReportOtherMapper;
import com.dalvivik.project.report.service.IHwReportOtherService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class HwReportOtherServiceImpl extends ServiceImpl<HwReportOtherMapper, HwReportOther> implements IHwReportOtherService {

    @Autowired
    HwReportOtherMapper hwReportOtherMapper;
    //电邮配置
    @Autowired
    private SysEmailConfigMapper sysEmailConfigMapper;
    //电邮
    @Autowired
    private SysEmailSequenceMapper sysEmailSequenceMapper;

    /**
     * Ids are handled in order and the call stops at the first record that fails a check; the
     * whole call is then rolled back. Returns true only when every id got through;
     * errors surface as CustomException.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean report(String[] ids) {
        // Ids are processed in array order. With ids {a, b}, if b has no report text, then a's
        // flag update and a's queue row are both rolled back along with b.
        for(String id: ids){
            HwReportOther hwReportArrival = hwReportOtherMapper.selectById(id);
            if("1".equals(hwReportArrival.getIsSentEmail())){
                throw new CustomException("已经发送报文，请勿重复发送！");
            }
            // The flag is set ahead of the validation; it only persists because every later check
            // either passes or triggers a rollback.
            hwReportArrival.setIsSentEmail("1");
            hwReportOtherMapper.updateById(hwReportArrival);
            //开始执行发送电子邮件
            LambdaQueryWrapper<SysEmailConfig> sysEmailConfigQW = new LambdaQueryWrapper<>();
            sysEmailConfigQW.eq(SysEmailConfig::getYestyle,"4");
            // The lookup runs once per id inside the loop. It must match at most one config row
            // whose yestyle is "4".
            SysEmailConfig sysEmailConfig = sysEmailConfigMapper.selectOne(sysEmailConfigQW);
            if(null == sysEmailConfig){
                throw new CustomException("获取不到邮件配置信息，请联系管理员！");
            }
            //判断接收邮件地址
            if(StringUtils.isEmpty(sysEmailConfig.getReceiveAccount())){
                throw new CustomException("获取不到发送邮箱，请配置后，重新操作！");
            }
            //邮件信息设置
            if(StringUtils.isEmpty(sysEmailConfig.getSendAccount()) || StringUtils.isEmpty(sysEmailConfig.getSendHostname()) || StringUtils.isEmpty(sysEmailConfig.getSendPassword())){
                throw new CustomException("邮箱配置有误，请重新配置后或联系信息员帮忙配置！");
            }
            // A record must already hold its generated report text, which is copied as the message
            // body.
            if(StringUtils.isEmpty(hwReportArrival.getReportText())){
                throw new CustomException("请打开'修改'窗口，点击'报文生成'按钮");
            }
            SysEmailSequence sysEmailSequence = new SysEmailSequence();
            //从邮件配置表中读取到接收者的相关信息
            sysEmailSequence.setAddrTo(sysEmailConfig.getReceiveAccount());
            sysEmailSequence.setAddrToName("IGTS");
            // 设置抄送人地址
            if(StringUtils.isNotEmpty(sysEmailConfig.getCcAccount())) {
                sysEmailSequence.setAddrCc(sysEmailConfig.getCcAccount());
            }
            // The subject is the fixed prefix followed by the record's reportTime.
            sysEmailSequence.setSubject("SEA LARK-Other Reoport-"+ hwReportArrival.getReportTime());
            sysEmailSequence.setTextMsg(hwReportArrival.getReportText());
            // "0" marks the row as not yet sent. The mail itself leaves the system only through
            // whatever reads this queue.
            sysEmailSequence.setIsSend("0");
            //设置为4, 报文类型邮件
            sysEmailSequence.setType("4");
            // 设置电邮配置Id
            sysEmailSequence.setConfigId(sysEmailConfig.getId());
            // 把所有需要发送的邮件放到发送队列中
            sysEmailSequenceMapper.insert(sysEmailSequence);
        }
        return true;
    }
}
