package com.dalvivik.project.core.framework.email;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 邮件属性配置类
 */
@Component
@ConfigurationProperties(prefix = "email")
@Data
public class EmailPropertyBean{
    //发送邮件服务器
    private String sendHostName;
    //发送者账号
    private String sendAccount;
    //发送者授权码
    private String sendPassword;
    //邮件主题
    private String subject;
    //邮件格式
    private String charset;
}
