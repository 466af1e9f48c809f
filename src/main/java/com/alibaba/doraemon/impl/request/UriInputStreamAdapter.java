/*
 * Backs InputStreamAdapter with a Uri: each openInternal asks the content resolver of Doraemon's
 * context for a new stream, and getPath gives the uri's string form.
 */
package com.alibaba.doraemon.impl.request;

import android.net.Uri;

import com.alibaba.doraemon.Doraemon;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a content or file uri through the app's content resolver.
 */
public class UriInputStreamAdapter extends InputStreamAdapter {

    private final Uri uri;

    public UriInputStreamAdapter(Uri uri) {
        this.uri = uri;
    }

    @Override
    public InputStream openInternal() throws IOException {
        InputStream stream = Doraemon.getContext().getContentResolver().openInputStream(uri);
        // openInputStream can return null; throwing IOException keeps open() from handing a null
        // stream to its callers.
        if (stream == null) {
            throw new IOException("cannot open " + uri);
        }
        return stream;
    }

    @Override
    public String getPath() {
        // A null uri yields a null path instead of a NullPointerException.
        return uri == null ? null : uri.toString();
    }
}
