// Stand-in for the ads SDK's ad request (ad services are not rebuilt): with no network there is
// nothing to send, so the test devices it is built with are not kept.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
