package cn.dalrinia.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import cn.dalrinia.mobile.android.biz.settings.AndroidFeedbackPlatformDiagnostics;
import cn.dalrinia.mobile.android.biz.settings.FeedbackDescriptionEditText;
import cn.dalrinia.mobile.android.biz.settings.FrameworkAndroidFeedbackDiagnosticSystem;
import cn.dalrinia.mobile.android.biz.settings.UserFeedbackView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.TimeZone;

import javax.imageio.ImageIO;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import unnamed.FeedbackPlatformSnapshot;

/**
 * The settings' feedback: its row in the settings sheet opens the feedback form over the core's
 * feedback bridge; a screenshot picked before the description is kept, a typed description makes
 * the form sendable, and sending it fails as the feedback service being unavailable (no such
 * service stands behind the core's stand-in), so the form says the submission failed, keeps the
 * description and the screenshot sent with it and offers a retry. The platform diagnostics the
 * app hands the core report one snapshot of the device when asked.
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
        // A screenshot first: the picker (no system photo picker here, so the content picker)
        // hands one back, and the form shows it before any description is typed.
        ArrayList<View> found = new ArrayList<>();
        form.findViewsWithText(found, home.getText(R.string.feedback_accessibility_screenshot_add),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        ShadowActivity.IntentForResult picker =
                ChatJobTest.await(() -> shadowOf(home).getNextStartedActivityForResult());
        assertNotNull(AppStart.log(), picker);
        ImageIO.write(new BufferedImage(32, 64, BufferedImage.TYPE_INT_RGB), "png", new File(home.getCacheDir(), "screen.png"));
        Robolectric.setupContentProvider(ChatAttachmentJobTest.Documents.class, "test.documents");
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://test.documents/screen.png")));
        assertNotNull(AppStart.describe(sheet) + AppStart.log(), ChatJobTest.await(() -> screenshot(form)));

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
        // The form shows the draft the core was sent: the screenshot went with the description.
        assertNotNull(AppStart.describe(sheet), screenshot(form));
    }

    @Test
    public void theDiagnosticsReportOneSnapshotOfTheDevice() throws Exception {
        // The platform diagnostics the app hands the core with feedback, asked as the core asks them.
        AndroidFeedbackPlatformDiagnostics diagnostics = new AndroidFeedbackPlatformDiagnostics(
                new FrameworkAndroidFeedbackDiagnosticSystem(RuntimeEnvironment.getApplication()));
        ArrayList<FeedbackPlatformSnapshot> reported = new ArrayList<>();
        long before = System.currentTimeMillis() / 1000L;
        BuildersKt.<Unit>runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> diagnostics.collectUpdates(
                snapshot -> { reported.add(snapshot); return Unit.INSTANCE; }, continuation));

        assertEquals(1, reported.size());
        assertEquals(TimeZone.getDefault().getID(), reported.get(0).timezoneName.value);
        long capturedAt = Long.parseLong(String.valueOf(reported.get(0).capturedAtUnixSeconds.value));
        assertTrue(capturedAt >= before && capturedAt <= System.currentTimeMillis() / 1000L);
    }

    /** The picked screenshot's tile, or null. */
    private static View screenshot(View form) {
        ArrayList<View> found = new ArrayList<>();
        form.findViewsWithText(found, "screen.png", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.isEmpty() ? null : found.get(0);
    }
}
