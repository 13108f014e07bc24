// Stand-in for the ad service's listener: the callbacks the app overrides.
package com.google.android.gms.ads;

/**
 * Only two callbacks exist here; the real listener also has onAdFailedToLoad and onAdOpened.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
