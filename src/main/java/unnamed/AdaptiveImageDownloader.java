/*
 * Contract for downloading an image described by Options and finding its file.
 */
package unnamed;

import com.taobao.taopai.business.image.adaptive.download.Options;

import java.io.File;

public interface AdaptiveImageDownloader {
    void download(Options options, LogSink logSink);

    File getFile(Options options);
}
