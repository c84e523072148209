/*
 * Plain holder for what UploadingFileHandle gathers about one processed upload. Its accessors are
 * hand-written, leaving Lombok's @Data only equals, hashCode and toString to generate.
 */
package com.dalvivik.project.zc.vo;

import java.io.InputStream;

import lombok.Data;

/**
 * 初步加工获得的 文件信息的封装类
 */
@Data
public class UploadingFileInfoVo {

    /**
     * 文件拥有者的key
     */
    String fileOwnerKey;

    /**
     * 备注
     */
    String fileDescription;

    /**
     * 上传人的名字
     */
    String UserName;

    /**
     * 上传人的id
     */
    String UserId;
    /**
     * 文件名称
     */
    String fileName;

    /**
     * 文件大小
     */
    String fileSize;

    /**
     * 拥有者类型
     */
    String ownerTpye;

    /**
     * 文件inputstream
     */
    InputStream inputStream;

    /**
     * 文件储存位置
     */
    String tempUrl;


    public String getFileOwnerKey() {
        return fileOwnerKey;
    }

    public String getFileDescription() {
        return fileDescription;
    }

    /**
     * UploadingFileHandle never sets user name, user id or owner type; they stay null until a
     * caller fills them.
     */
    public String getUserName() {
        return UserName;
    }

    public String getUserId() {
        return UserId;
    }

    /**
     * The generated name is 32 hex characters from a UUID plus "." and the image suffix, for
     * example ending in ".png".
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * Human-readable text from convertFileSize, such as "1.5 KB", measuring the upload before
     * rescaling.
     */
    public String getFileSize() {
        return fileSize;
    }

    public String getOwnerTpye() {
        return ownerTpye;
    }

    /**
     * Opened on the file at tempUrl by UploadingFileHandle, which never closes it.
     */
    public InputStream getInputStream() {
        return inputStream;
    }

    /**
     * A path under DalvivikConfig.getSynchPath() ending in the generated UUID name. The file there
     * has already been rescaled.
     */
    public String getTempUrl() {
        return tempUrl;
    }

    /**
     * Set by the three-argument preHandleUploadingSingleFile; the two-argument one leaves it null.
     */
    public void setFileOwnerKey(String fileOwnerKey) {
        this.fileOwnerKey = fileOwnerKey;
    }

    public void setFileDescription(String fileDescription) {
        this.fileDescription = fileDescription;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setOwnerTpye(String ownerTpye) {
        this.ownerTpye = ownerTpye;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public void setTempUrl(String tempUrl) {
        this.tempUrl = tempUrl;
    }

}
