/*
 * Supplies one tab page of a MaterialViewPager screen as a list of cards. onCreate reads the page
 * index that newInstance put in the arguments and fills items with a fixed set of entries chosen
 * by that index, each holding an image, a title, usually a background color, and the page id.
 * onViewCreated then binds the RecyclerView and picks a one-column linear layout for pages 0 and 3
 * or a two-column RtlGridLayoutManager for every other index. It then adds the header decorator
 * and hands items to TestRecyclerViewAdapter. Because items is built in onCreate, it already
 * exists when the view is created and outlives any re-creation of the view alone.
 */
package ir.daldara.ayinnameh;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.florent37.materialviewpager.header.MaterialViewPagerHeaderDecorator;

import ir.daldara.ayinnameh.model.item;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewFragment extends Fragment {

    /**
     * Filled by ButterKnife.bind in onViewCreated; it is null before that call, so onCreate must
     * not touch it.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private static final int ITEM_COUNT = 3;

    /**
     * Tab index read from the arguments; it selects both the card set in onCreate and the layout
     * manager in onViewCreated.
     */
    private int mPage;

    /**
     * Bundle key shared by newInstance and onCreate; both must use it for the page index to
     * arrive.
     */
    public static final String ARG_PAGE = "PAGE";

    private static final boolean GRID_LAYOUT = true;

    /**
     * Stores the page index in the arguments bundle, which the framework keeps when it re-creates
     * the fragment. onCreate reads it back, so a fragment made any other way has null arguments
     * and onCreate throws.
     */
    public static RecyclerViewFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        RecyclerViewFragment fragment = new RecyclerViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Cards for this page in display order; every entry carries mPage as its page id.
     */
    private List<item> items;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = new ArrayList<>();
        // Any index outside 0 to 8 goes to the default branch below rather than failing.
        mPage= getArguments().getInt(ARG_PAGE);

        switch (mPage) {
            // Eight cards with no background color set. The two loops cover indices 0 to 3 and
            // then 4 to 7, so images and titles pair up by position across all eight.
            case 0:
                int[] images4 = {R.drawable.a49, R.drawable.a50,
                        R.drawable.a51, R.drawable.a52, R.drawable.a53, R.drawable.a54,
                        R.drawable.a55, R.drawable.a55};
                String[] text4 = {"تصادفات", " آلودگی زیست محیطی",
                        "کمک های اولیه", "مقررات راه", "فنی خودرو",
                        "عابرین آسیب پذیر", "هوشیاری", "قواعد حق تقدم"
                };

                for (int i = 0; i < 4; i++) {
                    final item mItem = new item();
                    mItem.setImageId(images4[i]);
                    mItem.setTitle(text4[i]);
                    mItem.setPageid(mPage);
                    items.add(mItem);
                }
                for (int i = 4; i < 8; i++) {
                    final item mItem = new item();
                    mItem.setImageId(images4[i]);
                    mItem.setTitle(text4[i]);
                    mItem.setPageid(mPage);
                    items.add(mItem);
                }
                break;

            // Seven cards sharing one image. Each title is a fixed prefix plus
            // PersianNumbertoString.wordifyfa of the 1-based index, so i = 0 passes 1.
            case 1:
                for (int i = 0; i < 7; i++) {
                    final item mItem = new item();
                    mItem.setImageId(R.drawable.asli);
                    mItem.setTitle("اصلی " + PersianNumbertoString.wordifyfa((i + 1), 0));
                    mItem.setBgColor(R.color.UnselectedQuestion_Podsider);
                    mItem.setPageid(mPage);
                    items.add(mItem);
                }
                break;

            // Two cards; both arrays must hold at least as many entries as the loop bound.
            case 2:
                int[] images3 = {R.drawable.fani1, R.drawable.fani2};
                String[] text3 = {"فنی ونگهداری", "نگهداری خودرو"};

                for (int i = 0; i < 2; i++) {
                    final item mItem = new item();
                    mItem.setImageId(images3[i]);
                    mItem.setTitle(text3[i]);
                    mItem.setBgColor(R.color.card_fani);
                    mItem.setPageid(mPage);
                    items.add(mItem);
                }
                break;
            // Eight cards on a white background, pairing images5[i] with text5[i].
            case 3:
                int[] images5 = {R.drawable.ta56, R.drawable.ta57,
                        R.drawable.ta58, R.drawable.ta59, R.drawable.ta60, R.drawable.ta61,
                        R.drawable.ta62, R.drawable.ta63
                };
                String[] text5 = {"اخطاری", "انتظامی", "اخباری", "مکمل",
                        "محلی", "راهنما", "برچسب", "شکل ها"
                };

                for (int i = 0; i < 8; i++) {
                    final item mItem = new item();
                    mItem.setImageId(images5[i]);
                    mItem.setTitle(text5[i]);
                    mItem.setBgColor(R.color.white);
                    mItem.setPageid(mPage);
                    items.add(mItem);
                }
                break;

            // Five cards; the loop bound must not exceed either array's length, or indexing throws
            // ArrayIndexOutOfBoundsException.
            case 4:
                int[] images2 = {R.drawable.tarkibi1,
                        R.drawable.tarkibi2, R.drawable.tarkibi3,
                        R.drawable.tarkibi4,
                        R.drawable.tarkibi5};
                String[] text = {"عابرین پیاده", "سوالات ترکیبی",
                        "بخش تصادفات", "هوشیاری", "عددی"};

                for (int i = 0; i < 5; i++) {
                    final item mItem = new item();
                    mItem.setImageId(images2[i]);
                    mItem.setTitle(text[i]);
                    mItem.setBgColor(R.color.card_tarkibi);
                    mItem.setPageid(mPage);
                    items.add(mItem);
                }
                break;

            // Two cards built one by one with the same background color.
            case 5:
                final item mItems = new item();
                mItems.setImageId(R.drawable.way3);
                mItems.setTitle("سه راه و تشریحی");
                mItems.setBgColor(R.color.card_hagheTaghadom);
                mItems.setPageid(mPage);
                items.add(mItems);

                final item mItemss = new item();
                mItemss.setImageId(R.drawable.way4);
                mItemss.setTitle("چهار راه ها");
                mItemss.setBgColor(R.color.card_hagheTaghadom);
                mItemss.setPageid(mPage);
                items.add(mItemss);
                break;

            // The loop runs i from 0 to 6, so seven cards take images[0] through images[6], with
            // titles numbered 1 to 7.
            case 6:
                int[] images = {R.drawable.card_tablo1, R.drawable.card_tablo2, R.drawable.card_tablo3, R.drawable.card_tablo4,
                        R.drawable.card_tablo5, R.drawable.card_tablo6, R.drawable.card_tablo8, R.drawable.card_tablo7};

                for (int i = 0; i < 7; i++) {
                    final item mItem = new item();
                    mItem.setImageId(images[i]);
                    mItem.setTitle("تابلوها " + PersianNumbertoString.wordifyfa((i + 1), 0));
                    mItem.setBgColor(R.color.card_tabloha);
                    mItem.setPageid(mPage);
                    items.add(mItem);
                }
                break;

            // Twenty-four cards with the same image and color, numbered 1 to 24 through wordifyfa.
            case 7:
                for (int i = 0; i < 24; i++) {
                    final item mItem = new item();
                    mItem.setImageId(R.drawable.main_item1);
                    mItem.setTitle("مقدماتی " + PersianNumbertoString.wordifyfa((i + 1), 0));
                    mItem.setBgColor(R.color.item_main1);
                    mItem.setPageid(mPage);
                    items.add(mItem);
                }
                break;

            // Four cards numbered 1 to 4 through wordifyfa.
            case 8:
                for (int i = 0; i < 4; i++) {
                    final item mItem = new item();
                    mItem.setImageId(R.drawable.main_item1);
                    mItem.setTitle("ویدئو" + PersianNumbertoString.wordifyfa((i + 1), 0));
                    mItem.setBgColor(R.color.card_video1);
                    mItem.setPageid(mPage);
                    items.add(mItem);
                }
                break;

            // Fallback for an unexpected index: a single placeholder card, so the list is never
            // empty.
            default:
                for (int i = 0; i < 1; i++) {
                    final item mItem = new item();
                    mItem.setImageId(R.drawable.ic_direction);
                    mItem.setTitle("My Title");
                    mItem.setPageid(mPage);
                    items.add(mItem);
                }
                break;
        }

    }

    /**
     * Reads the string stored under Buy.keyUnlock in the default shared preferences and reports
     * whether it matches the fixed string below, ignoring letter case. A missing key gives false.
     */
    public boolean isunlock() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        String restoredText = preferences.getString(Buy.keyUnlock, null);
        boolean restoredValue = false;
        if (restoredText != null) {
            if (restoredText.equalsIgnoreCase("boom")) {
                restoredValue = true;
            }
        }
        return restoredValue;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_recyclerview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before mRecyclerView is used below, since the field stays null until
        // then.
        ButterKnife.bind(this, view);

        // Pages 0 and 3 show one card per row; every other page uses a two-column grid laid out by
        // RtlGridLayoutManager.
        if (mPage == 0 || mPage == 3) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            mRecyclerView.setLayoutManager(new RtlGridLayoutManager(getActivity(), 2));
        }
        // Declares that adapter changes do not alter the RecyclerView's own size, so it can skip
        // re-measuring itself.
        mRecyclerView.setHasFixedSize(true);
        // Offsets the first item so the cards start below the MaterialViewPager header.
        mRecyclerView.addItemDecoration(new MaterialViewPagerHeaderDecorator());

        // The adapter receives the list built in onCreate, and a new adapter is created each time
        // the view is created.
        if (mPage == 0 || mPage == 3) {
            mRecyclerView.setAdapter(new TestRecyclerViewAdapter(items));
        } else {
            mRecyclerView.setAdapter(new TestRecyclerViewAdapter(items));
        }

    }


}
