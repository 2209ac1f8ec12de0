/*
 * Small string helpers: checkString treats null and whitespace-only text as absent, and the other
 * two methods use it as their guard.
 */
package cn.peldarel.devlib.text;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BBStringUtil {
    public static boolean checkString(String src) {
        return !(src == null || src.trim().length() == 0);
    }

    /**
     * A null or blank regex counts as a match and returns true; otherwise find() searches anywhere
     * in src, so "abc123" matches "\\d+", and an invalid pattern gives false.
     */
    public static boolean matchRegex(String src, String regex) {
        if (checkString(regex)) {
            if (src == null) {
                return false;
            }

            try {
                Pattern r = Pattern.compile(regex);
                Matcher m = r.matcher(src);
                return m.find();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        return true;
    }

    /**
     * Null or blank input comes back unchanged; "12-34 56" becomes "123456".
     */
    public static String formatPhone(String phone) {
        if (BBStringUtil.checkString(phone)) {
            phone = phone.replace("-", "");
            phone = phone.replace(" ", "");
        }
        return phone;
    }
}
