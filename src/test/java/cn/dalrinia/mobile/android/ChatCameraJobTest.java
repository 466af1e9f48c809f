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
 * app's cache, handed over by the app's chat file provider; a shot that is no picture shows the
 * empty-or-damaged notice, and a shot the user cancels leaves no file behind.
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

    /** The plus menu's Camera option: the first use asks for the camera, granted here. */
    static ShadowActivity.IntentForResult shoot(Activity home, ConversationView screen) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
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
        if (app.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ShadowActivity.PermissionsRequest asked = ChatJobTest.await(() -> shadowOf(home).getLastRequestedPermission());
            assertNotNull(AppStart.log(), asked);
            assertArrayEquals(new String[] {Manifest.permission.CAMERA}, asked.requestedPermissions);
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
            home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[] {PackageManager.PERMISSION_GRANTED});
        }
        ShadowActivity.IntentForResult camera = ChatJobTest.await(() -> shadowOf(home).getNextStartedActivityForResult());
        assertNotNull(AppStart.log(), camera);
        return camera;
    }

    /** The camera app writes four bytes (a JPEG's start and end markers, no picture) through the uri it was handed. */
    static File write(Application app, Uri output) throws Exception {
        ParcelFileDescriptor opened = app.getContentResolver().openFileDescriptor(output, "w");
        try (OutputStream picture = new ParcelFileDescriptor.AutoCloseOutputStream(opened)) {
            picture.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        return new File(new File(app.getCacheDir(), "chat-camera"), output.getLastPathSegment());
    }

    @Test
    public void onceGrantedTheCameraWritesIntoTheCacheACorruptShotIsNoticedAndACancelledShotLeavesNoFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        Activity home = ChatJobTest.signIn(new AppStart());
        ConversationView screen = ChatJobTest.await(
                () -> ChatJobTest.find(home.getWindow().getDecorView(), ConversationView.class));
        assertNotNull(AppStart.describe(home.getWindow().getDecorView()), screen);
        ShadowActivity.IntentForResult camera = shoot(home, screen);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(app.getPackageName() + ".chat.files", output.getAuthority());
        // The camera app writes a picture that is no image into what the uri it was handed opens.
        File shot = write(app, output);
        assertEquals(4L, shot.length());
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, null);
        View notice = ChatJobTest.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() ? ImConnectionsJobTest.findText(dialog.getWindow().getDecorView(),
                    app.getText(R.string.chat_attachment_notice_empty_or_corrupt)) : null;
        });
        assertNotNull(AppStart.log(), notice);

        // Another shot, which the user cancels.
        camera = shoot(home, screen);
        output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shot = write(app, output);
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shot.getPath(), shot.exists());
    }
}
