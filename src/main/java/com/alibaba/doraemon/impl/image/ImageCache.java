/*
 * Acts as the disk-cache client for image requests, backed by the Cache artifact registered under
 * IMAGECACHE. The constructor sets that artifact up; each method then looks it up again through
 * Doraemon.getArtifact instead of keeping a reference. onSaveData and onSaveSegmentData first drop
 * bodies whose stored content-type marks them as text or JSON. Saves then split at 500 KB between
 * whole-array writes and streamed "huge" writes. Reads wrap a CacheEntity either in ImageResponse,
 * whose headers come from the JSON description stored with the entry, or in
 * ImageRequestInputStream, which carries a known length.
 */
package com.alibaba.doraemon.impl.image;

import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.cache.Cache;
import com.alibaba.doraemon.cache.CacheCfg;
import com.alibaba.doraemon.cache.CacheEntity;
import com.alibaba.doraemon.image.memory.PoolFactory;
import com.alibaba.doraemon.image.memory.PooledByteBuffer;
import com.alibaba.doraemon.impl.image.track.CacheSizeTrack;
import com.alibaba.doraemon.request.AlternateKeyRequestSupport;
import com.alibaba.doraemon.request.CacheClient;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.utils.ByteArrayPool;
import com.alibaba.doraemon.utils.CommonUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageCache implements CacheClient {

    /**
     * Artifact key shared by every Cache lookup in this class and by the size-extension switch and
     * size tracking.
     */
    public static final String IMAGECACHE_ARTIFACT = "IMAGECACHE";
    /**
     * Passes every stream operation to the wrapped stream and adds a length fixed at construction.
     * That length does not change as bytes are read.
     */
    public class ImageRequestInputStream extends RequestInputStream {

        private InputStream mInputStream;
        private int mLength;

        public ImageRequestInputStream(InputStream in, int length) {
            this.mInputStream = in;
            this.mLength = length;
        }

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
        public void mark(int readlimit) {
            mInputStream.mark(readlimit);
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
        public int read(byte[] buffer) throws IOException {
            return mInputStream.read(buffer);
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            return mInputStream.read(buffer, offset, length);
        }

        @Override
        public synchronized void reset() throws IOException {
            mInputStream.reset();
        }

        @Override
        public long skip(long n) throws IOException {
            return mInputStream.skip(n);
        }

        @Override
        public byte[] toBytes() {
            int length = mLength;
            // A non-positive length, or one of 500 KB (512000 bytes) or more, yields null without
            // touching the stream.
            if(length >= 500 * 1024 || length <= 0){
                return null;
            }
            byte[] bytes = null;
            PooledByteBuffer pooledF = null;
            try {
                // The mark covers the whole body so that the reset in finally rewinds the stream
                // after the copy. The reset also runs when the copy throws, leaving the stream
                // readable again.
                mark(length);
                pooledF = PoolFactory.getInstance().getPooledByteBufferFactory().newByteBuffer(this, mLength);
                bytes = new byte[mLength];
                pooledF.read(0, bytes, 0, mLength);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    reset();
                    if (pooledF != null) {
                        pooledF.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return bytes;
        }
    }

    /**
     * Represents a cache hit only, so it always reports status 200, success and no error
     * description.
     */
    public class ImageResponse implements Response {

        private Map<String, String> mMap;
        private InputStream mDataInputStream;
        private CacheEntity mCache;
        /**
         * Stays -1 until a usable length is found in the constructor.
         */
        private long mLength = -1;

        public ImageResponse(CacheEntity cache) {
            byte[] descriptions = cache.getCacheDescription();
            if (descriptions != null) {
                mMap = CommonUtils.json2Map(new String(descriptions));
            } else {
                mMap = new HashMap<String, String>();
            }
            this.mCache = cache;
            mDataInputStream = cache.getCacheData();
            // The length comes from the stored "content-length" header. A non-numeric value is
            // logged and leaves -1. A value of 0 or less is replaced by the entity length, but
            // only when the entry is complete. Example: "abc" gives -1, then cache.length() if
            // isIntegrity is true.
            String contentLengthStr = mMap.get("content-length");
            if (contentLengthStr != null) {
                try {
                    mLength = Long.parseLong(contentLengthStr);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if (mLength <= 0 && cache.isIntegrity()) {
                mLength = cache.length();
            }
        }

        @Override
        public Response clone() {
            // Builds a new response from the same entity. The description is parsed again and
            // getCacheData is called again, so the clone does not share this instance's stream
            // field.
            return new ImageResponse(mCache);
        }

        @Override
        public long dataLength() {
            return mLength;
        }

        @Override
        public String getErrorDescription() {
            return null;
        }

        @Override
        public RequestInputStream getResponseBody() {
            // The body length comes from the entity length cast to int, not from mLength derived
            // from the headers.
            return new ImageRequestInputStream(mDataInputStream, (int) mCache.length());
        }

        @Override
        public String getResponseHeader(String key) {
            return mMap != null ? mMap.get(key) : null;
        }

        @Override
        public Map<String, String> getResponseHeaders() {
            return mMap;
        }

        @Override
        public int getStatusCode() {
            return 200;
        }

        @Override
        public boolean isSuccess() {
            return true;
        }

    }

    public ImageCache() {
        Cache cache = (Cache) Doraemon.getArtifact(IMAGECACHE_ARTIFACT);
        // Internal storage is selected only when the artifact implements CacheCfg. The directory,
        // size-extension factor and size tracking apply in every case.
        if (cache instanceof CacheCfg) {
            ((CacheCfg) cache).setInternalCache();
        }
        cache.setCacheDir("image");
        cache.setCacheSizeExtendTimes(DoraemonSwitch.getCacheSizeExtendTimes(IMAGECACHE_ARTIFACT));
        CacheSizeTrack.trackCacheSize(IMAGECACHE_ARTIFACT, cache);

    }

    /**
     * Returns true only when the filter switch is on, the description parses to a map, and
     * content-type starts with "text/" or equals "application/json". For example, "text/html;
     * charset=utf-8" gives true and "image/png" gives false. On true it closes the stream itself,
     * and callers return false without writing.
     */
    private boolean checkInvalidImage(byte[] description, InputStream is) {
        if (!DoraemonSwitch.isFilterInvalidImageCache()) {
            return false;
        }
        if (description == null) {
            return false;
        }
        String desc = new String(description);
        Map<String, String> value = CommonUtils.json2Map(desc);
        if (value == null) {
            return false;
        }
        boolean errorImage = false;
        String contentType = value.get("content-type");
        if (contentType != null && (contentType.startsWith("text/") || contentType.equals("application/json"))) {
            errorImage = true;
        }
        if (errorImage) {
            DoraemonLog.outLogError("ImageCache", "checkInvalidImage: " + contentType);
            if (is != null) {
                try {
                    is.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return errorImage;
    }

    /**
     * Returns null when the file does not exist or cannot be opened.
     */
    private FileInputStream getInputStream(String fileName) {
        try {
            File file = new File(fileName);
            FileInputStream inputStream = null;
            if (file.exists()) {
                inputStream = new FileInputStream(file);
            }
            return inputStream;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the array that was written when the data went in as one array. It returns null when
     * the data was streamed, nothing was written, the key is empty or the artifact is missing.
     */
    public byte[] fillCache(String path, byte[] data, int length, String cachekey, byte[] description) {
        if (TextUtils.isEmpty(cachekey)) {
            return null;
        }
        Cache cache = (Cache) Doraemon.getArtifact(IMAGECACHE_ARTIFACT);
        if (cache == null) {
            return null;
        }
        if (data != null) {
            // The size test uses data.length, while the write and stream use length. Example: a
            // 600 KB array with length 100 KB goes through wirteHuge with only its first 100 KB.
            if (data.length < 500 * 1024) {
                cache.write(cachekey, data, length, description);
                return data;
            } else {
                // For large data the array content is streamed instead of being written in one
                // piece.
                InputStream inputStream = new ByteArrayInputStream(data, 0, length);
                if (inputStream != null) {
                    cache.wirteHuge(cachekey, inputStream, description);
                    return null;
                }
            }
        } else {
            // With no array given, the file at path is read. A file under 500 KB is read into a
            // buffer the size of the channel and written whole. A larger file is streamed. The
            // finally block closes the stream and channel on every exit, including after return
            // data.
            if (!TextUtils.isEmpty(path)) {
                FileInputStream inputStream = getInputStream(path);
                if (inputStream != null) {
                    FileChannel channel = null;
                    try {
                        channel = inputStream.getChannel();
                        if (channel == null) {
                            inputStream.close();
                            if (channel != null) {
                                channel.close();
                            }
                            return null;
                        }
                        if (channel.size() < 500 * 1024) {
                            ByteBuffer buffer = ByteBuffer.allocate((int) channel.size());
                            channel.read(buffer);
                            data = buffer.array();
                            cache.write(cachekey, data, description);
                            return data;
                        } else {
                            cache.wirteHuge(cachekey, inputStream, description);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (channel != null) {
                            try {
                                channel.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same as the full overload but stores no description.
     */
    public byte[] fillCache(String path, byte[] data, int length, String cachekey) {
        return fillCache(path, data, length, cachekey, null);
    }

    /**
     * Returns null when the key has no entry or the entry is not complete (isIntegrity false).
     * Otherwise it wraps the entry's data stream with the entry length.
     */
    public RequestInputStream getCache(String key) {
        Cache imageCache = (Cache) Doraemon.getArtifact(IMAGECACHE_ARTIFACT);
        CacheEntity entity = imageCache.read(key);
        return entity != null && entity.isIntegrity() ? new ImageRequestInputStream(entity.getCacheData(), (int) entity.length()) : null;
    }

    public boolean hasCache(String key) {
        Cache imageCache = (Cache) Doraemon.getArtifact(IMAGECACHE_ARTIFACT);
        return imageCache.has(key);
    }

    /**
     * The read order depends on switches, and the first entry found wins. On a satellite network
     * the alternate keys are tried before the main key. With AVIF support the main key is tried
     * first, then the alternates. Otherwise the main key is read only when fixImageCacheReadFail
     * is on; if not, no cache read happens and null is returned.
     */
    @Override
    public Response onReadData(Request request) {
        Cache cache = (Cache) Doraemon.getArtifact(IMAGECACHE_ARTIFACT);
        String cacheKey = request.getCacheKey();
        // Requests that do not support alternate keys skip this branch even on a satellite network
        // and fall through to the later checks.
        if (SatelliteNetworkHelper.isSatelliteNetwork() && request instanceof AlternateKeyRequestSupport) {
            CacheEntity entity;
            List<String> list = ((AlternateKeyRequestSupport) request).getAlternateKeys();
            if (list != null) {
                for (String altkey : list) {
                    if ((entity = cache.read(altkey)) != null) {
                        return new ImageResponse(entity);
                    }
                }
            }
            entity = cache.read(cacheKey);
            if (entity != null) {
                return new ImageResponse(entity);
            }
        } else if( DoraemonSwitch.isSupportAvif() && request instanceof AlternateKeyRequestSupport){
            CacheEntity entity = cache.read(cacheKey);
            if(entity != null){
                return new ImageResponse(entity);
            }
            List<String> list = ((AlternateKeyRequestSupport) request).getAlternateKeys();
            if (list != null) {
                for (String altkey : list) {
                    CacheEntity c = cache.read(altkey);
                    if (c != null) {
                        return new ImageResponse(c);
                    }
                }
            }
        }else if(DoraemonSwitch.fixImageCacheReadFail()){
            CacheEntity entity = cache.read(cacheKey);
            if(entity != null){
                return new ImageResponse(entity);
            }
        }
        return null;
    }

    @Override
    public boolean onRemoveData(Request task) {
        Cache cache = (Cache) Doraemon.getArtifact(IMAGECACHE_ARTIFACT);
        return cache.remove(task.getCacheKey());
    }

    @Override
    public boolean onSaveData(Request task, InputStream inputStream, long length, byte[] descriptions) {
        if (checkInvalidImage(descriptions, inputStream)) {
            return false;
        }
        Cache cache = (Cache) Doraemon.getArtifact(IMAGECACHE_ARTIFACT);
        if (length > 0 && length <= 500 * 1024) {
            String key = task.getCacheKey();
            // Avatar keys are streamed even when small, so they never go through the pooled
            // buffer.
            if (key != null && key.endsWith("?type_image_biz=avatar")) {
                return cache.wirteHuge(key, inputStream, descriptions);
            }
            byte[] buf = null;
            if (inputStream != null) {
                try {
                    int l = (int) length;
                    // Only nread bytes are passed to write, so any size the pooled array may have
                    // beyond l does not matter. The finally block returns the buffer to the pool
                    // on every path, including after a successful write.
                    buf = ByteArrayPool.getBuf(l);
                    // Reads repeat until the pooled buffer holds the full length. A stream that
                    // ends early is not written.
                    int nread = 0;
                    int n;
                    // Reads repeat until l bytes have arrived or read returns 0 or -1.
                    while (nread < l && (n = inputStream.read(buf, nread, l - nread)) > 0) {
                        nread += n;
                    }
                    if (nread < l) {
                        return false;
                    }
                    return cache.write(key, buf, nread, descriptions);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (buf != null) {
                        ByteArrayPool.returnBuf(buf);
                    }
                }
            }
        } else {
            String key = task.getCacheKey();
            if (inputStream != null) {
                return cache.appendHuge(key, inputStream, descriptions);
            }
        }
        return false;
    }

    @Override
    public boolean onSaveSegmentData(Request task, long position, InputStream inputStream, boolean finished, byte[] description) {
        if (checkInvalidImage(description, inputStream)) {
            return false;
        }
        Cache cache = (Cache) Doraemon.getArtifact(IMAGECACHE_ARTIFACT);
        return cache.wirteHuge(task.getCacheKey(), position, inputStream, finished, description);
    }

}
