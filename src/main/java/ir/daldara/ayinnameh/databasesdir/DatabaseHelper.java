/*
 * Supplies the question database from a prebuilt copy. createDataBase copies the asset file into
 * the app's database path unless a file is already there, and openDataBase then opens that file
 * read-only, so callers must create before they open. close releases both the opened handle and
 * anything the base helper holds. onCreate and onUpgrade are empty, so the schema comes only from
 * the copied file.
 */
package ir.daldara.ayinnameh.databasesdir;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// The question database ships prebuilt in the assets and is copied into place on first use
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "ayinnameh.db";
    /**
     * Raising this number alone does not replace an installed copy, because createDataBase returns
     * whenever the file exists and onUpgrade does nothing.
     */
    private static final int DB_VERSION = 1;

    private final Context mContext;
    private SQLiteDatabase mDataBase;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.mContext = context;
    }

    public void createDataBase() throws IOException {
        File dbFile = mContext.getDatabasePath(DB_NAME);
        if (dbFile.exists()) {
            return;
        }
        // The databases directory may not exist yet on a fresh install, and FileOutputStream would
        // fail without it.
        dbFile.getParentFile().mkdirs();
        InputStream in = mContext.getAssets().open(DB_NAME);
        OutputStream out = new FileOutputStream(dbFile);
        try {
            byte[] buffer = new byte[8192];
            int length;
            // read returns -1 at the end of the stream; copying in 8 KB chunks keeps memory use
            // flat for any file size.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
    }

    public void openDataBase() {
        String path = mContext.getDatabasePath(DB_NAME).getPath();
        // Opening read-only fails if createDataBase has not put the file in place first.
        mDataBase = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
    }

    @Override
    public synchronized void close() {
        // The field is null until openDataBase has run, so close can be called before open without
        // error.
        if (mDataBase != null) {
            mDataBase.close();
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
