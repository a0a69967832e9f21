/*
 * Gives access to a prebuilt SQLite quiz database that ships in the app assets and is copied into
 * the app's database directory on first use. createDatabase must run before queries, because
 * runQuery and executeSql open the copied file directly by path and cache the handle in one shared
 * field. Answered questions are stored as rows in the question table, and point totals are those
 * row counts times the configured points per question. Query failures are logged and return null,
 * and SQL execution errors are logged and skipped.
 */
package com.apps.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.apps.model.Level;
import com.apps.model.Question;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static String DB_NAME = "imagequiz.db";
    private final Context context;
    private String databasePath;
    private SQLiteDatabase database;
    String emptyText = "";


    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
        // Keeps the directory with a trailing slash so that DB_NAME can be appended to form the
        // full file path.
        databasePath = context.getDatabasePath(DB_NAME).getParent() + "/";
    }


    private boolean databaseExists() {
        File db = new File(databasePath + DB_NAME);
        return db.exists();
    }

    private void copyDatabaseFromAssets() throws IOException {
        InputStream databaseInput = context.getAssets().open(DB_NAME);

        String databaseOutputFileName = databasePath + DB_NAME;
        OutputStream databaseOutput = new FileOutputStream(
                databaseOutputFileName);

        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1 KB chunks and stops once read returns no more bytes.
        while ((length = databaseInput.read(buffer)) > 0) {
            databaseOutput.write(buffer, 0, length);
        }
        databaseOutput.flush();
        databaseOutput.close();
        databaseInput.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public Cursor runQuery(String query) {
        return runQuery(query, null);
    }

    // Values are passed as bound arguments instead of being joined into the SQL text
    private Cursor runQuery(String query, String[] args) {
        String databaseFullPath = databasePath + DB_NAME;
        Cursor cursor = null;
        try {
            // Opens the copied file read-write only once, then reuses the handle for every later
            // query and write.
            if (database == null) {
                database = SQLiteDatabase.openDatabase(databaseFullPath, null,
                        SQLiteDatabase.OPEN_READWRITE);
            }
            // The caller owns the returned cursor and must close it.
            cursor = database.rawQuery(query, args);
            return cursor;
        } catch (Exception e) {
            Log.e("Err", e.toString());
            return null;
        }
    }


    public void createDatabase() throws IOException {
        boolean databaseExists = databaseExists();

        if (!databaseExists) {
            // getReadableDatabase makes the helper create the database file and its directory, so
            // the FileOutputStream has somewhere to write. The asset copy then replaces that
            // file's contents.
            this.getReadableDatabase();
            copyDatabaseFromAssets();
        }
    }

    public void saveAnswer(Question question, Level currentLevel) {

        // Skips questions that are already stored, so saving the same question twice adds only one
        // row and awards its points once.
        if (!isQuestionAnswered(question.getId())) {
            // Each value is turned into a string and bound to a placeholder.
            executeSql("insert into question (qid,level_id,level_name,level_order) values (?,?,?,?)",
                    new Object[]{String.valueOf(question.getId()), String.valueOf(question.getLevelId()),
                            String.valueOf(currentLevel.getLevelName()), String.valueOf(currentLevel.getLevelOrder())});
        }

    }

    public void loadPoints() {

        String query = "select * from question where qid";
        Cursor cursor = runQuery(query);

        if (cursor != null) {

            // Total points are the stored answer rows times pointsPerQuestion, for example 7 rows
            // at 10 points gives 70.
            AppConstants.points = (cursor.getCount()) * AppConstants.pointsPerQuestion;
            cursor.close();

        }

    }


    public void executeSql(String sql) {
        executeSql(sql, null);
    }

    private void executeSql(String sql, Object[] args) {
        String databaseFullPath = databasePath + DB_NAME;

        // Unlike runQuery, this open sits outside the try, so a failure to open the file
        // propagates to the caller.
        if (database == null) {
            database = SQLiteDatabase.openDatabase(databaseFullPath, null,
                    SQLiteDatabase.OPEN_READWRITE);
        }

        try {
            if (args == null) {
                database.execSQL(sql);
            } else {
                database.execSQL(sql, args);
            }
        } catch (Exception e) {
            Log.e("Error", e.toString());
        }

    }

    public int getLevelPoints(String levelId) {

        String query = "select * from question where level_id=?";

        Cursor cursor = runQuery(query, new String[]{String.valueOf(levelId)});
        int count = 0;

        if (cursor != null) {
            // Counts only the answers stored for this level, for example 3 rows gives 30 points at
            // the default rate.
            count = (cursor.getCount()) * AppConstants.pointsPerQuestion;
            cursor.close();
        }

        return count;

    }

    public Boolean isQuestionAnswered(String qid) {

        String query = "select * from question where qid = ?";
        Cursor cursor = runQuery(query, new String[]{String.valueOf(qid)});
        if (cursor != null) {

            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
            cursor.close();

        }

        return false;
    }


    public int getAnsweredCount(String levelName) {

        String query = "select * from question where level_name = ?";
        Cursor cursor = runQuery(query, new String[]{String.valueOf(levelName)});
        int count = 0;

        if (cursor != null) {

            if (cursor.getCount() > 0) {
                count = cursor.getCount();
            }
            cursor.close();

        }

        return count;
    }

}
