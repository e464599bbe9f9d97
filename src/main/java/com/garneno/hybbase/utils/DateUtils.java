/*
 * Formats epoch-millisecond timestamps as date and time strings and builds a few relative day
 * labels, creating a new SimpleDateFormat on each call. The format overloads default to yyyy-MM-dd
 * HH:mm:ss with a simplified-Chinese locale. getMillis and getTodayMillis take a day from
 * getAfter, join it with an HH:mm clock string and parse the result back to millis. The relative
 * labels compare only day-of-month numbers, and patterns built without a locale use the device
 * default locale and time zone.
 */
package com.garneno.hybbase.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String PATTERN_ALL = "yyyy-MM-dd HH:mm:ss";
    public static String PATTERN_DAY = "yyyy.MM.dd";
    public static String PATTERN_DAY_ = "yyyy-MM-dd";
    public static String PATTERN_H_M = "HH:mm";
    public static String PATTERN_YMDHM = "yyyy-MM-dd HH:mm";

    public static String format(String timestamp, String pattern) {
        if (pattern == null || pattern.isEmpty()) {
            pattern = PATTERN_ALL;
        }
        long millis = 0L;
        try {
            // A null or unparsable timestamp leaves millis at 0, so the epoch is formatted in the
            // device time zone.
            millis = Long.valueOf(timestamp);
        } catch (Exception e) {
        }
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.SIMPLIFIED_CHINESE);
        return formatter.format(new Date(millis));
    }


    public static String format(long millis, String pattern) {
        if (pattern == null || pattern.isEmpty()) {
            pattern = PATTERN_ALL;
        }
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.SIMPLIFIED_CHINESE);
        return formatter.format(new Date(millis));
    }

    /**
     * Takes the date 24 hours after millis and appends time, so time must be HH:mm; for example
     * "09:30" gives 09:30 on the next day, and any parse failure returns 0.
     */
    public static long getMillis(long millis, String time) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = formatter.parse(DateUtils.getAfter(millis, 24) + " " + time);
            return date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static long getTodayMillis(long millis, String time) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = formatter.parse(DateUtils.getAfter(millis, 0) + " " + time);
            return date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getAfter(long millis, double hour) {
        // The offset is cast to int, so values beyond about 596.5 hours clamp at Integer.MAX_VALUE
        // milliseconds.
        Date date = new Date(millis + ((int) (hour * 60 * 60 * 1000)));
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }

    public static String getAfterNoYear(long millis, double hour) {
        Date date = new Date(millis + ((int) (hour * 60 * 60 * 1000)));
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
        return formatter.format(date);
    }

    public static String getAfterDetailTime(long millis, double hour) {
        Date date = new Date(millis + ((int) (hour * 60 * 60 * 1000)));
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        return formatter.format(date);
    }

    public static String getAfterToday(long millis, double hour) {
        Date date2 = new Date(millis + ((int) (hour * 60 * 60 * 1000)));
        Date date1 = new Date(millis);
        SimpleDateFormat dateformat = new SimpleDateFormat("dd");
        int day2 = Integer.parseInt(dateformat.format(date2));
        int day1 = Integer.parseInt(dateformat.format(date1));
        // Only day-of-month numbers are compared, so a smaller target day is taken as a month
        // rollover and labelled "明日"; a difference of 0 gives "", 1 gives "明日", and anything
        // larger gives the target's MM-dd.
        if (day2 < day1) {
            return "明日";
        }
        SimpleDateFormat formatter = null;
        switch (day2 - day1) {
            case 0:
                return "";
            case 1:
                return "明日";
            default:
                formatter = new SimpleDateFormat("MM-dd");
        }
        return formatter.format(date2);
    }

    /**
     * If either value does not parse, the fallback formats endTime alone, which maps an unparsable
     * endTime to the epoch date.
     */
    public static String getMessageDay(String startTime, String endTime) {
        try {
            return getMessageDay(Long.valueOf(startTime), Long.valueOf(endTime));
        } catch (Exception e) {
            e.printStackTrace();
            return format(endTime, PATTERN_DAY_);
        }
    }

    /**
     * day3 is the day of endTime plus 24 hours, so day1 == day3 means endTime fell on the day
     * before startTime; for example, start day 15 and end day 14 give day3 = 15, which returns
     * "昨天". Only the day number is compared, so the same day number in a different month counts as
     * the same day.
     */
    public static String getMessageDay(long startTime, long endTime) {
        Date date1 = new Date(startTime); //日期1
        Date date2 = new Date(endTime); //日期2
        Date date3 = new Date(endTime + 86400000L); //日期3
        SimpleDateFormat dateformat = new SimpleDateFormat("dd");
        int day1 = Integer.parseInt(dateformat.format(date1));
        int day2 = Integer.parseInt(dateformat.format(date2));
        int day3 = Integer.parseInt(dateformat.format(date3));
        if(day1 == day2){
            return  format(endTime,PATTERN_H_M);
        }
        if(day1 == day3){
            return  "昨天";
        }
        return  format(endTime,PATTERN_DAY_);
    }
}
