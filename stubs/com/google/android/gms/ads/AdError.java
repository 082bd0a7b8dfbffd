/*
 * Stand-in for the Google Mobile Ads SDK (not served by a registry; ads are not rebuilt here).
 * Plain: no ad is ever served.
 */
package com.google.android.gms.ads;

/** Why an ad failed. */
public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
