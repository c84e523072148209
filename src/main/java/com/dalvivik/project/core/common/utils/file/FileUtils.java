package com.dalvivik.project.core.common.utils.file;

import cn.hutool.core.io.FileUtil;
import com.dalvivik.project.core.common.exception.CustomException;
import lombok.Builder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.springframework.core.io.ClassPathResource;

/**
 * 文件读写工具类
 */
@Builder
public class FileUtils
{
    /**
     * Writes content as UTF-8 to path, creating missing folders and replacing an existing file.
     */
    public static void writeToTrf(String content, String path)
    {
        FileUtil.writeString(content, path, StandardCharsets.UTF_8);
    }

    /**
     * Moves the file at srcPath to destPath, replacing an existing destination.
     */
    public static void renameFile(String destPath, String srcPath)
    {
        FileUtil.move(new File(srcPath), new File(destPath), true);
    }

    /**
     * Deletes the file if it exists.
     */
    public static boolean deleteFile(String path)
    {
        return FileUtil.del(path);
    }

    /**
     * Filesystem path of a classpath resource. Inside a jar the resource is first copied to a temp
     * file, whose path is returned.
     */
    public String getResourceFile(String name)
    {
        ClassPathResource resource = new ClassPathResource(name);
        try
        {
            if (resource.isFile())
            {
                return resource.getFile().getAbsolutePath();
            }
            String suffix = name.contains(".") ? name.substring(name.lastIndexOf('.')) : null;
            File temp = File.createTempFile("resource_", suffix);
            temp.deleteOnExit();
            try (InputStream in = resource.getInputStream())
            {
                Files.copy(in, temp.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            return temp.getAbsolutePath();
        }
        catch (IOException e)
        {
            throw new CustomException("模板文件读取失败：" + name, e);
        }
    }
}
