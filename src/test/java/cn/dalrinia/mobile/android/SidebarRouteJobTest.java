/*
 * Drives the home's sidebar through a signed-in session, using static helpers that other tests
 * also call, such as openFeature from SignOutJobTest. Each step acts on the live views and waits
 * with ChatJobTest.await, where a supplier returns null while its condition does not yet hold. The
 * asserts then fail with AppStart.describe or AppStart.log as the message. The first test builds
 * two chats through the composer and checks their order, reopening, rename, pin and deletion, then
 * the feature rows and the profile entry. The second goes from the home through the feature pages
 * and back to a chat.
 */
package cn.dalrinia.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.activity.ComponentActivity;

import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow;
import cn.dalrinia.mobile.android.biz.chat.message.ui.ChatMarkdownView;
import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder;
import cn.dalrinia.mobile.android.biz.chat.ui.ConversationView;
import cn.dalrinia.mobile.android.biz.home.EmptyStatePageView;
import cn.dalrinia.mobile.android.biz.home.MainActivity;
import cn.dalrinia.mobile.android.biz.qwennote.QwenNoteHomeActivity;
import cn.dalrinia.mobile.android.biz.scheduledtasks.ScheduledTasksActivity;
import cn.dalrinia.mobile.android.biz.sidebarfeatures.SidebarFeatureActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home's sidebar route: the top bar's menu control opens the sidebar, which lists the chats
 * just had (newest first, under the titles the core gave them); one of them reopens with its
 * messages; a row's menu renames, pins and deletes chats (the rename and the deletion asked in
 * dialogs); its feature rows open the pages they name, and its profile entry opens the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class SidebarRouteJobTest {

    /**
     * Each test gets a fresh key store, which is removed again after it.
     */
    @Before
    public void deviceKeyStore() {
        AndroidKeyStoreStandIn.install();
    }

    @After
    public void noDeviceKeyStore() {
        AndroidKeyStoreStandIn.uninstall();
    }

    /**
     * Depth-first, pre-order search for the first visible view whose content description equals
     * the text. A view that is not visible prunes its whole subtree, so a control inside a closed
     * sidebar is never returned. String.valueOf turns a missing description into "null", so such a
     * view only matches the text "null".
     */
    static View findDescribed(View view, CharSequence description) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (description.toString().contentEquals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are tried in index order, so the first match in layout order wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findDescribed(((ViewGroup) view).getChildAt(i), description);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Sends the prompt from the chat screen's composer and waits for its finished answer. */
    static void ask(ConversationView screen, ConversationStateHolder chat, String prompt) throws InterruptedException {
        // The draft is set straight on the composer's field, not typed key by key.
        EditText input = screen.findViewById(R.id.chat_composer_input);
        input.setText(prompt);
        // Send is awaited until it is enabled, since the button may still be disabled right after
        // setText; clicking a disabled button would not send.
        View send = ChatJobTest.await(() -> {
            View button = screen.findViewById(R.id.chat_composer_send);
            return button.isEnabled() ? button : null;
        });
        // The holder's UI state goes into the message, so a timeout shows the rows the chat had.
        assertNotNull(chat.getUiState().toString(), send);
        send.performClick();
        // Waits for this prompt's finished answer, not for any assistant row, so an earlier chat's
        // reply cannot satisfy it.
        assertNotNull(chat.getUiState() + "\n" + AppStart.log(), ChatJobTest.await(() -> answered(chat, prompt)));
    }

    /**
     * Scans the rows in order and returns the first assistant row that has stopped streaming and
     * whose markdown begins with "## " and the prompt. For example, the prompt "Plan a trip"
     * matches a reply starting "## Plan a trip to Hangzhou". It returns null otherwise, so callers
     * can await it. Rows still streaming never match, so a partial answer does not count.
     */
    static ChatRow.AssistantRow answered(ConversationStateHolder chat, String prompt) {
        for (ChatRow row : chat.getUiState().rows) {
            if (row instanceof ChatRow.AssistantRow && !((ChatRow.AssistantRow) row).isStreaming()
                    && ((ChatRow.AssistantRow) row).getMarkdown().startsWith("## " + prompt)) {
                return (ChatRow.AssistantRow) row;
            }
        }
        return null;
    }

    /** The menu control of the page's top bar opens the sidebar. */
    static View openSidebar(Activity home, EmptyStatePageView page) throws InterruptedException {
        // The top bar's menu control is matched by its content description, the accessibility
        // label, not by shown text.
        View menu = findDescribed(page, home.getText(R.string.toolbar_sidebar_accessibility_label));
        assertNotNull(AppStart.describe(page), menu);
        menu.performClick();
        // The sidebar view belongs to the page and stays in the tree; it counts as open only once
        // it is VISIBLE.
        View sidebar = ChatJobTest.await(() -> page.getSidebarView().getVisibility() == View.VISIBLE ? page.getSidebarView() : null);
        assertNotNull(sidebar);
        return sidebar;
    }

    /** A long press on the sidebar's row of the chat titled so opens its menu, whose item is tapped. */
    static void rowMenu(View sidebar, String title, int item) throws InterruptedException {
        // The row is awaited, since the sidebar may still be filling its list when it opens.
        View row = ChatJobTest.await(() -> ImConnectionsJobTest.findText(sidebar, title));
        assertNotNull(AppStart.describe(sidebar), row);
        // The matched text view may not take long presses itself, so the loop climbs its parents
        // to the first long-clickable one, the row. The title must therefore sit inside a
        // long-clickable view.
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        // The row's menu is the latest popup window of the application, taken only once it is
        // showing.
        PopupWindow menu = ChatJobTest.await(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing() ? popup : null;
        });
        assertNotNull(AppStart.log(), menu);
        // The item is a string resource id, resolved through the sidebar's resources and tapped by
        // its text in the popup's content.
        ImConnectionsJobTest.click(menu.getContentView(), sidebar.getResources().getText(item));
    }

    /** The sidebar's feature row of that label starts the page named. */
    static Intent openFeature(Activity home, EmptyStatePageView page, int label, Class<?> opens) throws InterruptedException {
        // Opens the sidebar anew on each call, so callers need not know whether an earlier step
        // left it open or closed.
        ImConnectionsJobTest.click(openSidebar(home, page), home.getText(label));
        // Takes the started intent without launching it; a caller that does not follow it stays on
        // the page it is on.
        Intent opened = ChatJobTest.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(AppStart.log(), opened);
        // Only the target class name is compared, for example SidebarFeatureActivity's full name
        // against the intent's component class name.
        assertEquals(opened.toString(), opens.getName(), opened.getComponent().getClassName());
        return opened;
    }

    /**
     * The feature page shows the text on screen with its sidebar closed; its menu control opens the
     * sidebar and back closes it again, the page staying.
     */
    static EmptyStatePageView shownClosed(Activity feature, CharSequence text, CharSequence menu) throws InterruptedException {
        // Feature pages reuse EmptyStatePageView, found in the feature activity's own window.
        EmptyStatePageView page = ChatJobTest.await(
                () -> ChatJobTest.find(feature.getWindow().getDecorView(), EmptyStatePageView.class));
        assertNotNull(AppStart.describe(feature.getWindow().getDecorView()) + AppStart.log(), page);
        // Holds only once three things are true: the text is found, the sidebar is GONE, and the
        // text's left edge on screen lies within 0 up to but not including the page width. For a
        // page 1080 px wide, x = 40 passes while x = 1100 does not.
        View shown = ChatJobTest.await(() -> {
            View found = ImConnectionsJobTest.findText(page, text);
            int[] at = new int[2];
            if (found != null) {
                found.getLocationOnScreen(at);
            }
            return found != null && page.getSidebarView().getVisibility() == View.GONE
                    && at[0] >= 0 && at[0] < page.getWidth() ? found : null;
        });
        // The sidebar's visibility value heads the message, so a timeout shows whether the sidebar
        // was the reason.
        assertNotNull(page.getSidebarView().getVisibility() + "\n" + AppStart.describe(page), shown);
        // The page's menu control is found by the given text, as a description or as shown text.
        openMenu(page, menu);
        ((ComponentActivity) feature).getOnBackPressedDispatcher().onBackPressed();
        // Back must close the open sidebar rather than leave the page.
        assertNotNull(AppStart.describe(page), ChatJobTest.await(
                () -> page.getSidebarView().getVisibility() == View.GONE ? page : null));
        // A finishing activity here would mean back left the page instead of only closing the
        // sidebar.
        assertFalse(feature.isFinishing());
        return page;
    }

    @Test
    public void theMenuControlOpensTheSidebarWhereTheChatsJustHadReopenAreRenamedPinnedAndDeletedItsFeaturesAndProfileOpen() throws Exception {
        // The home must hold the empty-state page before anything on it can be used.
        Activity home = ChatJobTest.signIn(new AppStart());
        EmptyStatePageView page = ChatJobTest.await(
                () -> ChatJobTest.find(home.getWindow().getDecorView(), EmptyStatePageView.class));
        assertNotNull(AppStart.describe(home.getWindow().getDecorView()) + AppStart.log(), page);
        // The page's chat holder and the ConversationView found inside the page are used together:
        // ask writes through the view and reads the result back from the holder.
        ConversationStateHolder chat = page.getChat();
        ConversationView screen = ChatJobTest.find(page, ConversationView.class);
        assertNotNull(AppStart.describe(page), screen);

        // Two chats: the first, then a new one from the sidebar's new task button.
        ask(screen, chat, "Plan a trip to Hangzhou");
        // The sidebar's new task button starts a second chat in the same page.
        openSidebar(home, page).findViewById(R.id.home_workbar_new_task).performClick();
        // An empty row list shows the switch to the new chat is done; without this wait the next
        // prompt could land in the first chat.
        assertNotNull(ChatJobTest.await(() -> chat.getUiState().rows.isEmpty() ? chat : null));
        ask(screen, chat, "Suggest three books about tea");

        // The sidebar lists both, newest first, under the titles the core gave them.
        View sidebar = openSidebar(home, page);
        // The rows are found by the prompts' own text, the titles the core gave the two chats.
        View first = ChatJobTest.await(() -> ImConnectionsJobTest.findText(sidebar, "Plan a trip to Hangzhou"));
        View second = ChatJobTest.await(() -> ImConnectionsJobTest.findText(sidebar, "Suggest three books about tea"));
        assertNotNull(page.getDirectoryState() + "\n" + AppStart.describe(sidebar) + AppStart.log(), first);
        assertNotNull(AppStart.describe(sidebar), second);
        // These two arrays are reused later for the pin check.
        int[] at = new int[2];
        int[] newer = new int[2];
        first.getLocationOnScreen(at);
        second.getLocationOnScreen(newer);
        // The newer chat must sit higher, so it has the smaller y. For example, newer at y 120 and
        // the first at y 300 passes.
        assertTrue(AppStart.describe(sidebar), newer[1] < at[1]);

        // The older one reopens with its messages.
        ImConnectionsJobTest.click(sidebar, "Plan a trip to Hangzhou");
        // Reopening the older chat must bring back its finished answer in the holder.
        assertNotNull(chat.getUiState() + "\n" + AppStart.log(),
                ChatJobTest.await(() -> answered(chat, "Plan a trip to Hangzhou")));
        // The rendered reply must show the prompt too, not only the state. With no markdown view
        // yet the text is empty and the wait goes on.
        String shown = ChatJobTest.await(() -> {
            ChatMarkdownView reply = ChatJobTest.find(screen.getMessageList(), ChatMarkdownView.class);
            String text = reply == null ? "" : AppStart.describe(reply);
            return text.contains("Plan a trip to Hangzhou") ? text : null;
        });
        assertNotNull(AppStart.describe(screen.getMessageList()), shown);
        // It takes a follow-up prompt, answered under the earlier messages.
        ask(screen, chat, "Now about the first snow.");
        // The rows are read once the follow-up is answered.
        List<ChatRow> rows = chat.getUiState().rows;
        // The earlier answer must come before the follow-up's in the row list, so the follow-up
        // joined the reopened chat under its earlier messages.
        assertTrue(rows.toString(), rows.indexOf(answered(chat, "Plan a trip to Hangzhou"))
                < rows.indexOf(answered(chat, "Now about the first snow.")));

        // A row's menu renames a chat, pins another and deletes the renamed one, each asked in a dialog.
        View lists = openSidebar(home, page);
        // The rename comes first, so the newer chat's row is found under its original title.
        rowMenu(lists, "Suggest three books about tea", R.string.sidebar_rename);
        // The rename dialog is told from other dialogs by its input field.
        Dialog rename = ChatJobTest.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.qw_input_dialog_field) != null ? dialog : null;
        });
        assertNotNull(page.getDirectoryState() + "\n" + AppStart.log(), rename);
        ((EditText) rename.findViewById(R.id.qw_input_dialog_field)).setText("Tea reading");
        // Confirming by the common confirm text is what applies the new title.
        ImConnectionsJobTest.click(rename.getWindow().getDecorView(), home.getText(R.string.common_confirm));
        // The same sidebar view is searched, so the rename must update the open list in place.
        assertNotNull(page.getDirectoryState() + "\n" + AppStart.log(),
                ChatJobTest.await(() -> ImConnectionsJobTest.findText(lists, "Tea reading")));
        // Pinning the older chat makes a pinned section appear, awaited by its header text.
        rowMenu(lists, "Plan a trip to Hangzhou", R.string.sidebar_pin);
        assertNotNull(page.getDirectoryState() + "\n" + AppStart.describe(lists),
                ChatJobTest.await(() -> ImConnectionsJobTest.findText(lists, home.getText(R.string.sidebar_pinned_tasks))));
        // The arrays are reused: the pinned older chat must now sit above the renamed newer one,
        // the reverse of the order checked before.
        ImConnectionsJobTest.findText(lists, "Plan a trip to Hangzhou").getLocationOnScreen(at);
        ImConnectionsJobTest.findText(lists, "Tea reading").getLocationOnScreen(newer);
        assertTrue(AppStart.describe(lists), at[1] < newer[1]);
        // The renamed chat is deleted by the new title, which also shows the rename took.
        rowMenu(lists, "Tea reading", R.string.common_delete);
        // The confirmation dialog is told from the rename dialog by its delete title.
        Dialog delete = ChatJobTest.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing()
                    && ImConnectionsJobTest.findText(dialog.getWindow().getDecorView(), home.getText(R.string.sidebar_delete_title)) != null
                    ? dialog : null;
        });
        assertNotNull(page.getDirectoryState() + "\n" + AppStart.log(), delete);
        // The dialog's own delete button is tapped, searched in the dialog's view rather than the
        // sidebar.
        ImConnectionsJobTest.click(delete.getWindow().getDecorView(), home.getText(R.string.common_delete));
        // Holds once the deleted row is gone from the list.
        assertNotNull(page.getDirectoryState() + "\n" + AppStart.describe(lists), ChatJobTest.await(
                () -> ImConnectionsJobTest.findText(lists, "Tea reading") == null ? lists : null));
        // The pinned chat must be left untouched by the deletion.
        assertNotNull(AppStart.describe(lists), ImConnectionsJobTest.findText(lists, "Plan a trip to Hangzhou"));

        // Its feature rows open what they name.
        openFeature(home, page, R.string.sidebar_extension, SidebarFeatureActivity.class);
        // Each call reopens the sidebar, and the intents are not followed, so the home stays in
        // front for the next row.
        openFeature(home, page, R.string.sidebar_scheduled_task, ScheduledTasksActivity.class);
        openFeature(home, page, R.string.sidebar_qwennote, QwenNoteHomeActivity.class);

        // The sidebar's profile entry opens the settings.
        openSidebar(home, page).findViewById(R.id.home_workbar_profile_entry).performClick();
        // The settings show as the latest dialog; only that one is showing is checked.
        Dialog settings = ChatJobTest.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() ? dialog : null;
        });
        assertNotNull(AppStart.log(), settings);
    }

    /** The menu control (described or labelled so) opens the page's sidebar. */
    static View openMenu(EmptyStatePageView page, CharSequence menu) throws InterruptedException {
        // Looks for the control by content description first and then by shown text. The home's
        // control carries the accessibility label, while the notes page's menu control is found by
        // the text it shows.
        View control = ChatJobTest.await(() -> {
            View described = findDescribed(page, menu);
            return described != null ? described : ImConnectionsJobTest.findText(page, menu);
        });
        assertNotNull(AppStart.describe(page), control);
        control.performClick();
        // As in openSidebar, the sidebar counts as open only once it is VISIBLE.
        View sidebar = ChatJobTest.await(() -> page.getSidebarView().getVisibility() == View.VISIBLE ? page.getSidebarView() : null);
        assertNotNull(AppStart.describe(page), sidebar);
        return sidebar;
    }

    @Test
    public void theFeaturePagesShowTheirContentWithTheSidebarClosedTheirMenuOpensItItsRowsActAndBackClosesIt() throws Exception {
        // One AppStart is kept for the whole test, so each follow carries on the same activity
        // chain.
        AppStart start = new AppStart();
        Activity home = ChatJobTest.signIn(start);
        EmptyStatePageView page = ChatJobTest.await(
                () -> ChatJobTest.find(home.getWindow().getDecorView(), EmptyStatePageView.class));
        assertNotNull(AppStart.describe(home.getWindow().getDecorView()) + AppStart.log(), page);
        // A chat is made first, so the feature pages' sidebar has a row that leads back to it.
        ask(ChatJobTest.find(page, ConversationView.class), page.getChat(), "Plan a walk by the lake");

        // The scheduled tasks page, then the note home from its sidebar's QwenNote row.
        Activity schedules = start.follow(
                openFeature(home, page, R.string.sidebar_scheduled_task, ScheduledTasksActivity.class), 1000L);
        // The scheduled tasks page must show its tasks tab with the sidebar closed; its menu
        // control uses the same accessibility label as the home.
        EmptyStatePageView schedulesPage = shownClosed(schedules, schedules.getText(R.string.schedules_tab_tasks),
                schedules.getText(R.string.toolbar_sidebar_accessibility_label));
        // The page's own row in its sidebar must close the sidebar instead of opening the page
        // again.
        ownRowCloses(schedules, schedulesPage, R.string.toolbar_sidebar_accessibility_label, R.string.sidebar_scheduled_task);
        // The note home is reached from the scheduled tasks page's sidebar, not from the home's,
        // and is given 3000 ms.
        Activity notes = start.follow(
                openFeature(schedules, schedulesPage, R.string.sidebar_qwennote, QwenNoteHomeActivity.class), 3000L);
        // The same string is both the text shown and the menu control.
        EmptyStatePageView notesPage = shownClosed(notes, notes.getText(R.string.qwennote_notes_a_menu),
                notes.getText(R.string.qwennote_notes_a_menu));
        // The notes page's own row is its QwenNote entry.
        ownRowCloses(notes, notesPage, R.string.qwennote_notes_a_menu, R.string.sidebar_qwennote);

        // Its sidebar's profile entry opens the settings, the sidebar closed under them.
        openMenu(notesPage, notes.getText(R.string.qwennote_notes_a_menu)).findViewById(R.id.home_workbar_profile_entry).performClick();
        // Opening the settings must leave the page's sidebar closed beneath the dialog, as the
        // next assert checks.
        Dialog settings = ChatJobTest.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() ? dialog : null;
        });
        assertNotNull(AppStart.log(), settings);
        assertEquals(View.GONE, notesPage.getSidebarView().getVisibility());

        // A chat row of the pages' sidebar goes to the home for that chat.
        ImConnectionsJobTest.click(openMenu(notesPage, notes.getText(R.string.qwennote_notes_a_menu)), "Plan a walk by the lake");
        // Tapping a chat row in a feature page starts an activity rather than showing the chat in
        // place.
        Intent opened = ChatJobTest.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(AppStart.log(), opened);
        // The started intent is followed with a 3000 ms wait.
        Activity back = start.follow(opened, 3000L);
        // The chat row's intent must lead to the home activity.
        assertEquals(AppStart.log(), MainActivity.class, back.getClass());
        // The reopened home is searched in its own window, not the first home's.
        EmptyStatePageView backPage = ChatJobTest.await(
                () -> ChatJobTest.find(back.getWindow().getDecorView(), EmptyStatePageView.class));
        assertNotNull(AppStart.describe(back.getWindow().getDecorView()), backPage);
        // The reopened home must load that chat, shown by its finished answer to the prompt.
        assertNotNull(backPage.getChat().getUiState() + "\n" + AppStart.log(),
                ChatJobTest.await(() -> answered(backPage.getChat(), "Plan a walk by the lake")));
    }

    /** The page's own row in its sidebar closes the sidebar, the page staying. */
    static void ownRowCloses(Activity feature, EmptyStatePageView page, int menu, int row) throws InterruptedException {
        // Both arguments are string ids: menu finds the control, row is the page's own sidebar
        // row.
        ImConnectionsJobTest.click(openMenu(page, feature.getText(menu)), feature.getText(row));
        // The sidebar must be closed again after the tap.
        assertNotNull(AppStart.describe(page), ChatJobTest.await(
                () -> page.getSidebarView().getVisibility() == View.GONE ? page : null));
        // The feature activity must stay open, not be replaced by a new one.
        assertFalse(feature.isFinishing());
    }
}
