package com.selrovel.protocol.media;

/**
 * Raised when a media id can't be encoded or decoded (bad input, unknown media type).
 */
public class MediaIdEncodingException extends Exception {

    public MediaIdEncodingException(String message) {
        super(message);
    }

    public MediaIdEncodingException(Throwable cause) {
        super(cause);
    }
}
