package cn.dalrinia.mobile.android;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dalrinia.mobile.android.base.designsystem.icon.QWIconButton;
import cn.dalrinia.mobile.android.biz.home.EmptyStatePageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings' IM connections page: its row in the settings sheet opens it, and it asks the
 * core for the account's IM connections; the core's stand-in serves none, so the page shows its
 * failure with a retry.
 */
@RunWith(RobolectricTestRunner.class)
public class ImConnectionsJobTest {

    @Before
    public void deviceKeyStore() {
        AndroidKeyStoreStandIn.install();
    }

    @After
    public void noDeviceKeyStore() {
        AndroidKeyStoreStandIn.uninstall();
    }

    /** The shown view whose text is the given one. */
    static TextView findText(View view, CharSequence text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.toString().contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the clickable view that holds the shown text. */
    static void click(View root, CharSequence text) throws InterruptedException {
        View row = ChatJobTest.await(() -> findText(root, text));
        assertNotNull(AppStart.describe(root), row);
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /** The settings sheet at its root, opened from the home page's settings entry. */
    static View settingsRoot(Activity home) throws InterruptedException {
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
        return sheet;
    }

    @Test
    public void theSettingsRowOpensTheImConnectionsPage() throws Exception {
        Activity home = ChatJobTest.signIn(new AppStart());
        View sheet = settingsRoot(home);
        // The row of the settings root opens the page.
        click(sheet, home.getText(R.string.im_title));

        TextView failure = ChatJobTest.await(() -> findText(sheet, home.getText(R.string.im_failure)));
        assertNotNull(AppStart.describe(sheet) + AppStart.log(), failure);
        assertNotNull(AppStart.describe(sheet), findText(sheet, home.getText(R.string.common_retry)));
    }
}
