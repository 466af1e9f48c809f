/*
 * Runs RpcAudioMemoService.createAudioMemo twice on a zero-byte recording. Each asynchronous
 * callback is turned into a string through a one-slot queue. The stored create task is then read
 * back through DatabaseAudioMemoUploadTaskStore to check its attempt count and terminal flag, and
 * that nothing incomplete is left. The task is looked up by scope and by the MD5 of the scope, a
 * bar and the file's absolute path, the key the test expects the service to have stored it under.
 */
package com.obtaren.qwnote.dinger.audiomemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.bee.DBManager;
import com.obtaren.qwnote.dinger.audiomemo.rpc.service.DingerAiAssistantI;
import com.obtaren.qwnote.dinger.utils.DingerDigest;
import com.obtaren.qwnote.rpc.LiteRPC;

import java.io.File;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An audio memo whose recording came out empty: the service made as QNSaaS makes it (its create
 * tasks in the account's database, DBManager set up as QNPaaS.init does) refuses it once, keeps the
 * recording's one task with that outcome, and a second request for the same recording gets the
 * stored outcome instead of another attempt.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioMemoCreateTest {

    private static String create(AudioMemoService service, String path) throws InterruptedException {
        // A capacity of one is enough because each request should end in exactly one callback; a
        // second callback would make add throw IllegalStateException.
        BlockingQueue<String> outcome = new ArrayBlockingQueue<>(1);
        service.createAudioMemo(new OfflineAudioMemoCreateRequest(path, 1500L, 1_000L, "audio/mp4"),
                new AudioMemoCreateCallback() {
                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        outcome.add(errorCode + ": " + errorMessage);
                    }

                    @Override
                    public void onSuccess(AudioMemoItem item) {
                        outcome.add("created " + item.getAudioMemoId());
                    }
                });
        // Waits up to ten seconds, since the callback may come on another thread; on timeout poll
        // returns null and the caller's assertEquals fails.
        return outcome.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void anEmptyRecordingIsRefusedOnceAndTheRefusalIsKept() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The database has to be initialised before the service or the store touch their tables.
        DBManager.getInstance().init(context);
        File audio = new File(context.getFilesDir(), "memo.m4a");
        // createNewFile makes a file of zero bytes, the empty recording the refusal is about.
        assertTrue(audio.createNewFile());
        AudioMemoService service = new RpcAudioMemoService(
                LiteRPC.getInstance().getService(DingerAiAssistantI.class), () -> "user-1");

        // The expected outcome is the error code and message joined by ": ", as the failure
        // callback formats them.
        String refused = "audio_memo_invalid_audio: audio memo file is missing or empty";
        assertEquals(refused, create(service, audio.getPath()));
        assertEquals(refused, create(service, audio.getPath()));

        AudioMemoUploadTaskStore store = new DatabaseAudioMemoUploadTaskStore(() -> "user-1");
        String scope = store.currentScope();
        AudioMemoCreateTask task = store.find(scope, DingerDigest.INSTANCE.md5Utf8(scope + "|" + audio.getAbsolutePath()));
        assertNotNull(task);
        // One attempt after two requests shows that the second request was answered from the
        // stored outcome.
        assertEquals(1, task.getAttemptCount());
        assertTrue(task.getTerminalFailure());
        // A terminal failure does not count as incomplete, so the list of incomplete tasks is
        // empty.
        assertEquals(0, store.listIncomplete().size());
    }
}
