package cn.dalrinia.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cn.dalrinia.mobile.android.base.designsystem.icon.QWIconButton;
import cn.dalrinia.mobile.android.biz.home.EmptyStatePageView;
import cn.dalrinia.mobile.android.biz.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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
        EmptyStatePageView page = ChatJobTest.await(
                () -> ChatJobTest.find(home.getWindow().getDecorView(), EmptyStatePageView.class));
        assertNotNull(AppStart.describe(home.getWindow().getDecorView()), page);
        page.openSettings();
        // The page's settings entry opens the sheet on the profile page; its back leads to the root.
        View sheet = ChatJobTest.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        });
        assertNotNull(AppStart.log(), sheet);
        ChatJobTest.find(sheet, QWIconButton.class).performClick();
        View row = ChatJobTest.await(() -> ImConnectionsJobTest.findText(sheet, home.getText(R.string.settings_logout)));
        assertNotNull(AppStart.describe(sheet), row);
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();

        Intent left = ChatJobTest.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(AppStart.log(), left);
        assertEquals(AppStart.log(), LoginActivity.class, start.follow(left, 3000L).getClass());

        AppStart again = new AppStart();
        assertEquals(AppStart.log(), LoginActivity.class, again.follow(again.launcherIntent(), 8000L).getClass());
    }
}
