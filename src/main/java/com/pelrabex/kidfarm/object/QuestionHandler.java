/*
 * Keeps a list of integers in a contacts table reached through Helper, opening and closing the
 * database on every call. DbHelper reads the whole list through getAllContacts before its quiz
 * queries.
 */
package com.pelrabex.kidfarm.object;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class QuestionHandler {

    // Database Helper
    private Helper dbHelper;

    public QuestionHandler(Context context) {
        dbHelper = new Helper(context);
    }

    // Adding new contact
    public int addContact(ObjectQuestion Question) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("name", Question.get_name()); // Contact Name

        // Inserting Row
        long QuestionId = db.insert("contacts", null, values);
        db.close(); // Closing database connection

        return (int) QuestionId;
    }

    // Get All Contact
    public ArrayList<Integer> getAllContacts() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ArrayList<Integer> QuestionList = new ArrayList<Integer>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + "contacts";

        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
            	// Reads column index 1 as the stored number; a value that is not a decimal integer
            	// makes parseInt throw NumberFormatException.
            	QuestionList.add(Integer.parseInt(cursor.getString(1)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // return contact list
        return QuestionList;
    }

    public void deleteAllContact() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A null where clause deletes every row in the table.
        db.delete("contacts",null,null);
        db.close();
    }
}
