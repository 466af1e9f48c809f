/*
 * Serializable paging source for the photo fragment: fetchPhotoObjects loads the first batch, then
 * the next and previous calls extend it at either end.
 */
package com.alibaba.selrovel.photokit.browser;

import java.io.Serializable;

public interface PagingPhotoObjectsFetcher extends Serializable {
  void fetchPhotoObjects(unnamed.ResultCallback15<PagingPhotoFetcherResult> callback);
  
  void fetchNextPhotoObjects(unnamed.ResultCallback15<PagingPhotoFetcherResult> callback);
  
  void fetchPrePhotoObjects(unnamed.ResultCallback15<PagingPhotoFetcherResult> callback);
}
