/*
 * Builds a download object from a DownloadRequest; @Keep exempts the interface from code
 * shrinking.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.media3.exoplayer.offline.DownloadRequest;
import androidx.media3.exoplayer.offline.d;

@Keep
public interface DownloadFactory {

    d createDownload(DownloadRequest request);
}
