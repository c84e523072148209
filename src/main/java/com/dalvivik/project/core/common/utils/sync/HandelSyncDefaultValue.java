package com.dalvivik.project.core.common.utils.sync;

import cn.hutool.core.util.ReflectUtil;
import com.dalvivik.project.core.common.constant.Constants;

import java.lang.reflect.Field;

/**
 * Sets the ship-shore sync fields of a new or changed record: isSent, sentStatus and sentTarget
 * (String fields, found by name up the class hierarchy; a missing field is skipped).
 */
public class HandelSyncDefaultValue
{
    /**
     * Marks the record to be sent to the shore: isSent "1", sentStatus "0" (not sent yet),
     * sentTarget "102".
     */
    public static void setSyncDefaultValue(Object entity)
    {
        setSyncFields(entity, String.valueOf(Constants.SYNC_ISSENT_NEEDSENT));
    }

    /**
     * Marks the record as not to be sent: isSent "0", sentStatus "0", sentTarget "102".
     */
    public static void setNotSyncDefaultValue(Object entity)
    {
        setSyncFields(entity, String.valueOf(Constants.SYNC_ISSENT_NOTNEEDSENT));
    }

    private static void setSyncFields(Object entity, String isSent)
    {
        setField(entity, "isSent", isSent);
        setField(entity, "sentStatus", String.valueOf(Constants.SYNC_SENTSTATUS_NOSENTYET));
        setField(entity, "sentTarget", Constants.LOCATION_LAND);
    }

    private static void setField(Object entity, String name, String value)
    {
        Field field = ReflectUtil.getField(entity.getClass(), name);
        if (field != null)
        {
            ReflectUtil.setFieldValue(entity, field, value);
        }
    }
}
