/*
 * Stand-in for the Google Mobile Ads SDK (not served by a registry; ads are not rebuilt here).
 * Plain: no ad is ever served.
 */
package com.google.android.gms.ads;

/** The error a load reports when no ad is served. */
public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
