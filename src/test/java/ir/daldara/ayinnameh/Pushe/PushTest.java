/*
 * Robolectric tests that feed the app's push handlers made-up messages and check what they start:
 * a screen, a link view or a download, plus the time the alarm receiver stores. process builds a
 * OneSignal payload whose additionalData carries code, key and link, and passes it to the one
 * listener of the test instance. screen then takes the next activity started from the application,
 * checks its class and builds it from that same intent. The picture field is read by process, so a
 * test sets it before the calls it should affect.
 */
package ir.daldara.ayinnameh.Pushe;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.onesignal.OSNotificationPayload;
import com.onesignal.OSNotificationReceivedResult;

import ir.daldara.ayinnameh.PushListener;
import ir.daldara.ayinnameh.R;
import ir.daldara.ayinnameh.notification.AC2_ViewNotification;
import ir.daldara.ayinnameh.notification.AC_ViewNotification;
import ir.daldara.ayinnameh.notification.AlarmReceiver;
import ir.daldara.ayinnameh.notification.sf;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Used as the link of each message, and with ".apk" added as the download link.
     */
    private static final String LINK = "http://market.example/app";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new test instance for each test method, so every test gets its own listener
     * service.
     */
    private final OneSignalListener listener = Robolectric.buildService(OneSignalListener.class).get();
    /**
     * File URI of a PNG, or null, that process copies into bigPicture.
     */
    private String picture;

    @Test
    public void pusheMessageOpensItsLink() throws Exception {
        Robolectric.setupService(PushListener.class).onMessageReceived(new JSONObject().put("link", LINK), new JSONObject());
        // The handler starts the view from its service, so the intent is read from the
        // application's queue.
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(LINK, view.getDataString());
    }

    @Test
    public void dialogNotificationShowsOnceAndOpensItsLink() throws Exception {
        File png = File.createTempFile("picture", ".png");
        png.deleteOnExit();
        // A 3 by 2 image, so the width asserted below proves this picture was the one loaded.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        picture = png.toURI().toString();
        process(1, "k1", LINK);
        Activity screen = screen(AC2_ViewNotification.class);
        assertEquals("Title 1", text(screen, R.id.textView3));
        assertEquals(3, picture(screen).getWidth());
        // The payload body is "<b>Body 1</b>", so the tags are expected to be rendered, not shown
        // as text.
        assertEquals("Body 1", text(screen, R.id.acViewNotification_txt_Description));
        screen.findViewById(R.id.action).performClick();
        // The link is started by the screen itself, hence its own shadow.
        assertEquals(LINK, shadowOf(screen).getNextStartedActivity().getDataString());

        // Same code and key again: screen() already took the first intent, so null here means this
        // second message started nothing.
        process(1, "k1", LINK);
        assertNull(shadowOf(app).getNextStartedActivity());

        picture = null;
        // org.json's put with a null value removes the key, so this payload has no link at all and
        // the action button is expected to be hidden.
        process(2, "k2", null);
        screen = screen(AC2_ViewNotification.class);
        assertEquals(View.GONE, screen.findViewById(R.id.action).getVisibility());
        assertNull(picture(screen));
    }

    @Test
    public void popupNotificationAndApkDownload() throws Exception {
        process(6, "k1", null);
        Activity popup = screen(AC_ViewNotification.class);
        assertEquals("Title 6", text(popup, R.id.acViewNotification_txt_Title));
        assertEquals(View.GONE, popup.findViewById(R.id.acViewNotification_btn_ViewButton).getVisibility());

        // Code 9 with a link ending in .apk is expected to queue one DownloadManager request for
        // that URI instead of opening a screen.
        process(9, "k2", LINK + ".apk");
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(DownloadManager.class));
        assertEquals(1, downloads.getRequestCount());
        assertEquals(Uri.parse(LINK + ".apk"), shadowOf(downloads.getRequest(0)).getUri());
    }

    @Test
    public void alarmStoresItsTime() {
        long before = System.currentTimeMillis() / 1000;
        new AlarmReceiver().onReceive(app, new Intent());
        // The bounds are whole seconds and dividing by 1000 rounds both down, so a value stored as
        // epoch seconds during onReceive falls between them.
        long stored = Long.parseLong(sf.SettingManager_ReadString(app, "lastalarm"));
        assertTrue(stored >= before && stored <= System.currentTimeMillis() / 1000);
    }

    private void process(int code, String key, String link) throws Exception {
        OSNotificationReceivedResult result = new OSNotificationReceivedResult();
        result.payload = new OSNotificationPayload();
        result.payload.notificationID = "id-" + key;
        result.payload.title = "Title " + code;
        result.payload.body = "<b>Body " + code + "</b>";
        result.payload.bigPicture = picture;
        result.payload.additionalData = new JSONObject().put("code", code).put("key", key).put("link", link)
                .put("packageName", "ir.example.app");
        listener.onNotificationProcessing(result);
    }

    /**
     * Fails with a NullPointerException if nothing was started; setup runs create, start and
     * resume with the listener's own intent, so the activity reads the extras put there.
     */
    private Activity screen(Class<? extends Activity> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Bitmap picture(Activity activity) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageView2)).getDrawable()).getBitmap();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
