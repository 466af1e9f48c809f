package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The batcher behind the conference's member and participant queues: an event that the listener
 * queues while it handles a batch comes in the next batch.
 */
@RunWith(RobolectricTestRunner.class)
public class EventDelayControllerTest {

    @Test
    public void anEventQueuedWhileABatchIsHandledComesInTheNextBatch() {
        final List<List<String>> batches = new ArrayList<>();
        final EventDelayController<String>[] controller = new EventDelayController[1];
        controller[0] = new EventDelayController<>("test", 50, 1000, new EventDelayController.Listener<String>() {
            @Override
            public void onBatch(List<String> list) {
                batches.add(new ArrayList<>(list));
                if ("first".equals(list.get(0))) {
                    controller[0].onEvent("second");
                }
            }
        });

        controller[0].onEvent("first");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        assertEquals(List.of(List.of("first"), List.of("second")), batches);
    }
}
