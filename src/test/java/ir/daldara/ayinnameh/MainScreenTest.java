/*
 * Robolectric tests of MainActivity's tabs, drawer, cards, search, drawer menu and back handling.
 * A fresh activity is built before each test. The tests read launches through next, which takes
 * and removes the next started intent, so each expected launch is checked in the order it
 * happened. card asks the pager adapter for a page's fragment and takes a laid-out row from its
 * RecyclerView.
 */
package ir.daldara.ayinnameh;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.onesignal.OneSignal;

import ir.daldara.ayinnameh.paysite.PaySite;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private MainActivity main;

    @Before
    public void launch() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        // idleFor advances the simulated clock by one second, so delayed posts and short
        // animations also run, unlike a plain idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    private void assertOpens(Class<?> cls, int part) {
        Intent i = next();
        // A missing launch fails here with a NullPointerException, and the -1 default makes a
        // missing part extra fail too.
        assertEquals(cls.getName(), i.getComponent().getClassName());
        assertEquals(part, i.getIntExtra(MainActivity.ARG_MAIN, -1));
    }

    private int color(int res) {
        return ContextCompat.getColor(main, res);
    }

    private static int background(View v) {
        // Fails with a ClassCastException unless the background is a plain colour.
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    @Test
    public void startsOneSignal() {
        assertEquals("00000000-0000-0000-0000-000000000000", ReflectionHelpers.getStaticField(OneSignal.class, "appId"));
    }

    @Test
    public void tabsTitlesAndColours() {
        ViewPager pager = main.mViewPager.getViewPager();
        // The strip's first child holds the tab views, one per adapter page, and each is labelled
        // with that page's title.
        ViewGroup tabs = (ViewGroup) main.mViewPager.getPagerTitleStrip().getChildAt(0);
        assertEquals(8, tabs.getChildCount());
        for (int i = 0; i < 8; i++) {
            assertEquals(pager.getAdapter().getPageTitle(i), ((TextView) tabs.getChildAt(i)).getText().toString());
        }
        assertEquals("آموزش", pager.getAdapter().getPageTitle(0));
        assertEquals("اصلی", pager.getAdapter().getPageTitle(1));
        assertEquals("مقدماتی", pager.getAdapter().getPageTitle(7));
        // Page 7 is the start page, and both the strip and the toolbar carry the start colour.
        assertEquals(7, pager.getCurrentItem());
        assertEquals(color(R.color.primary_light_blue), background(main.mViewPager.getPagerTitleStrip()));
        assertEquals(color(R.color.primary_light_blue), background(main.toolbar));

        // Clicking a tab moves the pager and recolours the strip and the toolbar, here to
        // card_fani for page 2.
        tabs.getChildAt(2).performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(color(R.color.card_fani), background(main.mViewPager.getPagerTitleStrip()));
        assertEquals(color(R.color.card_fani), background(main.toolbar));
    }

    // Clicks, then lets the drawer's slide finish: computeScroll is what each drawn frame calls.
    private void click(DrawerLayout drawer, View view) {
        view.performClick();
        idle();
        drawer.computeScroll();
        idle();
    }

    @Test
    public void drawerTogglesFromToolbarIconAndBackClosesIt() {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        View icon = main.findViewById(R.id.ivCustomDrawable);
        // The icon toggles the right-hand drawer open and shut; after a third click, back must
        // close the drawer instead of opening another screen or finishing.
        click(drawer, icon);
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        click(drawer, icon);
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));
        click(drawer, icon);
        main.onBackPressed();
        idle();
        drawer.computeScroll();
        idle();
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));
        assertNull(next());
        assertFalse(main.isFinishing());
    }

    private View card(int page, int position) {
        ViewPager pager = main.mViewPager.getViewPager();
        // instantiateItem returns the page's fragment, and that fragment's view must already
        // exist.
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, page);
        RecyclerView list = f.getView().findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so only
        // positions in view can be used.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void clickCard(int page, int position) {
        card(page, position).performClick();
    }

    @Test
    public void cardsOpenTheirScreens() {
        // The grid runs right to left
        assertTrue(card(7, 0).getLeft() > card(7, 1).getLeft());
        // On page 7, position 0 starts Quiz with part 1 and position 2 with part 3; on pages 1 and
        // 2 the first card leads to PaySite until lite is set.
        assertEquals("مقدماتی یک", ((TextView) card(7, 0).findViewById(R.id.textView33)).getText().toString());
        clickCard(7, 0);
        assertOpens(Quiz.class, 1);
        clickCard(7, 2);
        assertOpens(Quiz.class, 3);
        clickCard(1, 0);
        assertOpens(PaySite.class, 42);
        clickCard(2, 0);
        assertOpens(PaySite.class, 40);
        clickCard(3, 0);
        assertOpens(Tabloo_Amoozesh.class, 56);
        clickCard(0, 0);
        assertOpens(Amoozesh.class, 49);

        // commit writes synchronously, so the next click already sees lite set; the same cards
        // then open Quiz 43 and Test 40.
        main.getSharedPreferences(TestRecyclerViewAdapter.file, 0).edit().putBoolean("lite", true).commit();
        clickCard(1, 1);
        assertOpens(Quiz.class, 43);
        clickCard(2, 0);
        // The class is named in full because org.junit.Test shadows the app's Test class in this
        // file.
        assertOpens(ir.daldara.ayinnameh.Test.class, 40);
    }

    @Test
    public void searchOpensPartsAndBackClosesIt() {
        MaterialSearchView search = main.findViewById(R.id.search_view);
        main.findViewById(R.id.searchbtn).performClick();
        assertTrue(search.isSearchOpen());
        // Submitting a query opens the matching part directly, here Quiz 3, and "اصلی 1" opens Buy
        // for part 42.
        search.setQuery("مقدماتی 3", true);
        assertOpens(Quiz.class, 3);
        search.setQuery("اصلی 1", true);
        assertOpens(Buy.class, 42);
        // The last topic and the signs open the same parts as their cards.
        search.setQuery("قواعد حق تقدم", true);
        assertOpens(Amoozesh.class, 56);
        search.setQuery("شکل ها", true);
        assertOpens(Tabloo_Amoozesh.class, 63);

        main.findViewById(R.id.searchbtn).performClick();
        assertTrue(search.isSearchOpen());
        // With search open, back only closes the search: nothing starts and the activity stays.
        main.onBackPressed();
        assertFalse(search.isSearchOpen());
        assertNull(next());
        assertFalse(main.isFinishing());
    }

    private Intent menu(int id) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // performIdentifierAction must report the item as handled; the method returns the intent
        // the item started, or null.
        assertTrue(nav.getMenu().performIdentifierAction(id, 0));
        return next();
    }

    @Test
    public void drawerMenuEntries() {
        String app = main.getString(R.string.url_app);
        // Each entry is checked in turn; update starts nothing but shows an alert whose positive
        // button opens url_app, as star does.
        Intent i = menu(R.id.menu_settings);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("http://telegram.me/example_channel", i.getDataString());
        assertEquals(PaySite.class.getName(), menu(R.id.menu_buy).getComponent().getClassName());
        assertNull(menu(R.id.menu_update));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        i = next();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(app, i.getDataString());
        assertEquals(App.class.getName(), menu(R.id.menu_apps).getComponent().getClassName());
        assertEquals(AboutMa.class.getName(), menu(R.id.menu_about).getComponent().getClassName());
        i = menu(R.id.menu_share);
        assertEquals(Intent.ACTION_CHOOSER, i.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) i.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        i = menu(R.id.menu_star);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(app, i.getDataString());
    }

    @Test
    public void backAsksBeforeLeavingUnlessTurnedOff() {
        // The first back starts DialogExitUi and keeps the activity; with ExitMSG stored as false,
        // back finishes at once.
        main.onBackPressed();
        assertEquals(DialogExitUi.class.getName(), next().getComponent().getClassName());
        assertFalse(main.isFinishing());

        PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("ExitMSG", false).commit();
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
