package cn.dalrinia.mobile.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.widget.TextView;

import cn.dalrinia.mobile.android.biz.chat.ui.ConversationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Entering home greets the user: the chat screen shows the new-task greeting the page's provider
 * picks for entering home, its hello line and the invite of the same greeting.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeGreetingJobTest {

    @Before
    public void deviceKeyStore() {
        AndroidKeyStoreStandIn.install();
    }

    @After
    public void noDeviceKeyStore() {
        AndroidKeyStoreStandIn.uninstall();
    }

    @Test
    public void enteringHomeShowsAGreetingWithItsInvite() throws Exception {
        Activity home = ChatJobTest.signIn(new AppStart());
        ConversationView screen = ChatJobTest.await(
                () -> ChatJobTest.find(home.getWindow().getDecorView(), ConversationView.class));
        assertNotNull(AppStart.describe(home.getWindow().getDecorView()) + AppStart.log(), screen);
        TextView invite = screen.findViewById(R.id.chat_empty_prompt);
        String shown = ChatJobTest.await(() -> screen.getGreetingView().length() > 0
                ? screen.getGreetingView().getText() + "\n" + invite.getText() : null);
        assertNotNull(AppStart.log(), shown);

        // The two lines are one greeting's: the hello and the invite of one window and group.
        Resources res = home.getResources();
        boolean paired = false;
        for (String window : new String[] {"morning", "midday", "afternoon", "evening", "late_night"}) {
            for (int group = 1; group <= 3; group++) {
                String key = "compose_new_task_greeting_" + window + "_" + group;
                paired |= shown.equals(res.getString(res.getIdentifier(key + "_hello", "string", home.getPackageName()))
                        + "\n" + res.getString(res.getIdentifier(key + "_invite", "string", home.getPackageName())));
            }
        }
        assertTrue(shown, paired);
    }
}
