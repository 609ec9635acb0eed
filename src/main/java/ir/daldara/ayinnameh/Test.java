/*
 * Runs a multiple-choice quiz whose pages come from PagerAdapter for the "MAIN" part id, reading
 * each page's chosen and key answers from the static PagerAdapter.answerList by page position. A
 * single button starts as a finish action that checks a lite flag and a press counter and may open
 * PaySite instead of grading. When a page is graded, finishQuiz asks that page's fragment to show
 * the result, records the page, plays one of two sounds and turns the button into a next action.
 * The page listener restores the next action on pages already graded, updates the status text and
 * scrolls the step indicator strip along with the pager.
 */
package ir.daldara.ayinnameh;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.layer_net.stepindicator.StepIndicator;

import ir.daldara.ayinnameh.paysite.PaySite;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Test extends AppCompatActivity {

    /**
     * After initButtons runs, this points at the private "settings" file, where the lite flag is
     * read.
     */
    SharedPreferences data2;
    public static String file = "settings";
    public static String ProMODE = "profesional";
    TextView textView;
    StepIndicator stepIndicator;

    private Button finishBtn;

    private HorizontalScrollView horizontalScrollView;

    ArcProgress bar1;


    /**
     * Positions already graded, each stored once; they decide the button state on page change and
     * whether a sound plays.
     */
    private List<Integer> answeredPages = new ArrayList<>();
    /**
     * Set true by either finish action and not reset while the activity lives.
     */
    boolean isFinish = false;

    TextView status_title;

    private placeHolderFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        Toolbar toolbar = (Toolbar) findViewById(R.id.testtoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.hr2);
        status_title = (TextView) findViewById(R.id.test_statusbar_questionTtitle);

        // Defaults to 1 when the launching intent has no "MAIN" extra.
        int partID = getIntent().getIntExtra("MAIN", 1);

        mSectionsPagerAdapter = new PagerAdapter(getSupportFragmentManager(), partID, getApplicationContext());

        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        initButtons();

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            int previousPosition;

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Returning to a graded page re-runs finishQuiz so its result is shown again; no
                // sound plays because the page is already in answeredPages.
                if (answeredPages.contains(position)) {
                    next_btn();

                    finishQuiz();

                } else {
                    done_btn();
                }

                status_title.setText("سوال " + String.valueOf(position + 1) + " از " + mSectionsPagerAdapter.getCount());
                // The scroll step is the indicator width split evenly per page; a 480 px indicator
                // with 10 pages moves 48 px. Moving forward scrolls right, and moving back scrolls
                // left.
                int swidth = stepIndicator.getWidth() / mSectionsPagerAdapter.getCount();
                if (previousPosition < position) {
                    horizontalScrollView.scrollBy(swidth, 0);
                } else {
                    horizontalScrollView.scrollBy(swidth * (-1), 0);
                }


                if (isFinish) {

                    if (PagerAdapter.answerList.get(position).getKeyID() == PagerAdapter.answerList.get(position).getAnswerId()) {

                    }
                }

                previousPosition = position;
            }
        });

        status_title.setText("سوال " + String.valueOf(1) + " از " + mSectionsPagerAdapter.getCount());


        // Assigned after the listener is registered but before any page change can reach
        // onPageSelected, which reads its width.
        stepIndicator = (StepIndicator) findViewById(R.id.step_indicator);
        stepIndicator.setupWithViewPager(mViewPager);

        // Integer math runs left to right: a radius of 20 gives 20*80/100 = 16, then 48 per page,
        // or 480 for 10 pages. Small radii truncate, so 7 gives 5.
        int tabWidth = stepIndicator.getRadius() * 80 / 100 * 3 * mSectionsPagerAdapter.getCount();

        stepIndicator.setMinimumWidth(tabWidth);

    }

    private void initButtons() {
        finishBtn = (Button) findViewById(R.id.test_finish_btn);

        data2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        final SharedPreferences.Editor editor = preferences.edit();

        // This replaces the previous assignment, so data2 reads the private "settings" file while
        // preferences and editor work on the default shared preferences.
        data2 = getSharedPreferences("settings", Context.MODE_PRIVATE);

        // next_btn or done_btn replaces this first listener once a page is selected or graded, so
        // the lite and counter checks apply only until then.
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In lite mode the page is graded at once, with no counter.
                boolean lite = data2.getBoolean("lite", false);

                if (lite) {
                    isFinish = true;
                    finishQuiz();
                } else {

                    // The counter starts at 1 and is stored plus one before the check, so presses
                    // reading 1 to 12 grade the page. The 13th press reads 13 and opens PaySite
                    // instead, and the count keeps growing after that.
                    int coc = preferences.getInt("coc", 1);
                    editor.putInt("coc", coc + 1);
                    editor.commit();

                    if (coc > 12) {
                        startActivity(new Intent(getApplicationContext(), PaySite.class));
                    } else {

                        isFinish = true;
                        finishQuiz();
                    }
                }

            }
        });
    }

    private void finishQuiz() {

        // Does nothing unless the current page has an answer chosen.
        if (isPageAnswered()) {
            // The fragment for the current position must already be registered with the adapter,
            // and the cast requires each page to be a placeHolderFragment; it receives the 1-based
            // question number.
            fragment = (placeHolderFragment) mSectionsPagerAdapter.getRegisteredFragment(mViewPager.getCurrentItem());
            fragment.finishQuiz(mViewPager.getCurrentItem() + 1);

            // Each page is recorded and sounded only the first time it is graded.
            if (!answeredPages.contains(mViewPager.getCurrentItem())) {
                answeredPages.add(mViewPager.getCurrentItem());
                playsound();
            }

            next_btn();

        } else {

            if (isFinish) {

            }
        }
    }

    private boolean isPageAnswered() {

        // An answerId of -1 marks a page with no answer chosen.
        return PagerAdapter.answerList.get(mViewPager.getCurrentItem()).getAnswerId() != -1;
    }

    private ViewPager mViewPager;
    private PagerAdapter mSectionsPagerAdapter;

    private int getItem(int i) {
        return mViewPager.getCurrentItem() + i;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // Passes false to CheckBoxAdapter.setFinish before leaving; onDestroy does the
                // same for exits other than the up arrow.
                CheckBoxAdapter.setFinish(false);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Lets Calligraphy apply its configured fonts to this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Turns the single button into a next-page action, replacing whichever listener it had.
     */
    private void next_btn() {
        finishBtn.setText("بعدی");
        setButtonTint(finishBtn, R.color.questionCardColor2);
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the last page the target is past the end, and ViewPager keeps the current
                // page.
                mViewPager.setCurrentItem(getItem(+1), true);

            }

        });
    }

    /**
     * Turns the button back into a finish action that grades the current page without the lite or
     * counter checks.
     */
    private void done_btn() {

        finishBtn.setText("تمام");
        setButtonTint(finishBtn, R.color.quistion_btn_color);
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isFinish = true;
                finishQuiz();
            }
        });

    }

    private void playsound() {
        // A chosen answer equal to the key plays the toet resource and any other plays toaet; a
        // failure to load or play is only printed.
        if (PagerAdapter.answerList.get(mViewPager.getCurrentItem()).getKeyID() == PagerAdapter.answerList.get(mViewPager.getCurrentItem()).getAnswerId()) {
            try {
                Uri sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.toet);
                Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), sound);
                r.play();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                Uri sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.toaet);
                Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), sound);
                r.play();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void setButtonTint(Button button, int tintColor) {

        // The color resource is resolved to a ColorStateList and applied as the background tint
        // through ViewCompat, the support-library route for tints.
        ViewCompat.setBackgroundTintList(button, ContextCompat.getColorStateList(getApplicationContext(), tintColor));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CheckBoxAdapter.setFinish(false);
    }
}
