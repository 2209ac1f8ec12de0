/*
 * Time helpers for chat-style timestamps, built around a saved server clock offset. The offset is
 * loaded from SharedPreferenceHelper when the class loads, updated by setTimeOffset and added to
 * the device clock by getCurrentTimeSeconds. getNewTimeString compares a seconds timestamp with
 * that adjusted now by calendar year, then week of year, then day of year to pick a label. The
 * SimpleDateFormat fields are static and shared by every call.
 */
package cn.peldarel.devlib.time;

import cn.peldarel.devlib.others.SharedPreferenceHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class BBTimeUtil {

    /**
     * Computed in int arithmetic; 86,400,000 fits within int range.
     */
    public static final long MIL_ONE_DAY = 1000 * 60 * 60 * 24;
    public static final long MIL_ONE_WEEK = MIL_ONE_DAY * 7;
    public static final long HOUR = 60 * 60 * 1000;
    public static final long MINITUE = 60 * 1000;

    public static final long YEAR = 30758400000L;
    public static final long MONTH = 2592000000L;


    public static final int SECOND = 1000;
    private static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss");
    private static SimpleDateFormat TIME_FORMAT_TILL_MIN = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private static SimpleDateFormat FULL_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat TIME_FORMAT_CHAT_TODAY = new SimpleDateFormat("HH:mm");
    private static SimpleDateFormat TIME_FORMAT_CHAT_TOYEAR = new SimpleDateFormat("MM-dd");
    private static SimpleDateFormat TIME_FORMAT_CHAT_DIFF_YEAR = new SimpleDateFormat("yyyy-MM-dd");
    private static SimpleDateFormat TIME_FORMAT_YEAR = new SimpleDateFormat("yyyy");
    /**
     * Indexed by DAY_OF_WEEK minus 1, so Sunday (1) maps to index 0; getWeekString never reaches
     * the eighth entry.
     */
    public static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六", "日"};

    /**
     * offset = server time - client time
     */
    private static long mTimeOffset = 0;

    private static final String TIME_OFFSET = "time_offset";

    static {
        // Restores the saved offset, defaulting to 0 when none is stored.
        mTimeOffset = SharedPreferenceHelper.getLong(TIME_OFFSET, 0);
    }


    public static void setTimeOffset(long timeOffset) {
        // Changes under 2 are ignored and not written: with 100 stored, 101 is skipped and 102 is
        // saved.
        if (Math.abs(timeOffset - mTimeOffset) < 2) {
            return;
        }
        mTimeOffset = timeOffset;
        SharedPreferenceHelper.saveLong(TIME_OFFSET, mTimeOffset);
    }

    public static long getCurrentTimeSeconds() {
        // The offset is added to whole seconds, so it is held in seconds too.
        return System.currentTimeMillis() / 1000 + mTimeOffset;
    }


    /**
     * Subtracts week-of-year numbers in the default zone without regard to year, so week 10 to
     * week 12 gives 2.
     */
    public static int getNatureWeekDifference(long src, long dst) {
        Calendar srcCalendar = Calendar.getInstance();
        srcCalendar.setTime(new Date(src));

        Calendar dstCalendar = Calendar.getInstance();
        dstCalendar.setTime(new Date(dst));
        return dstCalendar.get(Calendar.WEEK_OF_YEAR) - srcCalendar.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * getYear counts from 1900, but only the difference is returned.
     */
    public static int getNarureYearDifference(long src, long dst) {
        Date srcDate = new Date(src);
        Date dstDate = new Date(dst);
        return dstDate.getYear() - srcDate.getYear();
    }

    /**
     * The weekday is read in a fixed GMT+08:00 zone, not the device zone.
     */
    public static String getWeekString(long time) {
        TimeZone china = TimeZone.getTimeZone("GMT+08:00");
        Calendar srcCalendar = Calendar.getInstance(china);
        srcCalendar.setTime(new Date(time));

        int len = srcCalendar.get(Calendar.DAY_OF_WEEK);
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        return "星期" + WEEK[len - 1];
    }

    /**
     * Day-of-year numbers do not wrap across a year boundary; getNewTimeString only calls this
     * after the years match.
     */
    public static int getNatureDayDifference(long src, long dst) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(src));
        int srcDay = cal.get(Calendar.DAY_OF_YEAR);

        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(new Date(dst));
        int dstDay = cal1.get(Calendar.DAY_OF_YEAR);
        return dstDay - srcDay;
    }


    /**
     * Takes seconds. Different year gives yyyy-MM-dd, different week gives MM-dd, one day earlier
     * gives 昨天, same day gives HH:mm, and any other day of the same week gives the weekday name.
     */
    public static String getNewTimeString(int time) {
        // Multiplying by 1000L widens to long before the product could overflow int.
        long timeMs = time * 1000L;
        long currentTime = BBTimeUtil.getCurrentTimeSeconds() * 1000;
        if (getNarureYearDifference(currentTime, timeMs) != 0) {
            return TIME_FORMAT_CHAT_DIFF_YEAR.format(new Date(timeMs));
        }
        if (getNatureWeekDifference(currentTime, timeMs) != 0) {
            return TIME_FORMAT_CHAT_TOYEAR.format(new Date(timeMs));
        }
        int diffDay = getNatureDayDifference(currentTime, timeMs);
        if (diffDay == -1) {
            return "昨天";
        }
        if (diffDay == 0) {
            return TIME_FORMAT_CHAT_TODAY.format(new Date(timeMs));
        }
        return getWeekString(timeMs);
    }


    /**
     * Formats the date only, as yyyy-MM-dd.
     */
    public static String getDateStringTillHour(long time) {
        return TIME_FORMAT_CHAT_DIFF_YEAR.format(new Date(time));
    }


    /**
     * Forcing GMT+0 makes a millisecond duration print as a clock time, e.g. 3,723,000 gives
     * 01:02:03; durations of 24 hours or more wrap.
     */
    public static String getTimeSting(long time) {
        TIME_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        return TIME_FORMAT.format(new Date(time));
    }

}
