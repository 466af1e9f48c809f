/*
 * Writes a four-byte entry through one CacheImpl and closes it. It then checks that a new
 * CacheImpl on the same directory name reports the key as present.
 */
package com.alibaba.doraemon.impl.cache;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.ByteArrayInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppInitializer;

/** An entry streamed into the disk cache is found after a start. */
@RunWith(RobolectricTestRunner.class)
public class CacheImplTest {

    private Application app;

    @Before
    public void startDoraemon() {
        app = RuntimeEnvironment.getApplication();
        // The framework is started before each test, ahead of any cache being created.
        AppInitializer.init(app);
    }

    private static CacheImpl cacheWith(Application app, String key) {
        CacheImpl cache = new CacheImpl(app);
        // Both caches must use the same directory name for the second one to see the first one's
        // entry.
        cache.setCacheDir("cache_impl_test");
        assertTrue(cache.wirteHuge(key, new ByteArrayInputStream(new byte[] {1, 2, 3, 4}), null));
        return cache;
    }

    @Test
    public void anEntryWrittenBeforeAStartIsFoundByTheNextCache() {
        // The first cache is closed before the second opens the directory, which stands in for a
        // new start.
        cacheWith(app, "voice_1").close();

        CacheImpl afterStart = new CacheImpl(app);
        afterStart.setCacheDir("cache_impl_test");
        assertTrue(afterStart.has("voice_1"));
    }
}
