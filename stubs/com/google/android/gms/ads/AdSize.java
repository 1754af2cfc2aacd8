// Stand-in for the Mobile Ads SDK, which no registry here serves: the banner size that Utils names.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Carries no dimensions here; the SDK's BANNER is 320 by 50 dp.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
