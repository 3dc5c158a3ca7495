// Stand-in for the ad SDK's AdMob adapter, which no registry here serves: only the key under which
// an ad request keeps the adapter's extras.
package com.google.ads.mediation.admob;

/**
 * Empty here; the SDK's class is a full mediation adapter.
 */
public class AdMobAdapter {
}
