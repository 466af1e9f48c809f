package unnamed;

import androidx.media3.exoplayer.offline.DownloadRequest;
import androidx.media3.exoplayer.offline.d;

/**
 * Creates the download object for one DownloadRequest.
 */
@Keep3
public interface DownloadFactory {

    d createDownload(DownloadRequest request);
}
