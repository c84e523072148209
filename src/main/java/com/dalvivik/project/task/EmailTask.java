/*
 * Drains a table of queued email jobs. sendEmail selects every row not yet marked sent or failed
 * and routes each one by its type code to one sender method. Each sender builds an HtmlEmail,
 * either from the factory's createHtmlEmail or from createConfigHtmlEmail fed with a
 * SysEmailConfig row. It sends the message, then writes the outcome back to the same row: -1 on
 * success, or -2 plus the exception message on any caught failure. Inquiry jobs also generate an
 * Excel workbook and may attach procurement files. The job row's isSend value is the only state
 * that decides whether a later run picks the job up again.
 */
package com.dalvivik.project.task;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ArrayUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.framework.config.DalvivikConfig;
import com.dalvivik.project.core.framework.email.EmailPropertyBean;
import com.dalvivik.project.core.framework.email.SendEmailFactory;
import com.dalvivik.project.core.framework.upload.service.impl.CommonFileServiceImpl;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.core.project.system.domain.SysEmailConfig;
import com.dalvivik.project.core.project.system.domain.SysEmailSequence;
import com.dalvivik.project.core.project.system.mapper.SysEmailConfigMapper;
import com.dalvivik.project.core.project.system.mapper.SysEmailSequenceMapper;
import com.dalvivik.project.procurement.domain.Procurement;
import com.dalvivik.project.procurement.mapper.ProcurementMapper;
import com.dalvivik.project.procurement.service.utils.InquiryExcelUtils;
import com.dalvivik.project.repair.bo.AttachmentProperty;
import com.dalvivik.project.repair.bo.JwRepairApplyBo;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.mail.internet.MimeUtility;

import org.apache.commons.mail.EmailAttachment;
import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.HtmlEmail;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component("emailTask")
public class EmailTask {

    @Autowired
    private SendEmailFactory sendEmailFactory;

    @Autowired
    private SysEmailConfigMapper sysEmailConfigMapper;

    @Autowired
    SysEmailSequenceMapper sysEmailSequenceMapper;

    @Autowired
    ProcurementMapper procurementMapper;

    @Autowired
    CommonFileServiceImpl commonFileService;

    @Value("${email.sendAccount}")
    String sendAccount;

    /**
     * ccAccount1 is copied only on inquiry mails, while ccAccount2 is copied on both inquiry and
     * supplier mails.
     */
    @Value("${email.ccAccount1}")
    String ccAccount1;

    @Value("${email.ccAccount2}")
    String ccAccount2;

    /**
     * 获取任务并执行，循环发起请求
     */
    public void sendEmail() {
        // Turns off JavaMail's RFC 2231 splitting of long header parameters, so long encoded
        // attachment names stay in one filename parameter. It is a JVM-wide system property set
        // before any message in this run is built.
        System.setProperty("mail.mime.splitlongparameters", "false");
        LambdaQueryWrapper<SysEmailSequence> lqw = new LambdaQueryWrapper();
        lqw.and(wrapper -> {
            // A row is pending while isSend is null or greater than -1 (is_send is a number column),
            // so rows marked -1 (sent) or -2 (failed) are never picked up again. The same
            // null-or-greater rule applies to delFlag.
            wrapper.isNull(SysEmailSequence::getIsSend).or().gt(SysEmailSequence::getIsSend, "-1");
        });
        lqw.and(wrapper -> {
            wrapper.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag, "-1");
        });
        // Loads every pending row in one query, with no limit on the batch size.
        List<SysEmailSequence> emailSequenceList = sysEmailSequenceMapper.selectList(lqw);
        if (CollectionUtil.isNotEmpty(emailSequenceList)) {
            // Each sender catches its own exceptions and records them on the row, so one failed
            // job does not stop the loop over the rest.
            for (SysEmailSequence sysEmailSequence : emailSequenceList) {
                // Type is compared as a string, so any other value, including null or "3", falls
                // through to the inquiry branch.
                if ("1".equals(sysEmailSequence.getType())) {
                    // 发给供应商
                    sendNotifySupplierEmail(sysEmailSequence);

                } else if ("2".equals(sysEmailSequence.getType())) {
                    // 发给主管
                    sendNotifyBossEmail(sysEmailSequence);

                } else if ("4".equals(sysEmailSequence.getType())) {
                    // jszg报告发送
                    sendReportNotifyEmail(sysEmailSequence);

                } else if ("5".equals(sysEmailSequence.getType())) {
                    // 派工发送
                    sendCrewDispatchNotifyEmail(sysEmailSequence);
                } else {
                    // 其他都为邮件询价
                    sendInquiryEmail(sysEmailSequence);
                }
            }
        }
    }

    /**
     * Sends a separate message to each address in the config's receiveAccount, using the config's
     * own sender credentials. The config's cc list and the row's attachments are rebuilt for every
     * recipient.
     */
    private void sendCrewDispatchNotifyEmail(SysEmailSequence sysEmailSequence) {
        try {
            SysEmailConfig sysEmailConfig = sysEmailConfigMapper.selectById(sysEmailSequence.getConfigId());
            // For example, "a@x;b@y" gives two messages. A value made only of separators, such as
            // ";", splits to an empty array, and the method returns without touching the row, so
            // the row stays pending and is selected again next run. A missing config throws here
            // and ends in the catch.
            String[] addrTos = sysEmailConfig.getReceiveAccount().split(";");
            if (ArrayUtil.isEmpty(addrTos)) {
                return;
            }
            for (String addrTo : addrTos) {
                EmailPropertyBean emailPropertyBean = new EmailPropertyBean();
                emailPropertyBean.setCharset("utf-8");
                emailPropertyBean.setSendAccount(sysEmailConfig.getSendAccount());
                emailPropertyBean.setSendPassword(sysEmailConfig.getSendPassword());
                emailPropertyBean.setSendHostName(sysEmailConfig.getSendHostname());
                emailPropertyBean.setSubject(sysEmailSequence.getSubject());
                HtmlEmail fileEmail = sendEmailFactory.createConfigHtmlEmail(emailPropertyBean);
                if(!StringUtils.isEmpty(sysEmailConfig.getCcAccount())){
                    String[] cCTos =sysEmailConfig.getCcAccount().split(";");
                    for (String cCTo : cCTos) {
                        fileEmail.addCc(cCTo);
                    }
                }
                fileEmail.addTo(addrTo);
                fileEmail.setSubject(sysEmailSequence.getSubject());
                fileEmail.setCharset("utf-8");
                fileEmail.setHtmlMsg(sysEmailSequence.getTextMsg());
                // The row's attachment field is a ';'-separated list of local file paths, and a
                // blank value means no attachments.
                String[] paths =null;
                if (StringUtils.isNotBlank(sysEmailSequence.getAttachementPath())){
                    paths = sysEmailSequence.getAttachementPath().split(";");
                }
                if (null != paths) {
                    for (String path : paths) {
                        EmailAttachment emailAttachment = new EmailAttachment();
                        emailAttachment.setPath(path);
                        emailAttachment.setDisposition("attachment");
                        // The description gets the whole encoded path, but the name gets only the
                        // last path segment: "/data/up/报告.pdf" is named from "报告.pdf". encodeText
                        // leaves pure ASCII unchanged and RFC 2047-encodes anything else.
                        emailAttachment.setDescription(MimeUtility.encodeText(path));
                        emailAttachment.setName(MimeUtility.encodeText(
                                new File(path).getName()));
                        fileEmail.attach(emailAttachment);
                    }
                }
                fileEmail.send();

                // The row is marked sent after each recipient. If a later recipient then fails,
                // the catch overwrites this with -2 even though earlier copies went out.
                sysEmailSequence.setIsSend("-1");
                sysEmailSequenceMapper.updateById(sysEmailSequence);
            }
        } catch (Exception e) {
            // Any exception ends here, from a missing config or an unreadable attachment file to
            // an SMTP error. getMessage may be null for exceptions built without a message.
            sysEmailSequence.setIsSend("-2");
            sysEmailSequence.setExceptionMsg(e.getMessage());
            sysEmailSequenceMapper.updateById(sysEmailSequence);
            e.printStackTrace();
        }
    }

    /**
     * Sends the report to each ';'-separated address in the row's addrTo and copies the row's
     * addrCc on every copy. Only the sender credentials come from the config row.
     */
    private void sendReportNotifyEmail(SysEmailSequence sysEmailSequence) {
        try {
            SysEmailConfig sysEmailConfig = sysEmailConfigMapper.selectById(sysEmailSequence.getConfigId());
            // A null or empty addrTo returns without an update, which leaves the row pending for
            // every later run.
            if(StringUtils.isEmpty(sysEmailSequence.getAddrTo())){
                return;
            }
            String[] AddrTos = sysEmailSequence.getAddrTo().split(";");
            for (String AddrTo : AddrTos) {
                EmailPropertyBean emailPropertyBean = new EmailPropertyBean();
                emailPropertyBean.setCharset("utf-8");
                emailPropertyBean.setSendAccount(sysEmailConfig.getSendAccount());
                emailPropertyBean.setSendPassword(sysEmailConfig.getSendPassword());
                emailPropertyBean.setSendHostName(sysEmailConfig.getSendHostname());
                // The subject here stays empty, because the real subject is set on the message
                // itself below.
                emailPropertyBean.setSubject("");
                HtmlEmail fileEmail = sendEmailFactory.createConfigHtmlEmail(emailPropertyBean);
                if(!StringUtils.isEmpty(sysEmailSequence.getAddrCc())){
                    String[] CCTos =sysEmailSequence.getAddrCc().split(";");
                    for (String CCTo : CCTos) {
                        fileEmail.addCc(CCTo);
                    }
                }
                fileEmail.addTo(AddrTo);
                fileEmail.setSubject(sysEmailSequence.getSubject());
                fileEmail.setCharset("utf-8");
                fileEmail.setHtmlMsg(sysEmailSequence.getTextMsg());
                fileEmail.send();

                // As in the dispatch sender, success is recorded per recipient, so a later failure
                // turns the row to -2.
                sysEmailSequence.setIsSend("-1");
                sysEmailSequenceMapper.updateById(sysEmailSequence);
            }
        } catch (Exception e) {
            sysEmailSequence.setIsSend("-2");
            sysEmailSequence.setExceptionMsg(e.getMessage());
            sysEmailSequenceMapper.updateById(sysEmailSequence);
            e.printStackTrace();
        }
    }

    /**
     * 发送通知邮件给主管
     */
    private void sendNotifyBossEmail(SysEmailSequence sysEmailSequence) {
        try {
            // Uses the factory's createHtmlEmail rather than a config row. addrTo is passed whole
            // and not split on ';', so the row is treated as a single address.
            HtmlEmail fileEmail = sendEmailFactory.createHtmlEmail();
            fileEmail.addTo(sysEmailSequence.getAddrTo());
            fileEmail.setSubject(sysEmailSequence.getSubject());
            fileEmail.setCharset("utf-8");
            fileEmail.setHtmlMsg(sysEmailSequence.getTextMsg());
            fileEmail.send();

            sysEmailSequence.setIsSend("-1");
            sysEmailSequenceMapper.updateById(sysEmailSequence);
        } catch (Exception e) {
            sysEmailSequence.setIsSend("-2");
            sysEmailSequence.setExceptionMsg(e.getMessage());
            sysEmailSequenceMapper.updateById(sysEmailSequence);
            e.printStackTrace();
        }
    }

    /**
     * 采购申请，询比价发送
     */
    public void sendInquiryEmail(SysEmailSequence sysEmailSequence) {
        try {
            InquiryExcelUtils util = new InquiryExcelUtils(Procurement.class);
            // Builds the inquiry workbook from the job row and returns its file path. That path is
            // written back onto the row only after a successful send.
            String attachmentPath = util.createInquiryExcel(sysEmailSequence);
            EmailAttachment emailAttachment = new EmailAttachment();
            emailAttachment.setPath(attachmentPath);
            emailAttachment.setDisposition("attachment");
            emailAttachment.setDescription(MimeUtility.encodeText(sysEmailSequence.getSubject()));
            // Description and file name are both the encoded subject, so the attachment's name
            // carries a file extension only if the subject contains one.
            emailAttachment.setName(MimeUtility.encodeText(sysEmailSequence.getSubject()));

            HtmlEmail fileEmail = sendEmailFactory.createHtmlEmail();
            fileEmail.addTo(sysEmailSequence.getAddrTo());
            // Inquiry mails copy both configured cc accounts in addition to the row's single
            // addrTo.
            fileEmail.addCc(ccAccount1);
            fileEmail.addCc(ccAccount2);
            fileEmail.setSubject(sysEmailSequence.getSubject());
            fileEmail.attach(emailAttachment);
            // Any IOException or EmailException thrown here lands in the catch below and marks the
            // row -2, and since send comes later, no mail goes out.
            addDetailAttachment(fileEmail, sysEmailSequence.getProcurementId());
            fileEmail.setCharset("utf-8");
            fileEmail.setHtmlMsg(sysEmailSequence.getTextMsg());
            fileEmail.send();

            sysEmailSequence.setIsSend("-1");
            sysEmailSequence.setAttachementPath(attachmentPath);
            sysEmailSequenceMapper.updateById(sysEmailSequence);
        } catch (Exception e) {
            sysEmailSequence.setIsSend("-2");
            sysEmailSequence.setExceptionMsg(e.getMessage());
            sysEmailSequenceMapper.updateById(sysEmailSequence);
            e.printStackTrace();
        }
    }

    /**
     * Adds the procurement's own files only when its applyTarget equals "wxhb"; other targets add
     * nothing. Files come from downloadAttachmentsByProcurement and are read from the download
     * directory by alias, while recipients see the encoded real name.
     */
    private void addDetailAttachment(HtmlEmail fileEmail, String procurementId) throws IOException, EmailException {
        // A procurementId with no matching row yields null here, so getApplyTarget throws a
        // NullPointerException, which the caller records as a failure.
        Procurement procurement = procurementMapper.selectById(procurementId);
        if ("wxhb".equals(procurement.getApplyTarget())) {
            List<AttachmentProperty> attachmentList = JwRepairApplyBo.build().downloadAttachmentsByProcurement(procurement);
            if (CollectionUtil.isNotEmpty(attachmentList)) {

                for (AttachmentProperty attachment : attachmentList) {
                    EmailAttachment emailAttachment = new EmailAttachment();
                    // The path is plain concatenation, so a download path "/dl/" and alias
                    // "abc.pdf" give "/dl/abc.pdf". No separator is inserted between them.
                    emailAttachment.setPath(DalvivikConfig.getDownloadPath() + attachment.getFileAlias());
                    emailAttachment.setDisposition("attachment");
                    emailAttachment.setDescription(MimeUtility.encodeText(attachment.getFileRealName()));
                    emailAttachment.setName(MimeUtility.encodeText(attachment.getFileRealName()));
                    fileEmail.attach(emailAttachment);
                }
            }
        }
    }

    /**
     * Notifies the supplier at the row's single addrTo and copies only ccAccount2. It uses the
     * factory's createHtmlEmail in the same way as the boss notice.
     */
    public void sendNotifySupplierEmail(SysEmailSequence sysEmailSequence) {
        try {
            HtmlEmail fileEmail = sendEmailFactory.createHtmlEmail();
            fileEmail.addTo(sysEmailSequence.getAddrTo());
            fileEmail.setSubject(sysEmailSequence.getSubject());
            fileEmail.setCharset("utf-8");
            fileEmail.setHtmlMsg(sysEmailSequence.getTextMsg());
            fileEmail.addCc(ccAccount2);
            fileEmail.send();

            sysEmailSequence.setIsSend("-1");
            sysEmailSequenceMapper.updateById(sysEmailSequence);
        } catch (Exception e) {
            sysEmailSequence.setIsSend("-2");
            sysEmailSequence.setExceptionMsg(e.getMessage());
            sysEmailSequenceMapper.updateById(sysEmailSequence);
            e.printStackTrace();
        }
    }
}
