package cn.peldarel.chat.msgwidget;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time labels shown above chat messages. Times are in epoch seconds.
 */
public class BdStringHelper {

    private static final SimpleDateFormat FORMAT_TODAY = new SimpleDateFormat("HH:mm", Locale.US);
    private static final SimpleDateFormat FORMAT_THIS_YEAR = new SimpleDateFormat("MM-dd HH:mm", Locale.US);
    private static final SimpleDateFormat FORMAT_OTHER_YEAR = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

    /**
     * Today gives "HH:mm", the day before "Yesterday HH:mm", another day of the same year
     * "MM-dd HH:mm" and any other time "yyyy-MM-dd HH:mm".
     */
    public static String getMicroMsgTime(long msgTime, long now) {
        Date msgDate = new Date(msgTime * 1000L);
        // Calendar.getInstance uses the device's default time zone, so day boundaries are local.
        Calendar msg = Calendar.getInstance();
        msg.setTime(msgDate);
        Calendar current = Calendar.getInstance();
        current.setTime(new Date(now * 1000L));
        // The year is compared first, so 31 Dec shown on 1 Jan of the next year gets the full
        // date, not "Yesterday".
        if (msg.get(Calendar.YEAR) != current.get(Calendar.YEAR)) {
            return FORMAT_OTHER_YEAR.format(msgDate);
        }
        // Only same-year days get here. A message later than now gives a negative difference and
        // the month-day form.
        int diffDay = current.get(Calendar.DAY_OF_YEAR) - msg.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return FORMAT_TODAY.format(msgDate);
        }
        if (diffDay == 1) {
            return "Yesterday " + FORMAT_TODAY.format(msgDate);
        }
        return FORMAT_THIS_YEAR.format(msgDate);
    }
}
