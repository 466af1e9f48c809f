package cn.dalrinia.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow;
import cn.dalrinia.mobile.android.biz.chat.message.ui.ChatMarkdownView;
import cn.dalrinia.mobile.android.biz.chat.message.ui.ChatTimelineAdapter;
import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder;
import cn.dalrinia.mobile.android.biz.chat.ui.ConversationView;
import cn.dalrinia.mobile.android.biz.home.EmptyStatePageView;
import cn.dalrinia.mobile.android.biz.home.MainActivity;
import cn.dalrinia.mobile.android.biz.login.AuthenticationStateHolder;
import cn.dalrinia.mobile.android.biz.login.AuthenticationStep;
import cn.dalrinia.mobile.android.biz.login.LoginAction;
import cn.dalrinia.mobile.android.biz.login.LoginActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The chat job from the launcher: the sign-in screen (the app's name above its phone field) sends
 * a code to a phone number, the code the SMS carries (the core's stand-in writes it to the log)
 * signs in, the home opens, and a prompt sent from its composer opens a new chat whose answer comes
 * into the timeline; the timeline follows a longer chat to its newest answer, and deleting the chat
 * on screen (reopened from the sidebar) moves the screen to a new chat, where a prompt is answered;
 * STOP leaves "Response stopped" under the partial answer; a long press on a word of an earlier
 * answer selects that word alone, for Copy, and the selection lasts through a new answer streaming in;
 * a status row put in the timeline (a remote task's receipt notice) shows its text.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {

    @Before
    public void deviceKeyStore() {
        AndroidKeyStoreStandIn.install();
    }

    @After
    public void noDeviceKeyStore() {
        AndroidKeyStoreStandIn.uninstall();
    }

    static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T current = value.get();
            if (current != null) {
                return current;
            }
            Thread.sleep(20);
        }
        return null;
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Signs in from the launcher with the code the SMS carries, and returns the home reached. */
    static Activity signIn(AppStart start) throws Exception {
        return signIn(start, "13800138000");
    }

    static Activity signIn(AppStart start, String number) throws Exception {
        LoginActivity login = (LoginActivity) start.follow(start.launcherIntent(), 8000L);
        AuthenticationStateHolder phone = await(login.getStateHolder()::getAuthenticationHolder);
        assertNotNull(AppStart.log(), phone);

        phone.dispatch(new LoginAction.ChangePhone(number));
        phone.dispatch(LoginAction.Cancel.INSTANCE); // the terms accepted
        phone.dispatch(LoginAction.Close.INSTANCE); // the number submitted: a code is sent
        Pattern sms = Pattern.compile(number + ": your verification code is (\\d+)");
        String code = await(() -> {
            Matcher found = sms.matcher(AppStart.log());
            return found.find() && phone.getState().step == AuthenticationStep.VERIFICATION_CODE
                    ? found.group(1) : null;
        });
        assertNotNull(AppStart.log(), code);
        phone.dispatch(new LoginAction.ChangeVerificationCode(code));
        phone.dispatch(LoginAction.Skip.INSTANCE); // the code checked

        Intent next = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(phone.getState() + "\n" + AppStart.log(), next);
        Activity home = start.follow(next, 3000L);
        assertEquals(AppStart.log(), MainActivity.class, home.getClass());
        return home;
    }

    @Test
    public void aSignedInUserAsksInANewChatAndSeesTheAnswer() throws Exception {
        Activity home = signIn(new AppStart());
        EmptyStatePageView page = await(() -> find(home.getWindow().getDecorView(), EmptyStatePageView.class));
        assertNotNull(AppStart.describe(home.getWindow().getDecorView()) + AppStart.log(), page);

        // The prompt is typed into the chat screen's composer and sent with its send button.
        ConversationStateHolder chat = page.getChat();
        ConversationView screen = find(home.getWindow().getDecorView(), ConversationView.class);
        assertNotNull(AppStart.describe(home.getWindow().getDecorView()), screen);
        EditText input = screen.findViewById(R.id.chat_composer_input);
        input.setText("Plan a trip to Hangzhou. Keep it short!");
        View sendButton = await(() -> {
            View button = screen.findViewById(R.id.chat_composer_send);
            return button.isEnabled() ? button : null;
        });
        assertNotNull(chat.getUiState().toString(), sendButton);
        sendButton.performClick();
        ChatRow.AssistantRow answer = await(() -> {
            for (ChatRow row : chat.getUiState().rows) {
                if (row instanceof ChatRow.AssistantRow && !((ChatRow.AssistantRow) row).isStreaming()) {
                    return (ChatRow.AssistantRow) row;
                }
            }
            return null;
        });
        assertNotNull(chat.getUiState() + "\n" + AppStart.log(), answer);
        assertTrue(answer.getMarkdown(), answer.getMarkdown().startsWith("## Plan a trip to Hangzhou."));
        assertTrue(answer.getMarkdown(), answer.getMarkdown().contains("- Keep it short!"));

        // The chat screen shows the answer in its timeline.
        String shown = await(() -> {
            ChatMarkdownView reply = find(screen.getMessageList(), ChatMarkdownView.class);
            String text = reply == null ? "" : AppStart.describe(reply);
            return text.contains("Plan a trip to Hangzhou.") && text.contains("Keep it short!") ? text : null;
        });
        assertNotNull(AppStart.describe(screen.getMessageList()), shown);
    }

    @Test
    public void theSignInScreenShowsTheAppsNameAboveThePhoneField() throws Exception {
        AppStart start = new AppStart();
        Activity login = start.follow(start.launcherIntent(), 8000L);
        View root = login.getWindow().getDecorView();
        View name = ImConnectionsJobTest.findText(root, login.getText(R.string.app_name));
        View field = root.findViewById(R.id.login_phone_input_container);
        assertNotNull(AppStart.describe(root), name);
        int[] nameAt = new int[2];
        int[] fieldAt = new int[2];
        name.getLocationOnScreen(nameAt);
        field.getLocationOnScreen(fieldAt);
        assertTrue(nameAt[1] + " + " + name.getHeight() + " over " + fieldAt[1], nameAt[1] + name.getHeight() <= fieldAt[1]);
    }

    @Test
    public void theTimelineOfAChatOfFourPromptsShowsTheNewestAnswer() throws Exception {
        Activity home = signIn(new AppStart());
        EmptyStatePageView page = await(() -> find(home.getWindow().getDecorView(), EmptyStatePageView.class));
        assertNotNull(AppStart.describe(home.getWindow().getDecorView()) + AppStart.log(), page);
        ConversationView screen = find(page, ConversationView.class);
        assertNotNull(AppStart.describe(page), screen);
        String[] prompts = {"Name a green tea", "Name a black tea", "Name an oolong tea", "Name a white tea"};
        for (String prompt : prompts) {
            SidebarRouteJobTest.ask(screen, page.getChat(), prompt);
        }

        // The newest answer shows in the timeline.
        ViewGroup list = screen.getMessageList();
        View newest = await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                ChatMarkdownView reply = find(list.getChildAt(i), ChatMarkdownView.class);
                if (reply != null && AppStart.describe(reply).contains("Name a white tea")) {
                    int[] at = new int[2];
                    int[] of = new int[2];
                    reply.getLocationOnScreen(at);
                    list.getLocationOnScreen(of);
                    return at[1] < of[1] + list.getHeight() && at[1] + reply.getHeight() > of[1] ? reply : null;
                }
            }
            return null;
        });
        assertNotNull(AppStart.describe(list), newest);
    }

    @Test
    public void deletingTheChatOnScreenFromTheSidebarMovesToANewChat() throws Exception {
        Activity home = signIn(new AppStart());
        EmptyStatePageView page = await(() -> find(home.getWindow().getDecorView(), EmptyStatePageView.class));
        assertNotNull(AppStart.describe(home.getWindow().getDecorView()) + AppStart.log(), page);
        ConversationStateHolder chat = page.getChat();
        ConversationView screen = find(page, ConversationView.class);
        assertNotNull(AppStart.describe(page), screen);
        String title = "Forget this chat " + Long.toString(System.nanoTime(), 36);
        SidebarRouteJobTest.ask(screen, chat, title);

        // Left for a new chat, it is reopened from the sidebar; its row menu deletes it, asked in a dialog.
        SidebarRouteJobTest.openSidebar(home, page).findViewById(R.id.home_workbar_new_task).performClick();
        assertNotNull(await(() -> chat.getUiState().rows.isEmpty() ? chat : null));
        ImConnectionsJobTest.click(SidebarRouteJobTest.openSidebar(home, page), title);
        assertNotNull(chat.getUiState().toString(), await(() -> SidebarRouteJobTest.answered(chat, title)));
        String deleted = chat.getUiState().sessionId;
        View sidebar = SidebarRouteJobTest.openSidebar(home, page);
        SidebarRouteJobTest.rowMenu(sidebar, title, R.string.common_delete);
        Dialog delete = await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing()
                    && ImConnectionsJobTest.findText(dialog.getWindow().getDecorView(), home.getText(R.string.sidebar_delete_title)) != null
                    ? dialog : null;
        });
        assertNotNull(page.getDirectoryState() + "\n" + AppStart.log(), delete);
        ImConnectionsJobTest.click(delete.getWindow().getDecorView(), home.getText(R.string.common_delete));

        // The screen moves to a new chat.
        assertNotNull(chat.getUiState() + "\n" + page.getDirectoryState() + "\n" + AppStart.log(), await(
                () -> chat.getUiState().rows.isEmpty() && !deleted.equals(chat.getUiState().sessionId) ? chat : null));
        // where a prompt is answered
        SidebarRouteJobTest.ask(screen, chat, "After the delete " + Long.toString(System.nanoTime(), 36));
    }

    @Test
    public void stoppingAnAnswerLeavesResponseStoppedUnderThePartialAnswer() throws Exception {
        Activity home = signIn(new AppStart());
        EmptyStatePageView page = await(() -> find(home.getWindow().getDecorView(), EmptyStatePageView.class));
        assertNotNull(AppStart.describe(home.getWindow().getDecorView()) + AppStart.log(), page);
        ConversationStateHolder chat = page.getChat();
        ConversationView screen = find(page, ConversationView.class);
        StringBuilder prompt = new StringBuilder("Count slowly.");
        for (int step = 1; step <= 60; step++) {
            prompt.append(" Step ").append(step).append('.');
        }
        ((EditText) screen.findViewById(R.id.chat_composer_input)).setText(prompt);
        View send = await(() -> screen.findViewById(R.id.chat_composer_send).isEnabled() ? screen.findViewById(R.id.chat_composer_send) : null);
        assertNotNull(chat.getUiState().toString(), send);
        send.performClick();

        // While the answer streams, the same button stops it.
        assertNotNull(chat.getUiState() + "\n" + AppStart.log(), await(() -> {
            for (ChatRow row : chat.getUiState().rows) {
                if (row instanceof ChatRow.AssistantRow && ((ChatRow.AssistantRow) row).isStreaming()
                        && ((ChatRow.AssistantRow) row).getMarkdown().contains("Count slowly.")) {
                    return row;
                }
            }
            return null;
        }));
        send.performClick();
        View stopped = await(() -> ImConnectionsJobTest.findText(screen.getMessageList(), home.getText(R.string.chat_session_status_turn_cancelled)));
        assertNotNull(chat.getUiState() + "\n" + AppStart.describe(screen.getMessageList()), stopped);
        ChatMarkdownView answer = find(screen.getMessageList(), ChatMarkdownView.class);
        int[] answerAt = new int[2];
        int[] stoppedAt = new int[2];
        answer.getLocationOnScreen(answerAt);
        stopped.getLocationOnScreen(stoppedAt);
        assertTrue(answerAt[1] + " under " + stoppedAt[1], answerAt[1] < stoppedAt[1]);
        assertFalse(AppStart.describe(answer), AppStart.describe(answer).contains("Step 60."));
    }

    /**
     * Long-presses the shown [text] at its character [offset] until the chat screen selects there (an
     * answer's text takes a selection once its row is bound finished).
     */
    private static Object selectAt(Activity home, ConversationView screen, String text, int offset) throws InterruptedException {
        return await(() -> {
            TextView shown = ImConnectionsJobTest.findText(screen.getMessageList(), text);
            if (shown != null && shown.getLayout() != null) {
                longPress(home, shown, offset);
            }
            return screen.getTextSelectionOverlay().isActive() ? shown : null;
        });
    }

    /** Presses [text] at its character [offset] as long as a long press takes, and lifts the finger. */
    private static void longPress(Activity home, TextView text, int offset) {
        int[] at = new int[2];
        text.getLocationOnScreen(at);
        Layout layout = text.getLayout();
        int line = layout.getLineForOffset(offset);
        float x = at[0] + text.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset);
        float y = at[1] + text.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long down = SystemClock.uptimeMillis();
        View window = home.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aWordOfAnEarlierAnswerIsSelectedAloneAndStaysWhileANewAnswerStreams() throws Exception {
        Activity home = signIn(new AppStart());
        EmptyStatePageView page = await(() -> find(home.getWindow().getDecorView(), EmptyStatePageView.class));
        assertNotNull(AppStart.describe(home.getWindow().getDecorView()) + AppStart.log(), page);
        ConversationView screen = find(page, ConversationView.class);
        SidebarRouteJobTest.ask(screen, page.getChat(), "Water the basil.");

        // The paragraph after the quoted prompt: a long press on its first word selects that word, which Copy copies.
        String paragraph = "Your message has 3 words and 16 characters.";
        assertNotNull(AppStart.describe(screen.getMessageList()), selectAt(home, screen, paragraph, 1));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(AppStart.describe(screen), menu != null && menu.isShowing());
        ImConnectionsJobTest.click(menu.getContentView(), home.getText(android.R.string.copy));
        assertEquals("Your", home.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());

        // Selected again, while a new answer streams in and the list recycles the earlier one.
        assertNotNull(AppStart.describe(screen.getMessageList()), selectAt(home, screen, paragraph, 1));
        SidebarRouteJobTest.ask(screen, page.getChat(), "Sage. Mint. Thyme. Dill. Chives. Rosemary.");
    }

    @Test
    public void aStatusRowInTheTimelineShowsItsText() throws Exception {
        Activity home = signIn(new AppStart());
        EmptyStatePageView page = await(() -> find(home.getWindow().getDecorView(), EmptyStatePageView.class));
        assertNotNull(AppStart.describe(home.getWindow().getDecorView()) + AppStart.log(), page);
        ConversationView screen = find(page, ConversationView.class);
        SidebarRouteJobTest.ask(screen, page.getChat(), "Name a green tea");

        // The remote task page submits a receipt notice as a status row; it is scrolled into view. The answer's own
        // rows may still reach the list after the state has them, replacing this list, so it is submitted until it stays.
        ChatTimelineAdapter timeline = (ChatTimelineAdapter) screen.getMessageList().getAdapter();
        String notice = home.getString(R.string.remote_permission_unconfirmed);
        ChatRow.StatusRow status = new ChatRow.StatusRow("permission-1:receipt", notice);
        View shown = await(() -> {
            if (!timeline.getCurrentList().contains(status)) {
                List<ChatRow> rows = new ArrayList<>(timeline.getCurrentList());
                rows.add(status);
                timeline.submitList(rows);
                return null;
            }
            screen.getMessageList().scrollToPosition(timeline.getItemCount() - 1);
            return ImConnectionsJobTest.findText(screen.getMessageList(), notice);
        });
        assertNotNull(AppStart.describe(screen.getMessageList()), shown);
    }
}
