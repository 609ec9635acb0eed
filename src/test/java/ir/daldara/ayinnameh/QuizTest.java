/*
 * Robolectric tests of the Quiz exam screen, and static helpers that TestScreenTest also uses.
 * launch starts an activity for one part and keeps its controller, and tearDown later takes each
 * kept activity down. Time moves only through idle, which advances the main looper's clock, so the
 * exam clock and posted work run when a test says. Rows are found through the current pager page's
 * fragment and read as adapter positions: 0 is the question, then a picture if there is one, then
 * the options. The tall screen qualifier keeps the rows used below laid out, so card() finds their
 * holders.
 */
package ir.daldara.ayinnameh;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.daldara.ayinnameh.databasesdir.TestAdapter;
import ir.daldara.ayinnameh.paysite.PaySite;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class QuizTest {
    /**
     * Kept in start order; timeUpEndsTheExamOnce reaches its second activity as index 1.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> c : started) {
            // Pause, stop, destroy: the order in which an activity's lifecycle ends.
            c.pause().stop().destroy();
        }
    }

    // Starts cls with extra MAIN=part, as the cards and the search do.
    <T extends AppCompatActivity> T launch(Class<T> cls, int part) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("MAIN", part);
        // setup runs create, start, postCreate and resume and makes the activity visible.
        ActivityController<T> c = Robolectric.buildActivity(cls, i).setup();
        started.add(c);
        // 100 ms of looper time so that work posted during start-up has run before the test looks.
        idle(Duration.ofMillis(100));
        return c.get();
    }

    static void idle(Duration d) {
        // Moves the paused main looper's clock forward by d and runs every task that falls due on
        // the way.
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    static String text(AppCompatActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(AppCompatActivity a, int id) {
        a.findViewById(id).performClick();
        idle(Duration.ofMillis(100));
    }

    // The rows of the shown question page.
    static RecyclerView rows(AppCompatActivity a) {
        // Pager items count from 0 and question ids from 1, so item 0 is question 1.
        int qid = ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem() + 1;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // The pager keeps neighbouring pages as fragments too, so the page is picked by its
            // question id, among added fragments only.
            if (f instanceof placeHolderFragment && f.isAdded() && ((placeHolderFragment) f).getQuestion().getQid() == qid) {
                return f.getView().findViewById(R.id.my_recycler_view);
            }
        }
        throw new AssertionError("no page for question " + qid);
    }

    static CardView card(AppCompatActivity a, int row) {
        // row is an adapter position; a row with no laid-out holder gives null and a
        // NullPointerException here.
        return rows(a).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.card_view);
    }

    static void assertColour(int colourRes, CardView card) {
        // Resolves the resource to a colour int and compares it with the card's default background
        // colour.
        assertEquals(ContextCompat.getColor(card.getContext(), colourRes), card.getCardBackgroundColor().getDefaultColor());
    }

    static boolean shows(View v, String s) {
        // Depth-first search of the view tree for a TextView whose text equals s exactly.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(s)) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), s)) {
                return true;
            }
        }
        return false;
    }

    static void assertResults(String title, int wrong, int empty) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The labels read "number wrong: " and " unanswered: " followed by the count; the second
        // starts with a space.
        assertEquals("تعداد اشتباه: " + wrong, ((TextView) d.findViewById(R.id.textView)).getText().toString());
        assertEquals(" بدون پاسخ: " + empty, ((TextView) d.findViewById(R.id.textView2)).getText().toString());
        // The title is looked for anywhere in the dialog's window, not in one fixed view.
        assertTrue(shows(d.getWindow().getDecorView(), title));
    }

    @Test
    public void examAnswersScoresAndColours() {
        Quiz a = launch(Quiz.class, 1);
        // n comes from the database for part 1, so the header check does not hard-code the
        // question count.
        int n = new TestAdapter(a).createDatabase().open().getAllQuestionbyPartid(1).size();
        assertEquals("سوال 1 از " + n, text(a, R.id.statusbar_questionTtitle));
        String clock = text(a, R.id.simpleCountDown);
        idle(Duration.ofSeconds(3));
        assertNotEquals(clock, text(a, R.id.simpleCountDown));
        // 3.1 s into the exam (100 ms from launch plus 3 s) the clock shows 19:56 or 19:57, which
        // fits a count-down from 20:00.
        assertTrue(text(a, R.id.simpleCountDown).matches("19:5\\d"));

        // Question 1 (key b): tap the card of b.
        card(a, 2).performClick();
        // answerList is static on PagerAdapter and indexed from 0 by question; answer id 2 is
        // option b.
        assertEquals(2, PagerAdapter.answerList.get(0).getAnswerId());
        // button goes forward and button3 back, so these two leave the pager on question 1 again.
        click(a, R.id.button);
        click(a, R.id.button3);
        assertEquals("سوال 1 از " + n, text(a, R.id.statusbar_questionTtitle));
        click(a, R.id.button);
        assertEquals("سوال 2 از " + n, text(a, R.id.statusbar_questionTtitle));
        // Question 2 has a picture: rows are title, picture, a, b, ...; its radio button on a (the key).
        card(a, 2).findViewById(R.id.radioButton).performClick();
        assertEquals(1, PagerAdapter.answerList.get(1).getAnswerId());
        click(a, R.id.button);
        // Question 3 (key a): wrong answer b.
        card(a, 2).performClick();
        assertEquals(2, PagerAdapter.answerList.get(2).getAnswerId());

        // button2 ends the exam: only question 3 is wrong, the n - 3 untouched questions count as
        // unanswered, and the pass title is expected.
        click(a, R.id.button2);
        assertResults("قبول شدید!", 1, n - 3);
        // The pager is still on question 3: the key a gets the true colour and the chosen b the
        // false one.
        assertColour(R.color.quistion_true_answer, card(a, 1));
        assertColour(R.color.quistion_false_answer, card(a, 2));
        click(a, R.id.button3);
        // Back on question 2, where row 2 is option a, its key.
        assertColour(R.color.quistion_true_answer, card(a, 2));
    }

    // On a short screen the rows scroll, and the last answers reuse the title's and picture's holders.
    @Test
    @Config(qualifiers = "w320dp-h300dp")
    public void scrolledAnswerRowsKeepTheirLook() {
        Quiz a = launch(Quiz.class, 1);
        // Question 2 is the one with a picture row.
        click(a, R.id.button);
        RecyclerView list = rows(a);
        for (int k = 0; k < 3; k++) {
            // Three scrolls of 150 px, each followed by looper time so the list lays out again.
            list.scrollBy(0, 150);
            idle(Duration.ofMillis(100));
        }
        int last = list.getAdapter().getItemCount() - 1;
        // The last two rows must look like answer rows, whatever holder they got: card enabled,
        // radio shown, no image and the primary text colour.
        for (int row = last - 1; row <= last; row++) {
            View v = list.findViewHolderForAdapterPosition(row).itemView;
            assertTrue(v.findViewById(R.id.card_view).isEnabled());
            assertEquals(View.VISIBLE, v.findViewById(R.id.radioButton).getVisibility());
            assertNull(((ImageView) v.findViewById(R.id.imageView)).getDrawable());
            assertEquals(ContextCompat.getColor(a, R.color.text_primary), ((TextView) v.findViewById(R.id.empName)).getCurrentTextColor());
        }
    }

    @Test
    public void timeUpEndsTheExamOnce() {
        Quiz a = launch(Quiz.class, 2);
        // 21 minutes passes the 20-minute clock; part 2 has six questions, all unanswered, so the
        // fail title with 0 wrong and 6 empty is expected.
        idle(Duration.ofMinutes(21));
        assertEquals("00:00", text(a, R.id.simpleCountDown));
        assertResults("مردود شدید!", 0, 6);

        // Finished early (unanswered), then left and reopened: the clock stays stopped.
        Quiz b = launch(Quiz.class, 1);
        click(b, R.id.button2);
        Dialog results = ShadowDialog.getLatestDialog();
        // Index 1 is b's controller; stopping and starting it again stands for leaving the screen
        // and coming back.
        started.get(1).pause().stop().start().resume();
        idle(Duration.ofMinutes(21));
        // After the restart the clock did not run down, and no new results dialog appeared.
        assertNotEquals("00:00", text(b, R.id.simpleCountDown));
        assertSame(results, ShadowDialog.getLatestDialog());
    }

    @Test
    public void untimedPartsAndFinishLimit() {
        Context ctx = RuntimeEnvironment.getApplication();
        // "coc" is preset to 12 in the default preferences; with it the first finish of part 25
        // shows results and the second is sent to PaySite until "lite" is set.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putInt("coc", 12).commit();
        Quiz a = launch(Quiz.class, 25);
        // Part 25 is untimed, so its timer icon is gone.
        assertEquals(View.GONE, a.findViewById(R.id.imageViewTimer).getVisibility());
        click(a, R.id.button2);
        // This finish starts no activity; only the results dialog shows.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertResults("مردود شدید!", 0, 6);

        Quiz b = launch(Quiz.class, 25);
        click(b, R.id.button2);
        assertEquals(PaySite.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        // Mode 0 is MODE_PRIVATE; commit writes at once, before the next click reads it.
        ctx.getSharedPreferences("settings", 0).edit().putBoolean("lite", true).commit();
        Dialog before = ShadowDialog.getLatestDialog();
        click(b, R.id.button2);
        assertNull(shadowOf(b).getNextStartedActivity());
        // A new dialog must appear, not the latest one from before.
        assertNotSame(before, ShadowDialog.getLatestDialog());
        assertResults("مردود شدید!", 0, 6);
    }
}
