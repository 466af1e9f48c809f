/*
 * Builder for creating a downloader for a MediaItem. Each setter returns a DownloaderBuilder, so
 * executor, byte limit, retry delay and timeout can be set in a chain before createDownloader.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.media3.common.MediaItem;

import java.util.concurrent.Executor;

@Keep
public interface DownloaderBuilder {
  androidx.media3.exoplayer.offline.f<?> createDownloader(MediaItem mediaItem);

  DownloaderBuilder setExecutor(Executor executor);

  DownloaderBuilder setMaxBytes(long maxBytes);

  DownloaderBuilder setRetryDelayMillis(long retryDelayMs);

  DownloaderBuilder setTimeoutMillis(long timeoutMs);
}
