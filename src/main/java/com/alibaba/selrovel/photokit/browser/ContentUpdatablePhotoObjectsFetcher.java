package com.alibaba.selrovel.photokit.browser;

/**
 * A host's photo fetcher (plain or encrypted) that also takes changes to a shown photo's content
 * (one extension entry: type and value, e.g. the recognised text under "photo_content_ocr"), as
 * the browsers forward them.
 */
public interface ContentUpdatablePhotoObjectsFetcher {

    void update(PhotoObject photo, String type, String value);

}
