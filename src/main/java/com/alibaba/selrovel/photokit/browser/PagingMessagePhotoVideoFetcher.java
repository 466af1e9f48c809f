/*
 * Pages chat messages for the photo browser: initLoad fetches the first batch, then loadNext and
 * loadPre fetch later and earlier batches through callbacks.
 */
package com.alibaba.selrovel.photokit.browser;

public interface PagingMessagePhotoVideoFetcher
    extends com.alibaba.selrovel.photokit.browser.EncryptPhotoAndVideoObjectsFetcher<java.lang.Void> {
  void initLoad(unnamed.ResultCallback15<java.util.List<com.alibaba.wukong.im.Message>> p0);
  
  void loadNext(unnamed.ResultCallback15<java.util.List<com.alibaba.wukong.im.Message>> p0);
  
  void loadPre(unnamed.ResultCallback15<java.util.List<com.alibaba.wukong.im.Message>> p0);
}
