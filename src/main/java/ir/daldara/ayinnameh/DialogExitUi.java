/*
 * Shows an exit-confirmation screen as an untitled activity. It wobbles a star layout once after a
 * short delay, and on the first run it asks the user to leave feedback through the app URL. One
 * random index, newrnd, is picked in onCreate and shared by three things: the title string it
 * shows, the icon it shows, and the DialogAbout that opens when the title is tapped, so all three
 * stay matched. The yes button closes the whole task; the no button and back close only this
 * screen. The icon, title and bounce animations all start at the end of onCreate.
 */
package ir.daldara.ayinnameh;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * <p>
 * اخطار و خروج از برنامه
 * </p>
 */
public class DialogExitUi extends Activity implements
        Animation.AnimationListener {
    TextView tv;
    Typeface typeface;
    TextView tt;
    TextView titleView;
    public LinearLayout llaa;
    int D=0;
    Animation performAnimation;
    Animation performAnimation2;
    ImageView androidImageView;
    /**
     * Random index in the range 0..161, set in onCreate before the icon lookup and before any
     * title tap can read it.
     */
    int newrnd=0;
    SharedPreferences prefs;

    View bounceView;
    /**
     * Loaded in onCreate with this activity as its listener; the listener callbacks below do
     * nothing.
     */
    Animation animBounce;
    @SuppressLint("NewApi")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after content is
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_exit);

        Button yesBtn = (Button) findViewById(R.id.yes);
        Button noBtn = (Button) findViewById(R.id.no);
        Button nazarBtn = (Button) findViewById(R.id.nazar);
        Handler mHandler = new Handler();
        final LinearLayout starlayout = (LinearLayout) findViewById(R.id.star);

        // Used both as the rotator's length and in the post delay, so each wobble ends 100 ms
        // before the next would start.
        int duration=1200;

// The loop runs only for i = 1, so one wobble is posted at 1 * (1200 + 100) = 1300 ms; raising the
// upper bound would queue further wobbles 1300 ms apart.
for (int i = 1; i < 2; i++) {
    mHandler.postDelayed(new Runnable() {
        @SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		public void run() {
            // The eight keyframe angles are spread evenly over the 1200 ms, about 171 ms per
            // segment, which gives a swing that narrows back to 0 degrees.
            ObjectAnimator rotation = ObjectAnimator.ofFloat(starlayout, "rotation", 0f, 10f,-10f,6f,-6f,3f,-3f, 0f);
            rotation.setDuration(duration);

            rotation.start();
        }
    }, i * (duration+100));
}

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A missing key reads as true, so the feedback prompt shows on the first opening.
        Boolean firstnazar = sharedPref.getBoolean("firstnazar", true);

        if (firstnazar) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder( DialogExitUi.this);
            alertDialog.setTitle("نظرفراموش نشه");

            alertDialog.setMessage("مابرای طراحی وبرنامه نویسی وگردآوری محتوای برنامه واقعا چندین ماه شبانه روز تلاش و زحمت کشیده ایم، ممنون میشیم درحد چند ثانیه نظرتونو برامون بفرستیددرجهت پیشرفت برنامه در نسخه های جدیدتر برنامه انشاالله 1.8");
            alertDialog.setIcon(R.drawable.tips);
            alertDialog.setNegativeButton("خب",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Only dismisses the prompt; the exit screen underneath stays open.
                            dialog.cancel();
                        }
                    });
            alertDialog.setPositiveButton("ارسال نظر", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // Opens the url_app string resource with ACTION_VIEW in whatever app handles
                    // that URI.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_app))));
                }
            });
            alertDialog.show();
        }
        // Runs whether or not the prompt was shown, so the prompt appears at most once until
        // preferences are cleared; commit writes synchronously.
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("firstnazar", false);
        editor.commit();

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Finishes this activity and the activities beneath it in the task that share its
                // affinity, which leaves the app.
                finishAffinity();
                overridePendingTransition(R.anim.enter_to_down, R.anim.enter_to_down);
            }
        });
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Finishes only this screen, returning to the activity that opened it.
                finish();
                overridePendingTransition(R.anim.enter_dropin, R.anim.exit_dropout);
            }
        });




        performAnimation = AnimationUtils
                .loadAnimation(this, R.anim.animnotifi);
        // A repeat count of 6 plays the icon animation 7 times in total.
        performAnimation.setRepeatCount(6);

        performAnimation2 = AnimationUtils
                .loadAnimation(this, R.anim.animnotifii);
        // A repeat count of 100 plays the title animation 101 times in total.
        performAnimation2.setRepeatCount(100);

        animBounce = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.bounce);
        animBounce.setAnimationListener(this);

        titleView = (TextView) findViewById(R.id.animm);

        String[] resarray;

        try{

            resarray = getResources().getStringArray(R.array.titles);
            Random r = new Random();
            int min = 0;
            // index range matches the 162 entries of the icon table below
            int max = 161;

            // nextInt(161 - 0 + 1) + 0 is nextInt(162), which yields 0..161 inclusive.
            newrnd = r.nextInt(max - min + 1) + min;

            System.out.println("sss" + newrnd);

            // If the array lookup throws, the catch swallows it and the layout's own text stays,
            // but newrnd keeps its value for the icon and the about dialog.
            titleView.setText(resarray[newrnd]);
        }catch (Exception e){

        }


        Integer[] icons = new Integer[]{
                R.drawable.lanterr,
                R.drawable.loghatmoein,
                R.drawable.unfolloww,
                R.drawable.jetbrowserr,
                R.drawable.romann,
                R.drawable.caferomann,
                R.drawable.pakhsh_zendee,
                R.drawable.telegramm,
                R.drawable.nodbehh,
                R.drawable.salavate_khasee,
                R.drawable.doaahdd,
                R.drawable.sherakk,
                R.drawable.ziarat_ashooraa,
                R.drawable.dlinstaa,
                R.drawable.dicfa2enn,
                R.drawable.arameshsabzz,
                R.drawable.flaplock,
                R.drawable.qurankarimm,
                R.drawable.zarbolmasalhayequranii,
                R.drawable.mafatihh,
                R.drawable.filterscreenn,
                R.drawable.payamakquranii,
                R.drawable.plucklock,
                R.drawable.taghvimm,
                R.drawable.sokhananbozorgann,
                R.drawable.keykshirinii,
                R.drawable.kamikhandee,
                R.drawable.apkmanagerr,
                R.drawable.ghazaheye_daryaeii,
                R.drawable.gosh_halgh_binii,
                R.drawable.ghazaheyeforiee,
                R.drawable.qurann,
                R.drawable.dastyar_nett,
                R.drawable.old_phone_dialerr,
                R.drawable.oldphone_screenlockk,
                R.drawable.noor_browserr,
                R.drawable.wallpaperr,
                R.drawable.gallery_app_lockk,
                R.drawable.rsss,
                R.drawable.hamrahe_mann,
                R.drawable.torchh,
                R.drawable.widgetclockk,
                R.drawable.apphistoree,
                R.drawable.filemanagerr,
                R.drawable.elanlockk,
                R.drawable.battery,
                R.drawable.dastyarcopy,
                R.drawable.widgetlockk,
                R.drawable.ramboosterr,
                R.drawable.ugaa,
                R.drawable.gameahkamm,
                R.drawable.ezterabb,
                R.drawable.filmm,
                R.drawable.bazigarzann,
                R.drawable.bazigarmardd,
                R.drawable.mohitzendegimann,
                R.drawable.ravanshenasikodakann,
                R.drawable.moudshenasii,
                R.drawable.saladtorshisoss,
                R.drawable.hesadatt,
                R.drawable.dezamann,
                R.drawable.smsmahdavii,
                R.drawable.ravabet_fardii,
                R.drawable.dtalerzhii,
                R.drawable.dulabii,
                R.drawable.bimarihayeghodadii,
                R.drawable.giyahan_darooeii,
                R.drawable.bofuni,
                R.drawable.mavadmoghazii,
                R.drawable.anatomii,
                R.drawable.quransezabanee,
                R.drawable.bimarihayeghodadii,
                R.drawable.charbihaa,
                R.drawable.chashmm,
                R.drawable.maherajabb,
                R.drawable.shabarezoohaa,
                R.drawable.dastgahgovareshh,
                R.drawable.etemadbenafss,
                R.drawable.diabett,
                R.drawable.kasbokarr,
                R.drawable.adatharaftarhaa,
                R.drawable.modarastegii,
                R.drawable.taabirkhaabb,
                R.drawable.bardarii,
                R.drawable.shakhsiatt,
                R.drawable.ghessehaa,
                R.drawable.safarr,
                R.drawable.quranayebeayee,
                R.drawable.zekrshomarr,
                R.drawable.maghzasabb,
                R.drawable.darshayekotahh,
                R.drawable.smsnourozz,
                R.drawable.alakii,
                R.drawable.vitaminhaa,
                R.drawable.ayatalkorsii,
                R.drawable.totiyayedidegann,
                R.drawable.khorakihaa,
                R.drawable.saratann,
                R.drawable.masrafdaroo,
                R.drawable.afsordegii,
                R.drawable.zangpishh,
                R.drawable.zangkhorr,
                R.drawable.dahandandann,
                R.drawable.toheedmafzal,
                R.drawable.majmaalbayann,
                R.drawable.metafizikmediteyshenn,
                R.drawable.razhayejavanii,
                R.drawable.khabb,
                R.drawable.hamechizghalbb,
                R.drawable.afzayeshghadd,
                R.drawable.almizann,
                R.drawable.dpezeshkii,
                R.drawable.feyzalalamm,
                R.drawable.sabkzendegii,
                R.drawable.mafahimquranii,
                R.drawable.sargarmi,
                R.drawable.maharathaye_zendegi,
                R.drawable.soalattafsirr,
                R.drawable.khasaess,
                R.drawable.aeinhamsardarii,
                R.drawable.rszz,
                R.drawable.moshaverekhh,
                R.drawable.moharamm,
                R.drawable.ravanshenasizz,
                R.drawable.hekayatt,
                R.drawable.savabb,
                R.drawable.bimarihaa,
                R.drawable.haghalyaghinn,
                R.drawable.azelmbedanimm,
                R.drawable.daroapp,
                R.drawable.tarikhislamm,
                R.drawable.merajalsaadee,
                R.drawable.rezhimvataghziee,
                R.drawable.elmii,
                R.drawable.erfann,
                R.drawable.olumquranii,
                R.drawable.khanedarii,
                R.drawable.moopostt,
                R.drawable.gomomii,
                R.drawable.mshoghli,
                R.drawable.ahkam,
                R.drawable.gqurani,
                R.drawable.maharathaye_zendegi,
                R.drawable.ezdevajvakhanevade,
                R.drawable.gmazhabi,
                R.drawable.bekhanid_bedanid,
                R.drawable.metafizik,
                R.drawable.mahdaviat,
                R.drawable.eynalhayat,
                R.drawable.montahiolamal,
                R.drawable.hayatolqolub,
                R.drawable.tanasobandam,
                R.drawable.ezdevaj,
                R.drawable.heliyatolmotaghin,
                R.drawable.moad,
                R.drawable.drhamrah,
                R.drawable.forough,
                R.drawable.manav,
                R.drawable.olama,
                R.drawable.tafsir,
                R.drawable.adiyeezkarr,
                R.drawable.akarbordii



        };

        ImageView iconcover = (ImageView) findViewById(R.id.icocc);

        // Uses the same index as the title, so the icon matches the chosen entry.
        iconcover.setImageResource(icons[newrnd]);
        // This local hides the bounceView field, so the bounce plays on the R.id.llaa view found
        // here.
        View bounceView = findViewById(R.id.llaa);

        iconcover.startAnimation(performAnimation);
        titleView.startAnimation(performAnimation2);
        bounceView.setVisibility(View.VISIBLE);
        bounceView.startAnimation(animBounce);

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Passes the shared index, so the about dialog describes the entry now on screen.
                DialogAbout da = new DialogAbout(DialogExitUi.this, newrnd);
                da.show();
            }
        });




    }

    /**
     * Sends the user to the home screen in a new task with clear-top set, then finishes this
     * activity.
     */
    public void quit() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    @Override
    public void onBackPressed() {
        // Mirrors the no button: closes only this screen, with the same drop-in and drop-out
        // transition.
        finish();
        overridePendingTransition(R.anim.enter_dropin, R.anim.exit_dropout);
    }

    /**
     * Empty methods required by AnimationListener; the bounce animation registers this activity
     * but triggers no work.
     */
    @Override
    public void onAnimationEnd(Animation arg0) {
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }



}
