/*
 * Creates log folders for conferences "c1" and "c12" through the shared log system, then asks it
 * to upload "c1". The uploader only records the conference id of each file it is handed and never
 * calls its callback. The ids go through a blocking queue: the first is awaited for up to 30
 * seconds, and further ids are drained until two seconds pass with none. The collected list must
 * be exactly "c1".
 */
package owt.base.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import owt.base.ActionCallback;

/**
 * Uploading the logs of one conference hands over that conference's logs only, also when another
 * conference's id starts with its id.
 */
@RunWith(RobolectricTestRunner.class)
public class WebrtcLogSystemUploadTest {

    @Test
    public void anUploadHandsOverOnlyTheLogsOfItsOwnConference() throws Exception {
        WebrtcLogSystem logSystem = WebrtcLogSystem.getInstance(RuntimeEnvironment.getApplication());
        assertNotNull(logSystem.generateLogDir("c1", "p1"));
        assertNotNull(logSystem.generateLogDir("c12", "p2"));
        // An add to a full ArrayBlockingQueue throws, so a capacity of 8 leaves room for stray
        // uploads to show up in the final list.
        BlockingQueue<String> uploaded = new ArrayBlockingQueue<>(8);

        logSystem.upload("c1", new WebrtcLogSystem.Uploader() {
            @Override
            public void upload(WebrtcLogSystem.LogFile logFile, ActionCallback<Object> callback) {
                uploaded.add(logFile.confId);
            }
        });

        String first = uploaded.poll(30, TimeUnit.SECONDS);
        assertNotNull(first);
        List<String> confIds = new ArrayList<>();
        confIds.add(first);
        String next;
        // Stops after two quiet seconds; any id that arrives later than that is not seen.
        while ((next = uploaded.poll(2, TimeUnit.SECONDS)) != null) {
            confIds.add(next);
        }
        assertEquals(Collections.singletonList("c1"), confIds);
    }
}
