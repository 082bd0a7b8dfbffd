/*
 * Stand-in for the Google Mobile Ads SDK (not served by a registry; ads are not rebuilt here).
 * Plain: no ad is ever served.
 */
package com.google.android.gms.ads;

/** The size of a banner; no ad is drawn at any size. */
public class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
