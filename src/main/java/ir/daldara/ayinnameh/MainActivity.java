/*
 * Hosts the app's main screen: an eight-page tabbed pager whose header, toolbar and status bar
 * colours follow the selected page, a right-side navigation drawer, and a search box whose
 * suggestions map to numbered parts opened in other activities. On creation it starts two
 * background network fetches: a version check and a messages feed whose unseen entries fill a
 * non-cancelable dialog. Each message name is marked as seen by an empty file in the cache
 * directory, so later launches skip it. initActionBar must run before the pager listener and
 * search button are set up, because both use the toolbar field it assigns.
 */
package ir.daldara.ayinnameh;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.ronash.pushe.Pushe;

import com.github.florent37.materialviewpager.MaterialViewPager;
import com.github.florent37.materialviewpager.header.HeaderDesign;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.onesignal.OneSignal;

import ir.daldara.ayinnameh.paysite.LatestVersion;
import ir.daldara.ayinnameh.paysite.PaySite;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends AppCompatActivity {
    /**
     * searchStartIntent writes the same literal rather than this constant, so the two must stay
     * equal for any reader using this key.
     */
    public static final String ARG_MAIN = "MAIN";
    MaterialSearchView searchView;
    /**
     * The order of this list is the mapping from a suggestion to a part: an entry at index i opens
     * part i + 1 in searchStartIntent.
     */
    List<String> searchItems;
    RelativeLayout relativeLayout;
    /**
     * Used both as the adapter's page count and as the modulo in getItem and getPageTitle;
     * getHeaderDesign only handles pages 0 to 7 and returns null for any other page.
     */
    int tabs = 8;
    @BindView(R.id.materialViewPager)
    MaterialViewPager mViewPager;
    private DrawerLayout mDrawerLayout;
    private NavigationView navigationView;
    Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Pushe.initialize(this, false);
        OneSignal.startInit(this).init();
        setTitle("");


        ButterKnife.bind(this);
        // The dialog is built before any message arrives; because it is not cancelable, the close
        // button below is the only way to dismiss it.
        messagesDialog = new Dialog(this);
        messagesDialog.setContentView(R.layout.showdia);
        messagesDialog.setTitle("پيغام ها...");
        messagesDialog.setCancelable(false);
        // The list must exist before the task starts because doInBackground appends to it on the
        // worker thread; the adapter can be created after execute because onPostExecute runs on
        // the main thread only after onCreate has returned.
        actorsList = new ArrayList<Actors>();
        new JSONAsyncTask().execute("http://messages.service.example/playstore.json");
        ListView listview = (ListView) messagesDialog.findViewById(R.id.list2);
        actorAdapter = new ActorAdapter(getApplicationContext(),
                R.layout.rowdia, actorsList);

        listview.setAdapter(actorAdapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // The dob field of each message holds the address opened when its row is tapped.
                String url = actorsList.get(position).getDob();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
        ImageButton btn_close_dialog = (ImageButton) messagesDialog.findViewById(R.id.btn_close_dialog);
        btn_close_dialog.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                messagesDialog.dismiss();
            }
        });
        // Any exception while creating or starting the version check is caught and ignored, so
        // startup goes on without it.
        try {
            LatestVersion latestVersion = new LatestVersion(this);
            latestVersion.execute("http://update.service.example/json_61.json");
        } catch (Exception e) {
        }
        // Assigns toolbar and the drawer fields; the header listener and the search button below
        // dereference toolbar, so this call has to come first.
        initActionBar();

        relativeLayout = (RelativeLayout) findViewById(R.id.drawer_header);
        
        mViewPager.getViewPager().setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Page 6 is filled with the content of page 0, and both pages get the same title;
                // every other page passes its own position.
                switch (position % tabs) {
                    case 6:
                        return RecyclerViewFragment.newInstance(0);
                    default:
                        return RecyclerViewFragment.newInstance(position);
                }
            }

            @Override
            public int getCount() {
                return tabs;
            }

            @Override
            public CharSequence getPageTitle(int position) {

                String s = "";
                switch (position % tabs) {
                    case 0:
                        s = "آموزش";
                        break;
                    case 1:
                        s = "اصلی";
                        break;
                    case 2:
                        s = "فنی و نگهداری";
                        break;
                    case 3:
                        s = "تابلوها";
                        break;
                    case 4:
                        s = "پرتکرارها";
                        break;
                    case 5:
                        s = "تقدم";
                        break;
                    case 6:
                        s = "آموزش";
                        break;
                    case 7:
                        s = "مقدماتی";
                        break;
                    default:
                        break;
                }
                return s;
            }
        });


        mViewPager.setMaterialViewPagerListener(new MaterialViewPager.Listener() {
            // Holds the colour of the last header shown so each page change animates from it; it
            // starts at colorPrimary, which is page 1's colour. Example: moving from page 1 to
            // page 2 runs statusbarset(colorPrimary, card_fani) and then stores card_fani.
            int prevcolor = R.color.colorPrimary;

            @Override
            public HeaderDesign getHeaderDesign(int page) {
                // Stays null for a page number outside 0 to 7.
                HeaderDesign designImage = null;
                switch (page) {
                    case 0:
                        statusbarset(prevcolor, R.color.card_amoozesh);
                        prevcolor = R.color.card_amoozesh;
                        toolbar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.card_amoozesh));
                        designImage = HeaderDesign.fromColorResAndUrl(R.color.card_amoozesh, "");
                        break;
                    case 1:
                        statusbarset(prevcolor, R.color.colorPrimary);
                        prevcolor = R.color.colorPrimary;
                        toolbar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                        designImage = HeaderDesign.fromColorResAndUrl(R.color.colorPrimary, "");
                        break;
                    case 2:
                        statusbarset(prevcolor, R.color.card_fani);
                        prevcolor = R.color.card_fani;
                        toolbar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.card_fani));
                        designImage = HeaderDesign.fromColorResAndUrl(R.color.card_fani, "");
                        break;
                    case 3:
                        statusbarset(prevcolor, R.color.primary_orange);
                        prevcolor = R.color.primary_orange;
                        toolbar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.primary_orange));
                        designImage = HeaderDesign.fromColorResAndUrl(R.color.primary_orange, "");
                        break;
                    case 4:
                        statusbarset(prevcolor, R.color.card_tarkibi);
                        prevcolor = R.color.card_tarkibi;
                        toolbar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.card_tarkibi));
                        designImage = HeaderDesign.fromColorResAndUrl(R.color.card_tarkibi, "");
                        break;
                    case 5:
                        statusbarset(prevcolor, R.color.card_hagheTaghadom);
                        prevcolor = R.color.card_hagheTaghadom;
                        toolbar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.card_hagheTaghadom));
                        designImage = HeaderDesign.fromColorResAndUrl(R.color.card_hagheTaghadom, "");
                        break;
                    case 6:
                        statusbarset(prevcolor, R.color.card_tabloha);
                        prevcolor = R.color.card_tabloha;
                        toolbar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.card_tabloha));
                        designImage = HeaderDesign.fromColorResAndUrl(R.color.card_tabloha, "");
                        break;
                    case 7:
                        statusbarset(prevcolor, R.color.primary_light_blue);
                        prevcolor = R.color.primary_light_blue;
                        toolbar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.primary_light_blue));
                        designImage = HeaderDesign.fromColorResAndUrl(R.color.primary_light_blue, "");
                        break;
                }
                return designImage;
            }
        });

        // A limit equal to the page count (8) keeps every page's fragment alive, so swiping never
        // rebuilds one.
        mViewPager.getViewPager().setOffscreenPageLimit(mViewPager.getViewPager().getAdapter().getCount());

        mViewPager.getPagerTitleStrip().setViewPager(mViewPager.getViewPager());
        // The screen opens on the last page rather than the first.
        mViewPager.getViewPager().setCurrentItem(7);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/iransencemobile.ttf");
        mViewPager.getPagerTitleStrip().setTypeface(typeface, Typeface.NORMAL);

        View logo = findViewById(R.id.weather_icon);
        // The logo view may be absent from the layout, hence the null check.
        if (logo != null) {
            logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.notifyHeaderChanged();
                }
            });

        }

        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        searchView.setVoiceSearch(false);
        searchView.setCursorDrawable(R.drawable.custom_cursor);
        searchView.setEllipsize(true);
        searchItems = searchItemGenerator();
        // The suggestions are an array copy taken once; later edits to searchItems would not reach
        // the search view.
        searchView.setSuggestions(searchItems.toArray(new String[searchItems.size()]));

        MaterialSearchView.OnQueryTextListener queryListener = new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // indexOf uses exact equality, so typed text must match an entry in full,
                // including the leading space of the entry that has one; picking a suggestion
                // supplies the exact text.
                int partID = searchItems.indexOf(query);
                if (partID != -1) {
                    searchStartIntent(partID + 1);
                }

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                return false;
            }
        };
        searchView.setOnQueryTextListener(queryListener);
        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
            }
            @Override
            public void onSearchViewClosed() {
            }
        });
        // Needs toolbar, which initActionBar has set by this point.
        ImageView searchButton = (ImageView) toolbar.findViewById(R.id.searchbtn);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!searchView.isSearchOpen()) {
                    searchView.showSearch();
                }
            }
        });
        searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String suggestion = (String) parent.getItemAtPosition(position);
                // "هوشیاری" is listed twice: the lower copy opens the later part
                for (int i = 0; i < position; i++) {
                    // Example with the full list shown: the first copy of the repeated topic sits
                    // at index 37 with no earlier equal item, so it falls through to setQuery,
                    // whose submit calls indexOf and opens part 38 in Test; the copy at index 54
                    // finds the earlier one, so lastIndexOf gives 54 and part 55 opens in
                    // Amoozesh. The comparison only looks at items the adapter currently lists.
                    if (suggestion.equals(parent.getItemAtPosition(i))) {
                        searchStartIntent(searchItems.lastIndexOf(suggestion) + 1);
                        // Returning here keeps the setQuery submit below from also opening the
                        // first copy's part.
                        searchView.closeSearch();
                        return;
                    }
                }
                // Passing true submits the query, which routes through onQueryTextSubmit above.
                searchView.setQuery(suggestion, true);
            }
        });

    }

    /**
     * Animates the toolbar and the status bar from one colour resource to another; both arguments
     * are resource ids, resolved to colours before the animation starts.
     */
    public void statusbarset(int fromcolor, int tocolor) {


        int colorFrom = ContextCompat.getColor(getApplicationContext(), fromcolor);
        int colorTo = ContextCompat.getColor(getApplicationContext(), tocolor);

        // Two animators over the same range, one per target, each interpolating the ARGB channels
        // between the two colours.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        ValueAnimator colorStatusAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);

        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                toolbar.setBackgroundColor((Integer) animator.getAnimatedValue());
            }

        });
        colorStatusAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // The status bar colour can only be set from API 21, so on older devices only the
                // toolbar animates.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor((Integer) animator.getAnimatedValue());
                }
            }

        });
        // Both animations run 800 ms with no delay, so the toolbar and the status bar change
        // together.
        colorAnimation.setDuration(800);
        colorAnimation.setStartDelay(0);
        colorAnimation.start();
        colorStatusAnimation.setDuration(800);
        colorStatusAnimation.setStartDelay(0);
        colorStatusAnimation.start();

    }

    /**
     * setLayoutDirection below needs API 17, which is what this annotation declares.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setupDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        // Items are matched by their displayed title against string resources, not
                        // by id, so the first branch whose title matches handles the tap.
                        if (menuItem.getTitle().equals(getResources().getString(R.string.support))) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://telegram.me/example_channel")));
                        } else if (menuItem.getTitle().equals(getResources().getString(R.string.buy))) {
                            startActivity(new Intent(getApplicationContext(), PaySite.class));
                        } else if (menuItem.getTitle().equals(getResources().getString(R.string.updateapp))) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
                            // The installed version in this message is a fixed literal, not read
                            // from the package.
                            alertDialog.setMessage("نسخه فعلی نصب شده شما :  1.8");
                            alertDialog.setIcon(R.drawable.tips);
                            alertDialog.setNegativeButton("خب",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    });
                            alertDialog.setPositiveButton("بررسی نسخه جدید",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_app))));
                                        }
                                    });
                            alertDialog.show();


                        } else if (menuItem.getTitle().equals(getResources().getString(R.string.apps))) {
                            startActivity(new Intent(getApplicationContext(), App.class));
                        } else if (menuItem.getTitle().equals(getResources().getString(R.string.aboutma))) {
                            startActivity(new Intent(getApplicationContext(), AboutMa.class));
                        } else if (menuItem.getTitle().equals(getResources().getString(R.string.share))) {
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("text/plain");
                            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "آزمون آیین نامه رانندگی اولین و بهترین مرجع سوالات اصلی آزمون آیین نامه، تنها یک بار در آزمون آیین نامه شرکت کنید");
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, "آدرس سایت رسمی" + "\n"
                                    + "https://app.example/" + "\n"
                                    + "آدرس کانال با راهنمای آزمون" + "\n"
                                    + "https://app.example/?p=2459");
                            startActivity(Intent.createChooser(sharingIntent, "اشتراک برنامه"));
                        } else if (menuItem.getTitle().equals(getResources().getString(R.string.buy))) {

                            Intent intent = new Intent(MainActivity.this, Buy.class);
                            startActivity(intent);
                        } else if (menuItem.getTitle().equals(getResources().getString(R.string.star))) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_app))));
                        }
                        // Whatever item was chosen, it is left unchecked, the drawer is closed and
                        // the selection is reported as handled.
                        menuItem.setCheckable(false);
                        mDrawerLayout.closeDrawers();
                        return (true);
                    }
                });
        // Lays the drawer out right to left.
        navigationView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        navigationView.getMenu().findItem(R.id.menu_settings);
    }

    private void initActionBar() {
        this.mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        this.navigationView = (NavigationView) findViewById(R.id.nav_view);
        if (navigationView != null) {
            setupDrawerContent(navigationView);
        }
        // Hides the pager's built-in toolbar so the activity's own toolbar is the only one shown.
        mViewPager.getToolbar().setVisibility(View.GONE);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImageView ivCustomDrawable = (ImageView) toolbar.findViewById(R.id.ivCustomDrawable);
        ivCustomDrawable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer lives on the right edge, so the custom icon toggles that side.
                if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    mDrawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    mDrawerLayout.openDrawer(Gravity.RIGHT);
                }
            }
        });
        // The home-as-up arrow is turned off, so the custom image above is the visible way to open
        // the drawer.
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeAsUpIndicator(R.drawable.ic_menu);
            ab.setDisplayHomeAsUpEnabled(false);
            ab.setDisplayShowTitleEnabled(false);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Opens the right-side drawer, matching the toolbar icon.
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                return (true);
            default:
                return (super.onOptionsItemSelected(item));
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onBackPressed() {
        // Back first closes an open search, then an open drawer, and only then leaves the screen.
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(Gravity.END)) {
                drawer.closeDrawer(Gravity.END);
            } else {
                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                // Missing preference counts as true, so by default back opens the exit dialog
                // activity instead of finishing this one.
                if (settings.getBoolean("ExitMSG", true)) {
                    Intent exitIntent = new Intent(this, DialogExitUi.class);
                    startActivity(exitIntent);
                    overridePendingTransition(R.anim.enter_dropin, R.anim.exit_dropout);
                } else {
                    // With the exit prompt turned off, the activity finishes directly with its own
                    // exit animation.
                    finish();
                    overridePendingTransition(R.anim.enter_to_down, R.anim.top_to_down);
                }
            }
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the font library apply its fonts to views inflated by
        // this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Takes a package name and reports whether it is installed: getPackageInfo succeeds for an
     * installed package and throws NameNotFoundException otherwise, which turns the result to
     * false.
     */
    public static boolean isAppAvailable(Context context, String appName) {
        PackageManager packageManager = context.getPackageManager();
        boolean installed = true;
        try {
            packageManager.getPackageInfo(appName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the voice-search result; only the first recognised phrase is used, and it is put
        // in the box without being submitted.
        if (requestCode == MaterialSearchView.REQUEST_VOICE && resultCode == RESULT_OK) {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (matches != null && matches.size() > 0) {
                String searchWrd = matches.get(0);
                if (!TextUtils.isEmpty(searchWrd)) {
                    searchView.setQuery(searchWrd, false);
                }
            }

            // Returns without calling super once the voice result is handled.
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Turns a part id (a search index plus one, so 1 to 64 with the current list) into an activity
     * and passes the id under the "MAIN" extra.
     */
    private void searchStartIntent(int partid) {
        Intent intent = new Intent(getApplicationContext(), Quiz.class);
        // Ranges are checked in ascending order, so each id falls into the first bound it does not
        // exceed. Example: part 30 fails 24 and passes 32, opening Quiz with 30.
        if (partid <= 24) {
            intent = new Intent(getApplicationContext(), Quiz.class);
            intent.putExtra("MAIN", partid);
        } else if (partid <= 32) {
            intent = new Intent(getApplicationContext(), Quiz.class);
            intent.putExtra("MAIN", partid);
        } else if (partid <= 34) {
            intent = new Intent(getApplicationContext(), Test.class);
            intent.putExtra("MAIN", partid);
        } else if (partid <= 37) {
            intent = new Intent(getApplicationContext(), Test.class);
            intent.putExtra("MAIN", partid);
        } else if (partid <= 41) {
            intent = new Intent(getApplicationContext(), Test.class);
            intent.putExtra("MAIN", partid);
        } else if (partid <= 48) {
            // Parts 42 to 48 come from the seven entries at indices 41 to 47 and open Buy.
            intent = new Intent(getApplicationContext(), Buy.class);
            intent.putExtra("MAIN", partid);

        } else if (partid <= 56) {
            intent = new Intent(getApplicationContext(), Amoozesh.class);
            intent.putExtra("MAIN", partid);
        } else if (partid <= 64) {
            // The eight sign entries come after the eight topics, one past the sign parts 56-63
            intent = new Intent(getApplicationContext(), Tabloo_Amoozesh.class);
            intent.putExtra("MAIN", partid - 1);
        }
        startActivity(intent);
    }


    /**
     * Builds the 64 suggestions whose positions fix the part ids: indices 0 to 23 and 24 to 30 are
     * numbered series, 31 to 40 single topics, 41 to 47 another numbered series, 48 to 55 and 56
     * to 63 named topics.
     */
    private List<String> searchItemGenerator() {

        List<String> items = new ArrayList<>();

        for (int c = 0; c < 24; c++) {
            items.add("مقدماتی " + (c + 1));
        }
        for (int c = 0; c < 7; c++) {
            items.add("تابلوها " + (c + 1));
        }
        // A single space at index 31, part 32, which searchStartIntent sends to Quiz.
        items.add(" ");
        items.add("سه راه و تشریحی");
        items.add("چهار راه ها");
        String[] text = {"عابرین پیاده",
                "سوالات ترکیبی",
                "بخش تصادفات",
                "هوشیاری",
                "عددی"};
        items.addAll(Arrays.asList(text));
        String[] text3 = {"فنی و نگهداری",

                "نگهداری خودرو"};
        items.addAll(Arrays.asList(text3));
        // Indices 41 to 47, parts 42 to 48.
        for (int c = 0; c < 7; c++) {
            items.add("اصلی " + (c + 1));
        }
        String[] text4 = {"تصادفات",

                " آلودگی زیست محیطی",

                "کمک های اولیه",
                "مقررات راه",
                "فنی خودرو",

                "عابرین آسیب پذیر",
                "هوشیاری",
                "قواعد حق تقدم"};
        items.addAll(Arrays.asList(text4));

        // Indices 56 to 63, parts 57 to 64, which searchStartIntent lowers by one for
        // Tabloo_Amoozesh.
        String[] text5 = {"اخطاری",

                "انتظامی",

                "اخباری",
                "مکمل",
                "محلی",
                "راهنما",
                "برچسب",
                "شکل ها"};
        items.addAll(Arrays.asList(text5));

        return items;
    }

    /**
     * Shared between onCreate, which builds them, and JSONAsyncTask, which fills the list and
     * refreshes the adapter.
     */
    ArrayList<Actors> actorsList;
    Dialog messagesDialog;
    ActorAdapter actorAdapter;


    /**
     * Fetches the messages feed off the main thread, keeps only messages not shown before, and
     * shows the dialog when there is at least one.
     */
    class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            try {
                // Only the first URL passed to execute is used.
                HttpGet httpget = new HttpGet(urls[0]);
                HttpClient httpclient = new DefaultHttpClient();
                HttpResponse response = httpclient.execute(httpget);

                int status = response.getStatusLine().getStatusCode();

                // Any status other than 200 skips parsing and ends in a false result.
                if (status == 200) {
                    HttpEntity entity = response.getEntity();
                    String data = EntityUtils.toString(entity);

                    // Every object in the kabar array must carry all six string keys; a missing
                    // one throws JSONException, which ends the loop with a false result while
                    // entries already added stay in the list.
                    JSONObject jsono = new JSONObject(data);
                    JSONArray jarray = jsono.getJSONArray("kabar");

                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject object = jarray.getJSONObject(i);

                        Actors actor = new Actors();

                        actor.setName(object.getString("name"));
                        actor.setDescription(object.getString("description"));
                        actor.setTitel(object.getString("titel"));
                        actor.setVizhe(object.getString("vizhe"));
                        actor.setDob(object.getString("dob"));
                        actor.setImage(object.getString("image"));
                        // A marker file in the cache dir means this message was already shown
                        File cacheDir = getApplicationContext().getCacheDir();
                        String markerPath = cacheDir.getAbsolutePath() + "/" + object.getString("name") + ".txt";
                        File marker = new File(markerPath);
                        // A name whose marker path would leave the cache directory, such as one
                        // built with "..", is skipped and never shown.
                        if (!isInsideDir(cacheDir, marker)) {
                            continue;
                        }
                        // An existing marker means the message was seen on an earlier run, so it
                        // is not added.
                        if (marker.exists()) {
                        } else {
                            // The marker is written as soon as the message is queued, before the
                            // dialog is shown.
                            Sms_save(object.getString("name"));
                            actorsList.add(actor);
                        }
                    }
                    // True as soon as the feed parsed, even when every message had been seen.
                    return true;
                }
            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The adapter is refreshed on every outcome, so rows added before a parse failure
            // still appear in the list.
            actorAdapter.notifyDataSetChanged();
            // The dialog only opens when the fetch succeeded and at least one unseen message was
            // added.
            if (result && actorsList.size() > 0) {
                messagesDialog.show();
            }
            if (result == false) {

            }

        }
    }

    /**
     * Returns true only when the value stored under Buy.keyUnlock equals the expected literal,
     * case ignored; a missing value reads as null and gives false.
     */
    public boolean isunlock() {
        SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String restoredText = sPrefs.getString(Buy.keyUnlock, null);
        if (restoredText != null && restoredText.equalsIgnoreCase("boom")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks that file resolves, after canonicalisation, to a path strictly below base; an
     * IOException counts as outside.
     */
    private static boolean isInsideDir(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // Appending the separator means base itself does not count, and a sibling whose name
            // only begins with the base name does not either; for example a base ending in /cache
            // does not contain /cache2/x.
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Records a message name as seen by creating an empty marker file in the cache directory.
     */
    public void Sms_save(String actorsName) {

        File cDir = getBaseContext().getCacheDir();
        File tempFile = new File(cDir.getPath() + "/" + actorsName + ".txt");
        // Uses the same containment check as the task, so a name that would escape the cache
        // directory writes nothing.
        if (!isInsideDir(cDir, tempFile)) {
            return;
        }
        FileWriter writer;
        try {
            // Opening in append mode and closing at once creates the file if absent and leaves an
            // existing one's contents unchanged.
            writer = new FileWriter(tempFile, true);
            writer.close();

        } catch (IOException e) {
            // A failed write is only logged, so that message will be treated as unseen and shown
            // again on a later run.
            e.printStackTrace();
        }

    }
}
