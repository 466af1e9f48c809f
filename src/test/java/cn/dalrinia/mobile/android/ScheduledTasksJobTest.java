package cn.dalrinia.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;

import cn.dalrinia.mobile.android.biz.home.EmptyStatePageView;
import cn.dalrinia.mobile.android.biz.scheduledtasks.ScheduledTasksActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home's scheduled tasks: the home page's entry opens the schedules page on its tasks tab; a task
 * made in its editor is listed (the core's stand-in keeps the account's tasks), paused with its
 * switch and deleted once the deletion is confirmed.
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

    /** The schedules page, opened from the home page's entry. */
    private static Activity openSchedules() throws Exception {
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
        return schedules;
    }

    @Test
    public void theHomesEntryOpensTheSchedulesTasks() throws Exception {
        openSchedules();
    }

    /** The shown text field whose hint is the given one. */
    private static EditText findHint(View view, CharSequence hint) {
        if (view instanceof EditText && hint.toString().contentEquals(((EditText) view).getHint())) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findHint(((ViewGroup) view).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (its container) that shows the task's name. */
    private static ViewGroup row(View page, String name) {
        View title = ImConnectionsJobTest.findText(page, name);
        return title == null ? null : (ViewGroup) title.getParent().getParent();
    }

    @Test
    public void aTaskIsCreatedListedPausedAndDeleted() throws Exception {
        Activity schedules = openSchedules();
        View page = schedules.getWindow().getDecorView();
        ImConnectionsJobTest.click(page, schedules.getText(R.string.schedules_new_task));
        View editor = ChatJobTest.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing()
                    && findHint(dialog.getWindow().getDecorView(), schedules.getText(R.string.schedules_editor_name)) != null
                    ? dialog.getWindow().getDecorView() : null;
        });
        assertNotNull(AppStart.describe(page) + AppStart.log(), editor);
        View save = ImConnectionsJobTest.findText(editor, schedules.getText(R.string.common_save));
        assertFalse(save.isEnabled()); // no name or instruction yet
        findHint(editor, schedules.getText(R.string.schedules_editor_name)).setText("Morning news");
        findHint(editor, schedules.getText(R.string.schedules_editor_instruction)).setText("Summarize the headlines");
        assertNotNull(AppStart.log(), ChatJobTest.await(() -> save.isEnabled() ? save : null));
        save.performClick();

        // Listed, enabled, then paused with its switch.
        ViewGroup listed = ChatJobTest.await(() -> row(page, "Morning news"));
        assertNotNull(AppStart.describe(page) + AppStart.log(), listed);
        Switch toggle = ChatJobTest.find(listed, Switch.class);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        Switch paused = ChatJobTest.await(() -> {
            ViewGroup shown = row(page, "Morning news");
            Switch now = shown == null ? null : ChatJobTest.find(shown, Switch.class);
            return now != null && now != toggle && !now.isChecked() ? now : null;
        });
        assertNotNull(AppStart.describe(page) + AppStart.log(), paused);

        // Deleted once the deletion is confirmed.
        Dialog before = ShadowDialog.getLatestDialog();
        ImConnectionsJobTest.click(row(page, "Morning news"), schedules.getText(R.string.common_delete));
        View confirm = ChatJobTest.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != before && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        });
        assertNotNull(AppStart.log(), confirm);
        ImConnectionsJobTest.click(confirm, schedules.getText(R.string.common_delete));
        assertNotNull(AppStart.log(), ChatJobTest.await(() -> row(page, "Morning news") == null ? page : null));
        assertNull(row(page, "Morning news"));
    }
}
