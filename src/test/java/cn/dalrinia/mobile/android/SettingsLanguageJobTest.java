package cn.dalrinia.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.PopupWindow;

import cn.dalrinia.mobile.android.base.localization.AndroidAppLocale;
import cn.dalrinia.mobile.android.base.localization.AndroidLanguagePreferenceStore;
import cn.dalrinia.mobile.android.biz.home.MainActivity;

import java.util.Locale;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings' language: its row in the settings sheet offers Chinese and English; choosing
 * Chinese keeps it as the device's language and the home opened next is in Chinese, as is its
 * settings sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsLanguageJobTest {

    @Before
    public void deviceKeyStore() {
        AndroidKeyStoreStandIn.install();
    }

    @After
    public void backToTheDefaultLanguage() {
        AndroidKeyStoreStandIn.uninstall();
        // The chosen tag lives in a static of the process, which the next test's sandbox shares.
        AndroidAppLocale.activeTag = null;
    }

    @Test
    public void choosingChineseKeepsItAndTheNextHomeIsChinese() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = ChatJobTest.signIn(new AppStart());
        View sheet = ImConnectionsJobTest.settingsRoot(home);

        ImConnectionsJobTest.click(sheet, home.getText(R.string.settings_language));
        PopupWindow menu = ChatJobTest.await(() -> {
            PopupWindow shown = shadowOf(app).getLatestPopupWindow();
            return shown != null && shown.isShowing() ? shown : null;
        });
        assertNotNull(AppStart.describe(sheet), menu);
        ImConnectionsJobTest.click(menu.getContentView(), home.getText(R.string.settings_language_zh_cn));

        // The choice is stored off the main thread before the app takes it on the main thread; the
        // next home is opened only once both are done.
        String kept = ChatJobTest.await(() -> "zh-CN".equals(AndroidAppLocale.resolveTag(app))
                ? new AndroidLanguagePreferenceStore(app).loadDeviceTag() : null);
        assertEquals(AppStart.log(), "zh-CN", kept);
        AppStart again = new AppStart();
        Activity reopened = again.follow(again.launcherIntent(), 8000L);
        assertEquals(AppStart.log(), MainActivity.class, reopened.getClass());
        assertEquals(Locale.SIMPLIFIED_CHINESE, reopened.getResources().getConfiguration().getLocales().get(0));

        // The texts read in Chinese (values-zh-rCN), not only the configuration.
        View homeRoot = reopened.getWindow().getDecorView();
        assertNotNull(AppStart.describe(homeRoot), ChatJobTest.await(() -> readsChinese(homeRoot)));
        View settings = ImConnectionsJobTest.settingsRoot(reopened);
        // The language row's own title, not its value (the Chinese option's name reads Chinese anyway).
        CharSequence languageTitle = reopened.getText(R.string.settings_language);
        assertNotNull(AppStart.describe(settings),
                ChatJobTest.await(() -> ImConnectionsJobTest.findText(settings, languageTitle)));
        assertTrue(languageTitle.toString(), HAN.matcher(languageTitle).find());
    }

    private static final Pattern HAN = Pattern.compile("\\p{IsHan}");

    /** True when the shown texts hold Chinese characters; null (not yet) otherwise. */
    private static Boolean readsChinese(View root) {
        return HAN.matcher(AppStart.describe(root)).find() ? Boolean.TRUE : null;
    }
}
