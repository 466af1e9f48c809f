/*
 * Glide loader for lwp-scheme images: handles accepts a model only when ImageRequestUtils
 * classifies its app key as the LWP protocol, and buildLoadData wraps the model in an ObjectKey
 * together with a LwpStreamFetcher that receives the model, target size, options and the
 * interceptor. As with the HTTP loader, the factory creates the interceptor once and every loader
 * it builds reuses it.
 */
package com.alibaba.dingtalk.magicmedia.image.glide.load;

import com.alibaba.dingtalk.magicmedia.image.data.ImageProperty;
import com.alibaba.dingtalk.magicmedia.image.glide.load.model.LwpRequestParamModel;
import com.alibaba.dingtalk.magicmedia.image.request.RequestInterceptor;
import com.alibaba.dingtalk.magicmedia.utils.ImageRequestUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import unnamed.LwpStreamFetcher;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

/**
 * 加载 lwp 协议图片
 *
 * */
public class LWPImageLoader implements ModelLoader<LwpRequestParamModel, InputStream> {

    public static class Factory implements ModelLoaderFactory<LwpRequestParamModel, InputStream> {

        private RequestInterceptor mRequestInterceptor;

        public Factory(){
            this(new RequestInterceptor());
        }

        public Factory(RequestInterceptor requestInterceptor){
            mRequestInterceptor = requestInterceptor;
        }

        @Override
        public ModelLoader<LwpRequestParamModel, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new LWPImageLoader(mRequestInterceptor);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    public RequestInterceptor requestInterceptor;

    public LWPImageLoader(RequestInterceptor interceptor) {
        requestInterceptor = interceptor;
    }

    @Override
    public LoadData<InputStream> buildLoadData(LwpRequestParamModel model, int width, int height, Options options) {
        // Unlike the HTTP loader, the whole model is the cache key, so its equals and hashCode
        // decide cache hits.
        return new LoadData<>(new ObjectKey(model), new LwpStreamFetcher(model, width, height, options, requestInterceptor));
    }

    @Override
    public boolean handles(LwpRequestParamModel model) {
        // The check reads getAppKey, not a URL; a model whose app key does not classify as LWP is
        // declined.
        return ImageRequestUtils.getProtocolType(model.getAppKey()) == ImageProperty.ProtocolType.LWP;
    }
}
