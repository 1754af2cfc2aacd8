/*
 * Checks DbHelper, which serves the topic_content database, and QuestionHandler, which stores
 * question ids, against a Robolectric app context.
 */
package com.pelrabex.kidfarm.object;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void databaseIsCopiedFromAssetsOnce() {
        DbHelper helper = new DbHelper(context);
        SQLiteDatabase db = helper.openDataBase();
        long rows = DatabaseUtils.queryNumEntries(db, "topic_content");
        assertTrue(rows > 12);
        // After the row with _id 1 is deleted, opening through a new helper must show one row
        // fewer: the first open made the copy, and later opens reuse it.
        db.delete("topic_content", "_id = ?", new String[] { "1" });
        db.close();

        db = new DbHelper(context).openDataBase();
        assertEquals(rows - 1, DatabaseUtils.queryNumEntries(db, "topic_content"));
        db.close();
    }

    @Test
    public void answersShareOneTopicAndQuizRowsAreDistinct() {
        DbHelper helper = new DbHelper(context);
        helper.openDataBase().close();
        String topic = helper.getRandomTopic();
        // All four answers for a random topic must carry that topic's key.
        ArrayList<DbQuestion> answers = helper.getAnswer(topic);
        assertEquals(4, answers.size());
        for (DbQuestion answer : answers) {
            assertEquals(topic, answer.getTopic_key());
        }

        Set<String> titles = new HashSet<String>();
        for (DbQuestion question : helper.getQuiz()) {
            titles.add(question.getTitle());
        }
        // Only distinct titles count, so a repeated row would drop the set below 12.
        assertEquals(12, titles.size());
    }

    @Test
    public void questionRecordsAddListAndClear() {
        QuestionHandler handler = new QuestionHandler(context);
        handler.addContact(new ObjectQuestion(7));
        handler.addContact(new ObjectQuestion(3));
        // Ids come back in insert order, 7 then 3, and deleteAllContact leaves the table empty.
        assertEquals(Arrays.asList(7, 3), handler.getAllContacts());
        handler.deleteAllContact();
        assertTrue(handler.getAllContacts().isEmpty());
    }
}
