/*
 * Activity that inflates the gallery layout and hands its content, horizontal list and bottom
 * views to a new GalleryPickerView. It keeps only the counter text view, for updateSelectedCount
 * to write.
 */
package com.bramevia.multiplephotoblender.multiple.photo.blender.photoblender.mixer.maker.editor.multiplegallerypicker;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bramevia.multiplephotoblender.multiple.photo.blender.photoblender.mixer.maker.editor.R;

/**
 * Hosts the gallery picker: albums, their photos, the strip of chosen photos and the counter.
 */
public class GalleryActivity extends AppCompatActivity {

    public static int selectionClicks;

    private TextView counter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        this.counter = findViewById(R.id.textview_photo_counter);
        // Built for its effect on the views passed in; this activity keeps no reference to it.
        new GalleryPickerView(this, findViewById(R.id.content),
                findViewById(R.id.hListView1), findViewById(R.id.bottom), 5);
    }

    public void updateSelectedCount(int count) {
        // Writes the count as plain digits; for example, 3 shows "3".
        this.counter.setText(String.valueOf(count));
    }
}
