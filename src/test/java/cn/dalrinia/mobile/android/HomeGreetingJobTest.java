package cn.dalrinia.mobile.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.widget.TextView;

import cn.dalrinia.mobile.android.biz.chat.ui.ConversationView;

import unnamed.HomeRecommendationsViewState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Entering home greets the user: the chat screen shows the new-task greeting the page's provider
 * picks for entering home, its hello line and the invite of the same greeting, and the home's suggestions
 * as the core gives them (its stand-in holds none); voice input's status
 * shows in a line of its own, the invite staying.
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
        assertTrue(AppStart.describe(screen), invite.isShown());

        // The home's suggestions come from the core; its stand-in holds none, and the row shows none.
        HomeRecommendationsViewState suggestions = ChatJobTest.await(screen::getRecommendationState);
        assertNotNull(AppStart.log(), suggestions);
        assertTrue(suggestions.getTags().toString(), suggestions.getTags().isEmpty());
        assertFalse(screen.findViewById(R.id.chat_home_recommendations).isShown());

        // Voice input's status shows in its own line, under the greeting that stays.
        screen.findViewById(R.id.chat_composer_voice).performClick();
        ShadowActivity.PermissionsRequest asked = ChatJobTest.await(shadowOf(home)::getLastRequestedPermission);
        assertNotNull(AppStart.log(), asked);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        TextView status = screen.findViewById(R.id.chat_voice_center_status);
        assertNotNull(AppStart.describe(screen), ChatJobTest.await(() -> status.isShown() && status.length() > 0 ? status : null));
        assertTrue(AppStart.describe(screen), invite.isShown());
    }
}
