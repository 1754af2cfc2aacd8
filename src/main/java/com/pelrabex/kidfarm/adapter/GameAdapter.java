/*
 * Supplies the pages of a pager, one per Category in the constructor's list, each showing that
 * entry's image loaded from assets. Tapping the image plays the entry's sound and runs an
 * animation chosen at random. instantiateItem inflates a page, shows or hides its music icon and
 * wires the tap handler. On each tap, randomAnim replaces the shared animBlink field, and the
 * handler then starts that animation. The page count comes from the constructor's list, but sound
 * and word lookups read Utils.arrList at the same position, so that list needs at least as many
 * entries.
 */
package com.pelrabex.kidfarm.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelrabex.kidfarm.R;
import com.pelrabex.kidfarm.utils.Utils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

public class GameAdapter extends PagerAdapter implements Animation.AnimationListener {
    private Context mContext;
    private ArrayList<Category> mResources;
    /**
     * animBlink is not final per page: every tap on any page overwrites it, so it always holds the
     * animation chosen by the latest tap.
     */
    Animation fadein, animBlink, fadeColor;
    Random rd;
    public static MediaPlayer musicplay;
    SharedPreferences sp;

    public GameAdapter(Context mContext, ArrayList<Category> categories) {
        this.mContext = mContext;
        this.mResources = categories;

        // Only fadein gets this adapter as listener; animations later loaded by randomAnim are
        // started without one.
        fadein = AnimationUtils.loadAnimation(mContext, R.anim.fade_in_500);
        fadeColor = AnimationUtils.loadAnimation(mContext, R.anim.fade_color);

        fadein.setAnimationListener(this);
        animBlink = AnimationUtils.loadAnimation(mContext, R.anim.shake);

        rd = new Random();
    }

    /**
     * Picks one of nine animation resources with equal chance, since nextInt(9) returns 0 to 8 and
     * each value has its own branch; for example n = 3 loads drop. Any exception while loading
     * falls back to blink, so animBlink is still set afterwards.
     */
    public void randomAnim() {
        try {
            int n = rd.nextInt(9);

            if (n == 0) {
                animBlink = AnimationUtils.loadAnimation(mContext, R.anim.bounce);

            } else if (n == 1) {
                animBlink = AnimationUtils.loadAnimation(mContext, R.anim.clockwise);

            } else if (n == 2) {
                animBlink = AnimationUtils.loadAnimation(mContext, R.anim.clockwise2);

            } else if (n == 3) {
                animBlink = AnimationUtils.loadAnimation(mContext, R.anim.drop);

            } else if (n == 4) {
                animBlink = AnimationUtils.loadAnimation(mContext, R.anim.dropbounce);

            } else if (n == 5) {
                animBlink = AnimationUtils.loadAnimation(mContext, R.anim.scale);

            } else if (n == 6) {
                animBlink = AnimationUtils.loadAnimation(mContext, R.anim.shake);

            } else if (n == 7) {
                animBlink = AnimationUtils.loadAnimation(mContext, R.anim.shake2);

            } else if (n == 8) {
                animBlink = AnimationUtils.loadAnimation(mContext, R.anim.together);
            }
        } catch (Exception e) {
            animBlink = AnimationUtils.loadAnimation(mContext, R.anim.blink);
        }
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        if (arg0 == fadein) {

        }
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {

    }

    @Override
    public void onAnimationStart(Animation arg0) {

    }

    @Override
    public int getCount() {
        return mResources.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The cast means the page root of easygame_item must be a RelativeLayout; destroyItem
        // relies on the same cast, and any other root type throws ClassCastException here.
        return arg0 == ((RelativeLayout) arg1);
    }

    /**
     * Called by the pager for each page it needs; the view is added to the container and also
     * returned as the page key, which is why isViewFromObject compares by identity.
     */
    public Object instantiateItem(ViewGroup container, final int position) {

        View itemView = LayoutInflater.from(mContext).inflate(R.layout.easygame_item, container, false);

        final ImageView item_up = (ImageView) itemView.findViewById(R.id.item_up);
        final ImageView music_image = (ImageView) itemView.findViewById(R.id.music_image);
        final RelativeLayout layout = (RelativeLayout) itemView.findViewById(R.id.layout_game);

        sp = mContext.getSharedPreferences("PAPUMPAGAMEONE", Context.MODE_PRIVATE);
        sp.edit();

        // Sound and word come from Utils.arrList while the image below comes from mResources, both
        // indexed by the same pager position.
        Log.d("Color", "ZZ : " + Utils.arrList.get(position).getItem_sound());
        Log.d("Color", "AA : " + Utils.arrList.get(position).getItem_word());

        // The music icon stays in the layout but is visible only when the sound name is non-empty;
        // a null sound name would throw here.
        if (Utils.arrList.get(position).getItem_sound().equalsIgnoreCase("")) {
            music_image.setVisibility(View.INVISIBLE);
        } else {
            music_image.setVisibility(View.VISIBLE);
        }

        // If the asset cannot be opened or decoded, getBitmapFromAssets returns null and the image
        // view is left without a bitmap.
        item_up.setImageBitmap(getBitmapFromAssets("images/" + mResources.get(position).getItem_up()));
        Utils.resizeImage(item_up);

        item_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // randomAnim must run before startAnimation so that this tap starts the animation
                // it just chose.
                randomAnim();

                // Sound playback starts before the animation; playsound blocks in prepare, so the
                // animation begins only once the sound is ready or has failed.
                playsound(Utils.arrList.get(position).getItem_sound());
                item_up.startAnimation(animBlink);

            }
        });
        container.addView(itemView);
        return itemView;
    }

    /**
     * Returns one element chosen uniformly from the array; an empty array makes nextInt throw
     * IllegalArgumentException.
     */
    private String randomText(String[] namesArray) {
        // Create a new Random object
        Random generator = new Random();

        // create an int which is the length of the array
        int randomInt = namesArray.length;
        // create a random index based on the length of the array
        randomInt = generator.nextInt(namesArray.length);
        // get a random string out of the array using that index
        String result = namesArray[randomInt];
        return result;

    }

    /**
     * Opens the asset by its path relative to the assets root, such as images/ plus the Category
     * name, and returns null on any exception during open or decode. decodeStream itself also
     * returns null for data it cannot decode.
     */
    public Bitmap getBitmapFromAssets(String fileName) {
        AssetManager assetManager = mContext.getAssets();
        InputStream istr = null;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(fileName);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (Exception e) {
            return null;
        }

        return bitmap;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }

    /**
     * Creates a new MediaPlayer for each call, so taps in quick succession play overlapping
     * sounds, each releasing its own player when done.
     */
    public void playsound(String str_sound) {

        final MediaPlayer player = new MediaPlayer();

        try {
            // openFd gives an offset and length inside the app package, which setDataSource needs
            // to play the asset in place; it works only for assets stored uncompressed.
            AssetFileDescriptor afd = mContext.getAssets().openFd("audiodata/" + str_sound);
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            // prepare is synchronous, so the caller waits until the file is ready before start.
            player.prepare();
            player.start();

            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    player.release();
                }

            });
        } catch (Exception e) {
            // Any failure to open, prepare or start releases the player right away, so a missing
            // sound file stays silent and is not reported.
            player.release();
        }
    }

}
