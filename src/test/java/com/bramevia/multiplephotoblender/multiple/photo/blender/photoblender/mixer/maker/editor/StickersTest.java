/*
 * Robolectric tests of the sticker flow, end to end. The editor opens Sticker_Selection; a tab's
 * grid or the search screen yields a tab and position; fed back into the editor, that result must
 * add an ImageView built from the matching StickerCatalog drawable. Shared static state,
 * LaunchPage.nativeAds and StickerPickerFragment.adInterval, is reset around each test, so ads
 * appear only where a test adds them. One test also checks that ads join a grid only with ads
 * loaded, a network up and consent stored.
 */
package com.bramevia.multiplephotoblender.multiple.photo.blender.photoblender.mixer.maker.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bramevia.multiplephotoblender.multiple.photo.blender.photoblender.mixer.maker.editor.stickers_activity.Search_Stickers;
import com.bramevia.multiplephotoblender.multiple.photo.blender.photoblender.mixer.maker.editor.stickers_activity.Sticker_Selection;
import com.google.android.gms.ads.nativead.NativeAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import sticker.picker.MixedGridAdapter;
import sticker.picker.StickerAdapter;
import sticker.picker.StickerPickerFragment;

@RunWith(RobolectricTestRunner.class)
public class StickersTest {

    /**
     * Editor built fresh in setUp; every picker is opened from it.
     */
    private MultipleBlending editor;
    /**
     * Request captured by openPicker and reused to route the picker's result back to the editor.
     */
    private ShadowActivity.IntentForResult pickerRequest;

    @Before
    public void setUp() {
        // Cleared before the editor is built, so no ads from an earlier test reach the grid.
        LaunchPage.nativeAds.clear();
        editor = Robolectric.buildActivity(MultipleBlending.class).setup().get();
    }

    @After
    public void tearDown() {
        // Restores the static ad spacing that a test may lower, since the static field outlives
        // the test instance.
        StickerPickerFragment.adInterval = 16;
    }

    private Sticker_Selection openPicker() {
        // The click records a request for a result instead of starting a real activity, and the
        // picker is then built from that same intent.
        editor.findViewById(R.id.add_sticker).performClick();
        pickerRequest = shadowOf(editor).getNextStartedActivityForResult();
        return Robolectric.buildActivity(Sticker_Selection.class, pickerRequest.intent).setup().get();
    }

    private RecyclerView grid(Sticker_Selection picker, int tab) {
        ((ViewPager) picker.findViewById(R.id.sticker_pager)).setCurrentItem(tab, false);
        // Jumping to the tab without animation and then idling the main looper lets the pager
        // attach the fragment and create its view before it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : picker.getSupportFragmentManager().getFragments()) {
            // Fragments are matched by their "position" argument, because the manager also holds
            // neighbouring pages.
            if (fragment.getArguments().getInt("position") == tab) {
                return (RecyclerView) fragment.getView().findViewById(R.id.recyclerview_stickers);
            }
        }
        // Null if no fragment for that tab has been created.
        return null;
    }

    private void assertEditorShows(Activity picker, String set, int pos) {
        assertTrue(picker.isFinishing());
        // Hands the picker's result code and intent to the editor as if the picker had returned.
        shadowOf(editor).receiveResult(pickerRequest.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        RelativeLayout frame = (RelativeLayout) editor.findViewById(R.id.editor_frame);
        // The last child is the newest sticker, added by onActivityResult.
        ImageView sticker = (ImageView) frame.getChildAt(frame.getChildCount() - 1);
        // Compares resource ids, so the drawable must have been created from exactly that
        // sticker's resource.
        assertEquals((int) StickerCatalog.getStickerIds(set)[pos], shadowOf(sticker.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tabShowsItsSetAndTheTappedStickerReachesTheEditor() {
        Sticker_Selection picker = openPicker();
        // Tab 3 is "Limes" in stickerSets.
        RecyclerView grid = grid(picker, 3);
        // With no ads loaded, the tab uses the plain adapter, with one item per sticker.
        assertTrue(grid.getAdapter() instanceof StickerAdapter);
        assertEquals(StickerCatalog.getStickerIds("Limes").length, grid.getAdapter().getItemCount());
        // Tapping the second cell's thumbnail must return pos 1 of tab 3.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivSmallThemeImage2).performClick();
        assertEquals(3, shadowOf(picker).getResultIntent().getIntExtra("tab", -1));
        assertEditorShows(picker, "Limes", 1);
    }

    @Test
    public void adsAreMixedInOnlyWhenOnlineAndAllowed() {
        for (int i = 0; i < 2; i++) {
            // Two test ads; tab 9 holds the four "Dots" stickers.
            LaunchPage.nativeAds.add(new NativeAd("Ad " + i, "Body", "Open", null, null, null, null));
        }
        // An ad interval of 2 makes ads appear within the four-sticker grid.
        StickerPickerFragment.adInterval = 2;
        Sticker_Selection picker = openPicker();
        RecyclerView grid = grid(picker, 9);
        assertTrue(grid.getAdapter() instanceof MixedGridAdapter);
        // Pins the mixed grid's item count and spans: position 0 takes all three columns, and
        // position 3 takes one.
        assertEquals(8, grid.getAdapter().getItemCount());
        GridLayoutManager layout = (GridLayoutManager) grid.getLayoutManager();
        assertEquals(3, layout.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, layout.getSpanSizeLookup().getSpanSize(3));
        // Position 2 is bound as an ad row: its headline comes from a test ad, and its price view
        // is expected to be invisible.
        View adRow = grid.findViewHolderForAdapterPosition(2).itemView;
        assertTrue(((TextView) adRow.findViewById(R.id.ad_headline)).getText().toString().startsWith("Ad "));
        assertEquals(View.INVISIBLE, adRow.findViewById(R.id.ad_price).getVisibility());
        // Scrolled into view and laid out, so its view holder exists before the click.
        grid.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        // Grid position 3 maps back to sticker index 1, so ad rows are not counted in the returned
        // pos.
        grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_recycle).performClick();
        assertEquals(1, shadowOf(picker).getResultIntent().getIntExtra("pos", -1));

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the network can be restored for the consent check that follows.
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, the grid falls back to the plain adapter even though ads are
        // loaded.
        shadowOf(network).setActiveNetworkInfo(null);
        assertTrue(grid(openPicker(), 9).getAdapter() instanceof StickerAdapter);
        shadowOf(network).setActiveNetworkInfo(online);
        // The network is back, but consent is stored as declined under the key MyApplication
        // reads, so the grid again uses the plain adapter.
        RuntimeEnvironment.getApplication().getSharedPreferences("consent", Context.MODE_PRIVATE).edit().putBoolean("ads_allowed", false).commit();
        assertTrue(grid(openPicker(), 9).getAdapter() instanceof StickerAdapter);
    }

    /**
     * Sends a real down and up pair 50 ms apart at one point, so the tap reaches the list through
     * touch dispatch as a finger's would, unlike performClick.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void searchFiltersByNameAndItsPickReachesTheEditor() throws Exception {
        Sticker_Selection picker = openPicker();
        picker.findViewById(R.id.search_stickers).performClick();
        ShadowActivity.IntentForResult searchRequest = shadowOf(picker).getNextStartedActivityForResult();
        Search_Stickers search = Robolectric.buildActivity(Search_Stickers.class, searchRequest.intent).setup().get();
        EditText field = (EditText) search.findViewById(R.id.searchview_stickers);
        RecyclerView results = (RecyclerView) search.findViewById(R.id.recyclerview_stickers);
        View empty = search.findViewById(R.id.emptytext);
        // No name contains "zzz", so the list is empty and the empty text shows.
        field.setText("zzz");
        assertEquals(0, results.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
        // Only "Blue Dot" contains these letters once case is ignored, so there is one result and
        // the empty text is hidden.
        field.setText("BLUE");
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals(View.GONE, empty.getVisibility());
        // Lets the list lay out its single cell.
        shadowOf(Looper.getMainLooper()).idle();
        View cell = results.getChildAt(0);
        ImageView thumbnail = (ImageView) cell.findViewById(R.id.ivSmallThemeImage2);
        // The thumbnail loads asynchronously. This polls up to 40 times at 50 ms, about 2 s,
        // idling the looper each time so the load can post its result.
        for (int i = 0; i < 40 && thumbnail.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(thumbnail.getDrawable() != null);
        // Taps the centre of the cell, in the list's own coordinates.
        tap(results, cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f);
        assertTrue(search.isFinishing());
        // "Blue Dot" is name 1, so the search answers tab 9, the "Dots" set, at pos 1.
        assertEquals(9, shadowOf(search).getResultIntent().getIntExtra("tab", -1));
        assertEquals(1, shadowOf(search).getResultIntent().getIntExtra("pos", -1));
        // The picker forwards the search's result, which assertEditorShows then hands to the
        // editor.
        shadowOf(picker).receiveResult(searchRequest.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEditorShows(picker, "Dots", 1);
    }
}
