/*
 * Binds the dalvivik.* properties into static fields, so any code can read the paths through the
 * static getters without injection. Once binding is done, it creates both folders.
 */
package com.dalvivik.project.core.framework.config;

import java.io.File;
import java.util.Objects;

import javax.annotation.PostConstruct;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 读取项目相关配置 (dalvivik.downloadPath, dalvivik.synchPath); the folders are created at start.
 */
@Component
@ConfigurationProperties(prefix = "dalvivik")
public class DalvivikConfig
{
    /** 下载文件路径, always ending with '/' */
    private static String downloadPath;

    /** 同步文件根路径; sync files live in its "synch" sub folder */
    private static String synchPath;

    public static String getDownloadPath()
    {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath)
    {
        // For example, "/data/dl" becomes "/data/dl/" while "D:\dl\" is kept, so callers can
        // append a file name directly.
        DalvivikConfig.downloadPath = downloadPath.endsWith("/") || downloadPath.endsWith("\\") ? downloadPath : downloadPath + "/";
    }

    public static String getSynchPath()
    {
        return synchPath;
    }

    public void setSynchPath(String synchPath)
    {
        DalvivikConfig.synchPath = synchPath;
    }

    /**
     * Runs after binding. A missing property stops startup with the given message, and mkdirs also
     * creates any missing parent folders.
     */
    @PostConstruct
    public void createFolders()
    {
        new File(Objects.requireNonNull(downloadPath, "dalvivik.downloadPath is not set")).mkdirs();
        new File(Objects.requireNonNull(synchPath, "dalvivik.synchPath is not set"), "synch").mkdirs();
    }
}
