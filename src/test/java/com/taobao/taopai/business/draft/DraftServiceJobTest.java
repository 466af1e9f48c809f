/*
 * Drives the draft service by hand under Robolectric. Each static start call only queues an
 * intent; deliverNextStart takes that intent from the shadow application and feeds it to
 * onStartCommand, and awaitResult then runs the main looper until the matching broadcast appears
 * in the shared results list. The test saves a one-clip document, lists the drafts to learn the
 * new key, and deletes the source recording. It then restores the draft and checks that the clip
 * path and bytes come from the draft's own folder.
 */
package com.taobao.taopai.business.draft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.taobao.tixel.dom.Node;
import com.taobao.tixel.dom.v1.TixelDocument;
import com.taobao.tixel.dom.v1.VideoTrack;
import com.taobao.tixel.nle.ProjectCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import unnamed.BroadcastRegistry;

/**
 * The draft job: the editor's document is saved by DraftService (startSave) into a draft folder
 * that keeps its own copy of the clip, the draft list names it, and startRestore hands the
 * document back tagged with its draft key, its clip pointing at the draft's copy.
 */
@RunWith(RobolectricTestRunner.class)
public class DraftServiceJobTest {

    /**
     * Serves two roles: it is the context passed to the service's static starters, and its shadow
     * holds the queue of started-service intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds every broadcast the receiver gets, in arrival order; its size acts as a mark, so
     * awaitResult only looks at answers that arrive after a given start.
     */
    private final List<Intent> results = new ArrayList<>();

    @Test
    public void savedDraftIsListedAndRestoredWithItsOwnClip() throws Exception {
        // The receiver is registered before any start so that no answer is missed; both result
        // actions land in the same list.
        BroadcastRegistry.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent);
            }
        }, filter(DraftService.ACTION_DISPLAY_LIST_RESULT, DraftService.ACTION_SINGLE_RESULT));

        // The known bytes let the test later compare the draft's copy with the recording byte for
        // byte.
        File recording = new File(app.getCacheDir(), "recording.mp4");
        Files.write(recording.toPath(), "clip-bytes".getBytes(StandardCharsets.UTF_8));
        TixelDocument document = ProjectCompat.createDocument();
        VideoTrack clip = document.createNode(VideoTrack.class);
        clip.setPath(recording.getAbsolutePath());
        ProjectCompat.getVideoTrackGroup(document).appendChild(clip);
        document.setDuration(3.5f);

        // One created service instance takes all three deliveries; the start ids 1, 2 and 3 simply
        // number them.
        DraftService service = Robolectric.buildService(DraftService.class).create().get();
        DraftService.startSave(app, document);
        // The save's answer is not awaited; the list request is delivered after it, and the count
        // of one below needs the saved draft to be visible by then.
        deliverNextStart(service, 1);
        DraftService.startDisplayList(app);
        // deliverNextStart returns the results count after the hand-over, so the wait ignores any
        // broadcast that arrived before the list request.
        Intent list = awaitResult(deliverNextStart(service, 2), DraftService.ACTION_DISPLAY_LIST_RESULT);
        List<?> drafts = (List<?>) list.getSerializableExtra(DraftService.EXTRA_DISPLAY_LIST);
        assertEquals(1, drafts.size());
        String key = ((DraftDisplayInfo) drafts.get(0)).draftKey;

        // The draft outlives the recording's own file.
        assertTrue(recording.delete());
        // The recording is already deleted at this point, so any clip bytes read after the restore
        // must come from the draft's own copy.
        DraftService.startRestore(app, key);
        Intent restored = awaitResult(deliverNextStart(service, 3), DraftService.ACTION_SINGLE_RESULT);
        assertEquals(key, restored.getStringExtra(DraftService.EXTRA_DRAFT_KEY));
        // The restored document travels as a serializable extra under EXTRA_EFFECT_SETTING,
        // alongside the key in EXTRA_DRAFT_KEY.
        TixelDocument back = (TixelDocument) restored.getSerializableExtra(DraftService.EXTRA_EFFECT_SETTING);
        assertNotNull(back);
        assertEquals(key, ProjectCompat.getDraftKey(back));
        assertEquals(3.5f, back.getDuration(), 0f);
        List<String> clipPaths = new ArrayList<>();
        // Collects the path of every video track under the group, so the size check below also
        // proves that no extra track was added.
        for (Node node : ProjectCompat.getVideoTrackGroup(back).getChildNodes()) {
            clipPaths.add(((VideoTrack) node).getPath());
        }
        assertEquals(1, clipPaths.size());
        File copy = new File(clipPaths.get(0));
        // The copy must be a different file from the recording and live in a folder named after
        // the draft key.
        assertNotEquals(recording.getAbsolutePath(), copy.getAbsolutePath());
        assertEquals(key, copy.getParentFile().getName());
        assertEquals("clip-bytes", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
    }

    /**
     * Builds a filter that accepts any of the given actions.
     */
    private static IntentFilter filter(String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        return filter;
    }

    /** As the system does: the intent the app started reaches the service's onStartCommand. */
    private int deliverNextStart(DraftService service, int startId) {
        // Takes the oldest intent the app started; checking its component catches a start aimed at
        // some other service.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(DraftService.class.getName(), intent.getComponent().getClassName());
        service.onStartCommand(intent, 0, startId);
        // The count returned here is the mark that awaitResult starts scanning from.
        return results.size();
    }

    /** The service works on its own thread; its answer comes back on the main looper. */
    private Intent awaitResult(int seenBefore, String action) throws InterruptedException {
        // Tries up to 500 rounds with 10 ms sleeps, roughly five seconds of waiting, before
        // failing.
        for (int i = 0; i < 500; i++) {
            // Idling runs the tasks posted to the main looper, which is where the worker's
            // broadcasts get delivered.
            shadowOf(Looper.getMainLooper()).idle();
            // Only entries from seenBefore on are scanned, and the first one with the wanted
            // action is returned; answers with other actions are skipped.
            for (int j = seenBefore; j < results.size(); j++) {
                if (action.equals(results.get(j).getAction())) {
                    return results.get(j);
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + action + " from DraftService");
    }
}
