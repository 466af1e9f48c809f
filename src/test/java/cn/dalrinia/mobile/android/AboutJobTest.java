/*
 * Robolectric end-to-end test: signs in, opens About from the settings sheet, follows the started
 * activity, and checks that the page shows the package manager's version name. It then taps the
 * update check and waits for the latest-version text. Each test runs with the in-memory key store
 * providers installed.
 */
package cn.dalrinia.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.dalrinia.mobile.android.biz.settings.AboutActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings' About page: its row in the settings sheet opens it, it shows the installed
 * version on its update row, and checking for an update (no newer build offered) says the app is
 * the latest.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutJobTest {

    @Before
    public void deviceKeyStore() {
        // Installed before each test so that key store and RSA lookups made while signing in find
        // the in-memory providers.
        AndroidKeyStoreStandIn.install();
    }

    @After
    public void noDeviceKeyStore() {
        // Removes both providers and clears the stored pairs, so neither keys nor providers carry
        // over into the next test.
        AndroidKeyStoreStandIn.uninstall();
    }

    @Test
    public void theAboutPageShowsTheVersionAndAnUpdateCheckSaysItIsTheLatest() throws Exception {
        AppStart start = new AppStart();
        Activity home = ChatJobTest.signIn(start);
        View sheet = ImConnectionsJobTest.settingsRoot(home);
        ImConnectionsJobTest.click(sheet, home.getText(R.string.settings_about_title));
        // Robolectric records started activities instead of launching them, so the test polls for
        // the next started intent and then drives it through start.follow.
        Intent opened = ChatJobTest.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(AppStart.log(), opened);
        Activity about = start.follow(opened, 1000L);
        assertEquals(AboutActivity.class, about.getClass());
        View page = about.getWindow().getDecorView();
        // The expected version is read from the package manager at run time rather than written
        // into the test.
        String version = home.getPackageManager().getPackageInfo(home.getPackageName(), 0).versionName;
        // On failure the message is a description of the page, showing what was on screen instead
        // of the version.
        assertNotNull(AppStart.describe(page), ChatJobTest.await(() -> ImConnectionsJobTest.findText(page, version)));

        ImConnectionsJobTest.click(page, about.getText(R.string.about_check_update));
        // The failure message adds the app log to the page description.
        assertNotNull(AppStart.describe(page) + AppStart.log(), ChatJobTest.await(
                () -> ImConnectionsJobTest.findText(page, about.getText(R.string.about_update_latest_toast))));
    }
}
