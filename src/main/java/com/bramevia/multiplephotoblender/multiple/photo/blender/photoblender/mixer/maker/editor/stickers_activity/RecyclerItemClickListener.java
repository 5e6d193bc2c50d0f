/*
 * Turns single taps on RecyclerView rows into item-click callbacks. The RecyclerView passes each
 * touch to onInterceptTouchEvent, which finds the row under the touch and feeds the event to a
 * GestureDetector. When a tap is recognised, it calls the listener with that row and its adapter
 * position.
 */
package com.bramevia.multiplephotoblender.multiple.photo.blender.photoblender.mixer.maker.editor.stickers_activity;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private OnItemClickListener listener;

    GestureDetector gestureDetector;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {

        this.listener = listener;
        this.gestureDetector = new GestureDetector(context, new SingleTapListener());

    }

    class SingleTapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent motionEvent) {

        View childView = view.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

        if (childView != null && listener != null) {
            if (gestureDetector.onTouchEvent(motionEvent)) {
                listener.onItemClick(childView, view.getChildAdapterPosition(childView));
            }
        }
        // Returning false never claims the gesture, so scrolling and the rows' own views still get
        // the events.
        return false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {

    }

}
