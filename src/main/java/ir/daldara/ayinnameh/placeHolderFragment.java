/*
 * Shows one quiz question as a vertical RecyclerView list. setQuestion builds the Employee rows: a
 * heading with the question id and title, an optional image from assets, then two to four answer
 * options. onCreateView hands those rows to a CheckBoxAdapter, so setQuestion must run before the
 * view is created. Images load through the Context given to the one-argument constructor. The
 * finishQuiz methods mark answers as finished through CheckBoxAdapter's static setFinish and
 * refresh rows, which needs the adapter from onCreateView.
 */
package ir.daldara.ayinnameh;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.daldara.ayinnameh.model.Employee;
import ir.daldara.ayinnameh.model.Question;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class placeHolderFragment extends Fragment {

    private Question question;
    /**
     * Only the no-argument finishQuiz sets this flag.
     */
    private boolean isFinish = false;
    /**
     * Stays null when the no-argument constructor is used, and loadImageFromStorage needs it to
     * reach the assets.
     */
    private Context appcontext;
    private List<Employee> employeeList;

    private CheckBoxAdapter mAdapter;
    private RecyclerView reclist;
    private int title;
    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }


    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    /**
     * The fragment argument representing the section number for a
     * fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * The framework needs a public no-argument constructor to recreate the fragment, but in that
     * case appcontext is not set.
     */
    public placeHolderFragment(){
    }
    public placeHolderFragment(Context context){
        appcontext = context;
    }


    public Question getQuestion() {
        return question;
    }

    /**
     * Passes 1 and the size of PagerAdapter.answerList to setFinish, then redraws every row.
     */
    public void finishQuiz(){
        CheckBoxAdapter.setFinish(true,1,PagerAdapter.answerList.size());

        mAdapter.notifyDataSetChanged();
        isFinish = true;
    }

    /**
     * Row 1 holds the image only when one was loaded. Without an image, all rows are redrawn. With
     * one, the refresh starts at position 2, the first option row, so the bitmap row is not
     * rebound. For example, with a heading, an image and four options (6 rows), rows from index 2
     * on are refreshed. Row 1 always exists, because every question adds at least a heading and
     * options A and B.
     */
    public void finishQuiz(int fragmentNumber){

            CheckBoxAdapter.setFinish(true,fragmentNumber,fragmentNumber);

            if (mAdapter.getEmpList().get(1).getImage() == null) {
                mAdapter.notifyDataSetChanged();
            }
            else{
                mAdapter.notifyItemRangeChanged(2,mAdapter.getEmpList().size());

            }
    }

    /**
     * Options C and D are added only when non-empty. For example, a question with an image and
     * empty C and D gives four rows: heading, image, A, B.
     */
    public void setQuestion(Question q) {
        question = q;
        employeeList = new ArrayList<Employee>();

        employeeList.add(new Employee(q.getQid()+" - " + q.getqTitle()));
        Bitmap img = loadImageFromStorage(q.getPartid(),q.getQid());
        if (img != null) {
            employeeList.add(new Employee(img));
        }
        employeeList.add(new Employee(q.getA()));
        employeeList.add(new Employee(q.getB()));
        if(!q.getC().isEmpty()){
            employeeList.add(new Employee(q.getC()));
        }
        if(!q.getD().isEmpty()){
            employeeList.add(new Employee(q.getD()));
        }

        // Every row is stamped with the question id, including the heading and the image.
        for (Employee employee: employeeList) {
            employee.setQid(q.getQid());
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        reclist = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);
        reclist.setHasFixedSize(true);
        final RecyclerView.LayoutManager reLayoutManager = new LinearLayoutManager(getContext());
        reclist.setLayoutManager(reLayoutManager);

        // The list built by setQuestion is passed as is, so it is null if setQuestion has not run
        // yet.
        mAdapter = new CheckBoxAdapter(employeeList,getContext());
        reclist.setAdapter(mAdapter);

        return rootView;
    }

    @Nullable
    private Bitmap loadImageFromStorage(int partid, int qid) {
        final AssetManager assetManager = appcontext.getAssets();
        InputStream ims = null;
        if (partid >= 1 && partid <=24 ) {
            try {
                ims = assetManager.open("img/"+partid+"/"+qid+ ".png", AssetManager.ACCESS_UNKNOWN);
                Bitmap bms = BitmapFactory.decodeStream(ims);
                ims.close();
                return bms;
            } catch (IOException ex) {
                ex.printStackTrace();
            }

        }else {
            // Other parts: try jpg first, then fall back to png
            try {
                ims = assetManager.open("img/"+partid+"/"+qid+ ".jpg", AssetManager.ACCESS_UNKNOWN);
                Bitmap bms = BitmapFactory.decodeStream(ims);
                ims.close();
                return bms;
            } catch (IOException ex) {
                try {
                    ims = assetManager.open("img/"+partid+"/"+qid+ ".png", AssetManager.ACCESS_UNKNOWN);
                    Bitmap bms = BitmapFactory.decodeStream(ims);
                    ims.close();
                    return bms;
                }catch (IOException ex2){
                    ex2.printStackTrace();
                }

            }
        }
        return null;
    }

}
