/*
 * Stand-in for the Google Mobile Ads SDK (not served by a registry; ads are not rebuilt here).
 * Plain: no ad is ever served.
 */
package com.google.android.gms.ads;

/** An ad request; carries nothing, as no ad is ever served. */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
