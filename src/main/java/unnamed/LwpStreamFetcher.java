/*
 * Glide DataFetcher that loads an image InputStream over one of two transports. The constructor
 * turns the request model and target size into a resized URL and copies headers, params, cache
 * flag, state model and interceptor into fields. loadData picks the path from hasArtifact. With an
 * artifact name in the headers it uses an ImageStreamFetcher built on a named request; otherwise
 * it uses an LWPDataFetcher. Both objects are created on first use and reused, and cancel and
 * cleanup forward to whichever exists. Timing, size and errors go into the shared ImageStateModel,
 * and progress goes to the interceptor.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.dingtalk.magicmedia.image.data.ImageProperty;
import com.alibaba.dingtalk.magicmedia.image.glide.MagicMediaException;
import com.alibaba.dingtalk.magicmedia.image.glide.load.model.LwpRequestParamModel;
import com.alibaba.dingtalk.magicmedia.image.model.ImageSizeStrategy;
import com.alibaba.dingtalk.magicmedia.image.request.ImageRequestOptions;
import com.alibaba.dingtalk.magicmedia.image.request.RequestInterceptor;
import com.alibaba.dingtalk.magicmedia.track.model.ImageStateModel;
import com.alibaba.dingtalk.magicmedia.utils.ImageRequestUtils;
import com.alibaba.dingtalk.magicmedia.utils.MagicMediaLog;
import com.alibaba.doraemon.impl.RequestUtils;
import com.alibaba.doraemon.impl.request.load.LWPDataFetcher;
import com.alibaba.doraemon.request.RequestDataCallback;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class LwpStreamFetcher implements DataFetcher<InputStream> {

    public static final String TAG = "LWPStreamFetcher";

    /**
     * 经过处理，实际的请求url，带着尺寸
     */
    public String url;

    /**
     * Extra request parameters, taken from the model and sent alongside the headers on either
     * path.
     */
    public Map<String, String> extraParams;

    /**
     * header里面会携带所需的artifact
     */
    public Map<String, String> headers;

    /**
     * Kept so interceptor notifications and perf tags can name the request that produced them.
     */
    public LwpRequestParamModel paramModel;

    /**
     * Set once in the constructor; it fixes which transport every loadData call uses.
     */
    public boolean hasArtifact;

    /**
     * Comes from model.isEnabled(). It becomes the LWPDataFetcher cache flag on one path and
     * setHugeDownload on the other.
     */
    public boolean useCache;

    /**
     * Lazily built on the first non-artifact load and then reused, so its callback keeps the
     * dataCallback from that first call.
     */
    public LWPDataFetcher dataFetcher;

    /**
     * Lazily built on the first artifact load and reused on later ones.
     */
    public ImageStreamFetcher requestBuilder;

    public ImageStateModel imageState;

    public RequestInterceptor interceptor;

    public LwpStreamFetcher(LwpRequestParamModel model, int reqWidth, int reqHeight, Options options) {
        this(model, reqWidth, reqHeight, options, null);
    }

    public LwpStreamFetcher(LwpRequestParamModel model, int reqWidth, int reqHeight, Options options, RequestInterceptor interceptor) {
        // The global size strategy is the default; a sizeStrategyOption in the Glide options
        // replaces it.
        ImageSizeStrategy sizeStrategy = ImageRequestManager.getInstance().getSizeStrategy();
        if (options != null) {
            ImageSizeStrategy strategy = options.get(ImageRequestOptions.sizeStrategyOption);
            if (strategy != null) {
                sizeStrategy = strategy;
            }
        }
        // With a null model every field keeps its default, and hasArtifact stays false.
        if (model != null) {
            int width = reqWidth;
            int height = reqHeight;

            // The strategy may change the requested size. If it returns null, the raw reqWidth and
            // reqHeight go into the URL.
            ImageProperty.ImageSize imageSize = sizeStrategy.getSize(reqWidth, reqHeight);
            if (imageSize != null) {
                width = imageSize.getWidth();
                height = imageSize.getHeight();
            }
            url = ImageRequestUtils.getResizedUrl(model.getAppKey(), width, height, model.isCacheable());
            headers = model.getHeaders();
            extraParams = model.getParams();
            useCache = model.isEnabled();
            imageState = model.getStateModel();
            String artName = RequestUtils.getReqArtifactName(headers);
            // An artifact name that is null or empty counts as no artifact.
            hasArtifact = !TextUtils.isEmpty(artName);
            paramModel = model;
            this.interceptor = interceptor;
        }
    }

    @Override
    public void loadData(Priority priority, final DataCallback<? super InputStream> dataCallback) {
        // 通过headers有没有artifactName来区分请求方式
        if (hasArtifact) {
            loadWithRequest(priority, dataCallback);
        } else {
            loadWithDataFetcher(dataCallback);
        }
    }

    @Override
    public void cancel() {
        // Only one of the two transports is ever created, so the null checks make this call a
        // no-op for the other.
        cancelDataFetcher();
        cancelRequest();
    }

    @Override
    public void cleanup() {
        cleanUpDataFetcher();
        cleanUpRequest();
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }

    public final void cancelDataFetcher() {
        if (dataFetcher != null) {
            dataFetcher.cancel();
        }
    }

    public final void cancelRequest() {
        if (requestBuilder != null) {
            requestBuilder.cancel();
        }
    }

    public final void cleanUpDataFetcher() {
        if (dataFetcher != null) {
            dataFetcher.cleanUp();
        }
    }

    public final void cleanUpRequest() {
        if (requestBuilder != null) {
            requestBuilder.close();
        }
    }

    public final void loadWithDataFetcher(final DataCallback<? super InputStream> dataCallback) {
        if (dataFetcher == null) {
            dataFetcher = new LWPDataFetcher(url, useCache, headers, extraParams, new RequestDataCallback() {
                @Override
                public void onLoadSuccess(InputStream inputStream) {
                    if (imageState != null) {
                        // Records the completion time in the state model before the stream is
                        // handed to Glide.
                        imageState.loadStartTime = System.currentTimeMillis();
                        if (inputStream != null) {
                            try {
                                // available() gives the bytes readable without blocking, not
                                // necessarily the full image size. An IOException here is only
                                // printed, and the stream is still delivered.
                                imageState.size = inputStream.available();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (dataCallback != null) {
                        dataCallback.onDataReady(inputStream);
                    }
                }

                @Override
                public void onLoadFailed(String errorCode, String errorMsg) {
                    MagicMediaLog.logError(TAG, "on load fail " + errorCode + "," + errorMsg);
                    if (imageState != null) {
                        imageState.loadStartTime = System.currentTimeMillis();
                        imageState.errorCode = errorCode;
                        imageState.errorMsg = errorMsg;
                    }
                    if (dataCallback != null) {
                        // Non-numeric or empty codes fall back to -2. For example, "404" gives
                        // 404, while "timeout" fails to parse and keeps -2.
                        int code = -2;
                        if (!TextUtils.isEmpty(errorCode)) {
                            try {
                                code = Integer.parseInt(errorCode);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        dataCallback.onLoadFailed(new MagicMediaException(code, errorMsg));
                    }
                }

                @Override
                public void onLoadProgress(long total, long progress) {
                    if (interceptor != null) {
                        // Percentage of bytes received: total 2000 and progress 500 give 25. With
                        // total 0, Java float division gives NaN or Infinity, which casts to 0 or
                        // Integer.MAX_VALUE.
                        interceptor.notifyProgress(paramModel, (int) (progress * 100.0f / total));
                    }
                    MagicMediaLog.logDebug(TAG, "on loading " + total + "," + progress);
                }
            });
            dataFetcher.setPerfTag(paramModel.getTag());
        }
        if (imageState != null) {
            // Queue time is stamped on every call, just before load(), even when the fetcher is
            // reused.
            imageState.queueTime = System.currentTimeMillis();
        }
        dataFetcher.load();
        if (interceptor != null) {
            interceptor.notifyProcessState(paramModel, 2);
        }
    }

    public final void loadWithRequest(Priority priority, final DataCallback<? super InputStream> dataCallback) {
        if (requestBuilder == null) {
            // The request object comes from the artifact name carried in the headers, the same
            // name that set hasArtifact.
            requestBuilder = new ImageStreamFetcher(RequestUtils.getRequest(RequestUtils.getReqArtifactName(headers)));
        }

        // Each setter returns the builder. URL, headers, params, state, tag and interceptor are
        // applied again on every call before loadData starts the request.
        requestBuilder.setUrl(url).setHugeDownload(useCache).addParamsAndHeaders(headers, extraParams)
                                       .setImageState(imageState).setTag(paramModel).setPerfTag(paramModel.getTag())
                                       .setInterceptor(interceptor).loadData(priority, dataCallback);
    }

    /**
     * Static accessors that give other code read access to the state model, interceptor and
     * request model of a given fetcher.
     */
    public static ImageStateModel getImageState(LwpStreamFetcher fetcher) {
        return fetcher.imageState;
    }

    public static RequestInterceptor getInterceptor(LwpStreamFetcher fetcher) {
        return fetcher.interceptor;
    }

    public static LwpRequestParamModel getParamModel(LwpStreamFetcher fetcher) {
        return fetcher.paramModel;
    }
}
