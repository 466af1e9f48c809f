package cn.dalrinia.mobile.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;

import cn.dalrinia.mobile.android.biz.chat.ui.ConversationView;

import java.io.File;
import java.io.OutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The chat composer's camera: its Camera option (the plus menu's first row) first asks for the
 * camera permission; granted, it asks the camera app for a picture written into a new file of the
 * app's cache, handed over by the app's chat file provider; a shot the user cancels leaves no file
 * behind.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatCameraJobTest {

    @Before
    public void deviceKeyStore() {
        AndroidKeyStoreStandIn.install();
    }

    @After
    public void noDeviceKeyStore() {
        AndroidKeyStoreStandIn.uninstall();
    }

    @Test
    public void onceGrantedTheCameraWritesIntoTheCacheAndACancelledShotLeavesNoFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        Activity home = ChatJobTest.signIn(new AppStart());
        ConversationView screen = ChatJobTest.await(
                () -> ChatJobTest.find(home.getWindow().getDecorView(), ConversationView.class));
        assertNotNull(AppStart.describe(home.getWindow().getDecorView()), screen);
        View plus = ChatJobTest.await(() -> {
            View button = screen.findViewById(R.id.chat_composer_plus);
            return button.isEnabled() ? button : null;
        });
        assertNotNull(AppStart.describe(screen), plus);
        plus.performClick();
        View menu = ChatJobTest.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        });
        assertNotNull(AppStart.log(), menu);
        ImConnectionsJobTest.click(menu, home.getText(R.string.chat_attachment_source_camera));
        // The first use asks for the camera; granted, the camera opens.
        ShadowActivity.PermissionsRequest asked = ChatJobTest.await(() -> shadowOf(home).getLastRequestedPermission());
        assertNotNull(AppStart.log(), asked);
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, asked.requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});

        ShadowActivity.IntentForResult camera = ChatJobTest.await(() -> shadowOf(home).getNextStartedActivityForResult());
        assertNotNull(AppStart.log(), camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(app.getPackageName() + ".chat.files", output.getAuthority());
        // The camera app writes the picture into what the uri it was handed opens.
        ParcelFileDescriptor opened = app.getContentResolver().openFileDescriptor(output, "w");
        try (OutputStream picture = new ParcelFileDescriptor.AutoCloseOutputStream(opened)) {
            picture.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        File shot = new File(new File(app.getCacheDir(), "chat-camera"), output.getLastPathSegment());
        assertEquals(4L, shot.length());

        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shot.getPath(), shot.exists());
    }
}
