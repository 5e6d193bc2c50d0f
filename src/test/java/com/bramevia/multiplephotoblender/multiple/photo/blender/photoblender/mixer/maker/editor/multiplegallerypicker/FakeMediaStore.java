/*
 * query builds a new MatrixCursor whose columns follow the caller's projection and fills it from
 * the static rows at call time. Tests must therefore add rows before the activity queries and
 * clear both lists between tests. The other provider methods change nothing and return null or 0.
 */
package com.bramevia.multiplephotoblender.multiple.photo.blender.photoblender.mixer.maker.editor.multiplegallerypicker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The tests' own MediaStore: rows of path, id, album name and album id; a selection filters by
 * album id. Every cursor handed out is kept, so a test can check that it was closed.
 */
public class FakeMediaStore extends ContentProvider {

    /**
     * Static, so the list is shared by every test in the JVM run; GalleryTest's setUp empties it.
     */
    static final List<String[]> rows = new ArrayList<>();
    static final List<Cursor> cursors = new ArrayList<>();
    /**
     * The order here gives each column's index in a row array, so rows must be built in this same
     * order.
     */
    private static final List<String> COLUMNS = Arrays.asList(MediaStore.Images.Media.DATA,
            MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID);

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        cursors.add(cursor);
        for (String[] row : rows) {
            // The selection text itself is never parsed; any non-null selection compares the row's
            // album id with args[0].
            if (selection == null || row[3].equals(args[0])) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // Every projected column must be one of the four above. For example,
                    // projection {_ID, DATA} on row {path, "7", "Trips", "1"} gives {"7", path}.
                    values[i] = row[COLUMNS.indexOf(projection[i])];
                }
                cursor.addRow(values);
            }
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
