/*
 * Opens or creates question.db; Android calls onCreate once, when the file has no schema yet, to
 * build the contacts table.
 */
package com.pelrabex.kidfarm.object;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database behind QuestionHandler: table "contacts" keeps one question id per row in "name".
 */
public class Helper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "question.db";
    private static final int DATABASE_VERSION = 1;

    public Helper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // INTEGER PRIMARY KEY makes id the alias of SQLite's rowid, so a row inserted without an
        // id gets the next number.
        db.execSQL("CREATE TABLE contacts (id INTEGER PRIMARY KEY, name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
