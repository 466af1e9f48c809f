package cn.dalrinia.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.dalrinia.mobile.android.biz.settings.CustomerServiceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings' customer service: its row in the settings sheet opens the customer service page,
 * which asks the core for the service's support chat; no such service stands behind the core's
 * stand-in, so the page says the customer service is unavailable, with no retry.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceJobTest {

    @Before
    public void deviceKeyStore() {
        AndroidKeyStoreStandIn.install();
    }

    @After
    public void noDeviceKeyStore() {
        AndroidKeyStoreStandIn.uninstall();
    }

    @Test
    public void theCustomerServicePageOpensAndSaysTheServiceIsUnavailable() throws Exception {
        AppStart start = new AppStart();
        Activity home = ChatJobTest.signIn(start);
        View sheet = ImConnectionsJobTest.settingsRoot(home);
        ImConnectionsJobTest.click(sheet, home.getText(R.string.settings_customer_service_title));
        Intent opened = ChatJobTest.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(AppStart.log(), opened);
        Activity page = start.follow(opened, 1000L);
        assertEquals(CustomerServiceActivity.class, page.getClass());
        View shown = page.getWindow().getDecorView();
        assertNotNull(AppStart.describe(shown) + AppStart.log(), ChatJobTest.await(
                () -> ImConnectionsJobTest.findText(shown, page.getText(R.string.settings_customer_service_unavailable))));
        assertNull(AppStart.describe(shown), ImConnectionsJobTest.findText(shown, page.getText(R.string.feedback_action_retry)));
    }
}
