/*
 * Queues an inquiry email by building a SysEmailSequence row from the logged-in user and the
 * inquiry's supplier contact, then inserting it through the mapper. No mail is sent in this code;
 * the row is only stored, with its isSend flag set to "0".
 */
package com.dalvivik.project.procurement.service.utils;

import cn.hutool.core.date.DateUtil;

import com.dalvivik.project.core.common.utils.SecurityUtils;
import com.dalvivik.project.core.framework.security.LoginUser;
import com.dalvivik.project.core.project.system.domain.SysEmailSequence;
import com.dalvivik.project.core.project.system.domain.SysUser;
import com.dalvivik.project.core.project.system.mapper.SysEmailSequenceMapper;
import com.dalvivik.project.procurement.bo.InquiryBo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 询价工具类
 * 用于管理询价邮件发送
 */
@Component
public class InquiryUtils {
    @Autowired
    private SysEmailSequenceMapper sysEmailSequenceMapper;
    /**
     * Does nothing unless inquiryBo is non-null and needSendEmail equals the string "1"; a null
     * flag also skips, because equals is called on the literal.
     */
    public void sendEmail(InquiryBo inquiryBo){
        if(inquiryBo!=null&&"1".equals(inquiryBo.getNeedSendEmail())){
            SysEmailSequence sysEmailSequence = new SysEmailSequence();
            // Needs a logged-in user in the security context, since the sender id, sender address
            // and signature name all come from that user and not from the inquiry.
            LoginUser loginUser = SecurityUtils.getLoginUser();
            SysUser sysUser = loginUser.getUser();
            sysEmailSequence.setInquirerId(String.valueOf(sysUser.getUserId()));
            sysEmailSequence.setInquirerAddr(sysUser.getEmail());

            sysEmailSequence.setAddrTo(inquiryBo.getQuoteContactsEmail());
            sysEmailSequence.setAddrToName(inquiryBo.getQuoteContacts());
            sysEmailSequence.setProcurementId(inquiryBo.getProcurementId());
            sysEmailSequence.setSupplierId(inquiryBo.getSupplierId());
            // The subject is a fixed prefix, then the procurement code, a dash, the supplier name
            // and a fixed suffix ending in ".xlsx"; code P01 and supplier Acme give the prefix +
            // "P01-Acme-" + suffix.
            sysEmailSequence.setSubject("采购询价"+inquiryBo.getProcurementCode()+"-"+inquiryBo.getSupplierName()+"-报价.xlsx");
            // The body is built as one HTML string of div blocks: a reply notice, a greeting to
            // the quote contact, the request, the delivery date, and a signature.
            String msg = "";
            msg += "<div style='color:red'>***回复请选择\"全部回复\",谢谢!***</div>";
            msg += "<div>----------------------------------</div>";
            msg += "<div>"+inquiryBo.getQuoteContacts()+"</div>";
            msg += "<div>您好。</div>";
            msg += "<div style='margin-top:10px'>我司准备采购本邮件列明的项目。请在附件的EXCEL报价模板中录入报价并随邮件附件发回报价。</div>";
            // The delivery time is formatted with the pattern yyyy-MM-dd, so only the date part
            // appears.
            msg += "<div>预估交付日期" + DateUtil.format(inquiryBo.getDeliverTime(), "yyyy-MM-dd") + "</div>";
            msg += "<div style='margin-top:40px'>多谢</div>";
            msg += "<div>祝商祺。</div>";
            msg += "----------------------------------\n";
            msg += "<div>"+sysUser.getNickName()+"</div>";
            msg += "<div>示例航运股份公司</div>";
            msg += "<div>示例市示例区示例路1号示例大厦101单元。</div>";
            msg += "<div>电话：000-00000000</div>";
            msg += "<div>传真：000-0000000</div>";
            sysEmailSequence.setTextMsg(msg);
            // The row is inserted with isSend "0"; sending is left to whatever reads this table.
            sysEmailSequence.setIsSend("0");
            sysEmailSequenceMapper.insert(sysEmailSequence);
        }
    }
}
