/*
 * Builds a modal, non-cancelable dialog on a transparent window, holding a vertical box with a
 * spinner over a white label. create() makes one. The setters adjust the spinner, label and dim,
 * and each returns the same HUD so calls chain. show() and dismiss() pass straight to the dialog.
 */
package com.bramevia.multiplephotoblender.multiple.photo.blender.photoblender.mixer.maker.editor.KprogressHUD;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Progress HUD: a dialog with a spinner above its label, dimming the screen behind it. Each
 * setter returns the HUD so the calls chain.
 */
public class KProgressHUD {

    /**
     * The styles the HUD can draw its progress in.
     */
    public enum Style {
        SPIN_DETERMINATE
    }

    private final Dialog dialog;
    private final ProgressBar spinner;
    private final TextView label;

    private KProgressHUD(Context context) {
        this.dialog = new Dialog(context);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back presses and outside touches leave it up; only dismiss() removes
        // it.
        this.dialog.setCancelable(false);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, not dp.
        box.setPadding(48, 48, 48, 48);
        // Alpha 204 of 255 makes the box about 80% opaque black.
        box.setBackgroundColor(Color.argb(204, 0, 0, 0));
        this.spinner = new ProgressBar(context);
        this.label = new TextView(context);
        this.label.setTextColor(Color.WHITE);
        box.addView(this.spinner);
        box.addView(this.label);
        this.dialog.setContentView(box);
        // A transparent window background leaves only the box's own colour showing.
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setStyle(Style style) {
        // Any other value, including null, hides the spinner and frees its space (GONE), leaving
        // only the label.
        this.spinner.setVisibility(style == Style.SPIN_DETERMINATE ? View.VISIBLE : View.GONE);
        return this;
    }

    public KProgressHUD setLabel(String text) {
        this.label.setText(text);
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        // Sets how dark the area behind the dialog becomes, from 0 for none to 1 for fully dark.
        this.dialog.getWindow().setDimAmount(dimAmount);
        return this;
    }

    public KProgressHUD show() {
        this.dialog.show();
        return this;
    }

    public KProgressHUD dismiss() {
        this.dialog.dismiss();
        return this;
    }
}
