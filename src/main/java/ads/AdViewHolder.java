/*
 * Wraps one native ad row for a RecyclerView: the constructor registers the row's asset views with
 * its NativeAdView once, and getAdView hands that view out so an adapter can bind an ad into it.
 */
package ads;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.multiplephotoblender.multiple.photo.blender.photoblender.mixer.maker.editor.R;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Holds a row of layout ad_unified, whose root is the NativeAdView with its asset views registered.
 */
public class AdViewHolder extends RecyclerView.ViewHolder {

    private final NativeAdView adView;

    public AdViewHolder(View view) {
        super(view);
        // The row's root must itself be a NativeAdView, or this cast throws ClassCastException.
        adView = (NativeAdView) view;
        // Any id missing from the row's layout makes findViewById return null, so null is
        // registered for that asset.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
    }

    public NativeAdView getAdView() {
        return adView;
    }
}
