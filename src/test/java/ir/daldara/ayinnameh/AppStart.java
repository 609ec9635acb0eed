/*
 * Robolectric walk-through of the first launch; it follows each screen's start intent instead of
 * naming the next class, and show dumps the text and a PNG for each screen.
 */
package ir.daldara.ayinnameh;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.paolorotolo.appintro.AppIntro;

import ir.daldara.ayinnameh.Intro.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a fresh install would (README: mvn -B test -Dtest=AppStart): the launcher,
 * the intro, then the main screen; prints each screen's visible text and saves a screenshot to
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Takes the intent the splash screen started; the intro class is loaded from its component
        // name, and the intent is passed on so its extras arrive.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity intro = show(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get());
        ((AppIntro) intro).onSkipPressed();
        // Skipping the intro must start MainActivity, and that intent is reused to build it.
        next = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        show(Robolectric.buildActivity(MainActivity.class, next).setup().get());
    }

    private static Activity show(Activity activity) throws Exception {
        // Runs posted work first, so layout and any deferred view changes are done before text and
        // pixels are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.println("== " + activity.getClass().getSimpleName() + " ==\n" + text);
        // createBitmap rejects a zero width or height, so a view that has not been laid out still
        // yields a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Each screen writes to a file named after its simple class name, replacing the file from
        // the last run.
        try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return activity;
    }

    private static void collect(View view, StringBuilder text) {
        // isShown is false when the view or any ancestor is hidden, so the whole subtree can be
        // skipped.
        if (!view.isShown()) {
            return;
        }
        // Empty texts and views with no visible part on screen are left out, and children are
        // visited in index order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
