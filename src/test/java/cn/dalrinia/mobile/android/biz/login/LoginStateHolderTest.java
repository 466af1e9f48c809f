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
 * The login screen's state holder, made as the screen makes it, sends the code through the core
 * (qw_ffi's stand-in: no sign-in service behind it) and reports the failure on the phone step.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginStateHolderTest {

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
    public void aCodeThatCannotBeSentIsReportedAsTheServiceBeingUnavailable() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LoginStateHolder login = LoginStateHolder.Factory.of(context).create(LoginStateHolder.class);
        AuthenticationStateHolder phone = await(login::getAuthenticationHolder);
        assertNotNull(String.valueOf(login.getState()), phone);

        phone.dispatch(new LoginAction.ChangePhone("138 0013 8000"));
        phone.dispatch(LoginAction.Cancel.INSTANCE);
        phone.dispatch(LoginAction.Close.INSTANCE);
        LoginFeedback feedback = await(() -> phone.getState().feedback);

        LoginFeedback.Failure failure = (LoginFeedback.Failure) feedback;
        assertEquals(LoginFailureUiKind.SERVICE_UNAVAILABLE, failure.kind());
        assertEquals("Error service unavailable", LoginMessages.describeFeedback(failure, context).toString());
        assertEquals(AuthenticationStep.PHONE, phone.getState().step);
        assertEquals(AuthenticationOperation.IDLE, phone.getState().operation);
        login.close();
    }
}
