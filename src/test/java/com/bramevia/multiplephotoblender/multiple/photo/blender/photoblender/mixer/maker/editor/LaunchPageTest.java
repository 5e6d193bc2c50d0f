package com.bramevia.multiplephotoblender.multiple.photo.blender.photoblender.mixer.maker.editor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;


import com.bramevia.multiplephotoblender.multiple.photo.blender.photoblender.mixer.maker.editor.multiplegallerypicker.GalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchPageTest {

    @Test
    public void startLoadsAdsAndOpensTheGallery() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        LaunchPage page = Robolectric.buildActivity(LaunchPage.class).setup().get();
        assertEquals(3, LaunchPage.nativeAds.size());
        page.findViewById(R.id.start).performClick();
        assertEquals(GalleryActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
