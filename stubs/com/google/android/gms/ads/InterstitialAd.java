// Stand-in for the ad SDK's interstitial, which no registry here serves: it counts as loaded once it
// has an ad unit id and a request, and shows a plain dialog with the word "Ad" that the user closes.
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;

public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdRequest request;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }

    /**
     * True without any fetch here; the SDK is loaded only after an ad arrives.
     */
    public boolean isLoaded() {
        return adUnitId != null && request != null;
    }

    public void show() {
        new AlertDialog.Builder(context).setMessage("Ad").setPositiveButton("Close", null).show();
    }
}
