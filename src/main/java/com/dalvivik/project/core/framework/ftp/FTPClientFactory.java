/*
 * Opens a configured FTP session from the injected settings. getFTPClient creates a client and
 * optionally enters passive mode. It then calls connect to open the socket, check the greeting
 * reply and log in, and after that sets the transfer type, GBK control encoding, working directory
 * and socket timeout. Any failure after connecting closes the client and rethrows, so a returned
 * client is logged in and configured. disconnect is the matching teardown.
 */
package com.dalvivik.project.core.framework.ftp;

import com.dalvivik.project.core.common.exception.CustomException;

import java.io.IOException;
import java.net.SocketException;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FTPClientFactory {

    /**
     * Connection settings read on each call: host, port, credentials, passive and binary flags,
     * directory and timeout.
     */
    @Autowired
    FTPClientBean FTPClientBean;

    //返回一个FTP客户端
    public FTPClient getFTPClient() throws CustomException, IOException {
        FTPClient ftpClient = new FTPClient();
        // 设置被动模式
        if (FTPClientBean.isPassiveMode()) {
            ftpClient.enterLocalPassiveMode();
        }
        // connect returns false only when login is refused, and the socket is then still open, so
        // it is closed before the exception.
        if (!connect(ftpClient)) {       //进行连接
            ftpClient.disconnect();
            throw new CustomException("不能够连接FTP服务器");
        }
        try {
            if (FTPClientBean.isPassiveMode()) {
                ftpClient.enterLocalPassiveMode();//进入被动连接模式
            }
            setFileType(ftpClient);      //设置传输文件类型
            ftpClient.setControlEncoding("GBK");
            String directory = FTPClientBean.getDirectory();
            // A null or empty directory leaves the session in the login directory; otherwise a
            // directory that cannot be entered is created and then entered.
            if (directory != null && !directory.isEmpty() && !ftpClient.changeWorkingDirectory(directory)) {
                ftpClient.makeDirectory(directory);
                ftpClient.changeWorkingDirectory(directory);
            }
            try {
                //设置超时
                ftpClient.setSoTimeout(FTPClientBean.getClientTimeout());
            } catch (SocketException e) {
                throw new CustomException("FTP连接超时！");
            }
        } catch (Exception e) {
            try {
                ftpClient.disconnect();
            } catch (IOException f) {
                f.printStackTrace();
            }
            throw e;
        }
        return ftpClient;

    }

    public FTPClientFactory() {
    }

    public FTPClientBean getFTPClientBean() {
        return FTPClientBean;
    }

    public void setFTPClientBean(FTPClientBean FTPClientConfig) {
        this.FTPClientBean = FTPClientConfig;
    }


    /**
     * 设置传输文件类型
     *
     * @param ftpClient
     * @throws CustomException
     */
    private void setFileType(FTPClient ftpClient) throws CustomException {
        try {
            if (FTPClientBean.isBinaryTransfer()) {
                ftpClient.setFileType(FTP.BINARY_FILE_TYPE); //文件设置为binary格式
            } else {
                ftpClient.setFileType(FTP.ASCII_FILE_TYPE);
            }
        } catch (IOException e) {
            throw new CustomException("不能设置文件格式！");
        }
    }


    /**
     * 连接到ftp服务器
     *
     * @return 结果
     *
     */

    public boolean connect(FTPClient ftpClient) throws CustomException {
        try {
            ftpClient.connect(FTPClientBean.getHost(), FTPClientBean.getPort());

            // isPositiveCompletion accepts only 2xx replies, so a 1xx, 4xx or 5xx greeting
            // disconnects and throws.
            int reply = ftpClient.getReplyCode();           //从服务器收到回应的状态码
            if (!FTPReply.isPositiveCompletion(reply)) {   //判断有没有拒绝连接（200~300）
                ftpClient.disconnect();
                throw new CustomException("FTP拒绝连接！");
            }
            // A refused login falls through to return false without disconnecting.
            if (ftpClient.login(FTPClientBean.getUsername(), FTPClientBean.getPassword())) {
                setFileType(ftpClient);//设置传输文件类型
                return true;
            }
        } catch (IOException e) {
            // An IOException from connecting or logging in is reported as the same CustomException
            // whether or not disconnect succeeds.
            if (ftpClient.isConnected()) {
                try {
                    ftpClient.disconnect();
                } catch (IOException f) {
                    throw new CustomException("不能够连接FTP服务器");
                }
            }
            throw new CustomException("不能够连接FTP服务器");
        }
        return false;
    }


    public void disconnect(FTPClient ftpClient) throws CustomException {
        try {
            // A null client is ignored; disconnect sits in finally so the socket closes even when
            // logout fails, and errors are printed, not thrown.
            if (ftpClient != null) {
                try {
                    ftpClient.logout();
                } finally {
                    ftpClient.disconnect();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
