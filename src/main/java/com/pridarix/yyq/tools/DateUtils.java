/*
 * Turns millisecond timestamps into Chinese display text: a date, a date and time, a coarse "ago"
 * phrase, a days/hours/minutes countdown, and a start countdown that shifts the device clock by a
 * server offset. Another method checks whether a yyyyMMddHHmmss string lies within the next 30
 * days. Each method works alone, with no state shared between calls.
 */
package com.pridarix.yyq.tools;

import com.pridarix.yyq.application.YYQ;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtils {
    /**
     * Unit sizes in seconds, used as divisors on differences in seconds.
     */
    private static int SECOND = 1;
    private static int MINUTE = 60;
    private static int HOUR = 60 * 60;
    private static int DAY = 24 * 60 * 60;

    public static String formatDate(long time) {
        DateFormat df = SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM, Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return df.format(calendar.getTime());
    }

    public static String formatTimeAgo(long time, long currentTime) {
        // Example: 7,200,000 ms apart gives 7200 s, which lands in the hours branch and yields 2
        // hours-ago text.
        long diffSeconds = (currentTime - time) / 1000;
        // A time in the future returns the zero-minutes text rather than a negative count.
        if (diffSeconds < 0) {
            return "0分钟前";
        }

        if (diffSeconds < MINUTE) {
            return "刚刚";
        } else if (diffSeconds < HOUR) {
            return (diffSeconds / MINUTE) + "分钟前";
        } else if (diffSeconds < DAY) {
            return (diffSeconds / HOUR) + "小时前";
        } else {
            return (diffSeconds / DAY) + "天前";
        }
    }

    public static boolean isWithinOneMonth(String dateStr) {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            // Milliseconds from now to the parsed time, which is positive when that time lies
            // ahead; parsing uses the default time zone.
            long startTime = df.parse(dateStr).getTime() - System.currentTimeMillis();
            // The 1000l literal keeps the product in long arithmetic: 30 days is 2,592,000,000 ms,
            // which is above the int range.
            return startTime >= 0 && startTime <= 1000l * 60 * 60 * 24 * 30;

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Unparseable input ends here with false.
        return false;
    }

    public static String formatDateTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        Date date = new Date(time);
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);
        return format.format(cal.getTime());
    }

    public static String formatCountdown(long nextTime, long currentTime) {
        long diffSeconds = (nextTime - currentTime) / 1000;
        // A difference of zero or less keeps this already-passed text.
        String countdownText = "已";

        if (diffSeconds > 0) {
            // Example: 90061 s gives 1 day, 1 hour and 1 minute; the text shows only days, hours
            // and minutes.
            long day = diffSeconds / DAY;
            long hour = diffSeconds / HOUR % 24;
            long minute = diffSeconds / MINUTE % 60;
            long second = diffSeconds / SECOND % 60;
            countdownText = "还剩：" + day + "天" + hour + "小时" + minute + "分";
        }

        return countdownText;
    }

    public static String formatStartCountdown(long nextTime) {
        // Adds YYQ.serverTimeOffset to the device clock before comparing.
        long diffTime = (System.currentTimeMillis() + YYQ.serverTimeOffset - nextTime) / 1000;

        //小于0天
        if (diffTime / 86400 < 0) {
            // Reached only when the target is at least a full day ahead, because diffTime / 86400
            // truncates toward zero and goes negative only at -86400 or below; e.g. 2 days ahead
            // gives the 2-days-later text.
            return Math.abs(diffTime) / 86400 + "天后开始";
        } else {
            // Times less than a day ahead, and times already past, show the absolute difference as
            // zero-padded hours, minutes and seconds, e.g. 3661 s gives 01 : 01 : 01.
            long diff = Math.abs(diffTime);
            long hour = diff / 3600;
            long minute = diff % 3600 / 60;
            long second = diff % 3600 % 60;
            // An exact zero difference returns the buy-now text instead of 00 : 00 : 00.
            if (hour == 0 && minute == 0 && second == 0) {
                return "立即抢购";
            }

            String hourStr = hour < 10 ? "0" + hour : String.valueOf(hour);
            String minuteStr = minute < 10 ? "0" + minute : String.valueOf(minute);
            String secondStr = second < 10 ? "0" + second : String.valueOf(second);
            return hourStr + " : " + minuteStr + " : " + secondStr;
        }
    }

}
