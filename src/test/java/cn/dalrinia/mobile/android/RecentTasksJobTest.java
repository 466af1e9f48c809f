package cn.dalrinia.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.dingtalkbase.multitask.recentpanel.MultiTaskRecentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.MultiTaskManager;

/**
 * The recent pages of the multi-task bar: signed in, the bar's list button's opener
 * (MultiTaskManager.showRecentTasks; the bar itself shows only behind the multi-task switch, off
 * in this app) opens the page, which lays out its list of what the manager holds and, holding
 * none, closes.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentTasksJobTest {

    @Before
    public void deviceKeyStore() {
        AndroidKeyStoreStandIn.install();
    }

    @After
    public void noDeviceKeyStore() {
        AndroidKeyStoreStandIn.uninstall();
    }

    @Test
    public void theRecentPagesOpenWithWhatTheManagerHolds() throws Exception {
        AppStart start = new AppStart();
        Activity home = ChatJobTest.signIn(start);
        MultiTaskManager.getInstance().showRecentTasks(home);
        Intent opened = ChatJobTest.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(AppStart.log(), opened);
        Activity recent = start.follow(opened, 1000L);
        assertEquals(AppStart.log(), MultiTaskRecentActivity.class, recent.getClass());
        // Its list (the phone layout) is shown in the page.
        View list = recent.findViewById(R.id.multitask_recycler_view);
        assertNotNull(AppStart.describe(recent.getWindow().getDecorView()), list);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The manager holds no recent page here, so the page has nothing to list and closes.
        assertNotNull(AppStart.log(), ChatJobTest.await(() -> recent.isFinishing() ? Boolean.TRUE : null));
    }
}
