/*
 * Checks the banner that Utils.setAdsView adds to an activity: it must be a BANNER AdView with the
 * app's unit id, and its loaded request must carry the npa extra only when consent is
 * NON_PERSONALIZED.
 */
package com.pelrabex.kidfarm.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pelrabex.kidfarm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private AdView bannerFor(ConsentStatus status) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // ConsentInformation is one shared instance, so each call sets the status it needs before
        // the banner is built.
        ConsentInformation.getInstance(activity).setConsentStatus(status);
        Utils.setAdsView(activity, activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner is expected as the last child of the content view: a LinearLayout with the
        // AdView as its first child.
        LinearLayout banner = (LinearLayout) content.getChildAt(content.getChildCount() - 1);
        AdView adView = (AdView) banner.getChildAt(0);
        assertSame(AdSize.BANNER, adView.getAdSize());
        assertEquals(activity.getString(R.string.banner_admob), adView.getAdUnitId());
        return adView;
    }

    @Test
    public void bannerAsksForPersonalizedAdsUnlessConsentSaysOtherwise() {
        for (ConsentStatus status : new ConsentStatus[] { ConsentStatus.UNKNOWN, ConsentStatus.PERSONALIZED }) {
            // UNKNOWN and PERSONALIZED add no AdMob extras bundle, so those requests stay
            // personalized.
            assertNull(bannerFor(status).getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class));
        }
        Bundle extras = bannerFor(ConsentStatus.NON_PERSONALIZED).getAdRequest()
                .getNetworkExtrasBundle(AdMobAdapter.class);
        assertEquals("1", extras.getString("npa"));
    }
}
