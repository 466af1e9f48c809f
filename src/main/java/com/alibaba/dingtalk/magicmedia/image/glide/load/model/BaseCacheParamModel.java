/*
 * Abstract base for models identified by a cache key string. Subclasses supply getCacheKey, and
 * CLASS_KEY labels the model in a subclass's toString.
 */
package com.alibaba.dingtalk.magicmedia.image.glide.load.model;

public abstract class BaseCacheParamModel {
    public static final String CLASS_KEY = "com.alibaba.dingtalk.magicmedia.image.glide.load.model.BaseCacheParamModel";
    public String cacheKey;

    public abstract String getCacheKey();
}
