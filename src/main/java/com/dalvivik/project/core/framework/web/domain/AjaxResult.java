/*
 * The reply body for controllers: a HashMap whose constructors set code and msg, and add data only
 * when it is non-null. Callers may add further keys, as SysLoginController does with the token.
 * The factory methods use SUCCESS (200) or ERROR (500), unless error(int, String) supplies another
 * code such as 401 or 403.
 */
package com.dalvivik.project.core.framework.web.domain;

import java.util.HashMap;

/**
 * 操作消息提醒: keys "code" (200 成功, 500 失败, 401 未授权), "msg" and, when present, "data".
 */
public class AjaxResult extends HashMap<String, Object>
{
    private static final long serialVersionUID = 1L;

    public static final String CODE_TAG = "code";

    public static final String MSG_TAG = "msg";

    public static final String DATA_TAG = "data";

    public static final int SUCCESS = 200;

    public static final int ERROR = 500;

    public AjaxResult()
    {
    }

    public AjaxResult(int code, String msg)
    {
        super.put(CODE_TAG, code);
        super.put(MSG_TAG, msg);
    }

    public AjaxResult(int code, String msg, Object data)
    {
        this(code, msg);
        // A null data leaves the key out entirely instead of mapping it to null.
        if (data != null)
        {
            super.put(DATA_TAG, data);
        }
    }

    public static AjaxResult success()
    {
        return new AjaxResult(SUCCESS, "操作成功");
    }

    public static AjaxResult success(Object data)
    {
        return new AjaxResult(SUCCESS, "操作成功", data);
    }

    public static AjaxResult success(String msg, Object data)
    {
        return new AjaxResult(SUCCESS, msg, data);
    }

    public static AjaxResult error(String msg)
    {
        return new AjaxResult(ERROR, msg);
    }

    public static AjaxResult error(int code, String msg)
    {
        return new AjaxResult(code, msg);
    }
}
