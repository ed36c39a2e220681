/* Stand-in for the Google Mobile Ads SDK, which no open registry serves: only the members the app calls. No ad ever loads. */
package com.google.android.gms.ads.nativead;

import java.util.List;

public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract String getHeadline();

    public abstract String getCallToAction();

    public abstract List<Object> getImages();
}
