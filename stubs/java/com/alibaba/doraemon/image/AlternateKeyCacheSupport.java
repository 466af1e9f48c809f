/*
 * Stand-in for the Doraemon framework's AlternateKeyCacheSupport (the maker's in-house Android library, not served):
 * an image cache that can also look an image up under related urls.
 */
package com.alibaba.doraemon.image;

import java.util.Collection;

public interface AlternateKeyCacheSupport {
    boolean hasImageCache(String url, Collection<String> backups);

    ImageInputStream getImageCache(String url, Collection<String> relatedUrls);
}
