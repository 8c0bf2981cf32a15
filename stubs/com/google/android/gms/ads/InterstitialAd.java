// Stand-in for the ads SDK's interstitial (ad services are not rebuilt): it is ready once loadAd is
// given a request, and show() closes it at once and runs the AdListener. No network.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean loaded;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        loaded = adRequest != null;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            if (adListener != null) {
                // Runs inside show(), not when the user closes the ad.
                adListener.onAdClosed();
            }
        }
    }
}
