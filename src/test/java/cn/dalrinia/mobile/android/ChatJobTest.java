package cn.dalrinia.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow;
import cn.dalrinia.mobile.android.biz.chat.message.ui.ChatMarkdownView;
import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder;
import cn.dalrinia.mobile.android.biz.chat.ui.ConversationView;
import cn.dalrinia.mobile.android.biz.home.EmptyStatePageView;
import cn.dalrinia.mobile.android.biz.home.MainActivity;
import cn.dalrinia.mobile.android.biz.login.AuthenticationStateHolder;
import cn.dalrinia.mobile.android.biz.login.AuthenticationStep;
import cn.dalrinia.mobile.android.biz.login.LoginAction;
import cn.dalrinia.mobile.android.biz.login.LoginActivity;

import java.time.Duration;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The chat job from the launcher: the sign-in screen sends a code to a phone number, the code the
 * SMS carries (the core's stand-in writes it to the log) signs in, the home opens, and a prompt
 * sent from its composer opens a new chat whose answer comes into the timeline.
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
        LoginActivity login = (LoginActivity) start.follow(start.launcherIntent(), 8000L);
        AuthenticationStateHolder phone = await(login.getStateHolder()::getAuthenticationHolder);
        assertNotNull(AppStart.log(), phone);

        phone.dispatch(new LoginAction.ChangePhone("13800138000"));
        phone.dispatch(LoginAction.Cancel.INSTANCE); // the terms accepted
        phone.dispatch(LoginAction.Close.INSTANCE); // the number submitted: a code is sent
        Pattern sms = Pattern.compile("verification code is (\\d+)");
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
}
