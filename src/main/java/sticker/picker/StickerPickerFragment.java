/*
 * Hosts one tab of the sticker picker. onCreateView reads the tab index from the "position"
 * argument, sets up a three-column RecyclerView and loads that tab's sticker set from
 * StickerCatalog. Stickers are interleaved with ads through MixedGridAdapter when three conditions
 * hold: a network is connected or connecting, the application allows ads, and LaunchPage holds
 * native ads. Otherwise a plain StickerAdapter is used. items and itemTypes are shared by
 * reference with the mixed adapter, so they are cleared and rebuilt before it is created. A
 * selection from either adapter returns the tab and position to the caller and finishes the host
 * activity.
 */
package sticker.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.multiplephotoblender.multiple.photo.blender.photoblender.mixer.maker.editor.LaunchPage;
import com.bramevia.multiplephotoblender.multiple.photo.blender.photoblender.mixer.maker.editor.R;
import com.bramevia.multiplephotoblender.multiple.photo.blender.photoblender.mixer.maker.editor.StickerCatalog;
import com.bramevia.multiplephotoblender.multiple.photo.blender.photoblender.mixer.maker.editor.consentdialog.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import themes.ThemeKind;

public  class StickerPickerFragment extends Fragment {
   RecyclerView recyclerView;
    private int tabIndex;

    private StickerAdapter stickerAdapter;

    private NetworkInfo networkInfo;
    private List<Object> items = new ArrayList<>();
    private List<Object> itemTypes = new ArrayList<>();
    /**
     * Holds the size of LaunchPage.nativeAds, set in loadStickers before the mixed grid is built.
     * addAdsToItems draws random ad indices from the range 0 to adCount minus one.
     */
    int adCount=0;
    /**
     * Static, so every instance shares one spacing. An ad lands at each position divisible by this
     * value, giving one ad followed by fifteen stickers.
     */
    public static int  adInterval=16;
    private MixedGridAdapter mixedAdapter;

    MyApplication app = MyApplication.getInstance();

        /**
         * First fills both lists with sticker indices, then walks items while the list grows and
         * inserts an ad, with a placeholder 0 in itemTypes, at each multiple of adInterval. For 20
         * stickers and an interval of 16, ads go in at positions 0 and 16, the list grows to 22,
         * and position 17 holds sticker 15. adCount must be positive, as loadStickers ensures,
         * because nextInt rejects 0.
         */
        private void addAdsToItems(Integer[] primary) {

        for(int i=0; i<primary.length; ++i) {
            items.add(i);
            itemTypes.add(i, i);
        }

        Random rand = new Random();

        // add ad items thru iterating over items
        for(int i=0; i<items.size(); ++i) {
            if(i % adInterval == 0) {
                // Ads are picked at random with replacement, so the same ad object may appear at
                // several positions.
                items.add(i, LaunchPage.nativeAds.get(rand.nextInt(adCount)));
                itemTypes.add(i, 0);
            }
        }

    }
        Integer[] stickers;

    private void loadStickers(int tab) {

        // The tab index selects the sticker set, so it must lie within the bounds of
        // StickerCatalog.stickerSets.
        stickers = StickerCatalog.getStickerIds(StickerCatalog.stickerSets[tab]);

        // networkInfo is captured in onCreateView before this runs, so the check reflects
        // connectivity at the time the view was created.
        if (this.networkInfo != null && this.networkInfo.isConnectedOrConnecting() && app != null && app.canShowAds()) {

            adCount = LaunchPage.nativeAds.size();
            if (adCount > 0) {
                showMixedGrid(stickers);

            } else {
                showStickers(stickers);
            }
        } else {
            showStickers(stickers);
        }

    }

    /**
     * Keeps whatever layout manager is already in place, which after onCreateView is the plain
     * three-column grid.
     */
    public void showStickers(Integer[] primary) {
                    stickerAdapter = new StickerAdapter(StickerPickerFragment.this, primary, ThemeKind.STICKERS, 0);
                    recyclerView.setAdapter(stickerAdapter);

    }

    /**
     * Returns the tab and position as extras with result code Activity.RESULT_OK, then closes the
     * host activity.
     */
    public void finishWithSelection(int position)
    {
        Intent intent = new Intent();
        intent.putExtra("tab", this.tabIndex);
        intent.putExtra("pos", position);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }



    /**
     * Gives the same result as finishWithSelection. The plain adapter calls this one and the mixed
     * adapter calls the other.
     */
    public void finishWithStickerSelection(int position)
    {
        Intent intent = new Intent();
        intent.putExtra("tab", this.tabIndex);
        intent.putExtra("pos", position);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }



    public void showMixedGrid(final Integer[] primary) {

        // Both lists are rebuilt, so calling this again when the view is recreated keeps them in step.
        items.clear();
        itemTypes.clear();
        recyclerView.setHasFixedSize(true);
        recyclerView.setVisibility(View.VISIBLE);

        addAdsToItems(primary);

        mixedAdapter = new MixedGridAdapter(this, items, itemTypes, primary);


        // Replaces the plain grid manager so that ad rows can span all three columns.
        GridLayoutManager glm = new GridLayoutManager(getContext(), 3);
        // native ads take a whole row, stickers one cell
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Asks the adapter for the view type, so span sizes follow the same NativeAd test
                // that is used for binding.
                switch(mixedAdapter.getItemViewType(position)) {
                    case 1:
                        return 3;
                    case 0:
                        return 1;
                    default:
                        return -1;
                }
            }
        });

        recyclerView.setLayoutManager(glm);

        recyclerView.setAdapter(mixedAdapter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.all_fragment, container, false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.tabIndex = arguments.getInt("position", 0);
        }
           // Read once per view creation. A null result means no active network, which leads to
           // the plain grid.
           networkInfo = ((ConnectivityManager) getActivity().getSystemService( Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

        recyclerView = rootView.findViewById(R.id.recyclerview_stickers);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));

        // Tabs 0 through 11 each load their own sticker set, and any other index leaves the grid
        // empty.
        switch (tabIndex) {

            case 0:
                loadStickers(tabIndex);

                break;
            case 1:
                loadStickers(tabIndex);

                break;
            case 2:
                loadStickers(tabIndex);

                break;

            case 3:
                loadStickers(tabIndex);

                break;

            case 4:
                loadStickers(tabIndex);

                break;

            case 5:
                loadStickers(tabIndex);

                break;
            case 6:
                loadStickers(tabIndex);
                break;
            case 7:
                loadStickers(tabIndex);

                break;
            case 8:
                loadStickers(tabIndex);

                break;

            case 9:
                loadStickers(tabIndex);

                break;

            case 10:
                loadStickers(tabIndex);

                break;

            case 11:
                loadStickers(tabIndex);

                break;

                default:
                break;
        }

        return rootView;
    }


}
