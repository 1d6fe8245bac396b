package com.alnenia.callout.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts shown and read back by the screens, and day ranges (epoch milliseconds, local time)
 * sent to the server. A new SimpleDateFormat is made per call, as the class is not thread-safe.
 */
public class DateUtil {
    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE_MINUTE = "yyyy-MM-dd HH:mm";
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Returns null when the text does not match the pattern.
     */
    private static Date parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 2019-05-01
     */
    public static String dateToStr(Date date) {
        return format(DATE, date);
    }

    /**
     * Reads the text dateToStr writes.
     */
    public static Date strToDate(String text) {
        return parse(DATE, text);
    }

    /**
     * 2019-05-01 10:00:00
     */
    public static String dateToStrLong(Date date) {
        return format(DATE_TIME, date);
    }

    /**
     * Reads the text dateToStrLong writes.
     */
    public static Date strToDateLong(String text) {
        return parse(DATE_TIME, text);
    }

    /**
     * 2019-05-01 10:00
     */
    public static String dateToStrLong2(Date date) {
        return date == null ? "" : format(DATE_MINUTE, date);
    }

    /**
     * 05-01 10:00
     */
    public static String dateToStrLongNoYear(Date date) {
        return format("MM-dd HH:mm", date);
    }

    /**
     * 10:00
     */
    public static String dateToStrHourAndMin(Date date) {
        return format("HH:mm", date);
    }

    /**
     * 2019-05-01 10:00:00
     */
    public static String longToDate(long time) {
        return format(DATE_TIME, new Date(time));
    }

    /**
     * 2019-05-01 10:00
     */
    public static String longToDate1(long time) {
        return format(DATE_MINUTE, new Date(time));
    }

    /**
     * 2019-05-01
     */
    public static String longToDate2(long time) {
        return format(DATE, new Date(time));
    }

    /**
     * 00:00:00.000 of the day holding time.
     */
    public static long getStartTime(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * 23:59:59.999 of the day holding time.
     */
    public static long getEndTime(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
        return c.getTimeInMillis();
    }

    /**
     * Days from end back to start, a started day counting as a whole one: 2.5 days gives 3, and
     * any time left under one day gives 1. 0 or less when end is not after start.
     */
    public static int getTwoDay(long end, long start) {
        return (int) Math.ceil((end - start) / (double) DAY_MILLIS);
    }

    public static boolean isSameDayDates(Date date1, Date date2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
