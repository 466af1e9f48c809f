package cn.dalrinia.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.dalrinia.mobile.android.biz.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Signing out: the settings sheet's Logout row ends the session, the app leaves the home for the
 * entry screen, which routes to the sign-in; opening the app again from the launcher also ends at
 * the sign-in, since no session is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class SignOutJobTest {

    @Before
    public void deviceKeyStore() {
        AndroidKeyStoreStandIn.install();
    }

    @After
    public void noDeviceKeyStore() {
        AndroidKeyStoreStandIn.uninstall();
    }

    @Test
    public void theLogoutRowEndsTheSessionAndLeavesForTheSignIn() throws Exception {
        AppStart start = new AppStart();
        Activity home = ChatJobTest.signIn(start);
        View sheet = ImConnectionsJobTest.settingsRoot(home);
        ImConnectionsJobTest.click(sheet, home.getText(R.string.settings_logout));

        Intent left = ChatJobTest.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(AppStart.log(), left);
        assertEquals(AppStart.log(), LoginActivity.class, start.follow(left, 3000L).getClass());

        AppStart again = new AppStart();
        assertEquals(AppStart.log(), LoginActivity.class, again.follow(again.launcherIntent(), 8000L).getClass());
    }
}
