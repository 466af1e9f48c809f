/*
 * Signs in, finds the home's EmptyStatePageView and calls its extension entry directly. It then
 * takes the activity the page started, follows it with AppStart and checks that
 * SidebarFeatureActivity shows its extension title without finishing. The key store is installed
 * before each test and removed after it.
 */
package cn.dalrinia.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.dalrinia.mobile.android.biz.home.EmptyStatePageView;
import cn.dalrinia.mobile.android.biz.sidebarfeatures.SidebarFeatureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home's extension page: the home page's entry opens the sidebar feature page, Extension (the
 * core's stand-in has no service to list experts, so none are listed).
 */
@RunWith(RobolectricTestRunner.class)
public class SidebarFeatureJobTest {

    @Before
    public void deviceKeyStore() {
        AndroidKeyStoreStandIn.install();
    }

    @After
    public void noDeviceKeyStore() {
        AndroidKeyStoreStandIn.uninstall();
    }

    @Test
    public void theHomesEntryOpensTheExtensionPage() throws Exception {
        AppStart start = new AppStart();
        Activity home = ChatJobTest.signIn(start);
        // The page may not be in the view tree yet when sign-in returns, so it is awaited rather
        // than looked up once.
        EmptyStatePageView page = ChatJobTest.await(
                () -> ChatJobTest.find(home.getWindow().getDecorView(), EmptyStatePageView.class));
        assertNotNull(AppStart.describe(home.getWindow().getDecorView()), page);
        // Called on the view itself rather than through a tap, so the test covers what the entry
        // starts, not how it is reached.
        page.openExtension();
        // Stays null until the page has started an activity; the intent is taken from the
        // application's shadow and only then launched by follow.
        Intent opened = ChatJobTest.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(AppStart.log(), opened);
        // The 1000 is the wait, in ms, that follow is given for the next activity.
        Activity extension = start.follow(opened, 1000L);
        assertEquals(SidebarFeatureActivity.class, extension.getClass());
        View shown = extension.getWindow().getDecorView();
        assertNotNull(AppStart.describe(shown) + AppStart.log(), ChatJobTest.await(
                () -> ImConnectionsJobTest.findText(shown, extension.getText(R.string.sidebar_extension))));
        // The page must stay open once its title is shown.
        assertFalse(extension.isFinishing());
    }
}
