/*
 * Checks the two lesson screens against the questions database. Each screen is launched with a
 * part number in the MAIN extra, and rows then reads the same part's questions from the app's
 * database file. The expected text therefore follows the data, not fixed strings.
 */
package ir.daldara.ayinnameh;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LessonsTest {

    private static <T extends Activity> T launch(Class<T> cls, int part) {
        // The part number goes in the MAIN extra, and idling afterwards runs the work the screen
        // posts while it starts.
        T activity = Robolectric.buildActivity(cls, new Intent().putExtra("MAIN", part)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // {title, right option} of each question of the part, read straight from the copied DB
    private static List<String[]> rows(Activity activity, int part) {
        // Opening read-only at the app's own database path only works once a screen has been
        // launched and the file is in place.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("ayinnameh.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("SELECT qtitle, a, b, c, d, correct FROM questions WHERE partid = ? ORDER BY qid", new String[]{String.valueOf(part)});
        List<String[]> rows = new ArrayList<>();
        while (c.moveToNext()) {
            // correct holds the column number of the right answer in this SELECT, 1 to 4 for a to
            // d; for example, "2 " trims to 2 and picks b, and a non-number throws
            // NumberFormatException.
            rows.add(new String[]{c.getString(0), c.getString(Integer.parseInt(c.getString(5).trim()))});
        }
        c.close();
        db.close();
        return rows;
    }

    @Test
    public void signLessonPagesThroughThePart() {
        Tabloo_Amoozesh activity = launch(Tabloo_Amoozesh.class, 57);
        List<String[]> rows = rows(activity, 57);
        int n = rows.size();
        // At least two questions are needed so that paging forward has somewhere to go.
        assertTrue(n > 1);
        TextView label = (TextView) activity.findViewById(R.id.buy_statusbar_questionTtitle);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.tabloo_viewPager);
        // The label gives the current page and the count n; the first pager child must show an
        // image and the right answer from the first row.
        assertEquals("مجموعه 1 از " + n, label.getText().toString());
        View first = pager.getChildAt(0);
        assertNotNull(((ImageView) first.findViewById(R.id.tabloo_image)).getDrawable());
        assertEquals(rows.get(0)[1], ((TextView) first.findViewById(R.id.tabloo_text)).getText().toString());

        // button moves one page forward and button3 one page back, and each click updates the
        // label.
        activity.findViewById(R.id.button).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("مجموعه 2 از " + n, label.getText().toString());
        // prev twice: back to page 1, then it stays there
        activity.findViewById(R.id.button3).performClick();
        activity.findViewById(R.id.button3).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("مجموعه 1 از " + n, label.getText().toString());

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.testtoolbar);
        // Every ImageButton in the toolbar is clicked, which covers its navigation icon; one of
        // them must finish the screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lessonShowsEachQuestionWithItsAnswer() {
        Amoozesh activity = launch(Amoozesh.class, 49);
        String text = ((TextView) activity.findViewById(R.id.amoozesh_text)).getText().toString();
        List<String[]> rows = rows(activity, 49);
        assertTrue(rows.size() > 1);
        for (String[] row : rows) {
            // Each title must be followed directly by a newline and its right answer; the title
            // serves as the failure message, so a failure names the question.
            assertTrue(row[0], text.contains(row[0] + "\n" + row[1]));
        }
    }
}
