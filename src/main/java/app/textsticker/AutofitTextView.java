/*
 * Fits text to the view. Any change of the requested size, the minimum, the view size or the text
 * reruns refitText. refitText binary-searches for a pixel size whose wrapped layout fits the
 * padded box, then applies it without touching the requested maximum. Both bounds are kept in
 * pixels.
 */
package app.textsticker;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that shrinks its text from the size set to the largest size that fits its box, but
 * never below the minimum text size.
 */
public class AutofitTextView extends TextView {

    /**
     * Requested size in pixels and the upper bound of every search; only the constructor and
     * setTextSize(int, float) set it.
     */
    private float maxTextSize;
    /**
     * Lower bound in pixels; it stays 0 until setMinTextSize is called, so by default text may
     * shrink toward zero.
     */
    private float minTextSize;

    public AutofitTextView(Context context) {
        super(context);
        this.maxTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        this.maxTextSize = toPx(unit, size);
        super.setTextSize(unit, size);
        refitText();
    }

    /**
     * The minimum is given in scaled pixels, like setTextSize(float).
     */
    public void setMinTextSize(float minTextSize) {
        this.minTextSize = toPx(TypedValue.COMPLEX_UNIT_SP, minTextSize);
        refitText();
    }

    private float toPx(int unit, float size) {
        return TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refitText();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText();
    }

    private void refitText() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // Before the first layout the box has no size, so nothing is fitted until onSizeChanged
        // reports a real one.
        if (width <= 0 || height <= 0 || this.maxTextSize <= 0) {
            return;
        }
        // Taking the smaller value guards against a minimum set above the maximum.
        float low = Math.min(this.minTextSize, this.maxTextSize);
        float high = this.maxTextSize;
        // A copy, so trial sizes never change the paint the view draws with.
        TextPaint paint = new TextPaint(getPaint());
        if (!fits(paint, high, width, height)) {
            // Binary search for the largest size that still fits, to half a pixel.
            while (high - low > 0.5f) {
                float middle = (low + high) / 2;
                if (fits(paint, middle, width, height)) {
                    low = middle;
                } else {
                    high = middle;
                }
            }
            // low is the largest size found to fit, or the minimum when none did. For example,
            // with max 40 and min 0 and 40 too big, it tries 20, then 30 or 10, and so on until
            // the bounds are within 0.5 px.
            high = low;
        }
        // Skipping an unchanged size avoids setting the same size again.
        if (high != getTextSize()) {
            // Calls super so the overridden setTextSize does not overwrite maxTextSize with the
            // shrunk size and call refitText again.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, high);
        }
    }

    private boolean fits(TextPaint paint, float size, int width, int height) {
        paint.setTextSize(size);
        StaticLayout layout = new StaticLayout(getText(), paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        // Only the height is compared, because StaticLayout wraps the text at the given width
        // using the view's line spacing and font padding.
        return layout.getHeight() <= height;
    }
}
