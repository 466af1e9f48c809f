/*
 * Request model identified only by its cache key string. equals compares keys with
 * TextUtils.equals, so two null keys match, and hashCode uses the key's hash. toString joins
 * CLASS_KEY and the key with a colon.
 */
package com.alibaba.dingtalk.magicmedia.image.glide.load.model;

import android.text.TextUtils;

import com.alibaba.doraemon.utils.StringUtils;

public class CacheRequestParamModel extends BaseCacheParamModel {

    /**
     * This constructor leaves cacheKey null until setCacheKey is called.
     */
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
        // Any BaseCacheParamModel subclass matches here if its key is equal, not only this class.
        if (o instanceof BaseCacheParamModel) {
            BaseCacheParamModel cacheParamModel = (BaseCacheParamModel) o;
            return TextUtils.equals(cacheParamModel.cacheKey, cacheKey);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null key hashes to zero so that equal models share a hash code.
        if (cacheKey != null) {
            return cacheKey.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return StringUtils.getAppendString(CLASS_KEY, ":", getCacheKey());
    }
}
