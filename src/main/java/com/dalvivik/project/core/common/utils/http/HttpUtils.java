package com.dalvivik.project.core.common.utils.http;

import cn.hutool.http.HttpUtil;
import com.dalvivik.project.core.common.utils.StringUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 通用http发送方法
 */
public class HttpUtils
{
    private static final Logger log = LoggerFactory.getLogger(HttpUtils.class);

    private static final int TIMEOUT_MILLIS = 10000;

    /**
     * GET url?param and return the response body; on a connection or HTTP error the error is logged
     * and "" is returned.
     */
    public static String sendGet(String url, String param)
    {
        String urlWithParam = StringUtils.isNotBlank(param) ? url + "?" + param : url;
        try
        {
            return HttpUtil.get(urlWithParam, TIMEOUT_MILLIS);
        }
        catch (Exception e)
        {
            log.error("sendGet {} failed: {}", urlWithParam, e.getMessage());
            return "";
        }
    }
}
