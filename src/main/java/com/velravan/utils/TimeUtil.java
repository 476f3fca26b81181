/*
 * Converts between "yyyy-MM-dd HH:mm:ss" style strings, epoch milliseconds and the current clock:
 * elapsed mm:ss between two timestamps, remaining delay, formatted current time, and whether the
 * current time of day or date falls in a window. The only shared state is mFormat, used by
 * getDurationTime and the no-argument getCurrentTime; the other methods build their own formatter,
 * picking the slash or dash pattern from the input. ParseException is caught and turned into a
 * neutral result rather than thrown.
 */
package com.velravan.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

    private static SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static String getDurationTime(String startTime, String endTime) {
        String duration = "00:00";
        // Empty or identical inputs skip straight to "00:00", and an unparsable string returns
        // "00:00" from the catch.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime) && !startTime.equals(endTime)) {
            long ms;
            int ss = 1000;
            try {
                Date dateStart = mFormat.parse(startTime);
                Date dateEnd = mFormat.parse(endTime);
                ms = dateEnd.getTime() - dateStart.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                return duration;
            }
            // Minutes are not wrapped at 60: 90500 ms gives 90500/60/1000 = 1 and 90500/1000%60 =
            // 30, shown as "01:30", while a full hour shows as "60:00".
            int minute = (int) (ms / 60 / ss);
            int second = (int) (ms / ss % 60);
            if (minute < 10)
                duration = "0" + minute + ":";
            else
                duration = minute + ":";
            if (second < 10)
                duration += "0" + second;
            else
                duration += second;
        }
        return duration;
    }


    /**
     * 获取两个时间之间过了多久
     *
     * @param beginTime “系统时间”
     * @param delayMs   “延时时间”
     * @return Return “需要继续延时的时间”
     */
    public static long getDelayDifference(long beginTime, long delayMs) {
        // Measured against the wall clock: with beginTime 1000 ms ago and delayMs 3000 the result
        // is 2000, and any elapsed time at or past delayMs yields 0, never a negative value.
        long endTime = System.currentTimeMillis();
        //当前时间已经超过等待时间
        if (endTime - beginTime >= delayMs) {
            return 0;
        } else {
            return delayMs - (endTime - beginTime);
        }
    }

    public static String getCurrentTime() {
        Date date = new Date();
        return mFormat.format(date);
    }

    public static String getCurrentTime(String format) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * 将 "yyyy/MM/dd HH:mm:ss" 或 "yyyy-MM-dd HH:mm:ss" 格式的时间字符串转为时间戳，解析失败返回 0
     */
    public static long strToLong(String strTime) {
        SimpleDateFormat format;
        // Any "/" selects the slash pattern; a null strTime throws NullPointerException here.
        if (strTime.indexOf("/") != -1)
            format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        else
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            //时间字符串转Date对象
            date = format.parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null)
            return 0;
        else
            return date.getTime();
    }

    /**
     * 判断是否现在时间在时间段内
     */
    public static boolean isCurTimeIn(String startTime, String endTime) {
        // Identical bounds count as an empty window, not a whole day.
        if (startTime.equals(endTime))
            return false;
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int nowTimeInt = hour * 60 + minute;
        // Only characters 0-1 and 3-4 are read, so bounds must be "HH:mm"; a non-numeric pair
        // throws NumberFormatException, which is not caught.
        int startTimeInt = Integer.valueOf(startTime.substring(0, 2)) * 60 + Integer.valueOf(startTime.substring(3, 5));
        int endTimeInt = Integer.valueOf(endTime.substring(0, 2)) * 60 + Integer.valueOf(endTime.substring(3, 5));
        // Start is inclusive, end exclusive. For 22:00 to 06:00 (1320 and 360), 23:30 (1410) is
        // not below the start, so inside; 12:00 (720) is below the start and at or after the end,
        // so outside.
        if (startTimeInt < endTimeInt) {
            //开始时间早于结束时间：时间段在同一天内
            return !(nowTimeInt < startTimeInt || nowTimeInt >= endTimeInt);
        } else {
            //时间段跨越午夜
            return !(nowTimeInt < startTimeInt && nowTimeInt >= endTimeInt);
        }
    }

    /**
     * 判断今天是否处于某个时间段内
     *
     * @param startDay 开始日期
     * @param endDay   结束日期
     * @return true：是 false：不是
     */
    public static boolean isTodayIn(String startDay, String endDay) {
        try {
            // The pattern comes from startDay alone, so an endDay with the other separator fails
            // to parse and the catch returns false.
            SimpleDateFormat fmt = new SimpleDateFormat(startDay.contains("/") ? "yyyy/MM/dd" : "yyyy-MM-dd");
            Date startDate = fmt.parse(startDay);
            Date endDate = fmt.parse(endDay);
            Date now = new Date();
            // Parsed dates sit at midnight, so on the end day endDate.after(now) is false;
            // comparing formatted day strings makes the first and last days count as inside.
            String stratDay = fmt.format(startDate);
            String endD = fmt.format(endDate);
            String currentTime = fmt.format(now);
            if (stratDay.equals(currentTime) || endD.equals(currentTime)) {
                return true;
            } else {
                //当前时间在开始日期之后并且在结束日期之前
                return startDate.before(now) && endDate.after(now);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    public static boolean isToday(String createTime) {
        String todayDate = null;
        // If createTime has both separators the slash pattern wins; with neither, todayDate stays
        // null and the result is false.
        if (createTime.indexOf("-") != -1)
            todayDate = getCurrentTime("yyyy-MM-dd");
        if (createTime.indexOf("/") != -1)
            todayDate = getCurrentTime("yyyy/MM/dd");
        return todayDate != null && createTime.startsWith(todayDate);
    }
}
