package cn.dalrinia.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatDelegate;

import cn.dalrinia.mobile.android.base.designsystem.appearance.AndroidAppearancePreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings' appearance: its row in the settings sheet offers light, dark and the system's
 * mode; choosing dark turns the app dark at once and keeps the choice for the next start (which
 * the application reapplies).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsAppearanceJobTest {

    @Before
    public void deviceKeyStore() {
        AndroidKeyStoreStandIn.install();
    }

    @After
    public void backToTheSystemsMode() {
        AndroidKeyStoreStandIn.uninstall();
        // The mode lives in statics of the process, which the next test's sandbox shares.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        AndroidAppearancePreference.currentMode = null;
    }

    @Test
    public void choosingDarkTurnsTheAppDarkAndKeepsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = ChatJobTest.signIn(new AppStart());
        View sheet = ImConnectionsJobTest.settingsRoot(home);

        ImConnectionsJobTest.click(sheet, home.getText(R.string.settings_appearance));
        PopupWindow menu = ChatJobTest.await(() -> {
            PopupWindow shown = shadowOf(app).getLatestPopupWindow();
            return shown != null && shown.isShowing() ? shown : null;
        });
        assertNotNull(AppStart.describe(sheet), menu);
        ImConnectionsJobTest.click(menu.getContentView(), home.getText(R.string.settings_appearance_dark));

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(AndroidAppearancePreference.Mode.DARK, AndroidAppearancePreference.loadMode(app));
    }
}
