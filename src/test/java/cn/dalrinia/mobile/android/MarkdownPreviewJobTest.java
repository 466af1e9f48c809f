package cn.dalrinia.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.dalrinia.mobile.android.biz.filepreview.MarkdownPreviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The markdown preview of an answer file: the session's files list the answer the chat kept, and
 * tapping it opens its preview, which shows the answer's text read from the file.
 */
@RunWith(RobolectricTestRunner.class)
public class MarkdownPreviewJobTest {

    @Before
    public void deviceKeyStore() {
        AndroidKeyStoreStandIn.install();
    }

    @After
    public void noDeviceKeyStore() {
        AndroidKeyStoreStandIn.uninstall();
    }

    @Test
    public void theAnswerFileOpensInItsPreview() throws Exception {
        AppStart start = new AppStart();
        Activity directory = ArtifactDirectoryJobTest.openSessionFiles(start, "Pack for a rainy week.");
        ImConnectionsJobTest.click(directory.getWindow().getDecorView(), "answer-1.md");
        Intent opened = ChatJobTest.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(AppStart.describe(directory.getWindow().getDecorView()) + AppStart.log(), opened);
        Activity preview = start.follow(opened, 1000L);
        assertEquals(MarkdownPreviewActivity.class, preview.getClass());
        String shown = ChatJobTest.await(() -> {
            String text = AppStart.describe(preview.getWindow().getDecorView());
            return text.contains("Pack for a rainy week.") ? text : null;
        });
        assertNotNull(AppStart.describe(preview.getWindow().getDecorView()) + AppStart.log(), shown);
    }
}
