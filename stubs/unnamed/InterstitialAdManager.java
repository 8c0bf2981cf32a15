// Stand-in for the ads SDK's interstitial (ad services are not rebuilt): it is ready once loadAd is
// given a request, and show() closes it at once and runs the AdClosedCallback. No network.
package unnamed;

import android.content.Context;

public class InterstitialAdManager {
    private boolean loaded;
    private AdClosedCallback adClosedCallback;

    public InterstitialAdManager(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        loaded = adRequest != null;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setAdClosedCallback(AdClosedCallback adClosedCallback) {
        this.adClosedCallback = adClosedCallback;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            if (adClosedCallback != null) {
                adClosedCallback.onAdClosed();
            }
        }
    }
}
