/* Stand-in for Google Mobile Ads (see AdView): how the ad network's start went. */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
