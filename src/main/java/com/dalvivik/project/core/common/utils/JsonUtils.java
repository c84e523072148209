package com.dalvivik.project.core.common.utils;

import cn.hutool.core.io.FileUtil;
import com.alibaba.fastjson.JSON;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * JSON文件读取
 */
public class JsonUtils
{
    /**
     * Reads a UTF-8 file holding a JSON array (as written by FileUtils.writeToTrf) into a list of
     * clazz; properties the class lacks are ignored.
     */
    public static <T> List<T> readJsonFile(String path, Class<T> clazz)
    {
        String json = FileUtil.readString(path, StandardCharsets.UTF_8);
        return JSON.parseArray(json, clazz);
    }
}
