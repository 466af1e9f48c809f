package com.alibaba.selrovel.photokit.browser;

/**
 * A host's photo fetcher that also takes changes to a shown photo's content (one extension entry:
 * type and value), as the browser's data source forwards them.
 */
public interface ContentUpdatablePhotoObjectsFetcher extends PhotoObjectsFetcher {

    void update(PhotoObject photo, String type, String value);

}
