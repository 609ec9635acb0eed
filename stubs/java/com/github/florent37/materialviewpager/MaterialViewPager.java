// Small local stand-in for MaterialViewPager (not the real library): toolbar, coloured header, tab strip and pager in a column.
package com.github.florent37.materialviewpager;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.astuetz.PagerSlidingTabStrip;
import com.github.florent37.materialviewpager.header.HeaderDesign;

public class MaterialViewPager extends LinearLayout {

    public interface Listener {
        HeaderDesign getHeaderDesign(int page);
    }

    private final Toolbar toolbar;
    private final View header;
    private final PagerSlidingTabStrip pagerTitleStrip;
    private final ViewPager viewPager;
    private Listener listener;

    public MaterialViewPager(Context context) {
        this(context, null);
    }

    public MaterialViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;

        toolbar = new Toolbar(context);
        addView(toolbar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        header = new View(context);
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (120 * density)));

        pagerTitleStrip = new PagerSlidingTabStrip(context);
        pagerTitleStrip.setId(R.id.materialviewpager_pagerTitleStrip);
        pagerTitleStrip.setTextColor(0xEEFFFFFF);
        pagerTitleStrip.setIndicatorColor(Color.WHITE);
        addView(pagerTitleStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));

        viewPager = new ViewPager(context);
        viewPager.setId(R.id.materialviewpager_viewpager);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        // The tab strip takes the pager's single legacy listener, so this one is added beside it.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                applyHeader(position);
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public PagerSlidingTabStrip getPagerTitleStrip() {
        return pagerTitleStrip;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setMaterialViewPagerListener(Listener listener) {
        this.listener = listener;
        applyHeader(viewPager.getCurrentItem());
    }

    public void notifyHeaderChanged() {
        applyHeader(viewPager.getCurrentItem());
    }

    private void applyHeader(int page) {
        if (listener == null) {
            return;
        }
        HeaderDesign design = listener.getHeaderDesign(page);
        if (design == null) {
            return;
        }
        // Sets the colour at once on header and tab strip and shows no image, where the
        // MaterialViewPager library also loads the design's header image.
        int color = ContextCompat.getColor(getContext(), design.getColorRes());
        header.setBackgroundColor(color);
        pagerTitleStrip.setBackgroundColor(color);
    }
}
