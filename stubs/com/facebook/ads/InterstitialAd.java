// Stand-in for the Facebook Audience Network ad service, which is not rebuilt here: no ad is ever
// served, so loadAd reports an error to the listener.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdError error = new AdError("No fill for placement " + placementId);
        Log.w("InterstitialAd", error.getErrorMessage());
        if (listener != null) {
            listener.onError(this, error);
        }
    }

    public boolean show() {
        return false;
    }
}
