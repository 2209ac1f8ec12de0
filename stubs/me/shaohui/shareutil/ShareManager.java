/*
 * Stand-in for ShareUtil (me.shaohui:shareutil), which no registry here serves: holds the
 * configuration set at start-up.
 */
package me.shaohui.shareutil;

public class ShareManager {

    public static ShareConfig CONFIG;

    public static void init(ShareConfig config) {
        CONFIG = config;
    }
}
