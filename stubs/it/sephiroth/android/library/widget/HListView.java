/*
 * Stand-in for the HListView library (not served by any registry): a small horizontal list that
 * lays out every view of its adapter in one row and rebuilds the row when the adapter changes.
 */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HListView extends LinearLayout {

    private ListAdapter adapter;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRow();
        }

        @Override
        public void onInvalidated() {
            fillRow();
        }
    };

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillRow();
    }

    private void fillRow() {
        removeAllViews();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Builds every item fresh, with no recycled view and no scrolling, unlike the
            // library's recycling list.
            addView(adapter.getView(i, null, this));
        }
    }

    /**
     * This list has no header or footer views, so there is no divider to draw beside them.
     */
    public void setHeaderDividersEnabled(boolean enabled) {
    }

    public void setFooterDividersEnabled(boolean enabled) {
    }
}
