/*
 * Creates the menu under Robolectric, checks that it stored the real display size in Utils, then
 * clicks every button and reads the intent each click recorded.
 */
package com.pelrabex.kidfarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelrabex.kidfarm.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void menuSetsScreenSizeAndOpensEachScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, Utils.width);
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, Utils.height);
        assertTrue(Utils.width > 0 && Utils.height > 0);

        // Index i maps to position extra i + 1: products 1, animals 2, vehicles 3, as in
        // MainActivity.openProducts.
        int[] buttons = { R.id.btProducts, R.id.btAnimals, R.id.btVehicles };
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked
            // against its own intent.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(ProductsActivity.class.getName(), intent.getComponent().getClassName());
            // The default 0 matches no expected position, so a missing extra fails the check.
            assertEquals(i + 1, intent.getIntExtra("position", 0));
        }
        activity.findViewById(R.id.btQuiz).performClick();
        assertEquals(PractiveActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.btShare).performClick();
        // Share starts a chooser whose wrapped send intent carries text with this app's package id
        // after details?id=.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.pelrabex.kidfarm"));
    }
}
