package cn.dalrinia.mobile.android;

import static cn.dalrinia.mobile.android.ChatJobTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.dalrinia.mobile.android.biz.home.EmptyStatePageView;
import cn.dalrinia.mobile.android.biz.login.LoginActivity;
import cn.dalrinia.mobile.android.biz.qwennote.QwenNoteHomeActivity;
import com.obtaren.qwnote.saas.QNSaaS;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Signing out: the settings sheet's Logout row ends the session, the app leaves the home for the
 * entry screen, which routes to the sign-in; opening the app again from the launcher also ends at
 * the sign-in, since no session is kept. Another number signed in then opens its own note home from
 * the sidebar, without the first's notes.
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
        // The host keeps the note SDK's account from test to test (a new process would not): the next
        // test signs in with the first number again.
        QNSaaS.INSTANCE.logoutExternalCredential();
    }

    @Test
    public void theLogoutRowEndsTheSessionAndLeavesForTheSignIn() throws Exception {
        AppStart start = new AppStart();
        Activity home = ChatJobTest.signIn(start);
        String mine = "Mine" + Long.toString(System.currentTimeMillis(), 36);
        assertNotNull(AppStart.log(), QwenNoteJobTest.upload(mine));
        View sheet = ImConnectionsJobTest.settingsRoot(home);
        ImConnectionsJobTest.click(sheet, home.getText(R.string.settings_logout));

        Intent left = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(AppStart.log(), left);
        assertEquals(AppStart.log(), LoginActivity.class, start.follow(left, 3000L).getClass());

        AppStart again = new AppStart();
        assertEquals(AppStart.log(), LoginActivity.class, again.follow(again.launcherIntent(), 8000L).getClass());

        Activity other = ChatJobTest.signIn(again, "13900139000");
        QwenNoteJobTest.bindRecorder();
        EmptyStatePageView page = await(() -> ChatJobTest.find(other.getWindow().getDecorView(), EmptyStatePageView.class));
        Activity notes = again.follow(SidebarRouteJobTest.openFeature(other, page, R.string.sidebar_qwennote,
                QwenNoteHomeActivity.class), 3000L);
        String theirs = "Theirs" + Long.toString(System.currentTimeMillis(), 36);
        assertNotNull(AppStart.log(), QwenNoteJobTest.upload(theirs));
        List<String> rows = await(() -> RealtimeRecordingJobTest.rows(notes).toString().contains(theirs)
                ? RealtimeRecordingJobTest.rows(notes) : null);
        assertNotNull(AppStart.describe(notes.getWindow().getDecorView()) + AppStart.log(), rows);
        assertFalse(rows.toString(), rows.toString().contains(mine));
    }
}
