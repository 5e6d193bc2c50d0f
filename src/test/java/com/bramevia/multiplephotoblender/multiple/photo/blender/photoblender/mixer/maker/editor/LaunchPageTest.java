/*
 * Robolectric test of the launch flow. It checks that ads load in onCreate, that the first start
 * click requests a permission, and that the gallery opens once the request is granted.
 */
package com.bramevia.multiplephotoblender.multiple.photo.blender.photoblender.mixer.maker.editor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;


import com.bramevia.multiplephotoblender.multiple.photo.blender.photoblender.mixer.maker.editor.multiplegallerypicker.GalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchPageTest {

    @Test
    public void startLoadsAdsAndOpensTheGalleryOncePhotosMayBeRead() {
        LaunchPage page = Robolectric.buildActivity(LaunchPage.class).setup().get();
        // Three ads, the count asked for in loadNativeAds, must be present once setup returns.
        assertEquals(3, LaunchPage.nativeAds.size());
        page.findViewById(R.id.start).performClick();
        // Robolectric records the permission request as a started activity with this action.
        // Reading it also takes it off the queue, so the next started activity is the gallery.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(page).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        // READ_MEDIA_IMAGES is expected, so this runs on API 33 or later.
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, request.requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Delivers the grant the way the system would; the page looks only at grantResults.
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(GalleryActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
