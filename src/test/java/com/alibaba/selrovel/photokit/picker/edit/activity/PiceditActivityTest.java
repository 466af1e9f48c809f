package com.alibaba.selrovel.photokit.picker.edit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.system.ErrnoException;
import android.system.OsConstants;
import android.view.View;

import com.alibaba.selrovel.photokit.picker.edit.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSharedMemory;

import unnamed.AppInitializer;

/**
 * The camera's first confirm screen: a photo taken with the phone turned (degree 90) is shown
 * upright, with no user or place row when the camera has none, and "Retake" removes the shot and
 * goes back to the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class PiceditActivityTest {

    private static Intent shotTaken(int degree) {
        Context app = RuntimeEnvironment.getApplication();
        AppInitializer.init(RuntimeEnvironment.getApplication()); // Doraemon, which PKLog asks
        // The trace log's MemoryFile cannot be made on this host (see PiceditActivityV2Test).
        ShadowSharedMemory.setCreateShouldThrow(new ErrnoException("ashmem_create_region", OsConstants.ENOMEM));
        Bitmap shot = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        shot.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Uri taken = Utils.saveBytesToJpegUri(app, jpeg.toByteArray());
        return new Intent(app, picedit_activity.class).setData(taken)
                .putExtra("time", "09:30").putExtra("dateWeather", "2026-12-16 Sunny").putExtra("degree", degree);
    }

    @Test
    public void aTurnedShotIsShownUprightAndRetakeRemovesIt() {
        Intent intent = shotTaken(90);
        Uri taken = intent.getData();

        try (ActivityController<picedit_activity> controller =
                     Robolectric.buildActivity(picedit_activity.class, intent).setup()) {
            picedit_activity screen = controller.get();
            Bitmap shown = ((BitmapDrawable) screen.photoView.getDrawable()).getBitmap();
            assertEquals(48, shown.getWidth());
            assertEquals(64, shown.getHeight());
            assertEquals("09:30", screen.timeView.getText().toString());
            assertEquals(View.GONE, screen.locationLayout.getVisibility());
            assertTrue(new File(taken.getPath()).exists());

            screen.retakeButton.performClick();

            assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
            assertTrue(screen.isFinishing());
            assertFalse(new File(taken.getPath()).exists());
        }
    }

    /**
     * When the camera resized its preview, the photo takes the preview's size turned and scaled to
     * this screen (width / display height), centred, and the stamped region takes the photo's
     * height, so "Use photo" saves just the photo with its stamp.
     */
    @Test
    public void aResizedPreviewSizesThePhotoAndTheStampedRegionAlike() {
        Intent intent = shotTaken(0).putExtra("surfaceview_resize", true)
                .putExtra("surfaceview_width", 1920).putExtra("surfaceview_height", 1080)
                .putExtra("display_height", 1920);

        try (ActivityController<picedit_activity> controller =
                     Robolectric.buildActivity(picedit_activity.class, intent).setup()) {
            picedit_activity screen = controller.get();
            float ratio = screen.getWindowManager().getDefaultDisplay().getWidth() / 1920f;
            assertEquals((int) (1080 * ratio), screen.photoView.getLayoutParams().width);
            assertEquals((int) (1920 * ratio), screen.photoView.getLayoutParams().height);
            assertEquals((int) (1920 * ratio), screen.regionView.getLayoutParams().height);
        }
    }
}
