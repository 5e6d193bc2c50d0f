package com.bramevia.multiplephotoblender.multiple.photo.blender.photoblender.mixer.maker.editor.multiplegallerypicker;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bramevia.multiplephotoblender.multiple.photo.blender.photoblender.mixer.maker.editor.R;

import it.sephiroth.android.library.widget.HListView;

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
        this.counter = (TextView) findViewById(R.id.textview_photo_counter);
        new GalleryPickerView(this, (LinearLayout) findViewById(R.id.content),
                (HListView) findViewById(R.id.hListView1), (RelativeLayout) findViewById(R.id.bottom), 5);
    }

    public void updateSelectedCount(int count) {
        this.counter.setText(String.valueOf(count));
    }
}
