package com.dalvivik.project.core.common.utils.file;

import cn.hutool.core.io.FileUtil;

/**
 * 文件处理工具类
 */
public class FileHandleUtils
{
    /**
     * Readable size text, e.g. 1536 gives "1.5 kB".
     */
    public static String convertFileSize(long size)
    {
        return FileUtil.readableFileSize(size);
    }
}
