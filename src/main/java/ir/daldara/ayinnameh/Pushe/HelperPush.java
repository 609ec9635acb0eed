/*
 * Turns a received push notification into one of two full-screen message screens. Each of the
 * eight public entry points fixes the link button's label (market, site, Instagram or Telegram)
 * and the screen class. The dialog kind is AC2_ViewNotification and the popup kind is
 * AC_ViewNotification. All eight pass into show, which writes the title, body, link and label into
 * the "notification" preferences through sf and then starts the chosen screen in a new task.
 * downloadAPK stands apart: it queues a file download with the system DownloadManager.
 */
package ir.daldara.ayinnameh.Pushe;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.onesignal.OSNotificationPayload;
import com.onesignal.OSNotificationReceivedResult;

import ir.daldara.ayinnameh.notification.AC2_ViewNotification;
import ir.daldara.ayinnameh.notification.AC_ViewNotification;
import ir.daldara.ayinnameh.notification.AndroidAppRequestManager;
import ir.daldara.ayinnameh.notification.sf;

public class HelperPush {
    private static final String TEXT_MARKET = "مشاهده در مارکت";
    private static final String TEXT_SITE = "مشاهده سایت";
    private static final String TEXT_INSTAGRAM = "صفحه اینستاگرام";
    private static final String TEXT_TELEGRAM = "کانال تلگرام";

    /**
     * Used for preferences, the activity start and the download service; it need not be an
     * activity, because the intent carries FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context;

    public HelperPush(Context context) {
        this.context = context;
    }

    // dialog kinds: AC2_ViewNotification
    public void signal_dialog_market(OSNotificationReceivedResult notification) {
        show(notification, TEXT_MARKET, AC2_ViewNotification.class);
    }

    public void signal_dialog_site(OSNotificationReceivedResult notification) {
        show(notification, TEXT_SITE, AC2_ViewNotification.class);
    }

    public void signal_dialog_instagram(OSNotificationReceivedResult notification) {
        show(notification, TEXT_INSTAGRAM, AC2_ViewNotification.class);
    }

    public void signal_dialog_telegram(OSNotificationReceivedResult notification) {
        show(notification, TEXT_TELEGRAM, AC2_ViewNotification.class);
    }

    // popup kinds: AC_ViewNotification
    public void signal_popup_market(OSNotificationReceivedResult notification) {
        show(notification, TEXT_MARKET, AC_ViewNotification.class);
    }

    public void signal_popup_site(OSNotificationReceivedResult notification) {
        show(notification, TEXT_SITE, AC_ViewNotification.class);
    }

    public void signal_popup_instagram(OSNotificationReceivedResult notification) {
        show(notification, TEXT_INSTAGRAM, AC_ViewNotification.class);
    }

    public void signal_popup_telegram(OSNotificationReceivedResult notification) {
        show(notification, TEXT_TELEGRAM, AC_ViewNotification.class);
    }

    // Stores what the notification screens read, then opens the screen
    private void show(OSNotificationReceivedResult notification, String linkText, Class<?> screen) {
        OSNotificationPayload payload = notification.payload;

        sf.SettingManager_WriteString(context, "ntitle", payload.title);
        sf.SettingManager_WriteString(context, "nmessage", payload.body);
        // A payload without a link key stores an empty string, so nlink is still overwritten and
        // no link from an earlier message remains.
        sf.SettingManager_WriteString(context, "nlink", payload.additionalData.optString("link", ""));
        sf.SettingManager_WriteString(context, "nlinktext", linkText);
        // Only the dialog kind shows a picture. loadPicture downloads it synchronously into
        // AndroidAppRequestManager.picture before the screen starts below, and a message without a
        // picture clears the previous one.
        if (screen == AC2_ViewNotification.class) {
            AndroidAppRequestManager.loadPicture(payload.bigPicture);
        }

        Intent intent = new Intent(context, screen);
        // Android requires this flag to start an activity from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The screens also receive the notification id and fixed colours as extras: black text on
        // a white background.
        intent.putExtra("id", payload.notificationID);
        intent.putExtra("ColorFont", "#000000");
        intent.putExtra("ColorBk", "#FFFFFF");
        context.startActivity(intent);
    }

    public void downloadAPK(String link, String packageName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(link));
        // The file goes into the public Downloads folder under the package name, so packageName
        // "a.b" gives "a.b.apk".
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, packageName + ".apk");
        request.setMimeType("application/vnd.android.package-archive");
        // The system notification stays visible while the download runs and after it completes, so
        // the user can open the finished file from it.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns at once and the system service runs the download; the returned id is not
        // kept.
        manager.enqueue(request);
    }
}
