package com.alibaba.dingtalk.magicmedia.image.glide.load.model;

import android.text.TextUtils;

import com.alibaba.doraemon.utils.StringUtils;

public class CacheRequestParamModel extends BaseCacheParamModel {

    public CacheRequestParamModel(){

    }

    public CacheRequestParamModel(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    @Override
    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Any BaseCacheParamModel with the same cacheKey is equal, and two null keys count as
        // equal.
        if (o instanceof BaseCacheParamModel) {
            BaseCacheParamModel cacheParamModel = (BaseCacheParamModel) o;
            return TextUtils.equals(cacheParamModel.cacheKey, cacheKey);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null or empty key falls back to the identity hash.
        if (!TextUtils.isEmpty(cacheKey)) {
            return cacheKey.hashCode();
        }
        return super.hashCode();
    }

    @Override
    public String toString() {
        return StringUtils.getAppendString(CLASS_KEY, ":", getCacheKey());
    }
}
