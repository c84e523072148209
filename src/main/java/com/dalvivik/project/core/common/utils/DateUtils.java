package com.dalvivik.project.core.common.utils;

import cn.hutool.core.date.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具类
 */
public class DateUtils
{
    public static final String YYYY_MM_DD = "yyyy-MM-dd";

    /**
     * Current date and time.
     */
    public static Date getNowDate()
    {
        return new Date();
    }

    /**
     * Current date and time (used for create/update times).
     */
    public static Date getNowTime()
    {
        return new Date();
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getDate()
    {
        return new SimpleDateFormat(YYYY_MM_DD).format(new Date());
    }

    /**
     * date plus the given number of seconds.
     */
    public static Date addOneSecond(Date date, int seconds)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.SECOND, seconds);
        return calendar.getTime();
    }

    /**
     * Whole calendar days from start to end, ignoring the time of day: positive when end is later.
     */
    public static int daysBetween(Date start, Date end) throws ParseException
    {
        return (int) ChronoUnit.DAYS.between(toLocalDate(start), toLocalDate(end));
    }

    /**
     * Calendar set to the given date (time of day kept).
     */
    public static Calendar DateToCalendar(Date date) throws ParseException
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Last day of the current month at 00:00:00.
     */
    public static Date getMonthLastDay()
    {
        return DateUtil.beginOfDay(DateUtil.endOfMonth(new Date())).toJdkDate();
    }

    /**
     * Last day of the previous month at 00:00:00, the date getMonthLastDay gave during that month.
     */
    public static Date getLastMonthLastDay()
    {
        return DateUtil.beginOfDay(DateUtil.endOfMonth(DateUtil.lastMonth())).toJdkDate();
    }

    private static LocalDate toLocalDate(Date date)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return LocalDate.of(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }
}
