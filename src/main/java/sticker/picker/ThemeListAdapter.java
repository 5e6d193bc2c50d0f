/*
 * Shows ThemeItem tiles in a square grid. Each bind sets the name in white, applies the label
 * mode, sizes the container to the screen width divided by columns and loads the image with Glide.
 * setItems replaces the list with a copy and redraws every tile. The constructor, by contrast,
 * keeps the caller's list itself.
 */
package sticker.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.multiplephotoblender.multiple.photo.blender.photoblender.mixer.maker.editor.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ThemeListAdapter extends RecyclerView.Adapter<ThemeListAdapter.ThemeViewHolder> {
    private ArrayList<ThemeItem> items;
    private Context context;
    /**
     * Only "visible" and "gone" change anything. Any other value leaves the label as the layout or
     * a recycled holder left it.
     */
    String labelMode;
    /**
     * Number of tiles per row. It must be nonzero because it divides the screen width.
     */
    int columns;
    DisplayMetrics metrics;

    public ThemeListAdapter(ArrayList<ThemeItem> items, Context context, String labelMode, int columns) {
        this.items = items;
        this.context = context;
        this.labelMode = labelMode;
        this.columns = columns;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(ThemeViewHolder holder, final int position) {
        holder.nameText.setText(items.get(position).getName());
        holder.nameText.setTextColor(Color.parseColor("#ffffff"));

        if (labelMode.equals("visible")) holder.nameText.setVisibility(View.VISIBLE);

        if (labelMode.equals("gone")) {
            holder.nameText.setVisibility(View.GONE);
            // Padding is in pixels and is applied only when the label is hidden, so the image
            // fills more of the tile.
            holder.thumbnail.setPadding(5, 0, 5, 0);
            holder.container.setPadding(5, 5, 5, 5);
        }
        metrics = context.getResources().getDisplayMetrics();
        // On a 1080 px wide screen with 4 columns, each tile becomes 270 by 270.
        holder.container.getLayoutParams().width = metrics.widthPixels / columns;
        holder.container.getLayoutParams().height = metrics.widthPixels / columns;


        Glide.with(context)
                .load(items.get(position).getImageRes())
                .into(holder.thumbnail);

    }

    public static class ThemeViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView nameText;
        RelativeLayout container;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.ivSmallThemeImage2);
            nameText = itemView.findViewById(R.id.tvSmallThemeName2);
            container = itemView.findViewById(R.id.gll2);
        }
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_small_theme3, parent, false);
        return new ThemeViewHolder(inflatedView);
    }

    public void setItems(List<ThemeItem> items) {
        // Copies into a new list, so later changes to the argument do not alter what the adapter
        // shows.
        this.items = new ArrayList<>();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
