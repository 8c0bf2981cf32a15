// Stand-in for the ads SDK's ad listener (ad services are not rebuilt): subclasses override
// onAdClosed() and call through super.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClosed() {
    }
}
