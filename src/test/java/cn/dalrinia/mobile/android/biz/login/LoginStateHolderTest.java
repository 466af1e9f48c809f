/*
 * Builds LoginStateHolder through its Factory, waits for its authentication holder, then
 * dispatches a phone change to "1234" followed by Cancel and Close. It then waits for feedback and
 * expects an INVALID_PHONE failure with its English message, while the holder stays on the PHONE
 * step and is back to IDLE. Results arrive asynchronously, so each read goes through await.
 */
package cn.dalrinia.mobile.android.biz.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The login screen's state holder, made as the screen makes it, asks the core (qw_ffi's stand-in)
 * to send a code to a number no code can go to, and reports the failure on the phone step.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginStateHolderTest {

    /**
     * Polls up to 600 times, 25 ms apart, about 15 seconds in all, and returns the first non-null
     * value or null on timeout. Idling the main looper each round runs posted callbacks, so the
     * supplier can see new state.
     */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            ShadowLooper.idleMainLooper();
            T current = value.get();
            if (current != null) {
                return current;
            }
            Thread.sleep(25);
        }
        return null;
    }

    @Test
    public void aNumberNoCodeCanBeSentToIsReportedAsAnInvalidPhone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LoginStateHolder login = LoginStateHolder.Factory.of(context).create(LoginStateHolder.class);
        AuthenticationStateHolder phone = await(login::getAuthenticationHolder);
        // The message prints the login state, so a timeout shows which state the holder was left
        // in.
        assertNotNull(String.valueOf(login.getState()), phone);

        phone.dispatch(new LoginAction.ChangePhone("1234"));
        phone.dispatch(LoginAction.Cancel.INSTANCE);
        phone.dispatch(LoginAction.Close.INSTANCE);
        LoginFeedback feedback = await(() -> phone.getState().feedback);

        // The cast fails with ClassCastException if the feedback is anything but a Failure, or
        // null after a timeout.
        LoginFeedback.Failure failure = (LoginFeedback.Failure) feedback;
        assertEquals(LoginFailureUiKind.INVALID_PHONE, failure.kind());
        assertEquals("Enter a valid phone number", LoginMessages.describeFeedback(failure, context).toString());
        assertEquals(AuthenticationStep.PHONE, phone.getState().step);
        assertEquals(AuthenticationOperation.IDLE, phone.getState().operation);
        login.close();
    }
}
