/*
 * Guesses a content type from the leading bytes of a stream through URLConnection; it returns null
 * for unrecognized data or for streams without mark support.
 */
package cn.dalrinia.mobile.android.base.download;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

import unnamed.ContentTypeSniffer;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class UrlConnectionMagicNumberSniffer implements ContentTypeSniffer {
    @Override
    @Nullable
    public String sniffContentType(@NonNull InputStream stream) throws IOException {
        return URLConnection.guessContentTypeFromStream(stream);
}
}
