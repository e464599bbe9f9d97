package com.garneno.hyb.im.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 消息的时间控制
 */
public class IMTimeUtils {
    private static final String PATTERN_YMD_FOR_COMPARE = "yyyyMMdd";
    private static final String PATTERN_YMDHM_FOR_COMPARE = "yyyyMMddHHmm";
    private static final String PATTERN_HM = "HH:mm";
    private static final String PATTERN_MDHM = "MM月dd日HH:mm";
    private static SimpleDateFormat ymdCompareFormat = new SimpleDateFormat(PATTERN_YMD_FOR_COMPARE, Locale.SIMPLIFIED_CHINESE);
    private static SimpleDateFormat ymdhmCompareFormat = new SimpleDateFormat(PATTERN_YMDHM_FOR_COMPARE, Locale.SIMPLIFIED_CHINESE);
    private static SimpleDateFormat mdhmFormat = new SimpleDateFormat(PATTERN_MDHM, Locale.SIMPLIFIED_CHINESE);
    private static SimpleDateFormat hmFormat = new SimpleDateFormat(PATTERN_HM, Locale.SIMPLIFIED_CHINESE);

    /**
     * Builds a chat timestamp for time: "HH:mm" today, "昨天HH:mm" yesterday, otherwise
     * "MM月dd日HH:mm". A non-zero msgTime is the time compared against, and the label is then only
     * produced when the two times differ by more than 5 whole minutes.
     */
    public static String getTime(long msgTime, long time) {
        String timeContent = null;
        // Whole local days, so "昨天" holds across month and year ends.
        int dToday = localDay(new Date().getTime());
        int dCompare = localDay(time);
        long tmMsg = msgTime / 60000L;
        long tmCompare = time / 60000L;

        // msgTime 0 means there is nothing to compare with, so a label is always returned.
        if(msgTime == 0){
            switch (dToday - dCompare) {
                case 0: // 同一天
                    timeContent = hmFormat.format(time);
                    break;
                case 1: // 昨天
                    timeContent = "昨天" + hmFormat.format(time);
                    break;
                default: // 更早
                    timeContent = mdhmFormat.format(time);
                    break;
            }
        }else {
            switch (dToday - dCompare) {
                case 0: // 同一天
                    // Within 5 of msgTime no label is built and null is returned; callers must
                    // treat null as "show no time".
                    if (Math.abs(tmCompare - tmMsg) > 5)
                        timeContent = hmFormat.format(time);
                    break;
                case 1: // 昨天
                    if (Math.abs(tmCompare - tmMsg) > 5)
                        timeContent = "昨天" + hmFormat.format(time);
                    break;
                default: // 更早
                    if (Math.abs(tmCompare - tmMsg) > 5)
                        timeContent = mdhmFormat.format(time);
                    break;
            }
        }
        return timeContent;
    }

    private static int localDay(long t) {
        return (int) ((t + java.util.TimeZone.getDefault().getOffset(t)) / 86400000L);
    }
}
