/*
 * Robolectric tests for the exit screen (feedback prompt, suggested app, closing buttons), the app
 * catalogue list and Persian text shaping. exit builds a new DialogExitUi on each call, while the
 * preferences it writes last for the rest of one test; the first-exit-only check depends on this.
 * about verifies whichever DialogAbout a click just opened.
 */
package ir.daldara.ayinnameh;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExitAndCatalogueTest {

    private static DialogExitUi exit() {
        // Idling after setup lets the dialogs and views posted at start appear before the test
        // looks at them.
        DialogExitUi activity = Robolectric.buildActivity(DialogExitUi.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // the dialog the last click opened, checked to show entry id of the catalogue
    private static Dialog about(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof DialogAbout && d.isShowing());
        // The expected title is reshaped the same way the dialog shows it, while the exit screen's
        // own label is compared with the raw title.
        String title = d.getContext().getResources().getStringArray(R.array.titles)[id];
        assertEquals(PersianReshape.reshape(title), ((TextView) d.findViewById(R.id.please)).getText().toString());
        assertNotNull(((ImageView) d.findViewById(R.id.img)).getDrawable());
        return d;
    }

    @Test
    public void feedbackPromptOnFirstExitOnly() {
        DialogExitUi activity = exit();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        // Accepting the prompt must open url_app and store firstnazar as false, which is what
        // keeps the prompt from showing again.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(activity.getString(R.string.url_app)), view.getData());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("firstnazar", true));

        exit();
        // A second exit opens no new alert, so the latest alert is still the first prompt.
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void suggestedAppOpensItsPageAndShares() {
        DialogExitUi activity = exit();
        // The suggested entry is random, so the test reads the chosen index and looks up that
        // entry's title and link.
        int id = activity.newrnd;
        String[] titles = activity.getResources().getStringArray(R.array.titles);
        assertEquals(titles[id], ((TextView) activity.findViewById(R.id.animm)).getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.icocc)).getDrawable());
        String link = "http://apps.example/?p=" + activity.getResources().getStringArray(R.array.links)[id];

        // The title is clicked once per button, so each button is checked in a freshly opened
        // about dialog.
        activity.findViewById(R.id.animm).performClick();
        about(id).findViewById(R.id.comente).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse(link), open.getData());

        activity.findViewById(R.id.animm).performClick();
        about(id).findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text may carry a lead-in, so only its ending has to be the link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
    }

    @Test
    public void yesNoAndBackCloseTheScreen() {
        DialogExitUi activity = exit();
        // Each close needs its own activity, since a finishing activity cannot be reused.
        activity.findViewById(R.id.yes).performClick();
        assertTrue(activity.isFinishing());
        activity = exit();
        activity.findViewById(R.id.no).performClick();
        assertTrue(activity.isFinishing());
        activity = exit();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void catalogueListsEveryAppAndOpensTheTappedOne() {
        App activity = Robolectric.buildActivity(App.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.app_list);
        assertEquals(162, list.getAdapter().getCount());
        // Position and id 161 are the last of the 162 entries; no row view is needed, so null is
        // passed.
        list.performItemClick(null, 161, 161);
        idle();
        about(161);
    }

    @Test
    public void reshapeJoinsPersianLettersOnly() {
        String persian = "سلام دنیا";
        String shaped = PersianReshape.reshape(persian);
        assertNotEquals(persian, shaped);
        // Shaped output must contain Arabic presentation forms (U+FB50 to U+FEFF), while Latin
        // text passes through unchanged.
        assertTrue(shaped.chars().anyMatch(ch -> ch >= 0xFB50 && ch <= 0xFEFF));
        assertEquals("Hello world", PersianReshape.reshape("Hello world"));
    }
}
