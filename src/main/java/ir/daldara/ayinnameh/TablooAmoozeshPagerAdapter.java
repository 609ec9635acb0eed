/*
 * Feeds a ViewPager with one page per question of a part, all loaded once in the constructor. Each
 * page is inflated when the pager asks for it and shows that question's picture from the assets
 * folder, with the right answer as its caption. The page view itself is the key returned to the
 * pager, which is how isViewFromObject and destroyItem recognise it.
 */
package ir.daldara.ayinnameh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.daldara.ayinnameh.databasesdir.TestAdapter;
import ir.daldara.ayinnameh.model.Question;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * One page per sign of the part: its picture and its meaning (the question's right answer).
 */
public class TablooAmoozeshPagerAdapter extends PagerAdapter {
    private Context context;
    private List<Question> questionList;

    public TablooAmoozeshPagerAdapter(Context context, int part) {
        this.context = context;
        // The whole part is read here in one pass, so getCount stays fixed for the adapter's life
        // and later database changes are not seen.
        TestAdapter mDbHelper = new TestAdapter(context);
        mDbHelper.createDatabase();
        mDbHelper.open();
        questionList = mDbHelper.getAllQuestionbyPartid(part);
        mDbHelper.close();
    }

    @Override
    public int getCount() {
        return questionList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.tabloo_page, container, false);
        Question q = questionList.get(position);
        ImageView image = (ImageView) page.findViewById(R.id.tabloo_image);
        TextView text = (TextView) page.findViewById(R.id.tabloo_text);
        // The picture is found by the question's own part id and qid, not by the constructor's
        // part argument.
        Bitmap bitmap = loadImage(q.getPartid(), q.getQid());
        // When no picture can be loaded, the image view keeps what the layout gives it.
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        }
        text.setText(q.getAnswer());
        // The pager expects instantiateItem to add the page itself, and the returned view becomes
        // the object later passed to destroyItem.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    // img/<part>/<qid>.jpg, else .png; null when neither is there
    private Bitmap loadImage(int partid, int qid) {
        // Order matters: .jpg is tried first and .png only when opening the .jpg fails, so part 3,
        // qid 12 tries img/3/12.jpg and then img/3/12.png.
        String[] extensions = {".jpg", ".png"};
        for (String ext : extensions) {
            try {
                InputStream in = context.getAssets().open("img/" + partid + "/" + qid + ext);
                try {
                    // The stream is still closed after the return; a file that cannot be decoded
                    // returns null here instead of falling through to .png.
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                // try the next extension
            }
        }
        return null;
    }
}
