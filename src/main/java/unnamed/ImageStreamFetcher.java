/*
 * Loads image bytes for Glide through a Doraemon Request. Builder-style setters collect the URL,
 * params, headers, tag, perf tag and an interceptor. loadData then configures and starts the
 * request. On completion it copies the body into a pooled buffer stream handed to Glide's
 * DataCallback, or reports a MagicMediaException. Start and progress events go to the optional
 * interceptor, and timings, size and error details go to the optional ImageStateModel. close
 * closes the response stream and clears the request and URL, so a later loadData does nothing.
 */
package unnamed;

import android.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.dingtalk.magicmedia.image.glide.MagicMediaException;
import com.alibaba.dingtalk.magicmedia.image.request.RequestInterceptor;
import com.alibaba.dingtalk.magicmedia.track.model.ImageStateModel;
import com.alibaba.dingtalk.magicmedia.utils.MagicMediaLog;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.image.memory.PoolFactory;
import com.alibaba.doraemon.image.memory.PooledByteBufferInputStream;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.request.ResponseReceiver;
import com.alibaba.doraemon.utils.StringUtils;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ImageStreamFetcher {
    public static final String TAG = "RequestStreamFetcher";
    public Request request;
    public InputStream responseStream = null;
    /**
     * Params and headers build up over repeated addParamsAndHeaders calls; a repeated key takes
     * the later value.
     */
    public Map<String, String> requestHeaders = new HashMap();
    public Map<String, String> requestParams = new HashMap();
    public String url;
    public ImageStateModel imageState;
    public String perfTag;
    public Object tag;
    public boolean hugeDownload = false;
    public RequestInterceptor interceptor;

    public ImageStreamFetcher(Request request2) {
        this.request = request2;
    }

    /**
     * Any Glide priority other than HIGH, LOW and IMMEDIATE maps to NORMAL.
     */
    public static Priority toDoraemonPriority(@NonNull com.bumptech.glide.Priority priority) {
        switch (priority) {
            case HIGH:
                return Priority.HIGH;
            case LOW:
                return Priority.LOW;
            case IMMEDIATE:
                return Priority.IMMEDIATE;
            default:
                return Priority.NORMAL;
        }
    }

    public void cancel() {
        Request request2 = this.request;
        if (request2 != null) {
            request2.cancel(true);
        }
    }

    /**
     * An IOException while closing is only printed; the request and URL are cleared either way.
     */
    public void close() {
        try {
            InputStream inputStream = this.responseStream;
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.request = null;
        this.url = null;
    }

    public ImageStreamFetcher setHugeDownload(boolean z) {
        this.hugeDownload = z;
        return this;
    }

    public ImageStreamFetcher setInterceptor(RequestInterceptor interceptor2) {
        this.interceptor = interceptor2;
        return this;
    }

    public ImageStreamFetcher setPerfTag(String str) {
        this.perfTag = str;
        return this;
    }

    public ImageStreamFetcher setTag(Object obj) {
        this.tag = obj;
        return this;
    }

    public ImageStreamFetcher addParamsAndHeaders(Map<String, String> map, Map<String, String> map2) {
        if (map != null && !map.isEmpty()) {
            this.requestParams.putAll(map);
        }
        if (map2 != null && !map2.isEmpty()) {
            this.requestHeaders.putAll(map2);
        }
        return this;
    }

    public ImageStreamFetcher setUrl(String str) {
        this.url = str;
        return this;
    }

    public ImageStreamFetcher setImageState(ImageStateModel imageStateModel) {
        this.imageState = imageStateModel;
        return this;
    }

    public ImageStreamFetcher loadData(com.bumptech.glide.Priority priority, DataFetcher.DataCallback<? super InputStream> dataCallback) {
        // In this case no request starts and the callback is never called, so the caller gets
        // neither data nor a failure.
        if (this.request == null || TextUtils.isEmpty(this.url)) {
            return this;
        }
        ImageStateModel imageStateModel = this.imageState;
        if (imageStateModel != null) {
            // queueTime is stamped before the request is configured and started.
            imageStateModel.queueTime = System.currentTimeMillis();
        }
        if (this.hugeDownload) {
            this.request.markHugeDownload();
        }
        // The URL serves as both the cache key and the request URL, so the same URL maps to the
        // same cache entry.
        this.request.setCacheKey(this.url).setRequestUrl(this.url).setRequestParams(this.requestParams).setRequestHeaders(this.requestHeaders)
                .setPriority(toDoraemonPriority(priority)).setPerfTag(this.perfTag).setResponseReceiver(new ResponseReceiver() {

            @Override // com.alibaba.doraemon.request.ResponseReceiver
            public void onRequestStarted(Request request) {
                MagicMediaLog.logDebug(ImageStreamFetcher.TAG, "loading start");
                if (ImageStreamFetcher.this.interceptor != null) {
                    ImageStreamFetcher.this.interceptor.notifyProcessState(ImageStreamFetcher.this.tag, 2);
                }
            }

            @Override // com.alibaba.doraemon.request.ResponseReceiver
            public void onProgressChange(Request request, long j, long j2) {
                if (ImageStreamFetcher.this.interceptor != null) {
                    // j is the total and j2 the amount loaded; for example, 50 of 200 gives (int)
                    // (5000 / 200) = 25.
                    ImageStreamFetcher.this.interceptor.notifyProgress(ImageStreamFetcher.this.tag, (int) (j2 * 100.0F / j));
                }
                MagicMediaLog.logDebug(ImageStreamFetcher.TAG, "on loading " + j + "," + j2);
            }

            @Override // com.alibaba.doraemon.request.ResponseReceiver
            public void onRequestFinsh(Request request, Response response) {
                MagicMediaException magicMediaException = null;
                // A missing response gives error code -2; an unsuccessful response gives its own
                // status code and description.
                if (response == null || !response.isSuccess()) {
                    if (response != null) {
                        magicMediaException = new MagicMediaException(response.getStatusCode(), response.getErrorDescription());
                    } else {
                        magicMediaException = new MagicMediaException(-2, "request finish with error");
                    }
                } else if (dataCallback != null) {
                    try {
                        RequestInputStream responseBody = response.getResponseBody();
                        // Copying the body into a pooled buffer gives a stream whose size can be
                        // read and which can then be reset before Glide reads it.
                        ImageStreamFetcher.this.responseStream = new PooledByteBufferInputStream(PoolFactory.getInstance().getPooledByteBufferFactory().newByteBuffer(responseBody));
                        if (ImageStreamFetcher.this.imageState != null) {
                            ImageStreamFetcher.this.imageState.loadStartTime = System.currentTimeMillis();
                            if (ImageStreamFetcher.this.responseStream != null) {
                                try {
                                    // An IOException from available() is only printed, and reset
                                    // still runs; any other throwable also resets the stream
                                    // before it is rethrown.
                                    ImageStreamFetcher.this.imageState.size = ImageStreamFetcher.this.responseStream.available();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (Throwable th) {
                                    ImageStreamFetcher.this.responseStream.reset();
                                    throw th;
                                }
                                ImageStreamFetcher.this.responseStream.reset();
                            }
                        }
                        dataCallback.onDataReady(ImageStreamFetcher.this.responseStream);
                    } catch (IOException e2) {
                        // An IOException from building the pooled stream or from reset becomes
                        // error code -9, which the failure branch below reports.
                        magicMediaException = new MagicMediaException(-9, e2.getMessage());
                    }
                }
                if (magicMediaException != null) {
                    MagicMediaLog.logError(ImageStreamFetcher.TAG, StringUtils.getAppendString("load fail : ", magicMediaException.getErrMsg()));
                    if (ImageStreamFetcher.this.imageState != null) {
                        // On failure, loadStartTime is also stamped, together with the error code
                        // as a string and the message.
                        ImageStreamFetcher.this.imageState.loadStartTime = System.currentTimeMillis();
                        ImageStreamFetcher.this.imageState.errorCode = String.valueOf(magicMediaException.getErrCode());
                        ImageStreamFetcher.this.imageState.errorMsg = magicMediaException.getErrMsg();
                    }
                    // The failure is logged and recorded in any case, but Glide is told only when
                    // a callback was given.
                    if (dataCallback != null) {
                        dataCallback.onLoadFailed(magicMediaException);
                    }
                }
            }
        }).start();
        // Returns this whether or not a request was started.
        return this;
    }
}
