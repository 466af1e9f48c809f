/*
 * Posts one task whose expire time is already a millisecond past. The test then four times
 * advances the main looper by five seconds and posts a task that expires an hour later. After
 * these twenty seconds the expired task must be gone, while the last posted task is still found.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model.EfficiencyIslandCategory;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model.EfficiencyIslandTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The efficiency island's tasks: a task whose expire time has passed leaves the island at the next
 * check, also while other timed tasks keep arriving.
 */
@RunWith(RobolectricTestRunner.class)
public class EfficiencyIslandTaskManagerTest {

    static EfficiencyIslandTask task(String bizId, long expireTime) {
        return EfficiencyIslandTask.newBuilder().setBizId(bizId).setCategory(EfficiencyIslandCategory.TODO)
                .setExpireTime(expireTime).build();
    }

    @Test
    public void anExpiredTaskLeavesWhileTimedTasksArriveEveryFiveSeconds() {
        AppInitializer.init(RuntimeEnvironment.getApplication()); // the base context's start: Doraemon
        EfficiencyIslandTaskManager manager = new EfficiencyIslandTaskManager();
        manager.postTask(task("over", System.currentTimeMillis() - 1));
        // The expired task is still present right after posting, so its removal waits for a later
        // check rather than happening on post.
        assertNotNull(manager.findTask("over"));
        for (int i = 0; i < 4; i++) {
            // Advancing the main looper by five seconds runs whatever falls due in that span,
            // including any scheduled expiry check.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            // 3_600_000 ms is one hour, so these tasks stay valid through the whole test.
            manager.postTask(task("later" + i, System.currentTimeMillis() + 3_600_000));
        }
        assertNull(manager.findTask("over"));
        assertNotNull(manager.findTask("later3"));
    }
}
