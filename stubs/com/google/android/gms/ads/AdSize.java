/*
 * Stand-in for the Google Mobile Ads SDK (not served by a registry; ads are not rebuilt here).
 * Plain: no ad is ever served.
 */
package com.google.android.gms.ads;

/** The size of a banner in dp. */
public class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
