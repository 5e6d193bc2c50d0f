/*
 * Shows a plain grid of sticker drawables with one cell per entry of the stickers array, and is
 * used when no native ads are shown. Binding loads each resource with Glide and sizes the image to
 * a third of the screen width. A click passes the position back to the fragment to finish with
 * that selection; here the position equals the sticker index. Only the STICKERS kind binds an
 * image or reacts to clicks.
 */
package sticker.picker;

import android.annotation.SuppressLint;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.multiplephotoblender.multiple.photo.blender.photoblender.mixer.maker.editor.R;
import com.bumptech.glide.Glide;

import themes.ThemeKind;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {

    private int selectedPosition;
    private LayoutInflater inflater;
    private StickerPickerFragment fragment;
    private Integer[] stickers;
    private final DisplayMetrics metrics;
    /**
     * Chooses the binding and click behaviour. Only STICKERS has a branch in either switch.
     */
    private ThemeKind kind;

    public StickerAdapter(StickerPickerFragment fragment, Integer[] stickers, ThemeKind kind, int selectedPosition) {
        this.stickers = stickers;
        this.kind = kind;
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(fragment.getContext());
        this.metrics = fragment.getResources().getDisplayMetrics();
    }


    @Override
    public int getItemCount() {
        return stickers.length;
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        switch (kind) {
            case STICKERS: {
                Glide.with(fragment)
                        .load(stickers[position])
                        .into(holder.imageView);
                // Makes a square cell a third of the screen width, matching the three-column grid
                // that the fragment sets.
                holder.imageView.getLayoutParams().width = this.metrics.widthPixels / 3;
                holder.imageView.getLayoutParams().height = this.metrics.widthPixels / 3;
            }

        }


        holder.imageView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // Records the position that was captured when this holder was bound.
                selectedPosition = position;
                switch (kind) {

                    case STICKERS: {
                        fragment.finishWithStickerSelection(position);
                        break;
                    }
                }

            }
        });
    }


    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView = inflater.inflate(R.layout.list_item_small_theme2, null);
        return new StickerViewHolder(inflatedView);
    }

    class StickerViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;

        TextView labelView;

        StickerViewHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.ivSmallThemeImage2);
            labelView = v.findViewById(R.id.tvSmallThemeName2);
            // The shared item layout carries a name label, which sticker cells never show.
            labelView.setVisibility(View.GONE);
        }
    }
}
