/*
 * Builds one fragment page per question in a part. The constructor reads that part's questions
 * from the database and fixes the page count. It then resets the static answerList to one
 * unanswered Answer per question, in the same order as the questions, so page i and answer i refer
 * to the same question.
 */
package ir.daldara.ayinnameh;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import ir.daldara.ayinnameh.databasesdir.TestAdapter;
import ir.daldara.ayinnameh.model.Answer;
import ir.daldara.ayinnameh.model.Question;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PagerAdapter extends SmartFragmentStatePagerAdapter {
    /**
     * Static, so it is shared across instances and replaced each time an adapter is built; indexes
     * line up with questionList.
     */
    public static List<Answer> answerList;
    private int pageCount;
    private Context context;
    private List<Question> questionList = new ArrayList<>();
    private int mPartid;
    private boolean isAmoozeshTabloo;

    PagerAdapter(FragmentManager fragmentManager, int partid, Context context) {

        super(fragmentManager);

        this.context = context;

        this.questionList = loadQuestions(partid);
        // Fixed here; later changes to questionList do not change how many pages the pager
        // reports.
        pageCount = questionList.size();


        answerList = new ArrayList<>();

        for (int i=0;i<pageCount;i++){
            Answer answer = new Answer();
            answer.setQid(questionList.get(i).getQid());
            // -1 marks the question as not yet answered, while keyID holds the question's correct
            // option for later checking.
            answer.setAnswerId(-1);
            answer.setKeyID(questionList.get(i).getCorrect());
            answerList.add(answer);
        }

    }

    @Override
    public Fragment getItem(int position) {
        // Creates a fresh fragment each call; its title comes from the zero-based position.
        placeHolderFragment fragment = new placeHolderFragment(context);
        fragment.setQuestion(questionList.get(position));

        fragment.setTitle(position);


        return fragment;

    }


    // Forces pages to be recreated whenever the data set changes
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position 0 gives "SECTION 1".
        return "SECTION " + (position + 1);
    }

    public List<Question> loadQuestions(int partid) {


        TestAdapter mDbHelper = new TestAdapter(context);
        // Creates the database before opening it, then closes it right after the fetch so no
        // connection stays open.
        mDbHelper.createDatabase();
        mDbHelper.open();


        List<Question> questions = mDbHelper.getAllQuestionbyPartid(partid);
        mDbHelper.close();
        return questions;

    }

    /**
     * Returns 1 if the asset path lists at least one entry and 0 otherwise, including when listing
     * throws an IOException.
     */
    private int listAssetFiles(String path) {

        String [] list;
        int classnum=0;
        try {
            list = context.getAssets().list(path);

            if (list.length > 0) {
                classnum++;
            }


        } catch (IOException e) {

        }
        return classnum ;
    }

}
