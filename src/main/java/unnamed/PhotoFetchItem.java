package unnamed;

import com.alibaba.selrovel.photokit.browser.PhotoObject;

/**
 * One photo a paging browser fetcher hands back (PagingPhotoFetcherResult): the photo and the tag
 * its page keeps.
 */
public interface PhotoFetchItem {

    PhotoObject getPhotoObject();

    Object getTag();
}
