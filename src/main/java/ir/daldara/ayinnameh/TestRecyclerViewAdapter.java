/*
 * Binds a list of item models to cards in a RecyclerView and turns a tap on a card into an Intent
 * for one of the app's screens. The page id of the first item picks the card layout, big for pages
 * 0 and 3 and small otherwise. The same page id, read again on click, picks the target activity
 * and an integer "MAIN" extra, computed as the card's adapter position plus a fixed offset for
 * that page. Locked items show a lock image, fixed colors and a fixed label instead of their own
 * title and image. The list must not be empty, since the constructor reads element 0.
 */
package ir.daldara.ayinnameh;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.daldara.ayinnameh.model.item;
import ir.daldara.ayinnameh.paysite.PaySite;

import java.util.List;

public class TestRecyclerViewAdapter extends RecyclerView.Adapter<TestRecyclerViewAdapter.ViewHolder>{
    /**
     * Only position 0 gets TYPE_HEADER and every other position gets TYPE_CELL. Both types inflate
     * the same small layout.
     */
    static final int TYPE_HEADER = 0;

    static final int TYPE_CELL = 1;

    /**
     * The name of the SharedPreferences file read in the click handler.
     */
    public static String file = "settings";
    public static String ProMODE = "profesional";

    /**
     * Reassigned on every card click.
     */
    SharedPreferences data2;
    List<item> contents;
    /**
     * Cached from the first item so onCreateViewHolder can choose a layout without reading the
     * list again.
     */
    int mPageid ;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageView;
        public TextView mTextView;
        public ImageView mImageViewLock;
        public TextView mCount;
        public View mView;
        public CardView mCardView;

        /**
         * Views are looked up and the click listener attached only when isItem is true. Every
         * holder created in this adapter passes true.
         */
        public ViewHolder(View view, boolean isItem) {
            super(view);
            if(isItem) {
                mView = view;
                mImageView = view.findViewById(R.id.imageView11);
                mImageViewLock = view.findViewById(R.id.imageView3);
                mTextView = view.findViewById(R.id.textView33);
                mCardView = view.findViewById(R.id.card_view);
                // The view's context is captured here so the click handler can start activities
                // with it.
                final Context m = view.getContext();

                mCardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoOtherActivity(m);
                    }
                });
            }

        }

        /**
         * The page id comes from contents.get(0), so every card in one list opens the same kind of
         * screen and only the MAIN extra differs. For example, page 1 at position 3 sends MAIN 45,
         * to Quiz if the "lite" flag is true and to PaySite if it is false. Page 7 at position 0
         * sends MAIN 1 to Quiz.
         */
        private void gotoOtherActivity(Context context) {
            Intent i=null;
            int pageid2= contents.get(0).getPageid();
            data2 = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences mSPref = PreferenceManager.getDefaultSharedPreferences(context);
            mSPref.edit();
            // The final data2 points at the "settings" preferences file, which is where the "lite"
            // flag below is read from.
            data2 = context.getSharedPreferences(TestRecyclerViewAdapter.file, 0);


            switch (pageid2){
                case 0:
                    i = new Intent(context, Amoozesh.class);
                    // For example, the card at position 2 on page 0 sends MAIN 51.
                    i.putExtra("MAIN", getAdapterPosition() + 49); //Amoozesh
                    break;
                case 1:
                    // Pages 1 and 2 open their real screen only when "lite" is true in the
                    // settings file. Otherwise they open PaySite, which gets the same MAIN value.
                    if(data2.getBoolean("lite",false))i = new Intent(context, Quiz.class);
                    else i = new Intent(context, PaySite.class);
                    i.putExtra("MAIN", getAdapterPosition() + 42);
                    break;
                case 2:
                    if(data2.getBoolean("lite",false)) i = new Intent(context, Test.class);
                    else i = new Intent(context, PaySite.class);
                    i.putExtra("MAIN", getAdapterPosition() + 40); //test
                    break;
                case 3:
                    i = new Intent(context, Tabloo_Amoozesh.class);
                    i.putExtra("MAIN", getAdapterPosition() + 56); //tabloo
                    break;
                case 4:
                    i = new Intent(context, Test.class);
                    i.putExtra("MAIN", getAdapterPosition() + 35);
                    break;
                case 5:
                    i = new Intent(context, Test.class);
                    i.putExtra("MAIN", getAdapterPosition() + 33);
                    break;
                case 6:
                    i = new Intent(context, Quiz.class);
                    i.putExtra("MAIN", getAdapterPosition() + 25);
                    break;
                case 7:
                    i = new Intent(context, Quiz.class);
                    i.putExtra("MAIN", getAdapterPosition() + 1);
                    break;
                // Page ids above 7 open Quiz with no MAIN extra.
                default:
                    i = new Intent(context, Quiz.class);
                    break;

            }
            context.startActivity(i);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mTextView.getText() + " '" + mCount;
        }
    }

    /**
     * contents.get(0) throws IndexOutOfBoundsException on an empty list, so callers must pass at
     * least one item.
     */
    public TestRecyclerViewAdapter(List<item> contents){
        this.contents = contents;
        this.mPageid = contents.get(0).getPageid();
    }


    @Override
    public int getItemViewType(int position) {
        switch(position) {
            case TYPE_HEADER: return TYPE_HEADER;
            default: return TYPE_CELL;
        }
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    /**
     * Pages 0 and 3 ignore viewType and always use the big card. Both branches for other pages
     * inflate the small card, so the header row differs only in its view type. Every holder is
     * built with isItem true, so its views and click listener are wired up.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        ViewHolder holder = null;
        if(mPageid==0 || mPageid==3){
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_card_big, parent, false);
            holder = new ViewHolder(view,true){};
        }else {
            // Create a new view.
            switch (viewType){
                case TYPE_HEADER:
                    view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.list_item_card_small, parent, false);
                    holder = new ViewHolder(view,true){};
                    break;
                case TYPE_CELL:
                    view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.list_item_card_small, parent, false);
                    holder = new ViewHolder(view,true){};
                    break;
            }
        }

        return holder;
    }

    /**
     * getBgColor holds a color resource id, and 0 means none, which draws a transparent
     * background. For a locked item, the lock branch then overrides the image background set here.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        if (contents != null) {
            if(contents.get(position).getBgColor()!=0) {
                holder.mImageView.setBackgroundColor(ContextCompat.getColor(holder.mTextView.getContext(),
                        contents.get(position).getBgColor()));
            }else{
                holder.mImageView.setBackgroundColor(Color.TRANSPARENT);
            }

            if (contents.get(position).isLock()) {
                holder.mImageViewLock.setImageResource(R.drawable.cafebazzar);
                holder.mTextView.setBackgroundColor(ContextCompat.getColor(holder.mTextView.getContext(),
                        R.color.UnselectedQuestion_Podsider));
                holder.mImageView.setBackgroundColor(ContextCompat.getColor(holder.mTextView.getContext(),
                        R.color.item_lock));
                holder.mImageView.setImageResource(R.drawable.lock_circle);
                holder.mTextView.setText("قفل");

            } else {
                // Holders are recycled, so the lock badge has to be cleared here. Otherwise a card
                // that once showed a locked item would keep the badge.
                holder.mImageViewLock.setImageDrawable(null);
                holder.mImageView.setImageResource(contents.get(position).getImageId());
                holder.mTextView.setText(contents.get(position).getTitle());
                // The text background follows the same rule as the image background: a resource
                // id, or transparent for 0.
                if(contents.get(position).getBgColor()!=0) {
                    holder.mTextView.setBackgroundColor(ContextCompat.getColor(holder.mTextView.getContext(),
                            contents.get(position).getBgColor()));
                }else{
                    holder.mTextView.setBackgroundColor(Color.TRANSPARENT);
                }

            }
        }


    }

}
