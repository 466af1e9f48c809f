/*
 * Signs in, opens the settings sheet and taps its workspace row, then waits for a second dialog
 * over the settings dialog whose view shows the workspace title. The key store from
 * AndroidKeyStoreStandIn is installed before each test and removed after it.
 */
package cn.dalrinia.mobile.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings' workspace row opens the workspace picker over the settings sheet, its rows the
 * core's grouping of the account's workspace identities (the stand-in's account belongs to none).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsWorkspaceJobTest {

    @Before
    public void deviceKeyStore() {
        AndroidKeyStoreStandIn.install();
    }

    @After
    public void noDeviceKeyStore() {
        AndroidKeyStoreStandIn.uninstall();
    }

    @Test
    public void theWorkspaceRowOpensTheWorkspacePicker() throws Exception {
        Activity home = ChatJobTest.signIn(new AppStart());
        View sheet = ImConnectionsJobTest.settingsRoot(home);
        // Taken before the click so that the await below can tell the picker from the settings
        // dialog by identity alone.
        Dialog settings = ShadowDialog.getLatestDialog();
        ImConnectionsJobTest.click(sheet, home.getText(R.string.settings_workspace));
        View picker = ChatJobTest.await(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            // Null means not yet: the latest dialog is still the settings one, or the new one is
            // not showing.
            return latest != settings && latest.isShowing() ? latest.getWindow().getDecorView() : null;
        });
        assertNotNull(AppStart.log(), picker);
        assertNotNull(AppStart.describe(picker),
                ImConnectionsJobTest.findText(picker, home.getText(R.string.settings_workspace)));
        // The picker's decor view must be another view than the settings sheet's root.
        assertNotSame(sheet, picker);
    }
}
