/*
 * Reads quiz rows from a prebuilt SQLite file named quiz.sqlite that ships in the app's assets.
 * openDataBase copies that file into the app's databases folder when it is absent; because
 * onCreate and onUpgrade do nothing, the query methods find the topic_content table only after
 * that copy. Each query method opens the readable database, runs one random-order SELECT, builds
 * DbQuestion objects from columns 0 to 4 and closes the database again. Most query methods first
 * reload array_questionID from QuestionHandler and append every returned _id to it in memory only.
 */
package com.pelrabex.kidfarm.object;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Data Base Helper class for copy and reading data from .sqlite data base file
 */
public class DbHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "quiz.sqlite";
	private static final int DATABASE_VERSION = 1;
	private static final String DB_PATH_SUFFIX = "/databases/";
	private static final String TBL_QUESTION = "topic_content";
	private static final String TBL_QUESTION_ID = "_id";

	private SQLiteDatabase database;

	/**
	 * Static, so every DbHelper shares the Context of whichever instance was constructed last;
	 * getDatabasePath and the copy step read it.
	 */
	static Context ctx;

	public DbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		ctx = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	QuestionHandler questionHandler;
	ArrayList<Integer> array_questionID;

	/**
	 * Returns the sound of one random row; an empty topic_content table leaves arraydata empty and
	 * get(0) throws IndexOutOfBoundsException.
	 */
	public String getRandomSound() {
		questionHandler = new QuestionHandler(ctx);
		array_questionID = questionHandler.getAllContacts();
		database = this.getReadableDatabase();
		ArrayList<DbQuestion> arraydata = new ArrayList<DbQuestion>();
		Cursor cursor = database.rawQuery("select * from topic_content ORDER BY RANDOM() LIMIT 1", null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			DbQuestion questionobj = new DbQuestion(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
					cursor.getString(4));
			array_questionID.add(cursor.getInt(0));
			arraydata.add(questionobj);
			cursor.moveToNext();
		}

		cursor.close();
		database.close();
		return arraydata.get(0).getSound();

	}

	/**
	 * Selects only topic_key, so the DbQuestion built here uses the one-argument constructor; as
	 * in getRandomSound, an empty table makes get(0) throw.
	 */
	public String getRandomTopic() {
		questionHandler = new QuestionHandler(ctx);
		array_questionID = questionHandler.getAllContacts();
		database = this.getReadableDatabase();
		ArrayList<DbQuestion> arraydata = new ArrayList<DbQuestion>();
		Cursor cursor = database.rawQuery("select topic_key from topic_content ORDER BY RANDOM() LIMIT 1", null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			DbQuestion questionobj = new DbQuestion(cursor.getString(0));
			arraydata.add(questionobj);
			cursor.moveToNext();
		}

		cursor.close();
		database.close();
		return arraydata.get(0).getTopic_key();
	}

	/**
	 * Returns up to four random rows whose topic_key matches key under SQLite LIKE, which is
	 * case-insensitive for ASCII and treats % and _ in key as wildcards. It does not reload
	 * array_questionID, so that list must already be set by an earlier getRandomSound,
	 * getRandomTopic or getQuiz call on this instance.
	 */
	public ArrayList<DbQuestion> getAnswer(String key) {
		questionHandler = new QuestionHandler(ctx);
		database = this.getReadableDatabase();
		ArrayList<DbQuestion> arraydata = new ArrayList<DbQuestion>();
		Cursor cursor = database.rawQuery("select  * from topic_content WHERE topic_key LIKE ? ORDER BY RANDOM() LIMIT 4",
				new String[] { String.valueOf(key) });

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			DbQuestion questionobj = new DbQuestion(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
					cursor.getString(4));
			array_questionID.add(cursor.getInt(0));
			arraydata.add(questionobj);
			cursor.moveToNext();
		}

		cursor.close();
		database.close();
		return arraydata;

	}

	/**
	 * Returns up to 12 distinct random rows, because ORDER BY RANDOM() LIMIT 12 picks rows without
	 * repeats within one query; a smaller table returns all its rows.
	 */
	public ArrayList<DbQuestion> getQuiz() {
		questionHandler = new QuestionHandler(ctx);
		array_questionID = questionHandler.getAllContacts();
		database = this.getReadableDatabase();
		ArrayList<DbQuestion> arraydata = new ArrayList<DbQuestion>();
		Cursor cursor = database.rawQuery("select  * from topic_content ORDER BY RANDOM() LIMIT 12", null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			DbQuestion questionobj = new DbQuestion(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
					cursor.getString(4));
			array_questionID.add(cursor.getInt(0));
			arraydata.add(questionobj);
			cursor.moveToNext();
		}

		cursor.close();
		database.close();
		return arraydata;

	}

	/**
	 * Builds an SQL fragment excluding the given ids: for [3, 7] the loop gives " AND _id NOT IN (
	 * 3,7," and dropping the last character gives " AND _id NOT IN ( 3,7)". For an empty list the
	 * dropped character is the space, giving " AND _id NOT IN ()".
	 */
	private String genWhereString(ArrayList<Integer> array_id) {
		String temp = " AND _id NOT IN ( ";
		for (int i = 0; i < array_id.size(); i++) {
			temp = temp.concat(String.valueOf(array_id.get(i)) + ",");
		}
		temp = temp.substring(0, temp.length() - 1).concat(")");
		Log.d("ID STRING", temp);
		return temp;
	}

	// copy data base from assets folder
	public void CopyDataBaseFromAsset() throws IOException {
		// Throws IOException if the asset is missing, which openDataBase turns into a
		// RuntimeException.
		InputStream myInput = ctx.getAssets().open(DATABASE_NAME);
		// Path to the target db file
		String outFileName = getDatabasePath();

		// mkdir creates only the last folder, which is enough because the app's data directory
		// already exists.
		File f = new File(ctx.getApplicationInfo().dataDir + DB_PATH_SUFFIX);
		if (!f.exists()) {
			f.mkdir();
		}

		// Open the target db file as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);
		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream, so the loop stops there; each pass copies at most the
		// 1024-byte buffer.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	private static String getDatabasePath() {
		return ctx.getApplicationInfo().dataDir + DB_PATH_SUFFIX + DATABASE_NAME;
	}

	/**
	 * Copies the asset only when no database file exists yet, so a file already present is never
	 * replaced by a newer asset. NO_LOCALIZED_COLLATORS opens the file without requiring the
	 * locale metadata table that Android otherwise sets up.
	 */
	public SQLiteDatabase openDataBase() throws SQLException {
		File dbFile = ctx.getDatabasePath(DATABASE_NAME);
		if (!dbFile.exists()) {
			try {
				CopyDataBaseFromAsset();
				System.out.println("Copying sucess from Assets folder");
			} catch (IOException e) {
				throw new RuntimeException("Error creating source database", e);
			}
		}
		return SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS
				| SQLiteDatabase.CREATE_IF_NECESSARY);
	}

}
