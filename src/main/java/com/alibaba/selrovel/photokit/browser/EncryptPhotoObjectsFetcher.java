/*
 * Contract for loading messages and reading the photo objects and URLs inside them. It is
 * Serializable so an instance can travel in a fragment arguments bundle, which the grids read with
 * getSerializable.
 */
package com.alibaba.selrovel.photokit.browser;

import com.alibaba.wukong.im.Message;

import java.io.Serializable;
import java.util.List;

import unnamed.ResultCallback15;

public interface EncryptPhotoObjectsFetcher<T> extends Serializable {
    String ENCRYPT_PHOTO_IMAGE_TYPE = "encrypt_photo_image_type";
    String ENCRYPT_PHOTO_IMAGE_TYPE_THUMBNAIL = "thumbnail";
    String ENCRYPT_PHOTO_IMAGE_TYPE_ORIGIN = "origin";
    String ENCRYPT_PHOTO_IMAGE_GETTING_TYPE = "encrypt_photo_image_getting_type";

    /**
     * The shown grid code passes a null name and treats a null return as a message without a
     * usable photo.
     */
    PhotoObject getPhotoObject(Message message, String name);

    void getPhotoUrl(Message message, ResultCallback15<String> resultCallback);

    void fetchPhotoObjects(ResultCallback15<List<Message>> resultCallback);

    void cancelGet(Message message);

}
