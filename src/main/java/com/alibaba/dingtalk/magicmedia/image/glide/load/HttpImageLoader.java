/*
 * Glide loader for HTTP and HTTPS image requests: handles accepts a model only when
 * ImageRequestUtils classifies its GlideUrl's cache key as http or https, and buildLoadData pairs
 * that GlideUrl with a HttpStreamFetcher given the model, target size, options and the request
 * interceptor. The factory creates one interceptor and passes the same instance to every loader it
 * builds.
 */
package com.alibaba.dingtalk.magicmedia.image.glide.load;

import com.alibaba.dingtalk.magicmedia.image.data.ImageProperty;
import com.alibaba.dingtalk.magicmedia.image.glide.load.model.HttpRequestParamModel;
import com.alibaba.dingtalk.magicmedia.image.request.RequestInterceptor;
import com.alibaba.dingtalk.magicmedia.utils.ImageRequestUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import com.bumptech.glide.load.model.GlideUrl;
import unnamed.HttpStreamFetcher;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * 加载 http/https 图片
 *
 * */
public class HttpImageLoader implements ModelLoader<HttpRequestParamModel, InputStream> {

    public static class Factory implements ModelLoaderFactory<HttpRequestParamModel, InputStream> {

        private RequestInterceptor mInterceptor;

        public Factory(){
            this(new RequestInterceptor());
        }

        public Factory(RequestInterceptor interceptor){
            mInterceptor = interceptor;
        }

        @NonNull
        @Override
        public ModelLoader<HttpRequestParamModel, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new HttpImageLoader(mInterceptor);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    public RequestInterceptor requestInterceptor;

    public HttpImageLoader(RequestInterceptor interceptor) {
        requestInterceptor = interceptor;
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull HttpRequestParamModel model, int width, int height,
                                               @NonNull Options options) {
        // The GlideUrl, not the model, is the cache key here, so models with equal GlideUrls share
        // cached results even if their other fields differ.
        return new LoadData<>(model.getRequest(), new HttpStreamFetcher(model, width, height, options, requestInterceptor));
    }

    @Override
    public boolean handles(@NonNull HttpRequestParamModel model) {
        GlideUrl url = model.getRequest();
        // A null request is declined rather than passed to the protocol check.
        if(url != null){
            ImageProperty.ProtocolType protocolType = ImageRequestUtils.getProtocolType(url.getCacheKey());
            if(protocolType == ImageProperty.ProtocolType.HTTP || protocolType == ImageProperty.ProtocolType.HTTPS){
                return  true;
            }
        }

        return false;
    }

}
