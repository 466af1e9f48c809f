/*
 * Serializable result holding a possibly null PhotoObject array and the starting index, which the
 * constructor sets to -1, matching INVALID_POSITION.
 */
package com.alibaba.selrovel.photokit.browser;

import java.io.Serializable;

import android.annotation.Nullable;

public class PhotoFetcherResult implements Serializable {
  public static final int INVALID_POSITION = -1;
  
  private static final long serialVersionUID = -8416090167816821936L;
  
  @Nullable
  public PhotoObject[] objects;
  
  public int curIndex;
  
  public PhotoFetcherResult() {
    this.curIndex = -1;
  }
}
