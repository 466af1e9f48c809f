package com.alibaba.selrovel.photokit.browser;

import java.io.Serializable;

import unnamed.ResultCallback;

/**
 * Source of photo objects.
 */
public interface PhotoObjectsFetcher extends Serializable {

    /**
     * Fetches photo objects and reports the result to the callback.
     */
    public void fetchPhotoObjects(ResultCallback<PhotoFetcherResult> callback);

}
