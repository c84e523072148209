/*
 * Queues emails for departure reports selected by id, in a single transaction. Each id's record is
 * read and rejected if IsSentEmail is already "1"; otherwise it is set to "1" and written back.
 * Then the Yestyle "4" mail config is fetched and checked for a receive address, a send account, a
 * host and a password. A new SysEmailSequence row, marked unsent, carries the record's report text
 * as its body; this class only inserts it. Generic CRUD comes from ServiceImpl over
 * HwReportDepartureMapper.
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
import com.dalvivik.project.report.domain.HwReportDeparture;
import com.dalvivik.project.report.mapper.HwReportDepartureMapper;
import com.dalvivik.project.report.service.IHwReportDepartureService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class HwReportDepartureServiceImpl extends ServiceImpl<HwReportDepartureMapper, HwReportDeparture> implements IHwReportDepartureService {
    /**
     * This is the mapper ServiceImpl is parameterised with, injected again for the explicit per-id
     * select and the update.
     */
    @Autowired
    HwReportDepartureMapper hwReportDepartureMapper;
    @Autowired
    private SysEmailConfigMapper sysEmailConfigMapper;
    @Autowired
    private SysEmailSequenceMapper sysEmailSequenceMapper;
    /**
     * 批量发送
     *
     * @param ids
     * @return true
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean report(String[] ids) {
    	// Ids are handled in turn. An empty array returns true with no change. When a later id
    	// throws, the whole call is rolled back.
    	for (String id : ids) {

            // The local keeps the name hwReportArrival but holds a HwReportDeparture.
            HwReportDeparture hwReportArrival = hwReportDepartureMapper.selectById(id);
            //获取是否发送邮件的状态，如果已经发送过了，则抛出异常！
            if("1".equals(hwReportArrival.getIsSentEmail())){
                throw new CustomException("已经发送报文，请勿重复发送！");
            }else {
                //更新邮件发送状态
                hwReportArrival.setIsSentEmail("1");
                // The flag is saved before the mail config and report text are checked; a failure
                // below rolls it back.
                hwReportDepartureMapper.updateById(hwReportArrival);
            }
            //入队列模式：添加到邮件队列中

            //获取配置的邮件接收，发送邮箱信息
            LambdaQueryWrapper<SysEmailConfig> sysEmailConfigQW = new LambdaQueryWrapper<>();
            // The config is fetched once per id, and selectOne expects no more than one row with
            // this Yestyle.
            sysEmailConfigQW.eq(SysEmailConfig::getYestyle,"4");
            SysEmailConfig sysEmailConfig = sysEmailConfigMapper.selectOne(sysEmailConfigQW);
            if(null==sysEmailConfig){
                throw new CustomException("获取不到邮件配置信息，请联系管理员！");
            }
            if(StringUtils.isEmpty(sysEmailConfig.getReceiveAccount())){
                throw new CustomException("获取不到发送邮箱，请配置后，重新操作！");
            }
            // Send account, host and password must all be filled in, and one blank field is enough
            // to stop the batch.
            if(StringUtils.isEmpty(sysEmailConfig.getSendAccount()) || StringUtils.isEmpty(sysEmailConfig.getSendHostname()) || StringUtils.isEmpty(sysEmailConfig.getSendPassword())){
                throw new CustomException("邮箱配置有误，请重新配置后或联系信息员帮忙配置！");
            }
            //入队列
            if (StringUtils.isEmpty(hwReportArrival.getReportText())) {
                // The report text has to exist already, since nothing here generates it.
                throw new CustomException("请打开'修改'窗口，点击'报文生成'按钮");
            } else {
                SysEmailSequence sysEmailSequence = new SysEmailSequence();
                //发送地址
                sysEmailSequence.setAddrTo(sysEmailConfig.getReceiveAccount());
                // The cc address is copied only when the config provides one.
                if (StringUtils.isNotEmpty(sysEmailConfig.getCcAccount())) {
                    //抄送地址
                    sysEmailSequence.setAddrCc(sysEmailConfig.getCcAccount());
                }
                sysEmailSequence.setAddrToName("IGTS");
                // The subject is the fixed departure prefix plus the report time's default string
                // form.
                sysEmailSequence.setSubject("JIA GENG-Report Of Departure-"+hwReportArrival.getReportTime());
                sysEmailSequence.setTextMsg(hwReportArrival.getReportText());
                // "0" leaves the queue row unsent, and type "4" repeats the Yestyle value that
                // selected the config.
                sysEmailSequence.setIsSend("0");
                sysEmailSequence.setType("4");
                // This records which config the queued mail should be sent with.
                sysEmailSequence.setConfigId(sysEmailConfig.getId());
                sysEmailSequenceMapper.insert(sysEmailSequence);
            }

        }
        // This is only reached after all ids have been queued, because every failure path throws,
        // so false is never returned.
        return true;
    }
}
