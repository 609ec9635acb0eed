package ir.daldara.ayinnameh.Intro;

import android.support.v4.view.ViewPager;
import android.view.View;

// Pages shrink and fade as they move away from the centre
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        float distance = Math.min(Math.abs(position), 1f);
        float scale = 1f - 0.2f * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - 0.6f * distance);
    }
}
