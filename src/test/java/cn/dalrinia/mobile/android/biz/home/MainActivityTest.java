package cn.dalrinia.mobile.android.biz.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.dalrinia.mobile.android.biz.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home opened with nobody signed in (no session in the app's session scope): the home's
 * sign-in gate sends the user back to the entry screen in a fresh task and closes the home.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void theHomeWithoutASessionReturnsToTheEntryScreen() {
        Application app = RuntimeEnvironment.getApplication();

        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class)).setup().get();

        assertTrue(home.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        int freshTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(freshTask, next.getFlags() & freshTask);
    }
}
