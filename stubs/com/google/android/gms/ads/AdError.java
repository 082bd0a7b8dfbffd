/*
 * Stand-in for the Google Mobile Ads SDK (not served by a registry; ads are not rebuilt here).
 * Plain: no ad is ever served.
 */
package com.google.android.gms.ads;

/** Why an ad failed: a code, a message and the domain that reported it. */
public class AdError {

    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }
}
