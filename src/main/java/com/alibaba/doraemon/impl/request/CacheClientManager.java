/*
 * Provides two process-wide CacheClient implementations that store request bodies in the two
 * Doraemon Cache artifacts and rebuild cached entries as Response objects. getInstance creates the
 * singleton once. Its constructor points each artifact at its cache directory, starts a
 * CacheManager and then builds the clients, so the directories are set before any client can be
 * handed out. Reads wrap a CacheEntity in ResponseImpl, which turns the stored description bytes
 * into a header map. Saves pass that description to the cache along with the body.
 */
package com.alibaba.doraemon.impl.request;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.cache.Cache;
import com.alibaba.doraemon.cache.CacheEntity;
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

public class CacheClientManager {

    public static final String DEFAULT_ARTIFACT = "REQDEFCACHE";

    public static final String TMP_ARTIFACT = "REQTTMPCACHE";

    private static CacheClientManager sInstance;

    /**
     * Synchronized so that concurrent first callers all receive the same instance; later calls
     * return the stored field.
     */
    public static synchronized CacheClientManager getInstance() {

        CacheClientManager client = sInstance;

        if (client != null) {
            return client;
        }

        client = new CacheClientManager();
        sInstance = client;

        return client;

    }

    private final CacheManager mCacheManager;

    private final CacheClient mDefaultCacheClient;

    private final CacheClient mTmpCacheClient;

    /**
     * The callbacks below fetch their artifact again on every call instead of holding it in a
     * field, so each call uses whatever instance Doraemon returns at that moment.
     */
    private CacheClientManager() {
        ((Cache) Doraemon.getArtifact(DEFAULT_ARTIFACT)).setCacheDir("REQDEFCACHE");
        ((Cache) Doraemon.getArtifact(TMP_ARTIFACT)).setCacheDir("REQTTMPCACHE");
        // Creating CacheManager registers it with the lifecycle monitor, which drives the periodic
        // image cleanup when the app goes to the background.
        mCacheManager = new CacheManager();
        mDefaultCacheClient = new CacheClient() {

            @Override
            public Response onReadData(Request request) {
                Cache cache;
                CacheEntity cacheEntity;
                String cacheKey;

                cacheKey = request.getCacheKey();
                cache = (Cache) Doraemon.getArtifact(CacheClientManager.DEFAULT_ARTIFACT);
                cacheEntity = cache.read(cacheKey);
                if (cacheEntity == null) {
                    return null;
                }

                return new ResponseImpl(cacheEntity);

            }

            @Override
            public boolean onRemoveData(Request request) {
                String cacheKey;
                Cache cache;

                cacheKey = request.getCacheKey();
                cache = (Cache) Doraemon.getArtifact(CacheClientManager.DEFAULT_ARTIFACT);
                return cache != null && cache.remove(cacheKey);

            }

            @Override
            public boolean onSaveData(Request request, InputStream inputStream, long contentLength, byte[] description) {
                Cache cache;

                cache = (Cache) Doraemon.getArtifact(CacheClientManager.DEFAULT_ARTIFACT);
                if (cache == null) {
                    return false;
                }

                // Small bodies are written in one piece, larger or unknown-length ones are appended as a stream
                if (contentLength > 0 && contentLength <= 500 * 1024) {
                    byte[] data;
                    int readCount;
                    String cacheKey;

                    cacheKey = request.getCacheKey();
                    if (inputStream == null) {
                        return false;
                    }

                    // The cast cannot overflow because this branch caps contentLength at 500 *
                    // 1024 = 512000 bytes.
                    readCount = (int) contentLength;
                    data = ByteArrayPool.getBuf(readCount);

                    try {
                        int offset = 0;
                        // InputStream.read may return fewer bytes than asked for, so reading
                        // continues until readCount bytes have arrived; a -1 before then means the
                        // body was shorter than contentLength, and nothing is written.
                        while (offset < readCount) {
                            int n = inputStream.read(data, offset, readCount - offset);
                            if (n < 0) {
                                return false;
                            }
                            offset += n;
                        }
                        // readCount is passed along with the buffer so the cache writes exactly
                        // contentLength bytes.
                        return cache.write(cacheKey, data, readCount, description);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (data != null) {
                            ByteArrayPool.returnBuf(data);
                        }
                    }

                    return false;

                } else {

                    // Reached when contentLength is 0, negative (unknown) or above 512000, e.g.
                    // 600 * 1024; the body is streamed into the cache through appendHuge without
                    // being buffered here.
                    String cacheKey = request.getCacheKey();
                    if (inputStream != null) {
                        return cache.appendHuge(cacheKey, inputStream, description);
                    }

                    return false;

                }

            }

            @Override
            public boolean onSaveSegmentData(Request request, long segmentOffset, InputStream inputStream, boolean deleteOldData, byte[] description) {
                Cache cache;
                String cacheKey;

                cache = (Cache) Doraemon.getArtifact(CacheClientManager.DEFAULT_ARTIFACT);
                cacheKey = request.getCacheKey();
                // Writes the stream at segmentOffset within the entry; deleteOldData is forwarded
                // to the cache, which decides whether existing data is dropped first.
                return cache != null && cache.wirteHuge(cacheKey, segmentOffset, inputStream, deleteOldData, description);
            }

        };

        // Unlike the default client, this one null-checks the cache before use on every path.
        mTmpCacheClient = new CacheClient() {

            @Override
            public Response onReadData(Request request) {
                Cache cache;
                String cacheKey;
                CacheEntity cacheEntity;

                cacheKey = request.getCacheKey();
                cache = (Cache) Doraemon.getArtifact(CacheClientManager.TMP_ARTIFACT);
                if (cache == null) {
                    return null;
                }

                cacheEntity = cache.read(cacheKey);
                if (cacheEntity == null) {
                    return null;
                }

                return new ResponseImpl(cacheEntity) {
                };

            }

            @Override
            public boolean onRemoveData(Request request) {
                Cache cache;
                String cacheKey;

                cacheKey = request.getCacheKey();
                cache = (Cache) Doraemon.getArtifact(CacheClientManager.TMP_ARTIFACT);
                return cache != null && cache.remove(cacheKey);
            }

            @Override
            public boolean onSaveData(Request request, InputStream inputStream, long contentLength, byte[] description) {
                Cache cache;
                String cacheKey;

                cache = (Cache) Doraemon.getArtifact(CacheClientManager.TMP_ARTIFACT);
                if (cache == null) {
                    return false;
                }

                cacheKey = request.getCacheKey();
                if (inputStream != null) {
                    // contentLength is ignored here: even a small body goes through the streaming
                    // wirteHuge write.
                    return cache.wirteHuge(cacheKey, inputStream, description);
                }

                return false;
            }

            @Override
            public boolean onSaveSegmentData(Request request, long segmentOffset, InputStream inputStream, boolean deleteOldData, byte[] description) {
                Cache cache;
                String cacheKey;

                cache = (Cache) Doraemon.getArtifact(TMP_ARTIFACT);
                if (cache == null) {
                    return false;
                }

                cacheKey = request.getCacheKey();
                return cache.wirteHuge(cacheKey, segmentOffset, inputStream, deleteOldData, description);
            }

        };
    }


    public CacheClient getDefaultCacheClient() {
        return mDefaultCacheClient;
    }


    public CacheClient getTmpCacheClient() {
        return mTmpCacheClient;
    }


    /**
     * Presents a cache entry as a successful response: headers come from the JSON description and
     * the body from the entry's data stream.
     */
    public class ResponseImpl implements Response {

        /**
         * Stays -1 when neither a content-length header nor a complete entry supplies a length.
         */
        private long mLength = -1;

        private Map<String, String> mMap;

        private CacheEntity mCache;

        private InputStream mDataInputStream;

        public ResponseImpl(CacheEntity cacheEntity) {
            super();
            byte[] cacheDescriptionData;

            cacheDescriptionData = cacheEntity.getCacheDescription();
            // A missing or empty description gives an empty map, and no parse is attempted.
            if (cacheDescriptionData == null || cacheDescriptionData.length <= 0) {
                mMap = new HashMap<String, String>();
            } else {
                String cacheDescription = new String(cacheDescriptionData);

                mMap = CommonUtils.json2Map(cacheDescription);
            }

            mCache = cacheEntity;
            mDataInputStream = cacheEntity.getCacheData();

            // For a description {"content-length":"1024"}, mLength becomes 1024; a non-numeric
            // value makes Long.parseLong throw NumberFormatException out of the constructor.
            String contentLengthStr = mMap.get("content-length");
            if (contentLengthStr != null) {
                mLength = Long.parseLong(contentLengthStr);
            }

            // Falls back to the entry's own length only when the header gave nothing positive and
            // the entry reports itself complete; an incomplete entry keeps -1.
            if (mLength <= 0 && cacheEntity.isIntegrity()) {
                mLength = cacheEntity.length();
            }

        }


        @Override
        public Response clone() {
            // Builds a new response from the same entry, re-reading its description and data
            // stream instead of copying this instance's fields.
            return new ResponseImpl(mCache);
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
            // The body length comes from the entry itself, not from mLength, so it can differ from
            // dataLength() when the header value and the stored data disagree.
            return OutInputStream.fromInputStream(mDataInputStream, mCache.length());
        }


        @Override
        public String getResponseHeader(String key) {
            if (mMap != null) {
                return mMap.get(key);
            }

            return null;
        }


        @Override
        public Map<String, String> getResponseHeaders() {
            return mMap;
        }


        @Override
        public int getStatusCode() {
            // Responses served from the cache always report 200 and success; no error state is
            // represented.
            return 200;
        }


        @Override
        public boolean isSuccess() {
            return true;
        }

    }

}
