/*
 * Saves a 1000-byte image through ImageCache.onSaveData from a stream limited to 100 bytes per
 * read, then compares it with the bytes read back from the image cache artifact. Setup starts the
 * framework, registers a freshly initialized ImageCacheFetcher under the image cache key, and
 * creates the ImageCache under test.
 */
package com.alibaba.doraemon.impl.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.cache.Cache;
import com.alibaba.doraemon.cache.CacheEntity;
import com.alibaba.doraemon.request.Request;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppInitializer;

/** Downloaded or decoded image bytes land whole in the image file cache. */
@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

    private ImageCache imageCache;

    @Before
    public void startDoraemon() {
        AppInitializer.init(RuntimeEnvironment.getApplication());
        // The framework starts once per host; the file cache is made anew on this test's folders.
        ImageCacheFetcher fetcher = new ImageCacheFetcher();
        fetcher.init(RuntimeEnvironment.getApplication());
        Doraemon.registerArtifactFetcher(ImageCache.IMAGECACHE_ARTIFACT, fetcher);
        imageCache = new ImageCache();
    }

    private static byte[] image(int size) {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            // The product is truncated to a byte; for example, i = 9 gives 279, stored as 23.
            // Because 31 is odd, the pattern runs through all 256 byte values before it repeats.
            bytes[i] = (byte) (i * 31);
        }
        return bytes;
    }

    private static byte[] cached(String key) throws IOException {
        CacheEntity entity = ((Cache) Doraemon.getArtifact(ImageCache.IMAGECACHE_ARTIFACT)).read(key);
        // A null entity means nothing was stored under the key.
        assertNotNull(entity);
        InputStream in = entity.getCacheData();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        // Reads until -1, because the cached stream may return fewer bytes than asked.
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        // The cached data stream is closed once it has been fully read.
        entity.closeCacheData();
        return out.toByteArray();
    }

    @Test
    public void anImageArrivingInPiecesIsSavedWhole() throws IOException {
        byte[] avatar = image(1000);
        // A network stream hands over at most 100 bytes a read.
        InputStream network = new ByteArrayInputStream(avatar) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                return super.read(b, off, Math.min(len, 100));
            }
        };
        // The proxied request answers only getCacheKey, with the image URL as the key; every other
        // method returns null.
        Request task = (Request) Proxy.newProxyInstance(Request.class.getClassLoader(), new Class<?>[] {Request.class},
                (proxy, method, args) -> "getCacheKey".equals(method.getName()) ? "https://img.example/avatar_1.png" : null);

        assertTrue(imageCache.onSaveData(task, network, avatar.length, null));

        // The same URL used as the save key finds the entry.
        assertArrayEquals(avatar, cached("https://img.example/avatar_1.png"));
    }
}
