/*
 * Shows every catalog sticker in a three-column grid with a name search box, and returns the
 * picked sticker's catalog position to the calling screen. onCreate builds the full list and an
 * identity index list. Each text change reruns filterStickers, which replaces the shown items and
 * rebuilds stickerIndexes with the full-list position of each match. A tap looks up that index by
 * grid position and finishes with RESULT_OK, tab 9 and pos.
 */
package com.bramevia.multiplephotoblender.multiple.photo.blender.photoblender.mixer.maker.editor.stickers_activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.multiplephotoblender.multiple.photo.blender.photoblender.mixer.maker.editor.R;
import com.bramevia.multiplephotoblender.multiple.photo.blender.photoblender.mixer.maker.editor.StickerCatalog;

import sticker.picker.ThemeItem;
import sticker.picker.ThemeListAdapter;

import java.util.ArrayList;
import java.util.List;

public class Search_Stickers extends AppCompatActivity {

    RecyclerView recyclerView;

    ThemeItem currentSticker;
    String currentText;
    private ThemeListAdapter adapter;
    /**
     * Maps each grid position to the sticker's position in the full list; it holds 0..n-1 after
     * onCreate and is reassigned on every filter.
     */
    ArrayList<Integer> stickerIndexes = new ArrayList<>();

    TextView emptyText;
    private List<ThemeItem> stickers;
    EditText searchField;

    private List<ThemeItem> filterStickers(List<ThemeItem> allStickers, String query) {

        // Matching is a case-insensitive substring test, and an empty query matches every name,
        // which restores the full list. For example, query "ca" against names "Cat" and "Dog"
        // keeps one item and gives stickerIndexes [0].
        query = query.toLowerCase();

        List<ThemeItem> filteredStickers = new ArrayList<>();
        // positions of the matches in the full list, used when one is picked
        stickerIndexes = new ArrayList<>();

        int length = allStickers.size();
        for (int i = 0; i < length; i++) {

            currentSticker = allStickers.get(i);
            currentText = currentSticker.getName().toLowerCase();

            if (currentText.contains(query)) {
                filteredStickers.add(currentSticker);
                stickerIndexes.add(i);
            }
        }
        return filteredStickers;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_stickers);

        Toolbar toolbar = findViewById(R.id.search_sticker_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.arrow_back);

        emptyText = findViewById(R.id.emptytext);
        recyclerView = findViewById(R.id.recyclerview_stickers);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));

        searchField = findViewById(R.id.searchview_stickers);

        stickers = new ArrayList<>();

        // Icons and names are parallel arrays read with the same i, so stickerIcons must be at
        // least as long as stickerNames.
        for (int i = 0; i < StickerCatalog.stickerNames.length; i++) {
            stickers.add(new ThemeItem(StickerCatalog.stickerIcons[i], StickerCatalog.stickerNames[i]));
            stickerIndexes.add(i);
        }

        searchField.setVisibility(View.VISIBLE);

        adapter = new ThemeListAdapter((ArrayList<ThemeItem>) stickers, getApplicationContext(), "gone", 3);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View v, int position) {
                // Converts the grid position to the full-list position: if the filtered matches
                // sit at full positions [4, 9], a tap on the second cell sends pos 9.
                int stickerIndex = stickerIndexes.get(position);
                Intent intent = new Intent(getApplicationContext(), Sticker_Selection.class);
                intent.putExtra("tab", 9);
                intent.putExtra("pos", stickerIndex);
                setResult(RESULT_OK, intent);
                finish();
            }
        }));

        searchField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                final List<ThemeItem> filteredModelList = filterStickers(stickers, s.toString());
                adapter.setItems(filteredModelList);
                // The empty label follows the adapter's count after every edit, so it shows only
                // while no name contains the query.
                if (adapter.getItemCount() == 0) {
                    emptyText.setVisibility(View.VISIBLE);
                } else {
                    emptyText.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow acts like the back key and closes the screen without setting a
        // result.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
