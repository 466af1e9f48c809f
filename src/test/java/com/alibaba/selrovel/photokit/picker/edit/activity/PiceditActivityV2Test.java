package com.alibaba.selrovel.photokit.picker.edit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
 * A photo the camera has just taken and saved is shown for confirmation with its stamp (time,
 * user, place, date and weather, as the camera hands them over). "Use photo" saves what the stamped
 * region shows as a new picture, removes the raw one and hands the new picture back.
 */
@RunWith(RobolectricTestRunner.class)
public class PiceditActivityV2Test {

    @Test
    public void usingTheTakenPhotoHandsBackTheStampedPictureInPlaceOfTheRawOne() {
        Context app = RuntimeEnvironment.getApplication();
        AppInitializer.init(RuntimeEnvironment.getApplication()); // the base context's start: Doraemon, which PKLog asks
        // The host's shared memory (behind the trace log's MemoryFile) cannot be made here on JDK 17; the
        // log goes on without its buffer, as on a device whose ashmem fails.
        ShadowSharedMemory.setCreateShouldThrow(new ErrnoException("ashmem_create_region", OsConstants.ENOMEM));
        Bitmap shot = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.BLUE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        shot.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Uri taken = Utils.saveBytesToJpegUri(app, jpeg.toByteArray());
        Intent intent = new Intent(app, PiceditActivityV2.class).setData(taken)
                .putExtra("time", "09:30").putExtra("username", "Tom").putExtra("address", "West Lake")
                .putExtra("dateWeather", "2026-12-16 Sunny").putExtra("degree", 0);

        try (ActivityController<PiceditActivityV2> controller =
                     Robolectric.buildActivity(PiceditActivityV2.class, intent).setup()) {
            PiceditActivityV2 screen = controller.get();
            assertEquals("09:30", screen.timeView.getText().toString());
            assertEquals("Tom", screen.usernameView.getText().toString());
            assertEquals("West Lake", screen.locationView.getText().toString());
            assertEquals(View.VISIBLE, screen.locationLayout.getVisibility());

            screen.usePhotoButton.performClick();

            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            Uri used = shadowOf(screen).getResultIntent().getData();
            assertNotEquals(taken, used);
            assertFalse(new File(taken.getPath()).exists());
            Bitmap stamped = BitmapFactory.decodeFile(used.getPath());
            assertNotNull(stamped);
            assertEquals(screen.regionView.getWidth(), stamped.getWidth());
        }
    }
}
