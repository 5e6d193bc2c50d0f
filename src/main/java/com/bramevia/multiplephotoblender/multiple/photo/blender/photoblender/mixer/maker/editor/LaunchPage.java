/*
 * Launcher activity. onCreate refills the shared nativeAds list from one ad request and wires the
 * start button. If reading images is granted, the button opens GalleryActivity at once; otherwise
 * it asks for the permission, and the permission result opens the gallery on a grant.
 */
package com.bramevia.multiplephotoblender.multiple.photo.blender.photoblender.mixer.maker.editor;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bramevia.multiplephotoblender.multiple.photo.blender.photoblender.mixer.maker.editor.multiplegallerypicker.GalleryActivity;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;

/**
 * Launcher screen: loads the native ads the sticker grid mixes in, and opens the gallery once the
 * photos may be read.
 */
public class LaunchPage extends AppCompatActivity {

    /**
     * Static, so other screens can read the loaded ads; the list lives as long as the process, not
     * just this activity.
     */
    public static ArrayList<NativeAd> nativeAds = new ArrayList<>();

    private static final int REQUEST_READ_IMAGES = 1;
    /**
     * From API 33, image access has its own permission, READ_MEDIA_IMAGES; earlier versions use
     * the external storage read permission.
     */
    private static final String READ_IMAGES = Build.VERSION.SDK_INT >= 33
            ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_page);
        loadNativeAds();
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(LaunchPage.this, READ_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    ActivityCompat.requestPermissions(LaunchPage.this, new String[]{READ_IMAGES}, REQUEST_READ_IMAGES);
                }
            }
        });
    }

    private void loadNativeAds() {
        // Cleared first, so a recreated launcher does not add a second batch to ads already held.
        nativeAds.clear();
        // Asks for up to three ads in one request.
        new AdLoader.Builder(this, getString(R.string.native_ad_unit))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // Ads arrive one at a time through this listener after onCreate has
                        // returned, so a reader may find fewer than three, or none.
                        nativeAds.add(nativeAd);
                    }
                }).build().loadAds(new AdRequest.Builder().build(), 3);
    }

    private void openGallery() {
        startActivity(new Intent(this, GalleryActivity.class));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since one permission is requested. A denial does
        // nothing, and the next click asks again.
        if (requestCode == REQUEST_READ_IMAGES && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openGallery();
        }
    }
}
