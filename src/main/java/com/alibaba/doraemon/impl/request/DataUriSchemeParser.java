package com.alibaba.doraemon.impl.request;

import android.net.Uri;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Reads a "data:" URI (data:[media type][;base64],payload): parse() splits off the media type and
 * the encoding, getData() gives the payload's bytes, Base64-decoded or percent-decoded.
 */
public class DataUriSchemeParser {
    private final String mUri;
    private String mMediaType;
    private boolean mBase64;
    private String mPayload;

    public DataUriSchemeParser(String uri) {
        mUri = uri;
    }

    /** Throws IllegalArgumentException when the URI is not a data URI or has no comma. */
    public DataUriSchemeParser parse() {
        if (mUri == null || !mUri.regionMatches(true, 0, "data:", 0, 5)) {
            throw new IllegalArgumentException("not a data uri");
        }
        int comma = mUri.indexOf(',');
        if (comma < 0) {
            throw new IllegalArgumentException("data uri without payload");
        }
        String header = mUri.substring(5, comma);
        mBase64 = header.toLowerCase().endsWith(";base64");
        mMediaType = mBase64 ? header.substring(0, header.length() - ";base64".length()) : header;
        mPayload = mUri.substring(comma + 1);
        return this;
    }

    public String getMediaType() {
        return mMediaType;
    }

    /** The payload's bytes; null before parse(). Throws IllegalArgumentException on bad Base64. */
    public byte[] getData() {
        if (mPayload == null) {
            return null;
        }
        if (mBase64) {
            return Base64.decode(Uri.decode(mPayload), Base64.DEFAULT);
        }
        return Uri.decode(mPayload).getBytes(StandardCharsets.UTF_8);
    }
}
