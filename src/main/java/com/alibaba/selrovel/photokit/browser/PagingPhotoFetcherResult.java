/*
 * Holds one paging fetch result: a possibly null item array and the index to show, which stays
 * INVALID_POSITION unless set.
 */
package com.alibaba.selrovel.photokit.browser;

import android.annotation.Nullable;
import unnamed.PhotoFetchItem;

public class PagingPhotoFetcherResult {
  public static final int INVALID_POSITION = -1;
  
  @Nullable
  public PhotoFetchItem[] photoObjects;
  
  public int curIndex;
  
  public PagingPhotoFetcherResult() {
    curIndex = INVALID_POSITION;
  }
}
