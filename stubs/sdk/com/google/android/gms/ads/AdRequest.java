// Stand-in for AdMob's AdRequest (AdMob cannot be had here).
package com.google.android.gms.ads;

public class AdRequest {
    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
