package com.alibaba.selrovel.photokit.browser;

import com.alibaba.wukong.im.Message;

import java.util.List;

/**
 * A fetcher of an encrypted conversation's pictures that can also list the photo objects one
 * message holds.
 */
public interface EncryptPhotoObjectsFetcherV2<T> extends EncryptPhotoObjectsFetcher<T> {
    List<PhotoObject> getPhotoObjectList(Message message);
}
