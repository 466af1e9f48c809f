/*
 * loadData stamps the model's state and notifies the interceptor. It then starts the wrapped
 * HttpUrlFetcher with a callback that records timing, size or error on that state before passing
 * the result on. cleanup and cancel go straight to the wrapped fetcher.
 */
package unnamed;

import com.alibaba.dingtalk.magicmedia.image.glide.load.model.HttpRequestParamModel;
import com.alibaba.dingtalk.magicmedia.image.request.RequestInterceptor;
import com.alibaba.dingtalk.magicmedia.track.model.ImageStateModel;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Fetches an http(s) image (the model's GlideUrl, already sized) through Glide's HttpUrlFetcher,
 * stamping the model's state for tracking and telling the interceptor that loading started, as
 * the LWP fetcher does.
 */
public class HttpStreamFetcher implements DataFetcher<InputStream> {
    public final HttpRequestParamModel model;
    public final RequestInterceptor interceptor;
    public final HttpUrlFetcher fetcher;

    public HttpStreamFetcher(HttpRequestParamModel model, int width, int height, Options options,
                             RequestInterceptor interceptor) {
        this.model = model;
        this.interceptor = interceptor;
        // The request comes from the model and the connection timeout from Glide's TIMEOUT option.
        this.fetcher = new HttpUrlFetcher(model.getRequest(), options.get(HttpGlideUrlLoader.TIMEOUT));
    }

    @Override
    public void loadData(Priority priority, final DataCallback<? super InputStream> callback) {
        final ImageStateModel imageState = model.getStateModel();
        // queueTime marks when Glide asked for the data, before the network request starts;
        // loadStartTime is written later, when the wrapped fetcher reports back.
        if (imageState != null) {
            imageState.queueTime = System.currentTimeMillis();
        }
        if (interceptor != null) {
            interceptor.notifyProcessState(model, 2);
        }
        fetcher.loadData(priority, new DataCallback<InputStream>() {
            @Override
            public void onDataReady(InputStream data) {
                if (imageState != null) {
                    imageState.loadStartTime = System.currentTimeMillis();
                    if (data != null) {
                        try {
                            // available() counts the bytes readable without blocking, so size can
                            // be less than the whole image; a failure here is only printed and the
                            // data is still delivered.
                            imageState.size = data.available();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                callback.onDataReady(data);
            }

            @Override
            public void onLoadFailed(Exception e) {
                if (imageState != null) {
                    imageState.loadStartTime = System.currentTimeMillis();
                    // A failed load records the fixed code "-2" and the exception's message, which
                    // may be null, before the failure reaches Glide.
                    imageState.errorCode = "-2";
                    imageState.errorMsg = e.getMessage();
                }
                callback.onLoadFailed(e);
            }
        });
    }

    @Override
    public void cleanup() {
        fetcher.cleanup();
    }

    @Override
    public void cancel() {
        fetcher.cancel();
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        // Reported as REMOTE, so Glide treats the data as fetched over the network when choosing
        // what to write to its disk cache.
        return DataSource.REMOTE;
    }
}
