/*
 * Shows interstitial ads through one shared Ads object: with() creates it on the first call, and
 * show() switches to the main thread before loading a new interstitial that displays itself as
 * soon as it loads. forceToShow sets a static flag on the shared instance.
 */
package net.evrolix.musicplayer.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Ads {

    private static final String AD_UNIT_ID_INTERSTITIAL = "ca-app-pub-0000000000000000/0000000000";

    private static Ads instance;
    private Context context;
    private static boolean force = false;
    private Handler mHandler;

    private Ads(Context context) {
        this.context = context;
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The first call's context is kept for every later ad, and later calls return the same object
     * and ignore their argument.
     */
    public static Ads with(Context context) {
        if (instance == null) {
            synchronized (Ads.class) {
                instance = new Builder(context).build();
            }
        }
        return instance;
    }

    /**
     * Writes the static flag and returns the shared instance so calls chain, as in
     * with(ctx).forceToShow(true).show().
     */
    public Ads forceToShow(boolean force) {
        Ads.force = force;

        return instance;
    }

    public void show() {
        // Posting to the main looper lets a caller on any thread trigger an ad.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                showAds();
            }
        });
    }

    /**
     * Each call requests a new interstitial, which is shown only from onAdLoaded, so a failed load
     * shows nothing.
     */
    private void showAds() {
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(AD_UNIT_ID_INTERSTITIAL);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitialAd.show();
            }
        });
    }

    private static class Builder {

        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Ads build() {
            return new Ads(context);
        }

    }

}
