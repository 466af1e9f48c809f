package cn.dalrinia.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.dalrinia.mobile.android.biz.home.EmptyStatePageView;
import cn.dalrinia.mobile.android.biz.scheduledtasks.ScheduledTasksActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home's scheduled tasks: the home page's entry opens the schedules page on its tasks tab (the
 * core's stand-in has no service to keep tasks, so none are listed).
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduledTasksJobTest {

    @Before
    public void deviceKeyStore() {
        AndroidKeyStoreStandIn.install();
    }

    @After
    public void noDeviceKeyStore() {
        AndroidKeyStoreStandIn.uninstall();
    }

    @Test
    public void theHomesEntryOpensTheSchedulesTasks() throws Exception {
        AppStart start = new AppStart();
        Activity home = ChatJobTest.signIn(start);
        EmptyStatePageView page = ChatJobTest.await(
                () -> ChatJobTest.find(home.getWindow().getDecorView(), EmptyStatePageView.class));
        assertNotNull(AppStart.describe(home.getWindow().getDecorView()), page);
        page.openScheduledTasks();
        Intent opened = ChatJobTest.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(AppStart.log(), opened);
        Activity schedules = start.follow(opened, 1000L);
        assertEquals(ScheduledTasksActivity.class, schedules.getClass());
        View shown = schedules.getWindow().getDecorView();
        assertNotNull(AppStart.describe(shown) + AppStart.log(), ChatJobTest.await(
                () -> ImConnectionsJobTest.findText(shown, schedules.getText(R.string.schedules_tab_tasks))));
        assertFalse(schedules.isFinishing());
    }
}
