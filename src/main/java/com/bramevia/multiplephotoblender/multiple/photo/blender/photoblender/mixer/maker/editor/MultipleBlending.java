/*
 * Editor activity. onCreate blends the image paths passed in the "values" extra into one bitmap
 * for the blend_image view. It also wires two buttons: one adds text stickers from the text field,
 * the other picks image stickers through Sticker_Selection. The picker returns a tab and a
 * position, which onActivityResult resolves through StickerCatalog into a drawable centred in the
 * editor frame. Each text sticker gets its own StickerEvents, through which a double tap replaces
 * its text with the field's current text.
 */
package com.bramevia.multiplephotoblender.multiple.photo.blender.photoblender.mixer.maker.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bramevia.multiplephotoblender.multiple.photo.blender.photoblender.mixer.maker.editor.stickers_activity.Sticker_Selection;

import java.util.ArrayList;

import app.textsticker.TextStickerView;

/**
 * The editor: shows the chosen photos blended into one picture, and puts text and stickers over it.
 */
public class MultipleBlending extends AppCompatActivity {

    /**
     * Request code that marks the sticker picker's result in onActivityResult.
     */
    private static final int REQUEST_STICKER = 1;

    /**
     * Container that receives every added text and image sticker.
     */
    private RelativeLayout editorFrame;
    private EditText textInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_blending);
        this.editorFrame = findViewById(R.id.editor_frame);
        this.textInput = findViewById(R.id.text_input);
        ArrayList<String> paths = getIntent().getStringArrayListExtra("values");
        // Without the extra, the blend view keeps whatever the layout gives it.
        if (paths != null) {
            ((ImageView) findViewById(R.id.blend_image)).setImageBitmap(blend(paths));
        }
        findViewById(R.id.add_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addText(textInput.getText().toString());
            }
        });
        findViewById(R.id.add_sticker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MultipleBlending.this, Sticker_Selection.class), REQUEST_STICKER);
            }
        });
    }

    /**
     * Draws each photo over the ones before it at 1/(n+1) opacity, scaled to the first photo's
     * size, so that every photo ends up with the same weight. Photos that cannot be decoded are
     * left out.
     */
    private Bitmap blend(ArrayList<String> paths) {
        // The first photo that decodes sets the output's size; the canvas is created together with
        // it.
        Bitmap result = null;
        Canvas canvas = null;
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        int drawn = 0;
        for (String path : paths) {
            Bitmap photo = decodeScaled(path);
            if (photo == null) {
                continue;
            }
            if (result == null) {
                // ARGB_8888 gives the output an alpha channel and full colour precision.
                result = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
                canvas = new Canvas(result);
            }
            drawn++;
            // Integer alphas are 255, 127 and 85 for photos 1 to 3, so each new photo replaces
            // about 1/n of the running mix. After three photos each contributes roughly a third.
            paint.setAlpha(255 / drawn);
            // A null source rect draws the whole photo stretched into the output's rect, so a
            // photo of another shape or size is scaled to fit.
            canvas.drawBitmap(photo, null, new Rect(0, 0, result.getWidth(), result.getHeight()), paint);
            // Recycled right after drawing, so at most one decoded photo is held besides the
            // output.
            photo.recycle();
        }
        // Null when no path decodes; setImageBitmap(null) then leaves the view empty.
        return result;
    }

    private Bitmap decodeScaled(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int sampleSize = 1;
        // Doubles the sample size while halving again would still leave either side at least
        // screen-sized. For example, a 4000x3000 photo on a 1080x1920 screen: 2000 is at least
        // 1080, giving 2; then 1000 and 750 are both smaller, so it decodes at 2000x1500.
        while (options.outWidth / (sampleSize * 2) >= metrics.widthPixels
                || options.outHeight / (sampleSize * 2) >= metrics.heightPixels) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // decodeFile returns null when the file cannot be decoded, and blend skips such photos.
        return BitmapFactory.decodeFile(path, options);
    }

    private void addText(String text) {
        // Empty text adds nothing.
        if (text.isEmpty()) {
            return;
        }
        // Added with the frame's default, wrap-content layout params.
        TextStickerView sticker = new TextStickerView(this);
        sticker.setText(text);
        sticker.setStickerListener(new StickerEvents(sticker));
        this.editorFrame.addView(sticker);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (requestCode == REQUEST_STICKER && resultCode == RESULT_OK && data != null) {
            // Missing extras default to 0, so such a result shows the first sticker of the first
            // set.
            int tab = data.getIntExtra("tab", 0);
            int pos = data.getIntExtra("pos", 0);
            ImageView sticker = new ImageView(this);
            // For example, tab 3 and pos 1 resolve to the second drawable of the "Limes" set.
            sticker.setImageResource(StickerCatalog.getStickerIds(StickerCatalog.stickerSets[tab])[pos]);
            // A square a third of the screen width, for example 360 px on a 1080 px wide screen,
            // centred in the frame.
            int size = getResources().getDisplayMetrics().widthPixels / 3;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.editorFrame.addView(sticker, params);
        }
    }

    /**
     * A double tap on a text sticker puts the field's text on it; an empty field leaves it as it is.
     */
    class StickerEvents implements TextStickerView.StickerListener {
        private final TextStickerView sticker;

        StickerEvents(TextStickerView sticker) {
            this.sticker = sticker;
        }

        @Override
        public void onDoubleTapped() {
            // Read at tap time, so the field's current text is used, not the text the sticker was
            // made with.
            String text = textInput.getText().toString();
            if (!text.isEmpty()) {
                this.sticker.setText(text);
            }
        }

        /**
         * The remaining callbacks are required by the listener but do nothing here.
         */
        @Override
        public void onDeleted() {
        }

        @Override
        public void onRotateDown(View view) {
        }

        @Override
        public void onRotateMove(View view) {
        }

        @Override
        public void onRotateUp(View view) {
        }

        @Override
        public void onScaleDown(View view) {
        }

        @Override
        public void onScaleMove(View view) {
        }

        @Override
        public void onScaleUp(View view) {
        }

        @Override
        public void onTouchDown(View view) {
        }

        @Override
        public void onTouchMove(View view) {
        }

        @Override
        public void onTouchUp(View view) {
        }
    }
}
