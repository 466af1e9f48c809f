/*
 * Starts CameraActivity under Robolectric with one back-facing camera registered, calls the
 * surface callbacks by hand, then presses the shutter. Robolectric's fake surface holder does not
 * create a surface on its own, so the test calls surfaceCreated on every registered callback, and
 * only after that is the preview expected to run. The main looper is idled after the click so that
 * posted work finishes before the next started activity is read.
 */
package com.alibaba.selrovel.photokit.picker.edit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.dalrinia.mobile.android.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The photo kit's camera: once its surface is up the back camera's preview runs, and the shutter
 * saves the picture the camera hands back and opens the picture editor on it.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Test
    public void theShutterSavesThePictureAndOpensTheEditorOnIt() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera id 0 is registered before setup() so the activity finds a back camera when it
        // starts.
        ShadowCamera.addCameraInfo(0, back);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();

        SurfaceView surface = camera.findViewById(R.id.camera_glsurfaceview);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(surface)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Extracting the shadow of the activity's opened camera lets the test ask whether the
        // preview has started.
        ShadowCamera device = Shadow.extract(camera.cameraManager.camera);
        assertTrue(device.isPreviewing());

        camera.findViewById(R.id.camera_takephoto).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult editor = shadowOf(camera).getNextStartedActivityForResult();
        assertNotNull(editor);
        assertEquals(picedit_activity.class.getName(), editor.intent.getComponent().getClassName());
        // The editor's data uri must point at an existing file, so the picture was written before
        // the editor was started; on failure the assertion message shows the uri.
        assertTrue(editor.intent.getData().toString(), new File(editor.intent.getData().getPath()).isFile());
    }
}
