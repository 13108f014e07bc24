// Stand-in for the ad service's banner view: no ad network, so the banner stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * These three are empty, unlike the real view, which resumes, pauses and destroys its ad.
     */
    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
