/*
 * Holds relative request paths for reporting a user and blocking a user.
 */
package cn.peldarel.common.widget;

public class AntiHttpConfig {

    // 举报
    public final static String ANTI_REPORT = "anti/report";

    // 拉黑用户
    public final static String ANTI_BLACK = "anti/black";
}
