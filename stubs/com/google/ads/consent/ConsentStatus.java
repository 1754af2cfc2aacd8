// Stand-in for the consent SDK, which no registry here serves: only what Utils.setAdsView calls.
package com.google.ads.consent;

public enum ConsentStatus {
    PERSONALIZED,
    NON_PERSONALIZED,
    UNKNOWN
}
