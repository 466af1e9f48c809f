package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A value the app keeps (as the pay wall guide keeps its last answer) is written through Doraemon's
 * CACHE artifact to disk, so it is read back once memory has let it go, until it is removed.
 */
@RunWith(RobolectricTestRunner.class)
public class DiskMemoryCacheTest {

    @Test
    public void aKeptValueComesBackFromDiskOnceMemoryLetsItGo() {
        AppInitializer.init(RuntimeEnvironment.getApplication()); // the base context's start: Doraemon
        DiskMemoryCache cache = DiskMemoryCache.getInstance();
        ArrayList<String> guide = new ArrayList<>(Arrays.asList("org 42", "upgrade to keep 50 members"));

        assertTrue(cache.put("paywall_42", guide));
        cache.memoryCache.evictAll();
        assertEquals(guide, cache.get("paywall_42"));

        cache.remove("paywall_42");
        assertNull(cache.get("paywall_42"));
    }
}
