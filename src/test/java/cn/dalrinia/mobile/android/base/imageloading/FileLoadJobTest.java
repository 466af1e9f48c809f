/*
 * Drives a FileLoadJob's Glide target by hand to check that a failed load reaches the first
 * callback once and never the second. It also checks that no later clear or failure, even after
 * close, reaches either callback.
 */
package cn.dalrinia.mobile.android.base.imageloading;

import static org.junit.Assert.assertEquals;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class FileLoadJobTest {

    @Test
    public void aFailedLoadReachesTheOwnerOnceAndNothingAfterClose() {
        List<String> calls = new ArrayList<>();
        // The first lambda records "cleared" and the second "loaded", so the list shows which
        // callback each target event reached.
        FileLoadJob job = new FileLoadJob(Glide.with(RuntimeEnvironment.getApplication()), "missing.png", false,
                j -> { calls.add("cleared"); return Unit.INSTANCE; },
                (j, file) -> { calls.add("loaded"); return Unit.INSTANCE; });

        job.fileTarget.onLoadFailed(null);
        assertEquals(List.of("cleared"), calls);

        // Neither this clear nor the failure after close adds an entry, so the list still holds
        // the single "cleared".
        job.fileTarget.onLoadCleared(null);
        job.close();
        job.fileTarget.onLoadFailed(null);
        assertEquals(List.of("cleared"), calls);
    }
}
