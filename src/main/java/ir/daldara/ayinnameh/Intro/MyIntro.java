/*
 * Shows a five-slide onboarding pager built on AppIntro and then hands off to MainActivity. init
 * sets up the slides and the pager's look once. Each slide has its own title, text, drawable and
 * background color. The skip and done buttons both go through navigateToMain, which opens the main
 * screen and finishes this activity, so Back does not come back to the intro.
 */
package ir.daldara.ayinnameh.Intro;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;

import ir.daldara.ayinnameh.MainActivity;
import ir.daldara.ayinnameh.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MyIntro extends AppIntro {
    /**
     * Wrapping the base context with Calligraphy here, before any view is inflated, is what lets
     * the slide text pick up the fonts set up for Calligraphy.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Each slide gets its own background color, parsed from a hex string.
        int firstColor = Color.parseColor("#17b495");
        int secondColor = Color.parseColor("#179cb4");
        int thirdColor = Color.parseColor("#17b482");
        int forthColor = Color.parseColor("#0ca631");
        int fifthColor = Color.parseColor("#1abc9c");
        // The accent color from resources is shared by the bottom bar and the separator line.
        int customSlideColor = getResources().getColor(R.color.colorAccent);

        // Slides are shown in the order they are added.
        addSlide(AppIntroFragment.newInstance("خوش آمدید!",
                "بهترین راه برای دریافت گواهینامه رانندگی",
                R.drawable.intro1, firstColor));

        addSlide(AppIntroFragment.newInstance("قبول شوید!",
                "در کمترین زمان و بدون حتی یک اشتباه در آزمون اصلی آیین نامه",
                R.drawable.intor2_big , secondColor));

        addSlide(AppIntroFragment.newInstance("آزمون ایین نامه","مجموعه ازمون های اصلی وسوالات نهایی همراه بانمایش کارنامه وپاسخنامه", R.drawable.tarkibi5, thirdColor));
        addSlide(AppIntroFragment.newInstance("نتیجه گیری وتحلیل","امکان مشاهده وتحلیل ونتیجه گیری دقیق ازازمون انجام شده..\nموزش تابلوها ازروش های نوین وبه صورت تستی همراه باپاسخنامه",R.drawable.fani1, forthColor));
        addSlide(AppIntroFragment.newInstance("قبول شوید! ", "درکنارکتاب آموزشی واموزش های عملی باداشتن این برنامه باخیال راحت، درمدت زمان کم وباکمترین هزینه دراخذ گواهینامه موفق باشید.", R.drawable.intro5, fifthColor));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        }
        // The three animation calls each install a page transformer on the pager, so the
        // ZoomOutPageTransformer set at the end is the one that remains.
        setZoomAnimation();
        setBarColor(customSlideColor);
        setSeparatorColor(customSlideColor);

        // With the progress button enabled, the next/done button appears next to the skip button.
        showSkipButton(true);
        setProgressButtonEnabled(true);

        setFadeAnimation();

        setSkipText("فهمیدم");
        setDoneText("شروع برنامه");
        setCustomTransformer(new ZoomOutPageTransformer());
    }


    /**
     * finish after startActivity takes the intro off the back stack.
     */
    private void navigateToMain(){
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onSkipPressed() {
        navigateToMain();
    }

    @Override
    public void onNextPressed() {

    }

    @Override
    public void onDonePressed() {
        navigateToMain();
    }

    @Override
    public void onSlideChanged() {

    }



}
