/*
 * Shows a three-column grid that mixes sticker images with native ads, where each entry of items
 * is either a NativeAd or a sticker slot. getItemViewType splits positions with that instanceof
 * test. onCreateViewHolder inflates the matching layout, and onBindViewHolder either fills an
 * AdViewHolder through bindNativeAd or loads a sticker image whose index comes from the parallel
 * itemTypes list. items and itemTypes must have equal length and matching positions, and for a
 * sticker slot itemTypes holds its index into stickers. A click on a sticker hands that index to
 * the fragment, which ends the host activity.
 */
package sticker.picker;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.multiplephotoblender.multiple.photo.blender.photoblender.mixer.maker.editor.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.List;

import ads.AdViewHolder;

public class MixedGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Object> items;
    /**
     * Parallel to items: for a sticker position it holds the boxed index into stickers, while the
     * entry at an ad position is never read.
     */
    private final List<Object> itemTypes;
    Integer[] stickers;
    private final StickerPickerFragment fragment;
    /**
     * Read once in the constructor, before any holder exists, because the inner holders use
     * widthPixels to size their cells.
     */
    DisplayMetrics metrics;

    /**
     * Non-static so it can read the outer metrics. Each image becomes a square one third of the
     * screen width, so a 1080 px wide screen gives 360 by 360.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        ImageViewHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.iv_recycle);
            imageView.getLayoutParams().width = metrics.widthPixels / 3;
            imageView.getLayoutParams().height = metrics.widthPixels / 3;

        }

    }

    public MixedGridAdapter(StickerPickerFragment fragment, List<Object> items, List<Object> itemTypes, Integer[] stickers) {
        this.fragment = fragment;
        this.items = items;
        this.itemTypes = itemTypes;
        this.stickers = stickers;
        this.metrics = fragment.getResources().getDisplayMetrics();


    }


    private void bindNativeAd(NativeAd nativeAd, NativeAdView adView) {
        // Some assets are guaranteed to be in every NativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
        NativeAd.Image icon = nativeAd.getIcon();

        // Optional assets are hidden with INVISIBLE rather than GONE, so the ad layout keeps the
        // same slot sizes whether or not an asset is present.
        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks ads, and every other entry, which is an Integer sticker slot, is type 0.
        // The fragment's span lookup relies on these same two values.
        if (items.get(position) instanceof NativeAd)
            return 1;
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        if (viewType != 1) {
            // Unboxes the Integer stored by the fragment. The grid position and the sticker index
            // differ once ads are inserted: with ads at 0 and 16, the sticker at position 17 has
            // index 15.
            final int index = ((int) itemTypes.get(position));
            final ImageViewHolder ivh = (ImageViewHolder) holder;

            ivh.imageView.setImageResource(stickers[index]);
            ivh.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                        // Reports the sticker index, not the grid position, so the caller receives
                        // the same index whether or not ads were mixed in.
                        fragment.finishWithSelection(index);

                }
            });
        } else {
            bindNativeAd((NativeAd) items.get(position), ((AdViewHolder) holder).getAdView());

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        switch (viewType) {
            case 1:
                // Ads use the full-width ad_unified layout with an AdViewHolder, whose getAdView
                // is the view that bindNativeAd fills.
                final View adLayout = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.ad_unified,
                        parent, false);
                return new AdViewHolder(adLayout);
            default:


                // Every non-ad type falls through to the sticker layout, which must contain
                // iv_recycle for ImageViewHolder to find.
                final View sticker = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.bg_recycle,
                        parent, false);
                return new ImageViewHolder(sticker);
        }

    }
}
