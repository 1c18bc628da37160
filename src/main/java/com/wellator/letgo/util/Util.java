/*
 * Static helpers that convert a seconds timestamp string to a date, post simple notifications,
 * check network state and check a phone number's shape.
 */
package com.wellator.letgo.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Util {

    public static String timeStampToDate(String time) {
        String format = "yyyy-MM-dd";
        String date = "";
        // Null, an empty string and the literal text "null" all return an empty string without any
        // parsing.
        if (time != null && ! time.isEmpty() && ! time.equals("null")) {
            SimpleDateFormat sdf = new SimpleDateFormat(format);

            try {
                // Appending three zeros turns seconds into milliseconds, e.g. "1500000000" becomes
                // 1500000000000. Non-numeric input throws, is logged, and leaves the empty result.
                // Formatting uses the default time zone and locale.
                date = sdf.format(new Date(Long.valueOf(time + "000")));
            } catch (Exception e) {
                Log.e("qutao", "" + e.getMessage());
            }
        }
        return date;
    }

    public static void simpleNotification(Context context,int vector,int smallIcon,String title,String message){
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), vector))
                        .setSmallIcon(smallIcon)
                        .setContentTitle(title)
                        .setContentText(message);
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both overloads post under id 0, so each new notification replaces the previous one
        // posted by these methods.
        mNotificationManager.notify(0, mBuilder.build());
    }

    public static void simpleNotification(Context context,int imageId,int smallIcon,String title,String message,Class activity,Intent intent){
        PendingIntent resultPendingIntent = null;
        if (activity != null){
            // The parent stack declared for the activity goes below the given intent, so pressing
            // Back from the opened screen leads to its parent.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(activity);
            stackBuilder.addNextIntent(intent);
            // With request code 0 and FLAG_UPDATE_CURRENT, a later call with an equal intent
            // updates the extras of the existing pending intent instead of creating a new one.
            resultPendingIntent =
                    stackBuilder.getPendingIntent(
                            0,
                            PendingIntent.FLAG_UPDATE_CURRENT
                    );
        }


        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), imageId))
                        .setSmallIcon(smallIcon)
                        .setContentTitle(title)
                        .setAutoCancel(true)
                        .setContentText(message);

        if (resultPendingIntent != null)
        {
            // Without an activity the notification has no tap action. With one, the same intent
            // also serves as a high-priority full-screen intent.
            mBuilder = mBuilder.setContentIntent(resultPendingIntent).setFullScreenIntent(resultPendingIntent, true);
        }
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(0, mBuilder.build());
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // No active network gives false; a connection that is still being set up counts as
        // connected.
        return ni != null && ni.isConnectedOrConnecting();
    }

    public static boolean isLegalPhoneNumber(String number){
        // Only length and digits are checked, so any eleven-digit string passes. The input must
        // not be null.
        return (number.length() == 11) && (TextUtils.isDigitsOnly(number));
    }
}
