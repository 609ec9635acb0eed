/*
 * Robolectric tests of the start flow and the Persian number words. SplashActivity sends a first
 * run to MyIntro and later runs, after a purchase check through IabHelper, to MainActivity,
 * storing a marker under Buy.keyUnlock: "goom" when nothing is owned and "boom" when the premium
 * SKU is. The Buy screen is checked the same way, plus its toast. IabHelper.setOwnedForTest sets
 * which SKUs count as owned, and the after-method clears it.
 */
package ir.daldara.ayinnameh;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import ir.daldara.ayinnameh.Intro.MyIntro;
import ir.daldara.ayinnameh.Intro.SplashActivity;
import ir.daldara.ayinnameh.util.IabHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @After
    public void notOwned() {
        // No SKUs given, so the next test starts with nothing owned.
        IabHelper.setOwnedForTest();
    }

    private static String next(Activity a) {
        // Throws a NullPointerException if the activity started nothing.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static void idle() {
        // Runs the tasks already queued on the main looper without moving its clock, so work
        // posted during setup has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstRunShowsIntroOnceAndIntroOpensMain() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MyIntro.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
        // getBoolean defaults to true here, so a missing key would fail: the splash must have
        // written false.
        assertFalse(prefs.getBoolean("firstStart", true));

        MyIntro intro = Robolectric.buildActivity(MyIntro.class).setup().get();
        // Skip and done must both lead to MainActivity; a fresh intro is built for each.
        intro.onSkipPressed();
        assertEquals(MainActivity.class.getName(), next(intro));
        assertTrue(intro.isFinishing());
        intro = Robolectric.buildActivity(MyIntro.class).setup().get();
        intro.onDonePressed();
        assertEquals(MainActivity.class.getName(), next(intro));
    }

    private Activity laterRun() {
        // commit writes synchronously, so the splash reads false and takes the later-run path.
        prefs.edit().putBoolean("firstStart", false).commit();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        return splash;
    }

    @Test
    public void laterRunStoresUnpaidThenOpensMain() {
        Activity splash = laterRun();
        assertEquals("goom", prefs.getString(Buy.keyUnlock, null));
        assertEquals(MainActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterRunStoresOwnedPurchase() {
        IabHelper.setOwnedForTest(SplashActivity.SKU_PREMIUM);
        Activity splash = laterRun();
        assertEquals("boom", prefs.getString(Buy.keyUnlock, null));
        assertEquals(MainActivity.class.getName(), next(splash));
    }

    @Test
    public void buyUnpaidFailsAndOwnedUnlocks() {
        Activity buy = Robolectric.buildActivity(Buy.class).setup().get();
        idle();
        // Nothing owned: the "purchase not done" toast shows, the screen closes and the key is not
        // set to the owned marker.
        assertEquals("خرید انجام نشد", ShadowToast.getTextOfLatestToast());
        assertTrue(buy.isFinishing());
        assertNotEquals("boom", prefs.getString(Buy.keyUnlock, null));

        IabHelper.setOwnedForTest(SplashActivity.SKU_PREMIUM);
        buy = Robolectric.buildActivity(Buy.class).setup().get();
        idle();
        assertEquals("boom", prefs.getString(Buy.keyUnlock, null));
        // Owned: the key gets "boom" and the toast says the full version is on.
        assertEquals("نسخه کامل برنامه فعال شد", ShadowToast.getTextOfLatestToast());
        assertTrue(buy.isFinishing());
    }

    @Test
    public void persianNumberWords() {
        // Every call passes 0 as the second argument. Words join with "و" (and): 2345 gives two
        // thousand and three hundred and forty and five.
        assertEquals("یک", PersianNumbertoString.wordifyfa(1, 0));
        assertEquals("بیست و چهار", PersianNumbertoString.wordifyfa(24, 0));
        assertEquals("صفر", PersianNumbertoString.wordifyfa(0, 0));
        assertEquals("ده", PersianNumbertoString.wordifyfa(10, 0));
        assertEquals("سی", PersianNumbertoString.wordifyfa(30, 0));
        assertEquals("صد و پانزده", PersianNumbertoString.wordifyfa(115, 0));
        assertEquals("دو هزار و سیصد و چهل و پنج", PersianNumbertoString.wordifyfa(2345, 0));
        // 120007 skips the empty hundreds and tens: one hundred and twenty thousand and seven.
        assertEquals("صد و بیست هزار و هفت", PersianNumbertoString.wordifyfa(120007, 0));
    }
}
