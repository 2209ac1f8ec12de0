/*
 * Static string and address helpers used across the SDK, for example j by the device record and
 * the varargs membership check by the permission helper. The only state is the compiled IPv4
 * pattern, which is shared and immutable.
 */
package cn.lorreren.android.f;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 字符串工具类
 */
public final class h {
    /**
     * IPv4的正则匹配
     */
    private final static Pattern IPV4_PATTERN = Pattern.compile("^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$");

    /**
     * 将Int类型的ip地址转换为String，常用于处理IP地址
     */
    public static String a(int ip) {
        return new StringBuilder().append(ip & 0xFF).append(".")
                .append((ip >> 8) & 0xFF).append(".")
                .append((ip >> 16) & 0xFF).append(".").append((ip >>> 24))
                .toString();
    }

    /**
     * 将整体的字符串以分隔符来进行分割
     */
    public static List a(String ip, String delimit) {
        List list = new ArrayList();
        String tmpStr = ip;
        int tmpPoint = -1;
        // For example, a("a,,b,", ",") adds "a", skips the empty piece, adds "b", then stops on
        // the empty remainder, giving [a, b].
        while (true) {
            tmpPoint = tmpStr.indexOf(delimit);
            if (tmpPoint == -1) {
                if (isEmpty(tmpStr)) {
                    break;
                }
                list.add(tmpStr);
                break;
            }
            // Empty pieces before a delimiter are skipped; only the
            // trailing piece is checked with isEmpty.
            if (tmpPoint > 0) {
                list.add(tmpStr.substring(0, tmpPoint));
            }
            tmpStr = tmpStr.substring(tmpPoint + delimit.length());
        }
        return list;
    }

    /**
     * 确认String数组中是否包含指定字符串
     */
    public static boolean a(String src, String... tar) {
        boolean has = false;
        for (String s :
                tar) {
            // Every element of tar must be non-null, since equals is called on each; a null src
            // simply matches nothing.
            if (s.equals(src)) {
                has = true;
                break;
            }
        }
        return has;
    }

    /**
     * 掩码转换为IP地址
     */
    public static String b(int mask) {
        e.d("StringUtil", "mask:" + mask);
        int tmp = -1;
        // Shifting -1 left by 32-mask leaves mask one-bits at the top, so 24 gives 255.255.255.0.
        // Java masks the shift count to five bits, so mask 0 shifts by 0 and gives
        // 255.255.255.255.
        tmp <<= (32 - mask);
        return new StringBuilder().append(tmp >>> 24).append(".")
                .append((tmp >> 16) & 0xFF).append(".")
                .append((tmp >> 8) & 0xFF).append(".").append(tmp & 0xFF)
                .toString();
    }

    /**
     * 将字节数组转换为字符串
     */
    public static String b(byte[] bytes) {
        String result = "";
        if (bytes != null) {
            StringBuffer sb = new StringBuffer(bytes.length);
            String sTemp;
            for (byte aByte : bytes) {
                sTemp = Integer.toHexString(0xFF & aByte);
                if (sTemp.length() == 1)
                    sb.append("0").append(sTemp);
                else {
                    sb.append(sTemp);
                }
                sb.append(":");
            }
            // Removes the trailing ":", so {0x0A, (byte)0xFF} gives "0a:ff".
            result = sb.substring(0, sb.length() - 1);
        }
        return String.valueOf(result);
    }

    /**
     * 解析返回结果
     */
    public static boolean b(String json) {
        boolean flag = false;
        JSONObject result = null;
        try {
            result = new JSONObject(json);
            String code = result.getString("code");
            String resultValue = result.getString("result");
            // Returns true only for code "000" with result "success". A missing key or malformed
            // JSON throws a JSONException, which is caught and gives false.
            if (code.equals("000") && resultValue.equals("success")) {
                flag = true;
            }
        } catch (JSONException exception) {
            e.d("StringUtil", "json解析失败:" + json);
            if (e.r) {
                exception.printStackTrace();
            }
        }

        return flag;
    }

    /**
     * 验证String是否为空
     */
    public static boolean isEmpty(String str) {
        // Whitespace-only strings count as empty.
        return (str == null) || (str.trim().equals(""))
                || (str.length() == 0);
    }

    /**
     * 验证String是否是合法的IPv4地址
     */
    public static boolean isIPv4Address(String input) {
        // Each octet must be 0–255, and leading zeros up to three digits, such as 010, are
        // accepted.
        return IPV4_PATTERN.matcher(input).matches();
    }

    /**
     * Returns the literal text "null" for null or "", so serialized records never contain an empty
     * field.
     */
    public static String j(String input) {
        if (input == null || input.equals("")) {
            return "null";
        }
        return input;
    }
}
