/*
 * Wraps read access to the questions table of a SQLite database managed by DatabaseHelper and
 * turns its rows into Question objects. createDatabase and then open must run before any query,
 * because open is the only method that assigns mDb and every query method uses it. The query
 * methods read the columns by position 0 to 9 (partid, partnumber, parttitle, qid, qtitle, a, b,
 * c, d, correct) and parse the numeric ones from strings.
 */
package ir.daldara.ayinnameh.databasesdir;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import ir.daldara.ayinnameh.model.Question;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TestAdapter {
    protected static final String TAG = "DataAdapter";

    private final Context mContext;
    private SQLiteDatabase mDb;
    private DatabaseHelper mDbHelper;
    /**
     * These are the table and column names. The KEY_ constants are used only for the projection in
     * getByQidPartId; the raw queries below use SELECT * and depend on the table's column order
     * matching this list.
     */
    protected static final String Tablename = "questions";
    protected static final String KEY_PARTID = "partid";
    protected static final String KEY_PARTNUMBER = "partnumber";
    protected static final String KEY_PARTTITLE = "parttitle";
    protected static final String KEY_QID = "qid";
    protected static final String KEY_QTITLE = "qtitle";
    protected static final String KEY_A = "a";
    protected static final String KEY_B = "b";
    protected static final String KEY_C = "c";
    protected static final String KEY_D = "d";
    protected static final String KEY_CORRECT = "correct";

    public TestAdapter(Context context) {
        this.mContext = context;
        // The helper is created here, but the database is not touched until createDatabase or open
        // is called.
        mDbHelper = new DatabaseHelper(mContext);
    }

    /**
     * create database
     *
     * @return this (self reference, allowing this to be chained in an
     * initialization call)
     * @throws android.database.SQLException
     */
    public TestAdapter createDatabase() throws SQLException {
        try {
            mDbHelper.createDataBase();
        } catch (IOException mIOException) {
            Log.e(TAG, mIOException.toString() + "  UnableToCreateDatabase");
            // An IOException is rethrown as an Error, not a SQLException, so a caller that catches
            // only SQLException from this method will not catch it.
            throw new Error("UnableToCreateDatabase");
        }
        return this;
    }

    /**
     * open database
     *
     * @return this (self reference, allowing this to be chained in an
     * initialization call)
     * @throws android.database.SQLException
     */
    public TestAdapter open() throws SQLException {
        try {
            mDbHelper.openDataBase();
            mDbHelper.close();
            // mDb is taken from getReadableDatabase after the helper's openDataBase and close
            // calls. Any SQLException from these steps is logged and rethrown to the caller.
            mDb = mDbHelper.getReadableDatabase();
        } catch (SQLException mSQLException) {
            Log.e(TAG, "open >>" + mSQLException.toString());


            throw mSQLException;
        }
        return this;
    }

    /**
     * close database
     */
    public void close() {
        mDbHelper.close();
    }

    /**
     * prepares Cursor
     *
     * @return Cursor
     */
    public Cursor getTestData() {
        try {
            String sql = "SELECT * FROM " + Tablename;

            Cursor mCur = mDb.rawQuery(sql, null);
            if (mCur != null) {
                // The cursor is moved onto its first row before it is returned, so the caller
                // reads that row without moving first; on an empty table it ends up past the end.
                mCur.moveToNext();
            }
            return mCur;
        } catch (SQLException mSQLException) {
            Log.e(TAG, "getTestData >>" + mSQLException.toString());
            throw mSQLException;
        }
    }

    public Question getByQidPartId(int qid, int partid) {   //gereftan yek sowal k qid va partid an ma moshakhas hast

        String[] projection = new String[]{KEY_PARTID, KEY_PARTNUMBER, KEY_PARTTITLE, KEY_QID, KEY_QTITLE, KEY_A, KEY_B, KEY_C, KEY_D, KEY_CORRECT};

        // Both ids are bound as selection arguments, e.g. qid 5 and partid 2 give "qid=? AND
        // partid=?" with {"5","2"}. Only the first matching row is read.
        Cursor cursor = mDb.query(Tablename, projection, KEY_QID + "=?" + " AND " + KEY_PARTID + "=?", new String[]{String.valueOf(qid), String.valueOf(partid)}, null, null, null, null);


        if (cursor != null)
            cursor.moveToFirst();

        Question q = new Question();
        // The indexes follow the projection order above. Numeric fields are read as strings and
        // parsed, and correct is trimmed first so a padded value like " 3" parses to 3.
        q.setPartid(Integer.parseInt(cursor.getString(0)));
        q.setPartnumber(Integer.parseInt(cursor.getString(1)));
        q.setParttitle(cursor.getString(2));
        q.setQid(Integer.parseInt(cursor.getString(3)));
        q.setqTitle(cursor.getString(4));
        q.setA(cursor.getString(5));
        q.setB(cursor.getString(6));
        q.setC(cursor.getString(7));
        q.setD(cursor.getString(8));
        q.setCorrect(Integer.parseInt(cursor.getString(9).trim()));
        cursor.close();

        return q;
    }


    //get all questions az database

    public List<Question> getAllQuestions() {

        List<Question> questions = new ArrayList<Question>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + Tablename;

        Cursor cursor = mDb.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Question q = new Question();
                q.setPartid(Integer.parseInt(cursor.getString(0)));
                q.setPartnumber(Integer.parseInt(cursor.getString(1)));
                q.setParttitle(cursor.getString(2));
                q.setQid(Integer.parseInt(cursor.getString(3)));
                q.setqTitle(cursor.getString(4));
                q.setA(cursor.getString(5));
                q.setB(cursor.getString(6));
                q.setC(cursor.getString(7));
                q.setD(cursor.getString(8));

                try {
                    // A correct value that is null or not an integer is swallowed here, so the
                    // question is still added to the list, just without setCorrect being called.
                    q.setCorrect(Integer.parseInt(cursor.getString(9).trim()));
                } catch (Exception e) {

                }

                // Adding question to list
                questions.add(q);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return questions;
    }

    //get all questions bar asas part id

    public List<Question> getAllQuestionbyPartid(int partid) {

        // Returns an empty list when no rows match, since moveToFirst then returns false and the
        // loop is skipped.
        List<Question> questions = new ArrayList<Question>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + Tablename + " where partid = " + partid;

        Cursor cursor = mDb.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Question q = new Question();
                q.setPartid(Integer.parseInt(cursor.getString(0)));
                q.setPartnumber(Integer.parseInt(cursor.getString(1)));
                q.setParttitle(cursor.getString(2));
                q.setQid(Integer.parseInt(cursor.getString(3)));
                q.setqTitle(cursor.getString(4));
                q.setA(cursor.getString(5));
                q.setB(cursor.getString(6));
                q.setC(cursor.getString(7));
                q.setD(cursor.getString(8));

                try {
                    q.setCorrect(Integer.parseInt(cursor.getString(9).trim()));
                } catch (Exception e) {

                }

                // Adding question to list
                questions.add(q);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return question list
        return questions;
    }

    //tedad sowal ha bar asas part id

    public int getQuestionCountByPartID(int partid) {
        // Counts matches by fetching the rows and taking the cursor's row count rather than
        // running COUNT(*); a partid with no questions gives 0.
        String countQuery = "SELECT  * FROM " + Tablename + " where partid = " + partid;
        Cursor cursor = mDb.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
