/*
 * Gives every sound one second of length and creates the menu. When the open property matches a
 * menu button, it clicks that button and builds whichever activity the recorded intent names,
 * passing that intent on. Three seconds of main-looper time then let sounds finish and delayed
 * steps run. After that the visible texts are printed and the decor view is drawn to a PNG.
 */
package com.pelrabex.kidfarm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's host here: starts MainActivity in Robolectric and, with -Dopen=products|animals|vehicles|quiz,
 * taps that menu button and starts the screen it asks for. Prints the texts shown and saves the screen
 * as target/screen-NAME.png. Run it with: mvn -q test -Dtest=StartRunner -Dopen=animals
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    @Test
    public void start() throws Exception {
        // Like a device, play every sound: each source lasts a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        String open = System.getProperty("open", "");
        // Any other or missing value gives 0, which no resource id uses, so the menu itself is
        // shown and saved as screen-menu.png.
        int button = open.equals("products") ? R.id.btProducts : open.equals("animals") ? R.id.btAnimals
                : open.equals("vehicles") ? R.id.btVehicles : open.equals("quiz") ? R.id.btQuiz : 0;
        if (button != 0) {
            activity.findViewById(button).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // Building from the recorded intent, extras included, opens the screen as the button
            // would; for example, animals gives ProductsActivity with position 2.
            activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // The NATIVE graphics mode on the class is what lets draw put real pixels into the bitmap.
        screen.draw(new Canvas(bitmap));
        String file = "target/screen-" + (button != 0 ? open : "menu") + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree, and texts print
        // depth first.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
