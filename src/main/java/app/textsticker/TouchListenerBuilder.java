/*
 * Drags a view by its touch stream. onTouch first passes each event to the optional gesture
 * detector. While enabled, it then moves the view by the finger's screen-space travel since the
 * last event and reports down, move and up to the callback. The setters return this, so they
 * chain.
 */
package app.textsticker;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that feeds the gesture detector, drags the touched view with the finger while
 * enabled and reports down, move and up to the callback.
 */
public class TouchListenerBuilder implements View.OnTouchListener {

    public interface TouchCallback {
        void onTouchDown(View view);

        void onTouchMove(View view);

        void onTouchUp(View view);
    }

    private boolean enabled;
    private TouchCallback callback;
    private GestureDetector gestureDetector;
    /**
     * Last raw (screen) position of the finger, set on down and after each move.
     */
    private float lastX, lastY;

    public TouchListenerBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public TouchListenerBuilder setCallback(TouchCallback callback) {
        this.callback = callback;
        return this;
    }

    public TouchListenerBuilder setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
        return this;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The detector sees every event, even while dragging is disabled, so taps and double taps
        // still register.
        if (this.gestureDetector != null) {
            this.gestureDetector.onTouchEvent(event);
        }
        if (!this.enabled) {
            // Returning true even when disabled keeps the view receiving the rest of the gesture.
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.lastX = event.getRawX();
                this.lastY = event.getRawY();
                // A callback must be set before enabling, because each handled action calls it
                // without a null check.
                this.callback.onTouchDown(view);
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates are used because they do not shift as the view moves. For
                // example, a finger going from raw x 100 to 112 moves the view 12 px right.
                view.setX(view.getX() + event.getRawX() - this.lastX);
                view.setY(view.getY() + event.getRawY() - this.lastY);
                this.lastX = event.getRawX();
                this.lastY = event.getRawY();
                this.callback.onTouchMove(view);
                break;
            case MotionEvent.ACTION_UP:
                this.callback.onTouchUp(view);
                break;
        }
        return true;
    }
}
