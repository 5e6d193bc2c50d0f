/*
 * Picker activity. A ViewPager shows one StickerPickerFragment per entry of
 * StickerCatalog.stickerSets, each told its tab through the "position" argument. The search button
 * opens Search_Stickers for a result. A successful search result is passed on unchanged as this
 * activity's own result before it finishes, so the editor reads the same tab and pos extras either
 * way.
 */
package com.bramevia.multiplephotoblender.multiple.photo.blender.photoblender.mixer.maker.editor.stickers_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bramevia.multiplephotoblender.multiple.photo.blender.photoblender.mixer.maker.editor.R;
import com.bramevia.multiplephotoblender.multiple.photo.blender.photoblender.mixer.maker.editor.StickerCatalog;

import sticker.picker.StickerPickerFragment;

/**
 * The sticker picker: one tab a sticker set, and a search that finds stickers by name. The chosen
 * sticker's tab and position come back as this activity's result.
 */
public class Sticker_Selection extends AppCompatActivity {

    /**
     * Request code that marks the search's result in onActivityResult.
     */
    private static final int REQUEST_SEARCH = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_selection);
        ViewPager pager = findViewById(R.id.sticker_pager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is resumed;
        // neighbouring pages stay at started.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // The adapter calls getItem only when no fragment for that page exists yet, so
                // each page gets one new fragment.
                StickerPickerFragment fragment = new StickerPickerFragment();
                Bundle arguments = new Bundle();
                arguments.putInt("position", position);
                fragment.setArguments(arguments);
                return fragment;
            }

            @Override
            public int getCount() {
                // One tab per set, titled with the set's name.
                return StickerCatalog.stickerSets.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return StickerCatalog.stickerSets[position];
            }
        });
        findViewById(R.id.search_stickers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Sticker_Selection.this, Search_Stickers.class), REQUEST_SEARCH);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search leaves the picker open for another choice.
        if (requestCode == REQUEST_SEARCH && resultCode == RESULT_OK) {
            // Forwards the search's intent as it is, so its tab and pos reach the editor.
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
