/*
 * Runs one quiz part as a paged set of questions, with next/previous buttons, a step indicator
 * that scrolls along with the page, and a countdown timer. Answers live in the shared static
 * PagerAdapter.answerList. Finishing, by the finish button or by the timer running out, counts
 * right, wrong and empty answers and shows a pass/fail dialog. The timer is started in onResume
 * and cancelled in onPause, onStop and onDestroy. cancelCounterTime stops all of these from
 * touching it once the part has no timer or the quiz is over.
 */
package ir.daldara.ayinnameh;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.layer_net.stepindicator.StepIndicator;

import ir.daldara.ayinnameh.model.Answer;
import ir.daldara.ayinnameh.paysite.PaySite;

import mehdi.sakout.fancybuttons.FancyButton;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Quiz extends AppCompatActivity {
    public static String ProMODE = "profesional";
     /**
      * Name of the preferences file that settings finally points to; the "lite" flag is read from
      * it.
      */
     public static String file = "settings";
    /**
     * True once no countdown may run: set for untimed parts 25–32 and after finishQuiz. Every
     * cancel call checks it, because countDownTimer is never created for untimed parts.
     */
    boolean cancelCounterTime = false;
    SharedPreferences settings;
    TextView textView;
    private HorizontalScrollView horizontalScrollView;
    private PagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    /**
     * Taken from the "MAIN" intent extra, default 1; passed to PagerAdapter and used to decide
     * whether the part is timed.
     */
    private int partID;
    TextView status_title;
    boolean isFinish = false;
    CountDownTimer countDownTimer;
    private Button finishBtn;
    Toolbar toolbar;
    StepIndicator stepIndicator;
    /**
     * Remaining time in ms, starting at 1,200,000 (20 minutes). onTick stores each remainder, so a
     * timer restarted after a pause continues from where it stopped instead of from 20 minutes.
     */
    private long timer = 1200000;
    ArcProgress arcProgress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences sp1 = PreferenceManager
                .getDefaultSharedPreferences(this.getApplicationContext());
    SharedPreferences.Editor editor = sp1.edit();
      settings = getSharedPreferences(file, 0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        horizontalScrollView =  (HorizontalScrollView) findViewById(R.id.hr2);
        status_title=(TextView) findViewById(R.id.statusbar_questionTtitle);
        partID = getIntent().getIntExtra("MAIN", 1);
        mSectionsPagerAdapter = new PagerAdapter(getSupportFragmentManager(),partID,getApplicationContext());
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        initButtons();

        // previousPosition remembers the last selected page, so the indicator strip can scroll in
        // the same direction the pager moved.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int previousPosition;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                status_title.setText("سوال " + String.valueOf(position + 1) + " از " + mSectionsPagerAdapter.getCount());
                // One step's share of the indicator width, e.g. width 600 with 20 questions
                // scrolls 30 px per page change. stepIndicator is assigned further down, before
                // any page change can fire.
                int val = stepIndicator.getWidth()/mSectionsPagerAdapter.getCount();
                if(previousPosition<position)
                horizontalScrollView.scrollBy(val,0);
                else
                    horizontalScrollView.scrollBy(val*-1,0);

                if (isFinish == true) {

                    if(PagerAdapter.answerList.get(position).getKeyID() != PagerAdapter.answerList.get(position).getAnswerId()) {
                    }
                    else if(PagerAdapter.answerList.get(position).getKeyID() == PagerAdapter.answerList.get(position).getAnswerId()) {
                    }

                }
                previousPosition=position;
            }

            @Override
            public void onPageScrollStateChanged(int newState) {

            }
        });
        // The listener only runs on page changes, so the title for the first page is set here.
        status_title.setText("سوال " + String.valueOf(1) + " از " + mSectionsPagerAdapter.getCount());
        stepIndicator = (StepIndicator) findViewById(R.id.step_indicator);
        stepIndicator.setupWithViewPager(mViewPager);
        // Integer math: radius 20 gives (1600/100)=16, times 3 times 20 questions = 960 px, so the
        // strip is wide enough to need scrolling.
        int tabWidth = ((stepIndicator.getRadius() * 80) / 100) * 3 * mSectionsPagerAdapter.getCount();
        stepIndicator.setMinimumWidth(tabWidth);

    }

    private void initButtons() {
        FancyButton nextbutton = (FancyButton) findViewById(R.id.button);
        FancyButton prevbutton = (FancyButton) findViewById(R.id.button3);
        finishBtn = (Button) findViewById(R.id.button2);
        nextbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(getItem(+1), true);
            }
        });
        prevbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(getItem(-1), true);
            }
        });

        settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        final SharedPreferences sp1 = PreferenceManager
                .getDefaultSharedPreferences(this.getApplicationContext());
        final SharedPreferences.Editor editor = sp1.edit();
        settings = getSharedPreferences(file, 0);
       finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lite mode finishes straight away without counting uses.
                if(settings.getBoolean("lite",false)==true){

                    isFinish=true;
                    finishQuiz();
                }else {
                    // "coc" counts finish presses in the default preferences, starting from 1.
                    // Press n reads n and stores n+1, so the 13th press is the first with i>12 and
                    // opens PaySite. The count keeps rising on later presses too.
                    int i=sp1.getInt("coc",1);
                    editor.putInt("coc", i+1);
                    editor.commit();
                    if(i>12){
                        startActivity(new Intent(getApplicationContext(), PaySite.class));

                    }else{
                        isFinish = true;
                        finishQuiz();
                    }
                    }
            }
        });
    }

    /**
     * Called from onResume. Parts 25–32 get no timer: the timer icon is hidden and
     * cancelCounterTime is set so no later call reaches the null countDownTimer.
     */
    private void countdownTimer(int partID) {
        if( partID >=25  &&  partID<=32){
                ImageView iv=(ImageView)toolbar.findViewById(R.id.imageViewTimer);
                iv.setVisibility(View.GONE);
                cancelCounterTime=true;
        }
                else{
            textView = (TextView) findViewById(R.id.simpleCountDown);
            startTimer();

        }
    }
    private void startTimer() {
        // A new timer is built on each start from the stored remainder and ticks once per second.
        countDownTimer = new CountDownTimer(timer, 1000) {

            public void onTick(long millisUntilFinished) {
                timer = millisUntilFinished;

                // e.g. 754000 ms gives minutes "12" and seconds 34, shown as "12:34".
                String min = String.format("%02d", (millisUntilFinished / 60000));
                int sec = (int)((millisUntilFinished % 60000) / 1000);
                textView.setText(min + ":" + String.format("%02d", sec));
            }

            // Running out of time forces the quiz to end just like the finish button.
            public void onFinish() {
                textView.setText("00:00");
                isFinish=true;
                finishQuiz();

            }
        };

        countDownTimer.start();
    }
    /**
     * An answerId of -1 means the question was left empty. Otherwise it counts as right only when
     * it equals its key.
     */
    private void finishQuiz() {
        int falseInt = 0;
        int trueInt = 0;
        int emptyInt = 0;


        for(Answer answer : PagerAdapter.answerList){
            if(answer.getAnswerId()!=-1){
            if(answer.getAnswerId() == answer.getKeyID())
                trueInt++;
            else
                falseInt++;
            }else
                emptyInt++;
        }

        // With at least one answer, the current page's fragment is told the quiz is over and the
        // adapter is refreshed before the dialog is shown. If every answer is empty, only the
        // dialog is shown, and only when isFinish is set.
        if (emptyInt != PagerAdapter.answerList.size()) {
            placeHolderFragment fragment = (placeHolderFragment) mSectionsPagerAdapter.getRegisteredFragment(mViewPager.getCurrentItem());
            fragment.finishQuiz();
            mSectionsPagerAdapter.notifyDataSetChanged();
            finishBtn.setEnabled(false);
            resultsDialog(falseInt, trueInt, emptyInt);

        } else if (isFinish == true) {
            resultsDialog(falseInt, trueInt, emptyInt);
            finishBtn.setEnabled(false);


        }
        // The exam is over: stop the clock for good, so onResume doesn't start it again
        if(cancelCounterTime==false)
            countDownTimer.cancel();
        cancelCounterTime = true;
    }

    /**
     * Builds the results dialog with the wrong and empty counts, a pass/fail header, and an arc
     * whose maximum is the question count.
     */
    private void resultsDialog(int falseInt, int trueInt, int emptyInt) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.results_dialog, null);
        TextView textAreaFalse = (TextView) customView.findViewById(R.id.textView);
        textAreaFalse.setText("تعداد اشتباه: " + falseInt);
        if (falseInt > 0) {
            textAreaFalse.setTextColor(Color.RED);
        }
        TextView textAreaEmpty = (TextView) customView.findViewById(R.id.textView2);
        textAreaEmpty.setText(" بدون پاسخ: " + emptyInt);

        String title = "";
        // The two branches below cover every value of trueInt, so this default is always replaced.
        int color = R.color.pressed_color;
        arcProgress = (ArcProgress) customView.findViewById(R.id.arc_progress);
 arcProgress.setMax(PagerAdapter.answerList.size());
        arcProgress.setSuffixText("/" + PagerAdapter.answerList.size());

        // Passing needs more than size-5 correct, i.e. at most four wrong or empty: with 30
        // questions, 26 correct passes and 25 fails.
        if (trueInt <= PagerAdapter.answerList.size() - 5) {
            color = R.color.primary_red;
            title = "مردود شدید!";
        }else if (trueInt > PagerAdapter.answerList.size() - 5) {
            color = R.color.green;
            title = "قبول شدید!";
        }

        new MaterialStyledDialog.Builder(Quiz.this)
                .setCustomView(customView, 20, 20, 20, 0)
                .withDialogAnimation(true)
                .setPositiveText("بستن")
                .setTitle(title)
                .setStyle(Style.HEADER_WITH_TITLE)
                .setCancelable(true)
                .setHeaderColor(color)

                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
        // The arc fills from 0 to the correct count over 800 ms, slowing down as it nears the end.
        ObjectAnimator anim = ObjectAnimator.ofInt(arcProgress, "progress", 0, trueInt);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(800);
        anim.start();
    }

    /**
     * Page index offset from the current page; the buttons pass +1 and -1.
     */
    private int getItem(int i) {
        return mViewPager.getCurrentItem() + i;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Leaving through the Up button stops the clock and clears CheckBoxAdapter's
                // finish state, as onDestroy also does.
                if(cancelCounterTime==false)
                countDownTimer.cancel();
                CheckBoxAdapter.setFinish(false);
                finish();
                break;            }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapped so Calligraphy can apply its fonts to this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling keeps timer at the last tick's remainder.
        if(cancelCounterTime==false)
        countDownTimer.cancel();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(cancelCounterTime==false)
        countDownTimer.cancel();
        CheckBoxAdapter.setFinish(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
// onCreate never starts the timer, so this is both the first start and every restart after a
// pause, until the quiz ends.
if(cancelCounterTime==false)
        countdownTimer(partID);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Stops the clock while the activity is not in the foreground; onResume rebuilds it from
        // the saved remainder.
        if(cancelCounterTime==false)
        countDownTimer.cancel();
    }
}
