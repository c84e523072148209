package com.dalvivik.project.core.framework.ftp;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * FTP连接配置
 */
@Component
@ConfigurationProperties(prefix = "ftp")
@Data
public class FTPClientBean
{
    //FTP服务器地址
    private String host;
    //端口
    private int port = 21;
    //用户名
    private String username;
    //密码
    private String password;
    //是否被动模式
    private boolean passiveMode = true;
    //超时时间(毫秒)
    private int clientTimeout = 30000;
    //是否二进制传输
    private boolean binaryTransfer = true;
    //登录后进入的目录(为空时停在登录目录); 同一FTP服务器上每个站点一个目录
    private String directory;
}
