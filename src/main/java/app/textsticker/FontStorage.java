/*
 * Works out where the app keeps downloaded or bundled font files. It uses the app-specific
 * external files directory when external storage reports MEDIA_MOUNTED, and the internal files
 * directory otherwise. Fonts live in a "fonts" subfolder of that directory. createFontFolder only
 * ensures the folder exists, while getFontFolder also returns it, falling back to the storage root
 * if the folder cannot be made.
 */
package app.textsticker;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FontStorage {
    public static void createFontFolder(Context callingContext) {
        File storageDir = getStorageDir(callingContext);
        // Built the same way as in getFontFolder, so both methods agree on the path.
        File fontsFolder = new File(storageDir.getPath() + File.separator + "fonts");
        if (!fontsFolder.exists()) {
            // mkdir creates only this last level, and its result is not checked.
            fontsFolder.mkdir();
        }
    }

    public static File getStorageDir(Context callingContext) {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) ? callingContext.getExternalFilesDir(null) : callingContext.getFilesDir();
    }

    public static File getFontFolder(Context callingContext) {
        File storageDir = getStorageDir(callingContext);
        File fontsFolder = new File(storageDir.getPath() + File.separator + "fonts");
        // If the folder is missing and mkdirs fails, callers get the storage root instead, so a
        // font file name is then resolved against that root.
        return (fontsFolder.exists() || fontsFolder.mkdirs()) ? fontsFolder : storageDir;
    }
}
