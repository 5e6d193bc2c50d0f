package com.bramevia.multiplephotoblender.multiple.photo.blender.photoblender.mixer.maker.editor.consentdialog;

import android.app.Application;
import android.content.Context;

/**
 * The running application; it answers whether ads may be shown from the stored consent choice.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance() returns null until this has run.
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Ads are allowed until the user declines them, which stores false under "ads_allowed".
     */
    public boolean canShowAds() {
        // Reads the private "consent" preferences file.
        return getSharedPreferences("consent", Context.MODE_PRIVATE).getBoolean("ads_allowed", true);
    }
}
