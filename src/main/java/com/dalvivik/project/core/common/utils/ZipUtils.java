package com.dalvivik.project.core.common.utils;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.ZipUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 同步数据文件的压缩/解压：x/name.trf <-> x/name.zip
 */
public class ZipUtils
{
    /**
     * Packs "dir/name.trf" into "dir/name.zip" (one entry, the file itself), replacing an older
     * zip of that name.
     */
    public static void zipFile(String filePath)
    {
        File src = new File(filePath);
        File zip = new File(src.getParentFile(), FileUtil.mainName(src) + ".zip");
        ZipUtil.zip(zip, false, src);
    }

    /**
     * Extracts the first file entry of "dir/name.zip" to "dir/name.trf", whatever the entry is
     * called inside the archive (the sender renames the zip after packing).
     */
    public static void unzipFile(String zipPath) throws IOException
    {
        File zip = new File(zipPath);
        File target = new File(zip.getParentFile(), FileUtil.mainName(zip) + ".trf");
        try (ZipFile zipFile = new ZipFile(zip))
        {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements())
            {
                ZipEntry entry = entries.nextElement();
                if (!entry.isDirectory())
                {
                    try (InputStream in = zipFile.getInputStream(entry))
                    {
                        Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                    return;
                }
            }
        }
    }
}
