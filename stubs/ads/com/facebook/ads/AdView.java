/* Stand-in for the ad service (no ad network is reachable here): only what the pages call. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** An empty banner as tall as its AdSize (in dp); loadAd answers with an error. */
public class AdView extends View implements Ad {
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (adSize.height * context.getResources().getDisplayMetrics().density)));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Answers onError at once, unlike the library, which requests an ad.
     */
    public void loadAd() {
        if (adListener != null) {
            adListener.onError(this, new AdError("no ad network is reachable here"));
        }
    }

    public void destroy() {
        adListener = null;
    }
}
