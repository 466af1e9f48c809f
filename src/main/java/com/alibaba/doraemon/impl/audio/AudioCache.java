/*
 * Stores and serves audio bodies for the request layer through a Cache artifact that is looked up
 * by name from Doraemon on each call; the constructor sets that cache's directory to "audio".
 * Bodies with a known length of up to 500 KB are read whole into a pooled buffer and written in
 * one step. Larger bodies and bodies of unknown length are streamed in with appendHuge, and
 * segments at a given offset go through wirteHuge. A read wraps the stored entity in
 * AudioResponse, which rebuilds the headers from the saved JSON description and exposes the data
 * through AudioRequestInputStream.
 */
package com.alibaba.doraemon.impl.audio;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.cache.Cache;
import com.alibaba.doraemon.cache.CacheEntity;
import com.alibaba.doraemon.image.memory.PoolFactory;
import com.alibaba.doraemon.image.memory.PooledByteBuffer;
import com.alibaba.doraemon.request.CacheClient;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.utils.ByteArrayPool;
import com.alibaba.doraemon.utils.CommonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class AudioCache implements CacheClient {

    public static final String AUDIOCACHE_ARTIFACT = "AUDIOCACHE";

    /**
     * The directory is set once here, and every other method fetches the artifact again by name
     * instead of keeping it in a field.
     */
    public AudioCache() {
        final Cache cache = (Cache) Doraemon.getArtifact(AUDIOCACHE_ARTIFACT);
        cache.setCacheDir("audio");
    }

    /**
     * Checks the exact URL key first. When the ogg-first switch is on and the URL ends in ".amr",
     * it also checks the URL with ".amr" replaced by ".ogg", so "a/voice.amr" also counts as
     * cached when "a/voice.ogg" is stored.
     */
    public boolean hasCache(String url) {
        final Cache cache = (Cache) Doraemon.getArtifact(AUDIOCACHE_ARTIFACT);
        boolean result = cache.has(url);
        if (url != null && url.endsWith(".amr") && DoraemonSwitch.isAudioDownloadOggFirst()) {
            url = url.replace(".amr", ".ogg");
            result |= cache.has(url);
        }
        return result;
    }

    @Override
    public Response onReadData(Request request) {
        final Cache cache = (Cache) Doraemon.getArtifact(AUDIOCACHE_ARTIFACT);
        // The lookup uses the request's cache key, not its URL, and a miss returns null.
        CacheEntity cacheEntity = cache.read(request.getCacheKey());
        if (cacheEntity != null) {
            return new AudioResponse(cacheEntity);
        }
        return null;
    }

    @Override
    public boolean onRemoveData(Request request) {
        final Cache cache = (Cache) Doraemon.getArtifact(AUDIOCACHE_ARTIFACT);
        return cache.remove(request.getCacheKey());
    }

    @Override
    public boolean onSaveData(Request request, InputStream inputStream, long length, byte[] cacheDescription) {
        final Cache cache = (Cache) Doraemon.getArtifact(AUDIOCACHE_ARTIFACT);
        // The limit is 500 * 1024 = 512000 bytes. A length of 0 or less, meaning the length is
        // unknown, takes the streaming branch below, as do larger lengths.
        if (length > 0 && length <= 500 * 1024) { //不大于500kb
            String cacheKey = request.getCacheKey();
            if (inputStream != null) {
                int ilength = (int)length;
                byte[] data = null;
                try {
                    data = ByteArrayPool.getBuf(ilength);
                    int total = 0;
                    // Loops because one read may return fewer bytes than asked for. Reaching end
                    // of stream before ilength bytes abandons the save without writing anything.
                    while (total < ilength) {
                        int n = inputStream.read(data, total, ilength - total);
                        if (n < 0) {
                            return false;
                        }
                        total += n;
                    }
                    // Passes ilength rather than data.length, so only the bytes actually read are
                    // stored.
                    return cache.write(cacheKey, data, ilength, cacheDescription);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (data != null) {
                        ByteArrayPool.returnBuf(data);
                    }
                }
            }
        } else {
            String cacheKey = request.getCacheKey();
            if (inputStream != null) {
                // The stream itself is handed to appendHuge, so a body of any size is stored
                // without being buffered in this method.
                return cache.appendHuge(cacheKey,  inputStream, cacheDescription);
            }
        }
        return false;
    }

    @Override
    public boolean onSaveSegmentData(Request request, long offset, InputStream segmentData, boolean isLast, byte[] cacheDescription) {
        final Cache cache = (Cache) Doraemon.getArtifact(AUDIOCACHE_ARTIFACT);
        // Each segment is written at its byte offset, and the isLast flag is passed along with it.
        return cache.wirteHuge(request.getCacheKey(), offset, segmentData, isLast, cacheDescription);
    }

    /**
     * Always reports success with status 200 and no error text, because it is only built from an
     * entity that the cache returned.
     */
    public class AudioResponse implements Response{
        public AudioResponse(CacheEntity entity) {
            byte[] description = entity.getCacheDescription();
            if (description != null) {
                // The headers come from the stored description parsed as JSON; when no description
                // was saved, the map is empty.
                mMap = CommonUtils.json2Map(new String(description));
            } else {
                mMap = new HashMap<>();
            }
            mCache = entity;
            mDataInputStream = entity.getCacheData();
            // dataLength prefers the saved content-length header. Only when that header is missing
            // or not positive, and the entity reports integrity, does it fall back to the entity's
            // own length; otherwise it stays -1. A non-numeric header throws NumberFormatException
            // here.
            String contentLengthStr = mMap.get("content-length");
            if (contentLengthStr != null) {
                mLength = Long.parseLong(contentLengthStr);
            }

            if (mLength <= 0 && entity.isIntegrity()) {
                mLength = entity.length();
            }
        }

        @Override
        public boolean isSuccess() {
            return true;
        }

        @Override
        public Response clone() {
            // Builds a new response from the same entity, which parses the description again and
            // calls getCacheData again.
            return new AudioResponse(mCache);
        }

        @Override
        public int getStatusCode() {
            return 200;
        }

        @Override
        public String getErrorDescription() {
            return null;
        }

        @Override
        public String getResponseHeader(String name) {
            if (mMap != null) {
                return mMap.get(name);
            }
            return null;
        }

        @Override
        public Map<String, String> getResponseHeaders() {
            return mMap;
        }

        @Override
        public RequestInputStream getResponseBody() {
            // The body length comes from the entity, not from mLength, and is cast to int. Every
            // call wraps the same mDataInputStream.
            return new AudioRequestInputStream(mDataInputStream, (int) mCache.length());
        }

        @Override
        public long dataLength() {
            return mLength;
        }

        private Map<String, String> mMap;
        private CacheEntity mCache;
        private InputStream mDataInputStream;

        private long mLength = -1;
    }

    /**
     * Passes every stream operation through to the wrapped stream and adds length() and toBytes().
     */
    public class AudioRequestInputStream extends RequestInputStream {

        public AudioRequestInputStream(InputStream inputStream, int length) {
            mInputStream = inputStream;
            mLength = length;
        }

        private InputStream mInputStream;
        private int mLength;

        @Override
        public int available() throws IOException {
            return mInputStream.available();
        }

        @Override
        public void close() throws IOException {
            mInputStream.close();
        }

        @Override
        public int length() {
            return mLength;
        }

        @Override
        public void mark(int readLimit) {
            mInputStream.mark(readLimit);
        }

        @Override
        public boolean markSupported() {
            return mInputStream.markSupported();
        }

        @Override
        public int read() throws IOException {
            return mInputStream.read();
        }

        @Override
        public synchronized void reset() throws IOException {
            mInputStream.reset();
        }

        @Override
        public long skip(long byteCount) throws IOException {
            return mInputStream.skip(byteCount);
        }

        @Override
        public byte[] toBytes() {
            // Only bodies of 1 to 511999 bytes are copied; any other length returns null.
            if (mLength < 500 * 1024 && mLength > 0) {
                PooledByteBuffer buffer = null;
                byte[] data = null;
                try {
                    // Marks with mLength as the read limit so that reset in the finally block can
                    // rewind the wrapped stream after the pool factory has been handed this
                    // stream. That rewind needs mark support in the wrapped stream.
                    mark(mLength);
                    buffer = PoolFactory.getInstance().getPooledByteBufferFactory().newByteBuffer(this, mLength);
                    data = new byte[mLength];
                    // Copies into a plain array so that the pooled buffer can be closed in the
                    // finally block.
                    buffer.read(0, data, 0, mLength);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        reset();
                        if (buffer != null) {
                            buffer.close();
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                return data;
            }
            return null;
        }

        @Override
        public int read(byte[] byteArray) throws IOException {
            return mInputStream.read(byteArray);
        }

        @Override
        public int read(byte[] byteArray, int offset, int length) throws IOException {
            return mInputStream.read(byteArray, offset, length);
        }
    }
}
