/*
 * Builds one long text from the question table for the chosen part and shows it under a toolbar
 * with an up button. The part id comes from the launching intent. The questions are read through
 * TestAdapter in one create, open, read and close pass. Each question becomes its title line
 * followed by its right answer, with a blank line between questions.
 */
package ir.daldara.ayinnameh;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import ir.daldara.ayinnameh.databasesdir.TestAdapter;
import ir.daldara.ayinnameh.model.Question;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * A reading page for one part: every question's text followed by its right answer.
 */
public class Amoozesh extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amoozesh);

        Toolbar toolbar = (Toolbar) findViewById(R.id.testtoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        // Without a MAIN extra the page falls back to part 49.
        int partID = getIntent().getIntExtra("MAIN", 49);
        TestAdapter mDbHelper = new TestAdapter(this);
        // The database must be created and opened before the query; it is closed right after,
        // because only the returned list is used from here on.
        mDbHelper.createDatabase();
        mDbHelper.open();
        List<Question> questions = mDbHelper.getAllQuestionbyPartid(partID);
        mDbHelper.close();

        StringBuilder text = new StringBuilder();
        for (Question q : questions) {
            // The separator goes before every question but the first, so two questions give
            // "t1\nanswer1\n\nt2\nanswer2" with no trailing blank line; an empty list leaves the
            // view empty.
            if (text.length() > 0) {
                text.append("\n\n");
            }
            text.append(q.getqTitle()).append("\n").append(q.getAnswer());
        }
        TextView amoozeshText = (TextView) findViewById(R.id.amoozesh_text);
        amoozeshText.setText(text.toString());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow just closes this page.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
