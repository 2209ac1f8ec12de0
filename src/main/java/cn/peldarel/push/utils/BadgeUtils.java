package cn.peldarel.push.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Sets the unread count on the app's launcher icon for launchers that take the badge broadcast
 * (Xiaomi badges go through the notification instead, see PushHandler).
 */
public class BadgeUtils {

    public static void setBadge(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launch activity there is nothing to badge, so nothing is sent.
        if (launch == null || launch.getComponent() == null) {
            return;
        }
        ComponentName launcher = launch.getComponent();
        // The broadcast names the launch activity by package and class. Launchers that don't
        // listen for it ignore it.
        Intent badge = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        badge.putExtra("badge_count", count);
        badge.putExtra("badge_count_package_name", launcher.getPackageName());
        badge.putExtra("badge_count_class_name", launcher.getClassName());
        context.sendBroadcast(badge);
    }
}
