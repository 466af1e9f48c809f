/*
 * Drives the scheduled-task screens from a signed-in home through Robolectric and checks them only
 * by what is shown: views are found by their resource strings, text-field hints or type, never by
 * id. openSchedules opens the page that every test starts from. newTask, repeat and save then walk
 * a task through its editor dialog until its row is listed, and row, count, sheet, button and
 * ticked read the results back. Every wait hands ChatJobTest.await a lambda that returns null
 * until the wanted view, dialog or count appears. Task names end in System.nanoTime(), so a row or
 * run found by name belongs only to the current test's task.
 */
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
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow;
import cn.dalrinia.mobile.android.biz.home.EmptyStatePageView;
import cn.dalrinia.mobile.android.biz.home.MainActivity;
import cn.dalrinia.mobile.android.biz.remotetask.RemoteTaskActivity;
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
 * switch, run, and deleted once the deletion is confirmed; weekly and every-few-minutes rules are
 * saved and listed as chosen; a run opens its detail, and the Runs filter's sheet narrows the runs;
 * a run's result opens its chat on the home, and a run is run again while its task is there.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduledTasksJobTest {

    /**
     * Paired with the uninstall after each test, so every test's sign-in finds the key store in
     * place and none carries over into the next test.
     */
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
        // The lambda returns null until the home's page view is attached, so the lookup waits for
        // it to be laid out.
        EmptyStatePageView page = ChatJobTest.await(
                () -> ChatJobTest.find(home.getWindow().getDecorView(), EmptyStatePageView.class));
        assertNotNull(AppStart.describe(home.getWindow().getDecorView()), page);
        // The entry only starts an activity: Robolectric records the intent instead of launching
        // it, so it is taken from the shadow application and followed by hand.
        page.openScheduledTasks();
        Intent opened = ChatJobTest.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(AppStart.log(), opened);
        Activity schedules = start.follow(opened, 1000L);
        assertEquals(ScheduledTasksActivity.class, schedules.getClass());
        View shown = schedules.getWindow().getDecorView();
        // The Tasks tab's label appears only once the new page has laid itself out, and the
        // failure message carries both the view dump and the log.
        assertNotNull(AppStart.describe(shown) + AppStart.log(), ChatJobTest.await(
                () -> ImConnectionsJobTest.findText(shown, schedules.getText(R.string.schedules_tab_tasks))));
        // Guards against a page that opens and closes itself at once.
        assertFalse(schedules.isFinishing());
        return schedules;
    }

    @Test
    public void theHomesEntryOpensTheSchedulesTasks() throws Exception {
        // Passes when every assertion inside openSchedules holds.
        openSchedules();
    }

    @Test
    public void theSidebarsLocalTaskEntryOpensTheRemoteTasksPage() throws Exception {
        Activity schedules = openSchedules();
        // The schedules activity also hosts an EmptyStatePageView, and its sidebar menu is reached
        // through that view.
        EmptyStatePageView page = ChatJobTest.find(schedules.getWindow().getDecorView(), EmptyStatePageView.class);
        ImConnectionsJobTest.click(SidebarRouteJobTest.openMenu(page, schedules.getText(R.string.toolbar_sidebar_accessibility_label)),
                schedules.getText(R.string.remote_title));
        Intent opened = ChatJobTest.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(AppStart.log(), opened);
        // A fresh AppStart follows the intent, because the one that signed in stays local to
        // openSchedules.
        Activity remote = new AppStart().follow(opened, 1000L);
        assertEquals(RemoteTaskActivity.class, remote.getClass());
        View shown = remote.getWindow().getDecorView();
        assertNotNull(AppStart.describe(shown), ChatJobTest.await(() -> ImConnectionsJobTest.findText(shown, remote.getText(R.string.remote_title))));
    }

    /** The shown text field whose hint is the given one. */
    private static EditText findHint(View view, CharSequence hint) {
        // Searches depth-first in child order and returns the first field whose hint reads the
        // text, whether or not that field is shown.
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
        // Takes the title's grandparent as the row, so this relies on the name sitting two levels
        // inside its row; it returns null while the name is absent, which lets await retry.
        return title == null ? null : (ViewGroup) title.getParent().getParent();
    }

    /** The editor of a new task, its name and instruction filled in. */
    private static View newTask(Activity schedules, String name, String instruction) throws Exception {
        View page = schedules.getWindow().getDecorView();
        ImConnectionsJobTest.click(page, schedules.getText(R.string.schedules_new_task));
        // Passing null as the excluded view accepts any showing editor dialog.
        View editor = editor(schedules, null);
        assertNotNull(AppStart.describe(page) + AppStart.log(), editor);
        // Save starts disabled while the name and instruction are still empty.
        assertFalse(ImConnectionsJobTest.findText(editor, schedules.getText(R.string.common_save)).isEnabled());
        findHint(editor, schedules.getText(R.string.schedules_editor_name)).setText(name);
        findHint(editor, schedules.getText(R.string.schedules_editor_instruction)).setText(instruction);
        return editor;
    }

    /** The editor sheet shown, other than the one given. */
    private static View editor(Activity schedules, View other) throws InterruptedException {
        // Takes only the latest dialog, and only while it is showing.
        return ChatJobTest.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Excluding the given decor view skips the old editor, which stays the latest dialog
            // until a new one shows; the name hint tells an editor apart from other dialogs such
            // as the weekday picker.
            return dialog != null && dialog.isShowing() && dialog.getWindow().getDecorView() != other
                    && findHint(dialog.getWindow().getDecorView(), schedules.getText(R.string.schedules_editor_name)) != null
                    ? dialog.getWindow().getDecorView() : null;
        });
    }

    /** Saves the editor's draft once it can be saved, and waits for the task listed by that name. */
    private static ViewGroup save(Activity schedules, View editor, String name) throws InterruptedException {
        View save = ImConnectionsJobTest.findText(editor, schedules.getText(R.string.common_save));
        // Waits for Save to enable, since the draft is only accepted once its fields have been
        // taken in.
        assertNotNull(AppStart.log(), ChatJobTest.await(() -> save.isEnabled() ? save : null));
        save.performClick();
        View page = schedules.getWindow().getDecorView();
        // The saved task is ready only when a row showing its name is listed.
        ViewGroup listed = ChatJobTest.await(() -> row(page, name));
        assertNotNull(AppStart.describe(page) + AppStart.log(), listed);
        return listed;
    }

    /** Picks the editor's repeat kind from its menu. */
    private static void repeat(Activity schedules, View editor, int kind) throws InterruptedException {
        // The plan field opens a popup menu rather than a dialog, so the menu is taken from the
        // shadow application's latest popup window.
        ImConnectionsJobTest.click(editor, schedules.getText(R.string.schedules_editor_plan));
        PopupWindow menu = ChatJobTest.await(() -> {
            PopupWindow shown = shadowOf(schedules.getApplication()).getLatestPopupWindow();
            return shown != null && shown.isShowing() ? shown : null;
        });
        assertNotNull(AppStart.describe(editor), menu);
        // Clicks the repeat kind's label inside the popup's own content view.
        ImConnectionsJobTest.click(menu.getContentView(), schedules.getText(kind));
    }

    @Test
    public void aWeeklyTaskOnWednesdayAndSundayKeepsBothDaysAfterEditing() throws Exception {
        Activity schedules = openSchedules();
        // Time-suffixed so this test matches no other task the account keeps.
        String name = "Weekly digest " + System.nanoTime();
        View editor = newTask(schedules, name, "Collect the week");
        repeat(schedules, editor, R.string.schedules_rule_weekly);
        // The new weekly rule is on Monday: Monday off, Wednesday and Sunday on.
        ImConnectionsJobTest.click(editor, schedules.getText(R.string.schedules_editor_weekday_picker));
        // The weekday picker is whichever showing dialog is not the editor itself.
        View days = ChatJobTest.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.getWindow().getDecorView() != editor
                    ? dialog.getWindow().getDecorView() : null;
        });
        assertNotNull(AppStart.log(), days);
        ImConnectionsJobTest.click(days, schedules.getText(R.string.schedules_weekday_monday));
        ImConnectionsJobTest.click(days, schedules.getText(R.string.schedules_weekday_wednesday));
        ImConnectionsJobTest.click(days, schedules.getText(R.string.schedules_weekday_sunday));
        // Expected summary: the weekly format filled with Sunday's and Wednesday's names joined by
        // a comma, then 09:00. Sunday is listed before Wednesday, although Wednesday was clicked
        // first, so the order follows the app's week and not the order of clicks.
        String summary = schedules.getString(R.string.schedules_summary_weekly,
                schedules.getString(R.string.schedules_weekday_sunday) + ", "
                        + schedules.getString(R.string.schedules_weekday_wednesday), "09:00");
        ViewGroup listed = save(schedules, editor, name);
        assertNotNull(AppStart.describe(listed), ImConnectionsJobTest.findText(listed, summary));

        // Edited (renamed), the task keeps both days.
        row(schedules.getWindow().getDecorView(), name).performClick();
        // Excluding the first editor's view makes this wait for the editor that the row's click
        // opens.
        View edit = editor(schedules, editor);
        assertNotNull(AppStart.log(), edit);
        findHint(edit, schedules.getText(R.string.schedules_editor_name)).setText(name + " edited");
        // save waits for the new name, so the renamed row is the one checked.
        ViewGroup edited = save(schedules, edit, name + " edited");
        assertNotNull(AppStart.describe(edited), ImConnectionsJobTest.findText(edited, summary));
    }

    @Test
    public void everyFewMinutesWithOwnValueIsSavedAndListed() throws Exception {
        Activity schedules = openSchedules();
        String name = "Price check " + System.nanoTime();
        View editor = newTask(schedules, name, "Check the price");
        repeat(schedules, editor, R.string.schedules_rule_interval);
        // The field shows the rule's minutes until a value of one's own is typed.
        EditText minutes = findHint(editor, schedules.getText(R.string.schedules_editor_interval));
        // Waits until the interval field is shown and already holds the rule's minutes.
        assertNotNull(AppStart.log(), ChatJobTest.await(() -> minutes.isShown() && minutes.length() > 0 ? minutes : null));
        // Typing 15 should list the interval summary filled with "15".
        minutes.setText("15");
        ViewGroup listed = save(schedules, editor, name);
        assertNotNull(AppStart.describe(listed),
                ImConnectionsJobTest.findText(listed, schedules.getString(R.string.schedules_summary_interval, "15")));
    }

    /** The shown texts that read the given one (the Runs page stays laid out beside the Tasks page). */
    private static int count(View view, String text) {
        // A hidden subtree counts nothing, so a page that is not shown adds no matches.
        if (!view.isShown()) {
            return 0;
        }
        int found = view instanceof TextView && text.contentEquals(((TextView) view).getText()) ? 1 : 0;
        // The loop condition checks ViewGroup before each cast. Example: the task's row plus two
        // runs showing the name gives 3.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found += count(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    @Test
    public void aTaskIsCreatedListedPausedRunAndDeleted() throws Exception {
        Activity schedules = openSchedules();
        View page = schedules.getWindow().getDecorView();
        String name = "Morning news " + System.nanoTime();
        View editor = newTask(schedules, name, "Summarize the headlines");

        // Listed, enabled, then paused with its switch.
        ViewGroup listed = save(schedules, editor, name);
        Switch toggle = ChatJobTest.find(listed, Switch.class);
        // A newly saved task starts enabled.
        assertTrue(toggle.isChecked());
        toggle.performClick();
        // The lambda needs a different Switch object from toggle, which proves the row was
        // rebuilt, and that switch must be unchecked.
        Switch paused = ChatJobTest.await(() -> {
            ViewGroup shown = row(page, name);
            Switch now = shown == null ? null : ChatJobTest.find(shown, Switch.class);
            return now != null && now != toggle && !now.isChecked() ? now : null;
        });
        assertNotNull(AppStart.describe(page) + AppStart.log(), paused);

        // Run now twice: two runs listed on the Runs page, besides the task's own row.
        ImConnectionsJobTest.click(row(page, name), schedules.getText(R.string.schedules_action_run));
        // Each Run adds one run showing the name beside the task's row: 1 + 1 = 2 after the first,
        // then 3 after the second.
        assertNotNull(AppStart.log(), ChatJobTest.await(() -> count(page, name) == 2 ? page : null));
        ImConnectionsJobTest.click(row(page, name), schedules.getText(R.string.schedules_action_run));
        assertNotNull(AppStart.log(), ChatJobTest.await(() -> count(page, name) == 3 ? page : null));

        // The deletion cancelled, then asked again and confirmed.
        Dialog before = ShadowDialog.getLatestDialog();
        ImConnectionsJobTest.click(row(page, name), schedules.getText(R.string.common_delete));
        Dialog asked = ChatJobTest.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != before && dialog.isShowing() ? dialog : null;
        });
        assertNotNull(AppStart.log(), asked);
        // Cancels the first confirmation; the wait below checks that it closed.
        ImConnectionsJobTest.click(asked.getWindow().getDecorView(), schedules.getText(R.string.common_cancel));
        assertNotNull(ChatJobTest.await(() -> asked.isShowing() ? null : asked));
        ImConnectionsJobTest.click(row(page, name), schedules.getText(R.string.common_delete));
        // Must differ from the cancelled dialog, which stays the latest one until the new
        // confirmation shows.
        View confirm = ChatJobTest.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != asked && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        });
        assertNotNull(AppStart.log(), confirm);
        // The confirmation's own button also reads Delete, so the click is confined to that
        // dialog's view.
        ImConnectionsJobTest.click(confirm, schedules.getText(R.string.common_delete));
        // Its runs stay listed; its own row goes.
        assertNotNull(AppStart.log(), ChatJobTest.await(() -> count(page, name) == 2 ? page : null));
        // Runs still show the name, so row now finds a run's row, and that row has no Run action.
        assertNull(ImConnectionsJobTest.findText(row(page, name), schedules.getText(R.string.schedules_action_run)));
        // A run of the deleted task is not run again.
        ImConnectionsJobTest.click(page, schedules.getText(R.string.schedules_tab_executions));
        // The Succeeded state label appears only in a run's row, so clicking it opens that run's
        // detail.
        ImConnectionsJobTest.click(page, schedules.getText(R.string.schedules_state_succeeded));
        View detail = sheet(schedules, R.string.schedules_execution_detail_android);
        assertNotNull(AppStart.log(), detail);
        // Rerun is disabled once its task is gone.
        assertFalse(button(detail, R.string.schedules_action_rerun).isEnabled());
    }

    /** The sheet's button that reads the text. */
    private static View button(View sheet, int text) {
        View button = ImConnectionsJobTest.findText(sheet, sheet.getContext().getText(text));
        // Climbs from the label to its nearest clickable ancestor, which is the view that carries
        // the enabled state.
        while (!button.isClickable()) {
            button = (View) button.getParent();
        }
        return button;
    }

    /** View result opens the home on the run's chat: the instruction asked and answered. */
    private static void opensTheChat(View from, String instruction) throws Exception {
        ImConnectionsJobTest.click(from, from.getContext().getText(R.string.schedules_action_result));
        Intent opened = ChatJobTest.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(AppStart.log(), opened);
        // The result opens MainActivity, followed by hand like any started intent.
        Activity home = new AppStart().follow(opened, 1000L);
        assertEquals(AppStart.log(), MainActivity.class, home.getClass());
        EmptyStatePageView page = ChatJobTest.await(
                () -> ChatJobTest.find(home.getWindow().getDecorView(), EmptyStatePageView.class));
        assertNotNull(AppStart.describe(home.getWindow().getDecorView()), page);
        // The wait holds until the chat shows the instruction answered, and the failure message
        // includes the chat's UI state.
        assertNotNull(page.getChat().getUiState() + "\n" + AppStart.log(),
                ChatJobTest.await(() -> SidebarRouteJobTest.answered(page.getChat(), instruction)));
        // At least one user row must appear: the instruction as asked.
        assertTrue(page.getChat().getUiState().rows.stream().anyMatch(row -> row instanceof ChatRow.User));
        // Finishes the home opened here, leaving the schedules page as the activity that the test
        // drives next.
        home.finish();
    }

    @Test
    public void aRunsResultOpensItsChatOnTheHomeAndItsDetailRunsItAgain() throws Exception {
        Activity schedules = openSchedules();
        View page = schedules.getWindow().getDecorView();
        String name = "Basil " + System.nanoTime();
        // save returns the task's row, and its Run action is clicked at once.
        ImConnectionsJobTest.click(save(schedules, newTask(schedules, name, "Water the basil"), name),
                schedules.getText(R.string.schedules_action_run));
        // 2 = the task's row plus the one run.
        assertNotNull(AppStart.log(), ChatJobTest.await(() -> count(page, name) == 2 ? page : null));
        ImConnectionsJobTest.click(page, schedules.getText(R.string.schedules_tab_executions));
        // Here Result is clicked in the Runs list itself.
        opensTheChat(page, "Water the basil");

        ImConnectionsJobTest.click(page, schedules.getText(R.string.schedules_state_succeeded));
        View detail = sheet(schedules, R.string.schedules_execution_detail_android);
        assertNotNull(AppStart.log(), detail);
        View rerun = button(detail, R.string.schedules_action_rerun);
        // Rerun is enabled while the run's task still exists.
        assertTrue(rerun.isEnabled());
        rerun.performClick();
        // The rerun adds a second run: 1 row + 2 runs = 3.
        assertNotNull(AppStart.log(), ChatJobTest.await(() -> count(page, name) == 3 ? page : null));
        // The same Result action, this time clicked inside the detail sheet.
        opensTheChat(detail, "Water the basil");
    }

    /** The shown sheet that reads the given text. */
    private static View sheet(Activity schedules, int text) throws InterruptedException {
        return ChatJobTest.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Matches the latest showing dialog only when the given text appears in it, so dialogs
            // are told apart by what they read.
            return dialog != null && dialog.isShowing()
                    && ImConnectionsJobTest.findText(dialog.getWindow().getDecorView(), schedules.getText(text)) != null
                    ? dialog.getWindow().getDecorView() : null;
        });
    }

    /** The filter sheet's row that reads the text, when it is ticked; else null. */
    private static View ticked(View sheet, CharSequence text) {
        View row = ImConnectionsJobTest.findText(sheet, text);
        // Climbs to the clickable row, stopping at null when the text is absent.
        while (row != null && !row.isClickable()) {
            row = (View) row.getParent();
        }
        // Reads the row's ticked state from its accessibility node and returns null while it is
        // unticked, so await retries.
        return row != null && row.createAccessibilityNodeInfo().isChecked() ? row : null;
    }

    @Test
    public void aRunOpensItsDetailAndTheRunsFilterNarrowsTheRuns() throws Exception {
        Activity schedules = openSchedules();
        View page = schedules.getWindow().getDecorView();
        String name = "Tide table " + System.nanoTime();
        ViewGroup listed = save(schedules, newTask(schedules, name, "List the tides"), name);
        ImConnectionsJobTest.click(listed, schedules.getText(R.string.schedules_action_run));
        assertNotNull(AppStart.log(), ChatJobTest.await(() -> count(page, name) == 2 ? page : null));
        ImConnectionsJobTest.click(page, schedules.getText(R.string.schedules_tab_executions));

        // The run's row (it alone shows a run's state) opens its detail, which closes again.
        ImConnectionsJobTest.click(page, schedules.getText(R.string.schedules_state_succeeded));
        View detail = sheet(schedules, R.string.schedules_execution_detail_android);
        assertNotNull(AppStart.log(), detail);
        // A run started with the Run action shows the manual source.
        assertNotNull(AppStart.describe(detail),
                ImConnectionsJobTest.findText(detail, schedules.getText(R.string.schedules_execution_source_manual)));
        // The close control is found by its content description, since it carries no text.
        SidebarRouteJobTest.findDescribed(detail, schedules.getText(R.string.common_close)).performClick();
        // Waits until the closed detail is no longer shown.
        assertNotNull(ChatJobTest.await(() -> detail.isShown() ? null : detail));

        // Failed runs only: none is listed; reset, every run is again.
        ImConnectionsJobTest.click(page, schedules.getText(R.string.schedules_filter_heading));
        View filter = sheet(schedules, R.string.schedules_filter_status);
        assertNotNull(AppStart.log(), filter);
        ImConnectionsJobTest.click(filter, schedules.getText(R.string.schedules_state_failed));
        // The tick must show before Confirm, or the filter could be applied without it.
        assertNotNull(ChatJobTest.await(() -> ticked(filter, schedules.getText(R.string.schedules_state_failed))));
        ImConnectionsJobTest.click(filter, schedules.getText(R.string.common_confirm));
        assertNotNull(AppStart.describe(page), ChatJobTest.await(
                () -> ImConnectionsJobTest.findText(page, schedules.getText(R.string.schedules_empty_executions))));
        // Only the task's own row still reads the name; no run is counted.
        assertEquals(1, count(page, name));
        ImConnectionsJobTest.click(page, schedules.getText(R.string.schedules_filter_heading));
        View again = sheet(schedules, R.string.schedules_filter_status);
        // Reset ticks All again, and the wait below checks this before Confirm.
        ImConnectionsJobTest.click(again, schedules.getText(R.string.schedules_reset));
        assertNotNull(ChatJobTest.await(() -> ticked(again, schedules.getText(R.string.schedules_filter_all))));
        ImConnectionsJobTest.click(again, schedules.getText(R.string.common_confirm));
        // Back to 2: the task's row plus its single run.
        assertNotNull(AppStart.describe(page), ChatJobTest.await(() -> count(page, name) == 2 ? page : null));
    }
}
