package com.dalvivik.project.core.common.utils;

import java.math.BigDecimal;

/**
 * 字符串工具类
 */
public class StringUtils
{
    public static boolean isEmpty(CharSequence str)
    {
        return org.apache.commons.lang3.StringUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(CharSequence str)
    {
        return !isEmpty(str);
    }

    public static boolean isBlank(CharSequence str)
    {
        return org.apache.commons.lang3.StringUtils.isBlank(str);
    }

    public static boolean isNotBlank(CharSequence str)
    {
        return !isBlank(str);
    }

    /**
     * True when the text is a decimal number that new BigDecimal(str) accepts, e.g. "12", "-3.5".
     * Null and blank are not numbers.
     */
    public static boolean isNumber(String str)
    {
        if (isBlank(str))
        {
            return false;
        }
        try
        {
            new BigDecimal(str);
            return true;
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }

    /**
     * a + b as numbers; a blank operand counts as 0.
     */
    public static BigDecimal numberAdd(String a, String b)
    {
        return toNumber(a).add(toNumber(b));
    }

    /**
     * a - b as numbers; a blank operand counts as 0.
     */
    public static BigDecimal numberReduce(String a, String b)
    {
        return toNumber(a).subtract(toNumber(b));
    }

    /**
     * Numeric comparison of two number strings (blank counts as 0): negative, zero or positive as
     * a is less than, equal to or greater than b, so "9" is less than "10".
     */
    public static int compare(String a, String b)
    {
        return toNumber(a).compareTo(toNumber(b));
    }

    /**
     * "ZcInstrument" becomes "zcInstrument".
     */
    public static String firstLowercase(String str)
    {
        if (isEmpty(str))
        {
            return str;
        }
        return str.substring(0, 1).toLowerCase() + str.substring(1);
    }

    private static BigDecimal toNumber(String str)
    {
        return isBlank(str) ? BigDecimal.ZERO : new BigDecimal(str.trim());
    }
}
