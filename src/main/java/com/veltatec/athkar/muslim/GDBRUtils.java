/*
 * Builds AdMob ad requests that follow the user's stored consent status, adding the
 * non-personalized-ads extra only when that status says so.
 */
package com.veltatec.athkar.muslim;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public class GDBRUtils {


    /**
     * Returns an unbuilt builder, so callers can add more before calling build().
     */
    public  static AdRequest.Builder constructAdRequestBuilder(Context context){
        // Any status other than NON_PERSONALIZED, including an unknown one, falls through to a
        // plain personalized request.
        if(ConsentInformation.getInstance(context).getConsentStatus().equals(ConsentStatus.NON_PERSONALIZED)){
            Bundle extras = new Bundle();
            // The AdMob adapter reads "npa" set to "1" as a request for non-personalized ads.
            extras.putString("npa", "1");
            Log.d("ContentValues", "load non presonalized ad");
            return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        Log.d("ContentValues", "load  presonalized ad");
        return new AdRequest.Builder();
    }
}
