/* Stand-in for the Google Mobile Ads SDK, which no open registry serves: only the members the app calls. No ad ever loads. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdClicked() {
    }
}
