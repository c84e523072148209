/*
 * Builds Apache Commons Email messages preset from the email settings bean: SMTP host, login
 * account and password, sender, and in most methods subject and charset. Each create method
 * returns a new, unsent object, and callers add recipients and body and then call send. The four
 * no-argument methods read the injected bean on every call, so a replaced bean applies to the next
 * message. createConfigHtmlEmail takes its settings from its argument instead.
 */
package com.dalvivik.project.core.framework.email;

import org.apache.commons.mail.DefaultAuthenticator;
import org.apache.commons.mail.Email;
import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.HtmlEmail;
import org.apache.commons.mail.ImageHtmlEmail;
import org.apache.commons.mail.MultiPartEmail;
import org.apache.commons.mail.SimpleEmail;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 邮件发送工厂
 *
 */

@Component
public class SendEmailFactory {

    /**
     * Injected settings, read by every no-argument create method at call time rather than copied
     * once.
     */
    @Autowired
    private EmailPropertyBean emailpropertybean;

    /*
     * 创建SimpleEmail
     * */
    public Email createSimpleEmail() throws EmailException {
        Email email = new SimpleEmail();
        email.setHostName(emailpropertybean.getSendHostName());// 设置发送邮件的邮箱服务器地址
        email.setAuthenticator(new DefaultAuthenticator(emailpropertybean.getSendAccount(), emailpropertybean.getSendPassword()));// 要发邮件的邮箱及授权码
        // The connection opens without SSL, and because STARTTLS is enabled on the next line it
        // can be upgraded to TLS after connecting; every create method sets these two flags the
        // same way.
        email.setSSLOnConnect(false);// 不采用SSL连接发送邮件
        email.setStartTLSEnabled(true);
        // 设置发件人地址，与SMTP服务器登录账号一致
        email.setFrom(emailpropertybean.getSendAccount());
        email.setSubject(emailpropertybean.getSubject());//设置邮件标题
        email.setCharset(emailpropertybean.getCharset()); //字符集
        return email;
    }

    /*
     * 创建MultiPartEmail
     * */
    public MultiPartEmail createMultiPartEmail() throws EmailException {
        // Only server, login and sender are set here; subject and charset are left to the caller,
        // unlike in the other create methods.
        MultiPartEmail email = new MultiPartEmail();
        email.setHostName(emailpropertybean.getSendHostName());
        email.setAuthenticator(new DefaultAuthenticator(emailpropertybean.getSendAccount(), emailpropertybean.getSendPassword()));
        email.setSSLOnConnect(false);
        email.setStartTLSEnabled(true);
        email.setFrom(emailpropertybean.getSendAccount());
        return email;
    }

    /*
     * 创建HtmlEmail
     * */
    public HtmlEmail createHtmlEmail() throws EmailException {
        HtmlEmail email = new HtmlEmail();
        email.setHostName(emailpropertybean.getSendHostName());
        email.setAuthenticator(new DefaultAuthenticator(emailpropertybean.getSendAccount(), emailpropertybean.getSendPassword()));
        email.setSSLOnConnect(false);
        email.setStartTLSEnabled(true);
        email.setFrom(emailpropertybean.getSendAccount());
        email.setSubject(emailpropertybean.getSubject());
        email.setCharset(emailpropertybean.getCharset()); //字符集
        return email;
    }

    /*
     * 创建ImageHtmlEmail
     * */
    public HtmlEmail createImageHtmlEmail() throws EmailException {
        // The object is an ImageHtmlEmail but is returned as HtmlEmail, so callers that need its
        // image-resolving methods must cast it.
        HtmlEmail email = new ImageHtmlEmail();
        email.setHostName(emailpropertybean.getSendHostName());
        email.setAuthenticator(new DefaultAuthenticator(emailpropertybean.getSendAccount(), emailpropertybean.getSendPassword()));
        email.setSSLOnConnect(false);
        email.setStartTLSEnabled(true);
        email.setFrom(emailpropertybean.getSendAccount());
        email.setSubject(emailpropertybean.getSubject());
        email.setCharset(emailpropertybean.getCharset()); //字符集
        return email;
    }

    /*
     * 创建ConfigHtmlEmail
     * */
    public HtmlEmail createConfigHtmlEmail(EmailPropertyBean epb) throws EmailException {
        //使用传入的邮箱配置创建HtmlEmail
        HtmlEmail email = new HtmlEmail();
        // All settings come from epb and not from the injected bean, so a null epb fails here with
        // a NullPointerException before any setting is applied.
        email.setHostName(epb.getSendHostName());
        email.setAuthenticator(new DefaultAuthenticator(epb.getSendAccount(), epb.getSendPassword()));
        email.setSSLOnConnect(false);
        email.setStartTLSEnabled(true);
        email.setFrom(epb.getSendAccount());
        email.setSubject(epb.getSubject());
        email.setCharset(epb.getCharset());
        return email;
    }

    public SendEmailFactory() {
    }

    public EmailPropertyBean getEmailpropertybean() {
        return emailpropertybean;
    }

    /**
     * Replaces the bean used by the four no-argument create methods; createConfigHtmlEmail is
     * unaffected.
     */
    public void setEmailpropertybean(EmailPropertyBean emailpropertybean) {
        this.emailpropertybean = emailpropertybean;
    }

}
