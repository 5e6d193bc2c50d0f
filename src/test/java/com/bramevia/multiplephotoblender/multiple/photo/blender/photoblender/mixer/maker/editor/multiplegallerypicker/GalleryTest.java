/*
 * Robolectric tests of the multi-photo gallery picker and of the editor it hands paths to. Each
 * test fills FakeMediaStore with rows that point at real PNG files in the cache directory, then
 * opens GalleryActivity, which reads albums and photos through the provider. Taps are simulated
 * with performItemClick and clicks on view ids. tapDone waits on the loading dialog and background
 * work before reading the next started activity.
 */
package com.bramevia.multiplephotoblender.multiple.photo.blender.photoblender.mixer.maker.editor.multiplegallerypicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bramevia.multiplephotoblender.multiple.photo.blender.photoblender.mixer.maker.editor.MultipleBlending;
import com.bramevia.multiplephotoblender.multiple.photo.blender.photoblender.mixer.maker.editor.R;

import it.sephiroth.android.library.widget.HListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    private GalleryActivity activity;

    @Before
    public void setUp() {
        FakeMediaStore.rows.clear();
        FakeMediaStore.cursors.clear();
        // MediaStore content URIs use the authority "media", so the activity's queries reach this
        // provider.
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
    }

    /**
     * Writes a solid 40x30 PNG of the given colour and returns its path; the editor test checks
     * the blend width against this 40.
     */
    private String photo(String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private void album(String name, String id, int photos) throws Exception {
        for (int i = 0; i < photos; i++) {
            // The row is path, id, album name and album id. For example, album("Trips", "1", 3)
            // adds Trips0.png to Trips2.png with ids Trips0 to Trips2.
            FakeMediaStore.rows.add(new String[]{photo(name + i + ".png", Color.GREEN), name + i, name, id});
        }
    }

    private void open() {
        activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        // Setup alone can leave posted work unrun; this drains it so the album list and grid are
        // filled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView albums() {
        return (ListView) activity.findViewById(R.id.listViewImage);
    }

    private GridView grid() {
        return (GridView) activity.findViewById(R.id.gridGallery);
    }

    /**
     * Returns the name of the first album flagged as selected, or null if none is.
     */
    private String selectedAlbum() {
        for (int i = 0; i < albums().getCount(); i++) {
            if (((GalleryPickerView.AlbumItem) albums().getItemAtPosition(i)).isSelected()) {
                return ((GalleryPickerView.AlbumItem) albums().getItemAtPosition(i)).getBucketName();
            }
        }
        return null;
    }

    @Test
    public void cameraAlbumOrElseTheLargestIsPreselected() throws Exception {
        album("Trips", "1", 3);
        // A Camera album with one photo must win over Trips with three.
        album("Camera", "2", 1);
        open();
        assertEquals(2, albums().getCount());
        assertEquals("Camera", selectedAlbum());
        assertEquals(1, grid().getCount());

        FakeMediaStore.rows.clear();
        album("Pets", "3", 1);
        album("Trips", "1", 3);
        // Pets appears under two album ids, so the list shows three albums. With no Camera album,
        // Trips must be chosen for holding the most photos (3, against 2 and 1).
        album("Pets", "4", 2);
        open();
        assertEquals(3, albums().getCount());
        assertEquals("Trips", selectedAlbum());
        assertEquals(3, grid().getCount());
    }

    @Test
    public void tappedAlbumFillsTheGridOrShowsNoImages() throws Exception {
        album("Trips", "1", 3);
        File empty = new File(RuntimeEnvironment.getApplication().getCacheDir(), "empty.png");
        // A zero-byte file forms album "Broken" (id 9), which must leave the grid with no images
        // to show.
        empty.createNewFile();
        FakeMediaStore.rows.add(new String[]{empty.getPath(), "x", "Broken", "9"});
        open();
        TextView noImages = (TextView) activity.findViewById(R.id.textview_no_gallery_image);
        albums().performItemClick(null, 1, 1);
        assertEquals("Broken", selectedAlbum());
        assertEquals(View.VISIBLE, noImages.getVisibility());
        assertEquals(View.INVISIBLE, grid().getVisibility());
        albums().performItemClick(null, 0, 0);
        assertEquals(View.GONE, noImages.getVisibility());
        assertEquals(3, grid().getCount());
        // Every cursor the provider handed out during both album loads must have been closed by
        // the activity.
        for (Cursor cursor : FakeMediaStore.cursors) {
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void tappedPhotosFillTheStripUpToFive() throws Exception {
        album("Trips", "1", 6);
        open();
        HListView strip = (HListView) activity.findViewById(R.id.hListView1);
        TextView counter = (TextView) activity.findViewById(R.id.textview_photo_counter);
        for (int i = 0; i < 5; i++) {
            // The first five taps fill the strip and counter without a toast; the sixth must be
            // refused with the limit message.
            grid().performItemClick(null, i, i);
        }
        assertEquals(5, strip.getChildCount());
        assertEquals("5", counter.getText().toString());
        assertNull(ShadowToast.getLatestToast());
        grid().performItemClick(null, 5, 5);
        assertEquals(5, strip.getChildCount());
        TextView toastText = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals("Maximum 5 photos can be selected.", toastText.getText().toString());
        // Removing a strip item must also lower the counter.
        strip.getChildAt(0).findViewById(R.id.remove).performClick();
        assertEquals(4, strip.getChildCount());
        assertEquals("4", counter.getText().toString());
    }

    private Intent tapDone() throws Exception {
        activity.findViewById(R.id.done_main).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // This reaches into the dialog's content view and expects its second child to hold the
        // loading text.
        ViewGroup hud = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Loading...", ((TextView) hud.getChildAt(1)).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The paths are handled off the main thread, so this sleeps in real time (up to 50 × 100
        // ms) and drains the looper until the dialog closes. It returns null if nothing was
        // started.
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void doneOpensTheEditorWithTheChosenPaths() throws Exception {
        album("Trips", "1", 2);
        open();
        // With no photo chosen, Done must not start the editor.
        assertNull(tapDone());
        grid().performItemClick(null, 1, 1);
        Intent intent = tapDone();
        assertEquals(MultipleBlending.class.getName(), intent.getComponent().getClassName());
        // The "values" extra must hold only the chosen photo's path, the second row's.
        assertEquals(Arrays.asList(FakeMediaStore.rows.get(1)[0]), intent.getStringArrayListExtra("values"));
    }

    @Test
    public void editorBlendsThePhotosIntoOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultipleBlending.class);
        // A red and a blue photo are passed in the same "values" extra that the picker sends.
        intent.putExtra("values", new ArrayList<>(Arrays.asList(photo("red.png", Color.RED), photo("blue.png", Color.BLUE))));
        MultipleBlending editor = Robolectric.buildActivity(MultipleBlending.class, intent).setup().get();
        Bitmap blend = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.blend_image)).getDrawable()).getBitmap();
        int pixel = blend.getPixel(20, 15);
        // The centre pixel must carry both strong red and strong blue, showing that the two photos
        // were mixed rather than one shown.
        assertTrue(Color.red(pixel) > 100 && Color.blue(pixel) > 100);
        assertEquals(40, blend.getWidth());
    }
}
