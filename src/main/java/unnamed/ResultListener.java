package unnamed;

import java.util.List;

/**
 * Receives what a MediaQueryLoader reads from the media store: the whole list, one page of it
 * (with the next page's offset and whether a full page came back), or a failure.
 */
public interface ResultListener<T> {

    void onLoaded(String requestTag, List<T> items);

    void onPageLoaded(String requestTag, List<T> items, int nextOffset, boolean hasMore);

    void onLoadFailed(String errorCode, String errorMessage);
}
