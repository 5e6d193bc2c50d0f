/*
 * Stand-in for the Google Mobile Ads SDK (not served by any registry): instead of asking an ad
 * server, it hands plain test ads to the native ad listener, one for each ad asked for.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {

    private final NativeAd.OnNativeAdLoadedListener listener;

    private AdLoader(NativeAd.OnNativeAdLoadedListener listener) {
        this.listener = listener;
    }

    /**
     * Delivers exactly count ads synchronously and ignores request; the real loader fetches
     * asynchronously.
     */
    public void loadAds(AdRequest request, int count) {
        for (int i = 1; i <= count; i++) {
            listener.onNativeAdLoaded(new NativeAd("Test ad " + i, "A test ad from the stand-in.", "Install",
                    new NativeAd.Image(new ColorDrawable(Color.rgb(255, 152, 0))), "Free", "Store", 4.5));
        }
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener listener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listener);
        }
    }
}
