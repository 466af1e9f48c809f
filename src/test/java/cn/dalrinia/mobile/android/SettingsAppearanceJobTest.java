package cn.dalrinia.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatDelegate;

import cn.dalrinia.mobile.android.base.designsystem.appearance.AndroidAppearancePreference;
import cn.dalrinia.mobile.android.base.designsystem.icon.QWIconButton;
import cn.dalrinia.mobile.android.biz.home.EmptyStatePageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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

    /** Clicks the clickable view that holds the shown text. */
    private static void click(View root, CharSequence text) throws InterruptedException {
        View row = ChatJobTest.await(() -> ImConnectionsJobTest.findText(root, text));
        assertNotNull(AppStart.describe(root), row);
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    @Test
    public void choosingDarkTurnsTheAppDarkAndKeepsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = ChatJobTest.signIn(new AppStart());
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

        click(sheet, home.getText(R.string.settings_appearance));
        PopupWindow menu = ChatJobTest.await(() -> {
            PopupWindow shown = shadowOf(app).getLatestPopupWindow();
            return shown != null && shown.isShowing() ? shown : null;
        });
        assertNotNull(AppStart.describe(sheet), menu);
        click(menu.getContentView(), home.getText(R.string.settings_appearance_dark));

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(AndroidAppearancePreference.Mode.DARK, AndroidAppearancePreference.loadMode(app));
    }
}
