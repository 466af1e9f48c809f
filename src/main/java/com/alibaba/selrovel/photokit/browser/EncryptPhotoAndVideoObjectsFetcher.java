/*
 * Adds a fetch for messages holding both photos and videos; the grid fragments call it in place of
 * fetchPhotoObjects when a fetcher implements it.
 */
package com.alibaba.selrovel.photokit.browser;

import com.alibaba.wukong.im.Message;

import java.util.List;

import unnamed.ResultCallback15;

public interface EncryptPhotoAndVideoObjectsFetcher<T> extends EncryptPhotoObjectsFetcher<T> {

    void fetchPhotoAndVideoObjects(ResultCallback15<List<Message>> resultCallback);
}
