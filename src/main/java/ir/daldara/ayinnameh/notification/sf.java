/*
 * Static helpers that each take a Context. They read and write strings in the private
 * "notification" preferences file, open a URL in whatever app handles it, cancel a posted
 * notification, give the current time in seconds and check the network.
 */
package ir.daldara.ayinnameh.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

// Small utilities shared by the notification screens and the alarm receiver
public class sf {
    private static final String PREF_NAME = "notification";

    public static String SettingManager_ReadString(Context context, String key) {
        // A key that was never written returns an empty string, not null.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void SettingManager_WriteString(Context context, String key, String value) {
        // commit writes before returning, so a screen started right after sees the value.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static void OpenUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed because callers may pass a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void cancelNotification(Context context, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(id);
    }

    public static long getUnixTime() {
        // Integer division truncates, so 12345 ms gives 12.
        return System.currentTimeMillis() / 1000;
    }

    public static boolean hasConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which counts as not connected.
        return info != null && info.isConnected();
    }
}
