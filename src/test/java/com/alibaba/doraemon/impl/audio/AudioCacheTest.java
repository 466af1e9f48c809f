/*
 * Saves a 1000-byte body through AudioCache.onSaveData from a stream that returns at most 100
 * bytes per read. It then reads the entry back from the cache artifact under its key and compares
 * every byte.
 */
package com.alibaba.doraemon.impl.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.cache.Cache;
import com.alibaba.doraemon.request.Request;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppInitializer;

/** A downloaded voice message is cached whole, however the network hands its bytes over. */
@RunWith(RobolectricTestRunner.class)
public class AudioCacheTest {

    @Test
    public void aSmallBodyThatArrivesInPiecesIsCachedWhole() throws Exception {
        AppInitializer.init(RuntimeEnvironment.getApplication()); // the base context's start: Doraemon
        byte[] body = new byte[1000];
        for (int i = 0; i < body.length; i++) {
            // Values run 1 to 100 and never zero, so a gap left zero-filled would differ from the
            // original.
            body[i] = (byte) (i % 100 + 1);
        }
        // A network stream hands over at most 100 bytes a read.
        InputStream network = new ByteArrayInputStream(body) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                return super.read(b, off, Math.min(len, 100));
            }
        };
        // The proxied request answers only getCacheKey; every other method returns null.
        // onSaveData is therefore expected to need just the key from the request.
        Request request = (Request) Proxy.newProxyInstance(Request.class.getClassLoader(),
                new Class<?>[] {Request.class},
                (proxy, method, args) -> "getCacheKey".equals(method.getName()) ? "voice-7.amr" : null);

        assertTrue(new AudioCache().onSaveData(request, network, body.length, "{}".getBytes(StandardCharsets.UTF_8)));

        // Reads through the shared cache artifact rather than AudioCache, so the check sees what
        // actually reached the store.
        InputStream cached = ((Cache) Doraemon.getArtifact(AudioCache.AUDIOCACHE_ARTIFACT)).read("voice-7.amr").getCacheData();
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        byte[] buf = new byte[256];
        // Reads until -1, because the cached stream may also return fewer bytes than asked.
        for (int n; (n = cached.read(buf)) != -1; ) {
            read.write(buf, 0, n);
        }
        assertArrayEquals(body, read.toByteArray());
    }
}
