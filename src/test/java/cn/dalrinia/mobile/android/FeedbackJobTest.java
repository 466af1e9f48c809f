package cn.dalrinia.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import cn.dalrinia.mobile.android.biz.settings.FeedbackDescriptionEditText;
import cn.dalrinia.mobile.android.biz.settings.UserFeedbackView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The settings' feedback: its row in the settings sheet opens the feedback form over the core's
 * feedback bridge; a typed description makes the form sendable, and sending it fails as the
 * feedback service being unavailable (no such service stands behind the core's stand-in), so the
 * form says the submission failed, keeps the description and offers a retry.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {

    @Before
    public void deviceKeyStore() {
        AndroidKeyStoreStandIn.install();
    }

    @After
    public void noDeviceKeyStore() {
        AndroidKeyStoreStandIn.uninstall();
    }

    @Test
    public void aTypedFeedbackIsSentAndFailsWithARetry() throws Exception {
        Activity home = ChatJobTest.signIn(new AppStart());
        View sheet = ImConnectionsJobTest.settingsRoot(home);
        ImConnectionsJobTest.click(sheet, home.getText(R.string.settings_feedback));

        UserFeedbackView form = ChatJobTest.await(() -> ChatJobTest.find(sheet, UserFeedbackView.class));
        assertNotNull(AppStart.describe(sheet) + AppStart.log(), form);
        EditText description = ChatJobTest.find(form, FeedbackDescriptionEditText.class);
        description.setText("The answer list does not scroll.");
        View submit = ChatJobTest.await(() -> {
            View button = ImConnectionsJobTest.findText(form, home.getText(R.string.feedback_action_submit));
            return button != null && button.isEnabled() ? button : null;
        });
        assertNotNull(AppStart.describe(sheet), submit);
        submit.performClick();

        assertNotNull(AppStart.describe(sheet) + AppStart.log(), ChatJobTest.await(
                () -> ImConnectionsJobTest.findText(sheet, home.getText(R.string.feedback_error_submission_failed))));
        assertNotNull(AppStart.describe(sheet), ImConnectionsJobTest.findText(sheet, home.getText(R.string.feedback_action_retry)));
        assertEquals("The answer list does not scroll.", description.getText().toString());
    }
}
