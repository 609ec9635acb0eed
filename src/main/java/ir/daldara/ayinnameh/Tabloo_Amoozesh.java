/*
 * Shows a swipeable set of pages from TablooAmoozeshPagerAdapter for the part id passed in the
 * "MAIN" intent extra, or 1 when it is absent. Next and previous buttons move through the pages,
 * and a status line shows the 1-based page number and the page count. Both buttons and the page
 * listener act on mViewPager, and the status line is refreshed on each page selection.
 */
package ir.daldara.ayinnameh;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import mehdi.sakout.fancybuttons.FancyButton;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Tabloo_Amoozesh extends AppCompatActivity {
    private TablooAmoozeshPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    TextView status_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabloo__amoozesh);

        Toolbar toolbar = (Toolbar) findViewById(R.id.testtoolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran just above;
        // the up arrow is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        // Can run before mViewPager is assigned, because the click listeners read the field only
        // when a button is pressed.
        initButtons();

        int partID = getIntent().getIntExtra("MAIN", 1);
        mViewPager = (ViewPager) findViewById(R.id.tabloo_viewPager);
        mSectionsPagerAdapter = new TablooAmoozeshPagerAdapter(this, partID);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        status_title = (TextView) findViewById(R.id.buy_statusbar_questionTtitle);
        // Sets the text for the first page, since onPageSelected does not fire for the page shown
        // at start.
        status_title.setText("مجموعه " + String.valueOf(1) + " از " + mSectionsPagerAdapter.getCount());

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
                // position is 0-based, so on the third of five pages this shows 3 and 5.
                status_title.setText("مجموعه " + String.valueOf(position + 1) + " از " + mSectionsPagerAdapter.getCount());

                previousPosition = position;
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // Closes the screen, and the call still falls through to the superclass handler.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its configured fonts to views inflated
        // by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void initButtons() {

        FancyButton nextbutton = (FancyButton) findViewById(R.id.button);
        FancyButton prevbutton = (FancyButton) findViewById(R.id.button3);

        nextbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(getItem(1), true);
            }
        });

        prevbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(getItem(-1), true);
            }
        });

    }

    /**
     * Offset from the current page. ViewPager clamps the target, so on page 0 getItem(-1) gives -1
     * and the pager stays on page 0.
     */
    private int getItem(int i) {
        return mViewPager.getCurrentItem() + i;
    }
}
