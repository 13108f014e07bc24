// Stand-in for the ad service's request: it carries nothing, as there is no ad network.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
