package com.alibaba.doraemon.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.dingtalk.magicmedia.image.data.ImageProperty;
import com.alibaba.dingtalk.magicmedia.image.model.ImageSizeStrategy;
import com.alibaba.dingtalk.magicmedia.image.request.ImageRequestOptions;

import unnamed.ImageEventListener2;

/**
 * 图片处理接口
 * 提供显示、下载、取消下载、复制以及缓存填充方法
 */
public interface DDImageMagician extends ImageMagician {

    /**
     * Artifact name of the image service. Refer to this constant rather than the literal.
     */
    String IMAGE_MAGIC_ARTIFACT = "MAGIC_IMAGE";

    //注册一个监听器
    DDImageMagician registerEventListener(ImageEventListener2 listener);

    /**
     * Counterpart of registerEventListener.
     */
    DDImageMagician unregisterEventListener(ImageEventListener2 listener);

    /**
     * 显示图片
     * @param view  关联的view
     * @param url  图片的url
     */
    DDImageMagician setImageDrawable(ImageView view, String url);

    /**
     * 显示图片
     * @param view  关联的view
     * @param url  图片的url
     * @param options  可选参数
     */
    DDImageMagician setImageDrawable(ImageView view, String url, ImageRequestOptions options);

    /**
     * 显示图片
     * @param view    关联的view
     * @param resId   defaultDrawable 的resId
     */
    DDImageMagician setImageDrawable(ImageView view, int resId);

    /**
     * 显示图片
     * @param view   关联的view
     * @param resId  defaultDrawable 的resId
     * @param options  可选参数
     */
    DDImageMagician setImageDrawable(ImageView view, int resId, ImageRequestOptions options);

    /**
     * 设置背景图
     * @param view   关联的view
     * @param url    图片的url
     */
    DDImageMagician setImageBackground(View view, String url);

    /**
     * 设置背景图
     * @param view  关联的view
     * @param url   图片的url
     * @param options   可选参数
     */
    DDImageMagician setImageBackground(View view, String url, ImageRequestOptions options);

    /**
     * 设置背景图
     * @param view  关联的view
     * @param resId  defaultDrawable 的resId
     */
    DDImageMagician setImageBackground(View view, int resId);

    /**
     * 设置背景图
     * @param view   关联的view
     * @param resId   defaultDrawable 的resId
     * @param options   可选参数
     */
    DDImageMagician setImageBackground(View view, int resId, ImageRequestOptions options);

    /**
     * 下载图片接口
     * @param url  图片的url
     */
    DDImageMagician downloadImage(String url, ImageEventListener2 listener);

    /**
     * 下载图片接口
     * @param url 图片的url
     * @param listener 事件监听器
     * @param options  可选参数
     */
    DDImageMagician downloadImage(String url, ImageRequestOptions options, ImageEventListener2 listener);


    /**
     * 下载图片接口
     * @param url  图片的url
     * @param options  可选参数
     */
    DDImageMagician downloadImage(String url, ImageRequestOptions options);

    /**
     * 取消下载图片的请求
     * @param url  图片的url
     */
    DDImageMagician cancelDownloadImage(String url);

    /**
     * 将原图片的Cache复制到目标
     * @param originUrl   原图片的url
     * @param targetUrl   目标图片url
     */
    DDImageMagician cloneImage2Cache(String originUrl, String targetUrl);

    /**
     * 将bitmap填充到cache中
     */
    DDImageMagician fillImage2Cache(String targetUrl, Bitmap bitmap, ImageProperty.CacheType cacheType);

    /**
     * 将字节数组填充到cache中
     */
    DDImageMagician fillImage2Cache(String targetUrl, byte[] data, ImageProperty.CacheType cacheType);

    /**
     * 将字节数填充到cache中
     */
    DDImageMagician fillImage2Cache(String targetUrl, Bitmap bitmap, byte[] data, String oriFormat, ImageProperty.CacheType cacheType);

    /**
     * 将文件填充到cache中
     */
    DDImageMagician fillImage2Cache(String targetUrl, String path, ImageProperty.CacheType cacheType);

    /**
     * Batch form of the fill above: one bitmap or byte array is filled into the cache under
     * several target urls.
     */
    DDImageMagician fillImage2Cache(String[] targetUrls, Bitmap bitmap, byte[] data, String oriFormat, ImageProperty.CacheType cacheType);

    /**
     * Sets the ImageSizeStrategy. It returns DDImageMagician like the other methods, so calls can
     * be chained.
     */
    DDImageMagician setImageSizeStrategy(ImageSizeStrategy imageSizeStrategy);
}
