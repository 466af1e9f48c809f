package cn.dalrinia.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import cn.dalrinia.mobile.android.biz.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app opened from the launcher with nobody signed in: the entry screen checks for a session
 * and hands over to the sign-in screen, which stays.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunchTest {

    @Test
    public void theLauncherOpensTheSignInScreenWhenNobodyIsSignedIn() throws Exception {
        AppStart start = new AppStart();

        Activity reached = start.follow(start.launcherIntent(), 8000L);

        assertEquals(AppStart.log(), LoginActivity.class, reached.getClass());
        assertFalse(reached.isFinishing());
    }
}
