/*
 * Signs in, types a draft in the composer and taps its voice control, then answers the
 * RECORD_AUDIO request by calling onRequestPermissionsResult from the test. With a denial, the
 * screen must show the microphone-denied notice. With a grant, it must show the voice-failed
 * notice, and the typed draft must stay as it was. The key store is installed before each test and
 * removed after it.
 */
package cn.dalrinia.mobile.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;

import cn.dalrinia.mobile.android.biz.chat.ui.ConversationView;
import cn.dalrinia.mobile.android.biz.home.EmptyStatePageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The composer's voice input from the home: a tap asks for the microphone; once it is granted the
 * dictation starts and reaches the core's answer (its stand-in has no speech service: the voice
 * input fails), and the draft typed before stays; refused, the screen says the microphone is needed.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceInputJobTest {

    /**
     * Every test runs with the key store in place and removes it afterwards.
     */
    @Before
    public void deviceKeyStore() {
        AndroidKeyStoreStandIn.install();
    }

    @After
    public void noDeviceKeyStore() {
        AndroidKeyStoreStandIn.uninstall();
    }

    /** From the app's start, signed in: types a draft and taps the microphone, which asks for the permission. */
    private static ShadowActivity.PermissionsRequest tapTheMicrophone(Activity home) throws Exception {
        // The page may not be in the view tree yet after sign-in, so it is awaited.
        EmptyStatePageView page = ChatJobTest.await(
                () -> ChatJobTest.find(home.getWindow().getDecorView(), EmptyStatePageView.class));
        assertNotNull(AppStart.describe(home.getWindow().getDecorView()) + AppStart.log(), page);
        ConversationView screen = ChatJobTest.find(page, ConversationView.class);
        assertNotNull(AppStart.describe(page), screen);
        EditText input = screen.findViewById(R.id.chat_composer_input);
        // The draft is typed before the tap, so the grant path can check that dictation leaves it
        // intact.
        input.setText("Remind me to buy tea");

        // The tap must ask for the permission.
        screen.findViewById(R.id.chat_composer_voice).performClick();
        ShadowActivity shadow = shadowOf(home);
        // Null until the activity has asked, so the method reference serves as the awaited
        // condition.
        ShadowActivity.PermissionsRequest asked = ChatJobTest.await(shadow::getLastRequestedPermission);
        assertNotNull(AppStart.log(), asked);
        // Exactly one permission must be asked for, the microphone; any extra one fails the array
        // compare.
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO}, asked.requestedPermissions);
        return asked;
    }

    @Test
    public void aRefusedMicrophoneIsToldOnScreen() throws Exception {
        Activity home = ChatJobTest.signIn(new AppStart());
        ShadowActivity.PermissionsRequest asked = tapTheMicrophone(home);
        // The test answers the request itself with a denial, using the request's own code and
        // permissions so the activity's handler takes it.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        // The notice is searched for across the whole window, not only the composer.
        View notice = ChatJobTest.await(() -> ImConnectionsJobTest.findText(
                home.getWindow().getDecorView(), home.getText(R.string.chat_voice_permission_denied)));
        assertNotNull(AppStart.describe(home.getWindow().getDecorView()) + AppStart.log(), notice);
    }

    @Test
    public void theMicrophoneIsAskedForAndTheCoresAnswerKeepsTheDraft() throws Exception {
        Activity home = ChatJobTest.signIn(new AppStart());
        ShadowActivity.PermissionsRequest asked = tapTheMicrophone(home);

        // The grant is set in the application's shadow first, so a permission check made after the
        // callback also finds it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Only then is the granted result delivered, with the request's own code.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});

        // The failed dictation must be reported on screen.
        View notice = ChatJobTest.await(() -> ImConnectionsJobTest.findText(
                home.getWindow().getDecorView(), home.getText(R.string.chat_voice_failed)));
        assertNotNull(AppStart.describe(home.getWindow().getDecorView()) + AppStart.log(), notice);
        // The draft is read back from the activity's composer field.
        EditText input = home.findViewById(R.id.chat_composer_input);
        // The draft must be unchanged after the failed dictation.
        assertEquals("Remind me to buy tea", input.getText().toString());
    }
}
