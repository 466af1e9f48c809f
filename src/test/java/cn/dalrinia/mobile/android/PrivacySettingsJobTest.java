package cn.dalrinia.mobile.android;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The settings' privacy page: its row in the settings sheet opens it with the system permissions
 * the app asks for; the data sharing setting, which the service keeps, can't be loaded without it
 * (the core's stand-in has no service), so its row offers to load it again.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacySettingsJobTest {

    @Before
    public void deviceKeyStore() {
        AndroidKeyStoreStandIn.install();
    }

    @After
    public void noDeviceKeyStore() {
        AndroidKeyStoreStandIn.uninstall();
    }

    @Test
    public void thePrivacyPageListsThePermissionsAndOffersToReloadTheSharingSetting() throws Exception {
        Activity home = ChatJobTest.signIn(new AppStart());
        View sheet = ImConnectionsJobTest.settingsRoot(home);
        ImConnectionsJobTest.click(sheet, home.getText(R.string.settings_privacy_title));

        assertNotNull(AppStart.describe(sheet) + AppStart.log(), ChatJobTest.await(
                () -> ImConnectionsJobTest.findText(sheet, home.getText(R.string.privacy_data_sharing_reload))));
        assertNotNull(AppStart.describe(sheet), ImConnectionsJobTest.findText(sheet, home.getText(R.string.privacy_permission_camera)));
    }
}
