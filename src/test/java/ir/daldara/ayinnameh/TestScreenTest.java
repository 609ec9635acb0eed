/*
 * Robolectric tests of the practice Test screen and of the question database. The screen class is
 * named in full because org.junit.Test is imported too. QuizTest's static helpers come in by
 * static import, while launch and tearDown go through an instance whose started list this class
 * tears down after each test. Each answer is checked with the finish button, which colours the
 * cards, plays a sound and turns into a next button.
 */
package ir.daldara.ayinnameh;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import ir.daldara.ayinnameh.databasesdir.TestAdapter;
import ir.daldara.ayinnameh.model.Question;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static ir.daldara.ayinnameh.QuizTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class TestScreenTest {
    private final QuizTest screens = new QuizTest();
    private final Context ctx = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        screens.tearDown();
    }

    private void assertPlayed(MediaPlayer p, int sound) {
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(p).getState());
        // The sound is expected as an android.resource URI built from the package name and the raw
        // resource id.
        assertEquals(DataSource.toDataSource(ctx, Uri.parse("android.resource://" + ctx.getPackageName() + "/" + sound)), shadowOf(p).getDataSource());
    }

    @Test
    public void answerShowsFeedbackThenNext() {
        // The sounds play through RingtoneManager, which uses a MediaPlayer.
        List<MediaPlayer> players = new ArrayList<>();
        // Every data source gets default media info, so the shadow players accept any of them.
        ShadowMediaPlayer.setMediaInfoProvider(s -> new ShadowMediaPlayer.MediaInfo());
        // Records each created player in order: index 0 holds the first sound, 1 the second.
        ShadowMediaPlayer.setCreateListener((p, s) -> players.add(p));
        ((AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);

        // Part 33 has four questions.
        ir.daldara.ayinnameh.Test a = screens.launch(ir.daldara.ayinnameh.Test.class, 33);
        assertEquals("سوال 1 از 4", text(a, R.id.test_statusbar_questionTtitle));
        // Finish with nothing chosen keeps the label "تمام" (finish) and plays nothing.
        click(a, R.id.test_finish_btn);
        assertEquals("تمام", text(a, R.id.test_finish_btn));
        assertTrue(players.isEmpty());

        // Question 1 (key b): a is wrong.
        card(a, 1).performClick();
        click(a, R.id.test_finish_btn);
        // After a check the label turns to "بعدی" (next); the wrong a gets the false colour and
        // the key b the true one.
        assertEquals("بعدی", text(a, R.id.test_finish_btn));
        assertColour(R.color.quistion_false_answer, card(a, 1));
        assertColour(R.color.quistion_true_answer, card(a, 2));
        assertPlayed(players.get(0), R.raw.toaet);

        // The second press moves on and the label goes back to finish.
        click(a, R.id.test_finish_btn);
        assertEquals("سوال 2 از 4", text(a, R.id.test_statusbar_questionTtitle));
        assertEquals("تمام", text(a, R.id.test_finish_btn));
        // Question 2 (key a): right.
        card(a, 1).findViewById(R.id.radioButton).performClick();
        click(a, R.id.test_finish_btn);
        assertColour(R.color.quistion_true_answer, card(a, 1));
        assertPlayed(players.get(1), R.raw.toet);

        // Question 3 has only two options: title, a, b.
        click(a, R.id.test_finish_btn);
        assertEquals("سوال 3 از 4", text(a, R.id.test_statusbar_questionTtitle));
        // Title plus two options, so three rows.
        assertEquals(3, rows(a).getAdapter().getItemCount());
    }

    @Test
    public void everyPartHasOrderedQuestionsWithAnswers() {
        TestAdapter db = new TestAdapter(ctx).createDatabase().open();
        // Parts 1 to 63 must each have questions, numbered 1, 2, 3 and so on in list order, each
        // with a non-empty answer.
        for (int part = 1; part <= 63; part++) {
            List<Question> qs = db.getAllQuestionbyPartid(part);
            assertFalse("part " + part, qs.isEmpty());
            for (int i = 0; i < qs.size(); i++) {
                Question q = qs.get(i);
                assertEquals("part " + part, i + 1, q.getQid());
                assertFalse("part " + part + " q" + q.getQid(), q.getAnswer() == null || q.getAnswer().isEmpty());
            }
        }
    }
}
