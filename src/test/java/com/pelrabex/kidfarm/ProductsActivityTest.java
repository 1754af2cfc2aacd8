/*
 * Drives the picture book screen under Robolectric. Each test creates the menu, builds
 * ProductsActivity with a position extra and idles, then pages with the arrows and taps pictures,
 * checking the word, the sound and the arrows. A create listener keeps every MediaPlayer's shadow
 * in creation order, so the last one is the newest sound. An asset's file descriptor is named by
 * its start offset, so a player's source can be matched to a file under audiodata.
 */
package com.pelrabex.kidfarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrabex.kidfarm.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProductsActivityTest {
    private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
    private ProductsActivity activity;

    @Before
    public void playEverySound() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // sound() builds the same offset-based name, so equal DataSources mean the same asset.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset at " + offset);
    }

    // As the menu starts it: the menu sets the screen size first.
    private void open(Intent intent) {
        Robolectric.setupActivity(MainActivity.class);
        activity = Robolectric.buildActivity(ProductsActivity.class, intent).setup().get();
        idle();
    }

    private void idle() {
        // 600 ms stays under the 1000 ms sound length, so a sound that has just started is still
        // STARTED when playing() checks it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private String text() {
        return ((TextView) activity.findViewById(R.id.maintext)).getText().toString();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private ShadowMediaPlayer playing() {
        // Only the newest player counts, and it must be STARTED, not merely created.
        ShadowMediaPlayer last = players.get(players.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, last.getState());
        return last;
    }

    private DataSource sound(String name) throws Exception {
        return DataSource.toDataSource("asset at "
                + RuntimeEnvironment.getApplication().getAssets().openFd("audiodata/" + name).getStartOffset());
    }

    @Test
    public void animalsBookStepsThroughEveryPage() throws Exception {
        // Position 2 is the animals set: 18 pages, with Cow first and Bee last.
        open(new Intent(RuntimeEnvironment.getApplication(), ProductsActivity.class).putExtra("position", 2));
        ViewPager pager = (ViewPager) view(R.id.pager_introduction);
        assertEquals(R.drawable.tractor_animals,
                shadowOf(((ImageView) view(R.id.tractor)).getDrawable()).getCreatedFromResId());
        assertEquals("Cow", text());
        assertEquals(sound("cow.wav"), playing().getDataSource());
        assertEquals(18, pager.getAdapter().getCount());
        assertEquals(View.INVISIBLE, view(R.id.btnLeft).getVisibility());

        for (int page = 1; page < 18; page++) {
            view(R.id.btnRight).performClick();
            idle();
            assertEquals(page, pager.getCurrentItem());
            // Each page's word and sound come from Utils.arrList at the page index.
            assertEquals(Utils.arrList.get(page).getItem_word(), text());
            assertEquals(sound(Utils.arrList.get(page).getItem_sound()), playing().getDataSource());
            assertEquals(View.VISIBLE, view(R.id.btnLeft).getVisibility());
            // Every page view the pager holds, the current one and its neighbours, must have its
            // bitmap decoded.
            for (int i = 0; i < pager.getChildCount(); i++) {
                ImageView picture = (ImageView) pager.getChildAt(i).findViewById(R.id.item_up);
                assertNotNull(((BitmapDrawable) picture.getDrawable()).getBitmap());
            }
        }
        assertEquals("Bee", text());
        assertEquals(View.INVISIBLE, view(R.id.btnRight).getVisibility());

        view(R.id.btnLeft).performClick();
        idle();
        // Going left from the last page, 17, lands on 16 and shows the right arrow again.
        assertEquals(16, pager.getCurrentItem());
        assertEquals(View.VISIBLE, view(R.id.btnRight).getVisibility());
    }

    @Test
    public void pictureTapPlayAndTractorPlayTheirSounds() throws Exception {
        open(new Intent(RuntimeEnvironment.getApplication(), ProductsActivity.class).putExtra("position", 3));
        ViewPager pager = (ViewPager) view(R.id.pager_introduction);
        players.clear();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A child whose left edge equals the pager's scroll offset is the page on screen; only
            // its picture is tapped, and the tap must start an animation.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                View picture = pager.getChildAt(i).findViewById(R.id.item_up);
                picture.performClick();
                assertNotNull(picture.getAnimation());
            }
        }
        // Position 3 is the vehicles set, and tapping its first page plays tractor.wav.
        assertEquals(sound("tractor.wav"), playing().getDataSource());

        view(R.id.btnRight).performClick();
        idle();
        assertEquals("Combine Harvester", text());
        players.clear();
        // btnPlay replays the current page's word sound.
        view(R.id.btnPlay).performClick();
        idle();
        assertEquals(sound("combine_harvester.wav"), playing().getDataSource());

        view(R.id.tractor).performClick();
        assertNotNull(view(R.id.tractor).getAnimation());
        // The tractor image plays a raw resource rather than an asset, so the player is matched by
        // resource id.
        assertEquals(R.raw._forageharvester, playing().getSourceResId());
    }

    @Test
    public void silentItemHidesItsMusicIconAndReleasesItsPlayers() {
        open(new Intent(RuntimeEnvironment.getApplication(), ProductsActivity.class).putExtra("position", 3));
        // Four right taps reach Trailer; the players are cleared before the last tap, so only
        // players from that step on are counted.
        for (int page = 0; page < 4; page++) {
            if (page == 3) {
                players.clear();
            }
            view(R.id.btnRight).performClick();
            idle();
        }
        assertEquals("Trailer", text());
        ViewGroup pager = (ViewGroup) view(R.id.pager_introduction);
        int hidden = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // An invisible music icon marks a page without a sound, and each such picture is
            // tapped.
            if (pager.getChildAt(i).findViewById(R.id.music_image).getVisibility() == View.INVISIBLE) {
                hidden++;
                pager.getChildAt(i).findViewById(R.id.item_up).performClick();
            }
        }
        assertTrue(hidden > 0);
        // The count allows one player from the last page change plus one per silent tap, so a
        // single silent page gives two, and all of them must be released.
        assertEquals(1 + hidden, players.size());
        for (ShadowMediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
    }

    @Test
    public void noPositionFallsBackToThePetSet() {
        open(new Intent(RuntimeEnvironment.getApplication(), ProductsActivity.class));
        // Without a position extra, the screen shows a one-page set that starts with Puppy.
        assertEquals("Puppy", text());
        assertEquals(1, ((ViewPager) view(R.id.pager_introduction)).getAdapter().getCount());
    }
}
