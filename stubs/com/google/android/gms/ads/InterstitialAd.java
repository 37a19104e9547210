/*
 * Stand-in for the interstitial ad of the ads service, which is not rebuilt here: it never has an
 * ad ready, so the app goes straight on.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
