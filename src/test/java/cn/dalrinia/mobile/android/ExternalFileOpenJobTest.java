/*
 * Drives the cached external-file opener against a bare Robolectric activity, with both of its
 * lookups stubbed to answer at once. The url resolver answers null, and the resource source hands
 * over a small text file written first under the activity's files directory. The test then reads
 * the activity the opener starts and checks the viewer intent it wraps.
 */
package cn.dalrinia.mobile.android;

import static cn.dalrinia.mobile.android.ChatJobTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.dalrinia.mobile.android.base.download.CachedExternalFileOpener;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Opening a file from the chat screen's opener (which sets no uri interceptor): a file its resource
 * source hands over is offered to the viewers through the chooser, as a content uri of its copy.
 */
@RunWith(RobolectricTestRunner.class)
public class ExternalFileOpenJobTest {

    @Test
    public void aFileTheResourceSourceHandsOverIsOfferedToTheViewers() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The file lives in app storage, so the opener has to offer a content uri for it.
        File original = new File(activity.getFilesDir(), "notes.txt");
        Files.writeString(original.toPath(), "Buy tea.");
        CachedExternalFileOpener opener = new CachedExternalFileOpener(
                new View(activity),
                (url, onResolved) -> {
                    // Each stub calls its callback synchronously and returns a lambda that does
                    // nothing.
                    onResolved.invoke(null);
                    return () -> { };
                },
                "chat-file-preview",
                R.string.chat_file_preview_download_failed,
                R.string.chat_file_preview_native_viewer_unavailable,
                R.string.common_file_open_with,
                (path, onReady) -> {
                    // The path argument is ignored, so any path given to open reaches this same
                    // file.
                    onReady.invoke(original);
                    return () -> { };
                },
                null);

        opener.open("files/notes.txt", "notes.txt", "text/plain", null);
        // await polls until the shadow activity records a started intent.
        Intent chooser = await(() -> shadowOf(activity).getNextStartedActivity());
        assertNotNull(chooser);
        // The chooser carries the viewer intent under EXTRA_INTENT.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        // The authority identifies the provider that serves the copy.
        assertEquals("cn.dalrinia.mobile.android.chat.files", view.getData().getAuthority());
        opener.close();
    }
}
