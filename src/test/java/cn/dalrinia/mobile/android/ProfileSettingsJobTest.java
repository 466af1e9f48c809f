package cn.dalrinia.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import cn.dalrinia.mobile.android.biz.home.EmptyStatePageView;
import cn.dalrinia.mobile.android.biz.settings.ProfileSettingsView;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings' profile page: a new nickname is saved (a blank one cannot be) and shows again on the
 * settings' root and the reopened profile (the core's stand-in keeps the local account's profile in
 * its files); the avatar's source menu hands a picked picture to the crop page, whose confirm makes it
 * the avatar, shown on the profile and again once the settings are closed and reopened.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsJobTest {

    @Before
    public void deviceKeyStore() {
        AndroidKeyStoreStandIn.install();
    }

    @After
    public void noDeviceKeyStore() {
        AndroidKeyStoreStandIn.uninstall();
    }

    /** Opens the settings from the home page: the sheet shows the profile page once it has loaded. */
    private static ProfileSettingsView openProfile(Activity home) throws InterruptedException {
        EmptyStatePageView page = ChatJobTest.await(
                () -> ChatJobTest.find(home.getWindow().getDecorView(), EmptyStatePageView.class));
        assertNotNull(AppStart.describe(home.getWindow().getDecorView()), page);
        page.openSettings();
        ProfileSettingsView profile = ChatJobTest.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            ProfileSettingsView shown = dialog != null && dialog.isShowing()
                    ? ChatJobTest.find(dialog.getWindow().getDecorView(), ProfileSettingsView.class) : null;
            return shown != null && !shown.nickname.isEmpty() ? shown : null;
        });
        Dialog shown = ShadowDialog.getLatestDialog();
        assertNotNull((shown == null ? "" : AppStart.describe(shown.getWindow().getDecorView())) + AppStart.log(), profile);
        return profile;
    }

    @Test
    public void theNicknameAndTheAvatarChangeAndShowAgain() throws Exception {
        Activity home = ChatJobTest.signIn(new AppStart());
        ProfileSettingsView profile = openProfile(home);
        // Until a nickname is saved, the account's masked number stands as its name.
        assertTrue(profile.nickname, profile.nicknameField.getText().toString().endsWith("8000"));

        // A blank nickname cannot be saved.
        profile.nicknameField.setText("   ");
        assertFalse(profile.saveContainer.isEnabled());

        profile.nicknameField.setText("Lin");
        ImConnectionsJobTest.click(profile, home.getText(R.string.common_save));
        View sheet = profile.getRootView();
        // Saved, the sheet goes back to its root.
        assertNotNull(AppStart.log(), ChatJobTest.await(() -> profile.isAttachedToWindow() ? null : sheet));

        // The avatar's source menu, then the photo library: the picker (no system photo picker
        // here, so the content picker) hands back a picture.
        ImConnectionsJobTest.click(sheet, "Lin");
        ProfileSettingsView again = ChatJobTest.await(() -> ChatJobTest.find(sheet, ProfileSettingsView.class));
        assertNotNull(AppStart.describe(sheet), again);
        assertEquals("Lin", again.nicknameField.getText().toString());
        again.avatarContainer.performClick();
        assertNotNull(again.popupWindow);
        ImConnectionsJobTest.click(again.popupWindow.getContentView(),
                home.getText(R.string.profile_avatar_source_photo_library));
        ShadowActivity.IntentForResult picker =
                ChatJobTest.await(() -> shadowOf(home).getNextStartedActivityForResult());
        assertNotNull(AppStart.log(), picker);
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(home.getCacheDir(), "portrait.jpg"));
        Robolectric.setupContentProvider(ChatAttachmentJobTest.Documents.class, "test.documents");
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://test.documents/portrait.jpg")));
        // The crop page shows the picture's square, ready to confirm.
        View confirm = ChatJobTest.await(() -> {
            View shown = ImConnectionsJobTest.findText(sheet, home.getText(R.string.common_confirm));
            return shown != null && shown.isEnabled() ? shown : null;
        });
        assertNotNull(AppStart.describe(sheet) + AppStart.log(), confirm);

        // Confirmed, the picture is uploaded as the avatar and the profile shows it.
        confirm.performClick();
        assertNotNull(AppStart.describe(sheet) + AppStart.log(), ChatJobTest.await(() -> {
            ProfileSettingsView shown = ChatJobTest.find(sheet, ProfileSettingsView.class);
            return shown != null && showsPicture(shown) ? shown : null;
        }));

        // Back to the root, back again to close the settings; reopened, the profile shows it still.
        Dialog dialog = ShadowDialog.getLatestDialog();
        back(dialog);
        back(dialog);
        assertNotNull(ChatJobTest.await(() -> dialog.isShowing() ? null : dialog));
        ProfileSettingsView reopened = openProfile(home);
        assertNotNull(AppStart.log(), ChatJobTest.await(() -> showsPicture(reopened) ? reopened : null));
    }

    private static boolean showsPicture(ProfileSettingsView profile) {
        return profile.avatarView.avatarImage.getVisibility() == View.VISIBLE
                && profile.avatarView.avatarImage.getDrawable() != null;
    }

    private static void back(Dialog dialog) {
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
