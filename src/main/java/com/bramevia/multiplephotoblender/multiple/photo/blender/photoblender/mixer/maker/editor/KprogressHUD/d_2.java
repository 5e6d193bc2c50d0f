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
public class d_2 {

    /**
     * The styles the HUD can draw its progress in.
     */
    public enum d_3 {
        SPIN_DETERMINATE
    }

    private final Dialog dialog;
    private final ProgressBar spinner;
    private final TextView label;

    private d_2(Context context) {
        this.dialog = new Dialog(context);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setCancelable(false);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(48, 48, 48, 48);
        box.setBackgroundColor(Color.argb(204, 0, 0, 0));
        this.spinner = new ProgressBar(context);
        this.label = new TextView(context);
        this.label.setTextColor(Color.WHITE);
        box.addView(this.spinner);
        box.addView(this.label);
        this.dialog.setContentView(box);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static d_2 h(Context context) {
        return new d_2(context);
    }

    public d_2 n(d_3 style) {
        this.spinner.setVisibility(style == d_3.SPIN_DETERMINATE ? View.VISIBLE : View.GONE);
        return this;
    }

    public d_2 m(String text) {
        this.label.setText(text);
        return this;
    }

    public d_2 l(float dimAmount) {
        this.dialog.getWindow().setDimAmount(dimAmount);
        return this;
    }

    public d_2 o() {
        this.dialog.show();
        return this;
    }

    public d_2 i() {
        this.dialog.dismiss();
        return this;
    }
}
