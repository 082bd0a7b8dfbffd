/*
 * Stand-in for the Google Mobile Ads SDK (not served by a registry; ads are not rebuilt here).
 * Plain: no ad is ever served.
 */
package com.google.android.gms.ads.initialization;

/** The state of the SDK after initialization. */
public interface InitializationStatus {
}
