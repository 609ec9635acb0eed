package ir.daldara.ayinnameh.notification;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class AndroidAppRequestManager {
    // The picture AC2_ViewNotification shows
    public static Bitmap picture;

    // Loads a message's picture off the main thread; a message without one clears the last
    public static void loadPicture(String url) {
        picture = null;
        if (url == null || url.length() == 0) {
            return;
        }
        try (InputStream in = new URL(url).openStream()) {
            picture = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
