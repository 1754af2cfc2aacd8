/*
 * Drives the quiz screen under Robolectric and reads its fields trueAns, qdata, bMusic and
 * musicplay and its static currentpos directly. Each test creates the menu first so that Utils
 * holds a screen size, then builds the quiz. Every sound reports one second of length, and idle
 * runs the main looper for 1.1 seconds, so a started sound completes and any work posted within
 * that time runs.
 */
package com.pelrabex.kidfarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PractiveActivityTest {
    /**
     * Parallel arrays: index i is slot i's picture and its tick, the same index that trueAns uses.
     */
    private static final int[] ANSWERS = { R.id.answerA_id, R.id.answerB_id, R.id.answerC_id, R.id.answerD_id };
    private static final int[] TICKS = { R.id.tickA, R.id.tickB, R.id.tickC, R.id.tickD };
    private ActivityController<PractiveActivity> quiz;
    private PractiveActivity activity;

    // As the menu starts it, with every sound lasting a second.
    @Before
    public void openQuiz() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Robolectric.setupActivity(MainActivity.class);
        quiz = Robolectric.buildActivity(PractiveActivity.class).setup();
        activity = quiz.get();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.main_btnNext)).getText().toString();
    }

    private int background(int id) {
        // Resource the background drawable was inflated from, so yes, no, mute and volume_on are
        // compared by id.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void rightTapShowsYesAndMovesOnAfterThePraise() {
        for (int answer : ANSWERS) {
            ImageView picture = (ImageView) activity.findViewById(answer);
            assertNotNull(((BitmapDrawable) picture.getDrawable()).getBitmap());
        }
        // The title stays blank while the question sound plays and shows the right answer's title
        // once the sound ends.
        assertEquals("", title());
        idle();
        assertEquals(activity.qdata.get(activity.trueAns).getTitle(), title());

        int right = activity.trueAns;
        activity.findViewById(ANSWERS[right]).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(TICKS[right]).getVisibility());
        // The yes tick shows at once, but currentpos stays 0 until the praise sound ends; then it
        // becomes 1, the tick hides and the title blanks.
        assertEquals(R.drawable.yes, background(TICKS[right]));
        assertEquals(0, PractiveActivity.currentpos);
        idle();
        assertEquals(1, PractiveActivity.currentpos);
        assertEquals(View.INVISIBLE, activity.findViewById(TICKS[right]).getVisibility());
        assertEquals("", title());
    }

    @Test
    public void wrongTapShowsNoAndStaysThenRightTapStillMovesOn() {
        idle();
        String question = title();
        // (trueAns + 1) % 4 is always another slot; for trueAns 3 it gives 0.
        int wrong = (activity.trueAns + 1) % 4;
        activity.findViewById(ANSWERS[wrong]).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(TICKS[wrong]).getVisibility());
        assertEquals(R.drawable.no, background(TICKS[wrong]));

        // The right tap follows the wrong one with no idle in between, so nothing advances and the
        // title is kept until the sound ends.
        activity.findViewById(ANSWERS[activity.trueAns]).performClick();
        assertEquals(0, PractiveActivity.currentpos);
        assertEquals(question, title());
        idle();
        assertEquals(1, PractiveActivity.currentpos);
    }

    @Test
    public void everySlotCanHoldTheAnswer() {
        boolean[] targets = new boolean[4];
        for (int question = 0; question < 80; question++) {
            // Eighty questions, indices 0 to 79, must between them put the answer in all four
            // slots.
            activity.prepareQuestion(question);
            targets[activity.trueAns] = true;
        }
        assertTrue(targets[0] && targets[1] && targets[2] && targets[3]);
    }

    @Test
    public void musicButtonPausesAndRestartsTheMusic() {
        View music = activity.findViewById(R.id.btMusic);
        assertTrue(activity.bMusic.isPlaying());
        music.performClick();
        assertFalse(activity.bMusic.isPlaying());
        // Each click toggles the music and its icon: mute while paused, volume_on while playing.
        assertEquals(R.drawable.mute, background(R.id.btMusic));
        music.performClick();
        assertTrue(activity.bMusic.isPlaying());
        assertEquals(R.drawable.volume_on, background(R.id.btMusic));

        activity.findViewById(R.id.btHome).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingAfterARightOrWrongAnswerReleasesTheMusic() {
        for (int wrong = 0; wrong < 2; wrong++) {
            // Round 0 reuses the setup screen and taps the right slot; round 1 builds a fresh
            // screen and taps the slot after trueAns, which is a wrong one.
            ActivityController<PractiveActivity> screen = wrong == 0 ? quiz
                    : Robolectric.buildActivity(PractiveActivity.class).setup();
            PractiveActivity shown = screen.get();
            idle();
            shown.findViewById(ANSWERS[(shown.trueAns + wrong) % 4]).performClick();
            // As on a device, a released player throws when it is reset.
            shadowOf(shown.musicplay).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            idle();
            // Kept in a local so that the same player object is checked after teardown; END is the
            // state a player enters after release().
            MediaPlayer music = shown.bMusic;
            screen.pause().stop().destroy();
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
        }
    }

    @Test
    public void withoutMusicTheButtonAndLeavingStillWork() {
        // With no media info the shadow can load no source, and the screen must then leave bMusic
        // null; the test passes if the music button and teardown throw nothing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        ActivityController<PractiveActivity> silent = Robolectric.buildActivity(PractiveActivity.class).setup();
        assertNull(silent.get().bMusic);
        silent.get().findViewById(R.id.btMusic).performClick();
        silent.pause().stop().destroy();
    }
}
