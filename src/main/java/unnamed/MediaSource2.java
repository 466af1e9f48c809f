package unnamed;

import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTMediaType;

import java.io.InputStream;

/**
 * A picked media for the rich editor's media factory: its kind, the opened stream, the path it
 * was opened from (local path, file/content URI or http URL) and its mime type.
 */
public final class MediaSource2 {
    public final RTMediaType type;
    public final InputStream inputStream;
    public final String path;
    public final String mimeType;

    public MediaSource2(RTMediaType type, InputStream inputStream, String path, String mimeType) {
        this.type = type;
        this.inputStream = inputStream;
        this.path = path;
        this.mimeType = mimeType;
    }
}
