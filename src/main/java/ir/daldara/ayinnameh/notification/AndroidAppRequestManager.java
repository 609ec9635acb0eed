package ir.daldara.ayinnameh.notification;

import android.graphics.Bitmap;

public class AndroidAppRequestManager {
    // The picture AC2_ViewNotification shows (none until something sets it)
    public static Bitmap myBitmap0;
}
