package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Stand-in for the JPush SDK's JPushInterface (no push service here): it keeps the alias and
 * removes notifications. Pushes are delivered by broadcasting ACTION_NOTIFICATION_OPENED with the
 * EXTRA_ keys below, as the real SDK does when a notification is tapped.
 */
public class JPushInterface {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";

    private static String sAlias = "";

    public static void init(Context context) {
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        sAlias = alias;
        if (callback != null) {
            callback.gotResult(0, alias, null);
        }
    }

    public static String getAlias() {
        return sAlias;
    }

    public static void clearNotificationById(Context context, int notificationId) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
    }
}
