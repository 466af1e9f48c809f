/*
 * Maps a resource id to its URL or to a download request.
 */
package unnamed;

import com.taobao.downloader.request.DownloadRequest;

public interface UrlResolver {
    String resolveUrl(String resourceId);
    DownloadRequest createDownloadRequest(String id);
}
