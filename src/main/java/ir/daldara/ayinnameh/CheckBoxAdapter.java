/*
 * Lists one question's rows: row 0 is the question header, an optional picture row may follow, and
 * the other rows are answers chosen by radio button or card tap. The question id comes from the
 * row at index 1, and minus one it indexes the shared PagerAdapter.answerList. Taps write the
 * chosen answer there, and each bind reads it back to decide which row is checked. When a picture
 * row exists, the stored answer id is one less than the list position, so reads add one and writes
 * subtract one. Once the static finish window covers a question, binding locks its rows and marks
 * the key answer.
 */
package ir.daldara.ayinnameh;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import ir.daldara.ayinnameh.model.Employee;

import java.util.List;

public class CheckBoxAdapter extends RecyclerView.Adapter<CheckBoxAdapter.ViewHolder> {
    private List<Employee> empList;
    private Context context;
    /**
     * Static, so one setFinish call reaches every adapter instance. It is only read during
     * binding, so rows already on screen change on their next bind.
     */
    private static boolean finish;
    private static int startfinish;
    private static int endfinish;
    /**
     * Stays -1 until a row is tapped; after that it holds the adapter position of the last tap.
     */
    private int lastCheckedPosition = -1;
    /**
     * Recomputed on every bind: 1 when a picture row sits at position 1, else 0. The finish check
     * adds it to keyID to turn the key into a list position.
     */
    private int hasImage = 0;

    public List<Employee> getEmpList() {
        return empList;
    }

    public void setEmpList(List<Employee> empList) {
        this.empList = empList;
    }

    public CheckBoxAdapter(List<Employee> employees, Context context) {
        this.empList = employees;
        this.context = context;
    }

    public boolean isFinish() {
        return finish;
    }

    public static void setFinish(boolean finish) {
        CheckBoxAdapter.finish = finish;
    }

    /**
     * Start and end are inclusive question ids. For example, setFinish(true, 1, 10) reveals
     * answers for questions 1 through 10 when they are next bound.
     */
    public static void setFinish(boolean finish, int start, int end) {
        CheckBoxAdapter.finish = finish;
        CheckBoxAdapter.startfinish = start;
        CheckBoxAdapter.endfinish = end;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_checkbox, null);
        return new ViewHolder(itemLayoutView);
    }

    public int getLastCheckedPosition() {
        return lastCheckedPosition;
    }

    public void setLastCheckedPosition(int lastCheckedPosition) {
        this.lastCheckedPosition = lastCheckedPosition;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final Employee employee = empList.get(position);
        //set the data in items
        viewHolder.tvName.setText(employee.getTitle());

        // Index 1 decides the numbering for the whole list, so the list needs at least two rows.
        // With a picture row, tapping position 3 stores answerId 2, and a later bind checks
        // position 2 + 1 = 3; without one, position and answerId are equal.
        if (empList.get(1).getImage() != null) {
            viewHolder.radioButton.setChecked(position == PagerAdapter.answerList.get(empList.get(1).getQid() - 1).getAnswerId() + 1);
            hasImage = 1;
        } else {
            viewHolder.radioButton.setChecked(position == PagerAdapter.answerList.get(empList.get(1).getQid() - 1).getAnswerId());
            hasImage = 0;
        }



        // A recycled holder may have shown the header: a text row starts clickable, with its radio
        // button and dark text.
        viewHolder.mCard.setEnabled(true);
        viewHolder.radioButton.setVisibility(View.VISIBLE);
        viewHolder.tvName.setTextColor(ContextCompat.getColor(context, R.color.text_primary));

        // The header never takes taps and hides its radio button, whatever answer is stored.
        if (position == 0) {
            viewHolder.mCard.setEnabled(false);
            viewHolder.mCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.primary_orange));

            viewHolder.radioButton.setVisibility(View.INVISIBLE);
            viewHolder.tvName.setTextColor(Color.WHITE);
        } else if (empList.get(position).getImage() != null) {
            viewHolder.mCard.setEnabled(false);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            viewHolder.mCard.setLayoutParams(params);
            viewHolder.img.setImageBitmap(employee.getImage());
            int dpvalue = 200; //image size in dips
            changeImageSize(viewHolder, dpvalue);
            viewHolder.radioButton.setVisibility(View.INVISIBLE);
        } else if (viewHolder.radioButton.isChecked()) {
            viewHolder.mCard.setCardBackgroundColor(Color.parseColor("#e3f2fd"));
        } else {
            viewHolder.mCard.setCardBackgroundColor(Color.WHITE);
        }


        // Reveal only applies when finish is on and this question id lies within [startfinish,
        // endfinish], and then no card takes taps. The key row is keyID + hasImage; for example,
        // keyID 2 with a picture row marks position 3. If the stored answerId differs from keyID,
        // every other text row gets the false-answer colour; if they match, only the key row
        // changes.
        if (finish && startfinish <= empList.get(1).getQid() && empList.get(1).getQid() <= endfinish) {
            viewHolder.mCard.setEnabled(false);
            if (position != 0) {
                if (empList.get(position).getImage() == null) {
                    if (PagerAdapter.answerList.get(empList.get(1).getQid() - 1).getKeyID() + hasImage == position) {
                        viewHolder.mCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.quistion_true_answer));
                        viewHolder.tvName.setTextColor(Color.WHITE);
                    } else if (PagerAdapter.answerList.get(empList.get(1).getQid() - 1).getKeyID() != PagerAdapter.answerList.get(empList.get(1).getQid() - 1).getAnswerId()) {
                        viewHolder.mCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.quistion_false_answer));
                        viewHolder.tvName.setTextColor(Color.WHITE);
                    }
                }
            }
        }
    }

    // The picture row resizes its card and image, so its holders are never reused for text rows.
    @Override
    public int getItemViewType(int position) {
        return empList.get(position).getImage() != null ? 1 : 0;
    }

    /**
     * Converts dips to pixels with the screen density, so 200 dp at density 2.0 gives 400 px. It
     * applies the same size to both sides and then requests a new layout so the change takes
     * effect.
     */
    private void changeImageSize(ViewHolder holder, int dpvalue) {
        int sizeInPx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpvalue, context.getResources().getDisplayMetrics());
        holder.img.getLayoutParams().height = sizeInPx;
        holder.img.getLayoutParams().width = sizeInPx;
        holder.img.requestLayout();
    }

    @Override
    public int getItemCount() {
        return empList.size();
    }

    public List<Employee> getEmployeeList() {
        return empList;
    }

    /**
     * Replaces the contents of the existing list object rather than swapping the reference, then
     * rebinds every row.
     */
    public void swap(List<Employee> datas) {
        empList.clear();
        empList.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Its listeners are inner-class callbacks that write into the enclosing adapter's fields and
     * into answerList.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public CheckBox chkSelected;
        public ImageView img;
        public TextView tvName;
        public CardView mCard;
        private RadioButton radioButton;

        public ViewHolder(final View itemLayoutView) {
            super(itemLayoutView);
            tvName = (TextView) itemLayoutView.findViewById(R.id.empName);
            mCard = (CardView) itemLayoutView.findViewById(R.id.card_view);
            img = (ImageView) itemLayoutView.findViewById(R.id.imageView);
            radioButton = (RadioButton) itemLayoutView.findViewById(R.id.radioButton);
            // The radio button and the card run the same steps. They record the tapped position,
            // copy it into every Employee, and store the answer id, minus one when a picture row
            // is present. They then rebind the rows so the previous choice loses its check and
            // tint.
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    lastCheckedPosition = getAdapterPosition();
                    for (Employee item : empList) {
                        item.setPosition(lastCheckedPosition);
                    }
                    int qid = empList.get(1).getQid();
                    if (empList.get(1).getImage() != null) {
                        PagerAdapter.answerList.get(qid - 1).setAnswerId(lastCheckedPosition - 1);
                        // Starting at position 2 leaves the header and picture rows out of the
                        // rebind.
                        notifyItemRangeChanged(2, empList.size());
                    } else {
                        PagerAdapter.answerList.get(qid - 1).setAnswerId(lastCheckedPosition);
                        // Without a picture row, every row from the header onward is rebound.
                        notifyItemRangeChanged(0, empList.size());
                    }
                }
            });

            mCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    lastCheckedPosition = getAdapterPosition();
                    for (Employee item : empList) {
                        item.setPosition(lastCheckedPosition);
                    }
                    int qid = empList.get(1).getQid();
                    if (empList.get(1).getImage() != null) {
                        PagerAdapter.answerList.get(qid - 1).setAnswerId(lastCheckedPosition -1);
                        notifyItemRangeChanged(2, empList.size());
                    } else {
                        PagerAdapter.answerList.get(qid - 1).setAnswerId(lastCheckedPosition);
                        notifyItemRangeChanged(0, empList.size());
                    }
                }
            });
        }
    }
}
