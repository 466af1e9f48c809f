/*
 * Adds a fetch that returns photos and videos together in one PhotoFetcherResult.
 */
package com.alibaba.selrovel.photokit.browser;

import unnamed.ResultCallback15;

public abstract interface PhotoAndVideoObjectsFetcher extends PhotoObjectsFetcher {
  public abstract void fetchPhotoAndVideoObjects(
      ResultCallback15<PhotoFetcherResult> callback);
}
