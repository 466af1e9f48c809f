package com.alibaba.selrovel.photokit.browser;

import unnamed.Nullable3;
import unnamed.PhotoFetchItem;

public class PagingPhotoFetcherResult {
  public static final int INVALID_POSITION = -1;
  
  @Nullable3
  public PhotoFetchItem[] photoObjects;
  
  /**
   * Starting index into photoObjects. INVALID_POSITION leaves the fragment's lastPosition as it
   * was.
   */
  public int curIndex;
  
  public PagingPhotoFetcherResult() {
    curIndex = INVALID_POSITION;
  }
}
