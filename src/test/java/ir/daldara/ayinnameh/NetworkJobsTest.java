/*
 * Drives MainActivity's start-up network jobs against a local StubServer on port 80. The server
 * serves files from a temporary folder: playstore.json with the message list and json_61.json with
 * the latest version. Tests rewrite those files between starts and expect each new start to see
 * the current contents. waitTasks lets the queued AsyncTasks and their results finish before each
 * check.
 */
package ir.daldara.ayinnameh;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import ir.daldara.ayinnameh.paysite.LatestVersion;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Writes two messages and a version equal to the installed one, so by default no update is
        // offered.
        write("playstore.json", msg(1) + "," + msg(2));
        write("json_61.json", "{\"version\": \"1.8\"}");
        server = StubServer.start(80, tmp.getRoot().toPath());
    }

    @After
    public void tearDown() {
        // A test may stop the server and set the field to null itself.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void messagesShowOnceAndOpenTheirLink() throws Exception {
        MainActivity first = start();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        ListView list = shown.findViewById(R.id.list2);
        // Rows read as "title: description", and clicking position 1 opens the second message's
        // dob link.
        assertEquals(Arrays.asList("t1: d1", "t2: d2"), rows(list));
        list.performItemClick(null, 1, 1);
        Intent view = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://news.example/2", view.getDataString());

        start();
        // With the same messages again no new dialog appears, so shown messages are remembered
        // across starts.
        assertSame(shown, ShadowDialog.getLatestDialog());

        write("playstore.json", msg(1) + "," + msg(2) + "," + msg(3));
        start();
        // After a third message is added, only that unseen message is listed.
        assertEquals(Arrays.asList("t3: d3"), rows((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list2)));

        server.stop();
        server = null;
        write("playstore.json", msg(4));
        shown = ShadowDialog.getLatestDialog();
        // With the server down the new message never arrives: start neither finishes nor shows a
        // dialog.
        assertFalse(start().isFinishing());
        assertSame(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void updateIsOfferedOnlyForANewerVersion() throws Exception {
        start();
        // Equal versions offer nothing, while 1.9 brings an alert whose positive button opens
        // url_app.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        write("json_61.json", "{\"version\": \"1.9\"}");
        MainActivity main = start();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(main.getString(R.string.url_app)), view.getData());

        // Versions compare as numbers: 1.10 is newer than the installed 1.8
        write("json_61.json", "{\"version\": \"1.10\"}");
        // The task is run directly rather than through a new activity, and a second, different
        // alert must appear.
        new LatestVersion(main).execute("http://update.service.example/json_61.json");
        waitTasks();
        assertNotSame(offer, ShadowAlertDialog.getLatestAlertDialog());
    }

    // Waits for the tasks queued on AsyncTask's serial executor, then runs their results on the main looper
    static void waitTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs tasks one at a time in order, so this runnable runs only after
        // every task queued before it; the 30 s limit fails the test instead of letting it hang.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(30, TimeUnit.SECONDS));
        // Idling then delivers the results that were posted back to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity start() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitTasks();
        return main;
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            // Calling getView with no recycled view builds each row without needing a laid-out
            // list.
            rows.add(((TextView) row.findViewById(R.id.tvTitel)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.tvDescription)).getText());
        }
        return rows;
    }

    private static String msg(int n) {
        // msg(2) gives title t2, description d2 and a dob ending in /2, while vizhe and image stay
        // empty.
        return "{\"name\":\"m" + n + "\",\"description\":\"d" + n + "\",\"titel\":\"t" + n
                + "\",\"vizhe\":\"\",\"dob\":\"http://news.example/" + n + "\",\"image\":\"\"}";
    }

    private void write(String name, String text) throws Exception {
        if (name.equals("playstore.json")) {
            // Messages are wrapped in a kabar array.
            text = "{\"kabar\":[" + text + "]}";
        }
        Path file = tmp.getRoot().toPath().resolve(name);
        Files.write(file, text.getBytes("UTF-8"));
    }
}
