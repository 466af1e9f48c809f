/*
 * Stand-in for the Doraemon framework's RequestInputStream (the maker's in-house Android library, not served):
 * a response body: a stream that also knows its length and all its bytes.
 */
package com.alibaba.doraemon.request;

import java.io.InputStream;

public abstract class RequestInputStream extends InputStream {
    /** Total byte count of the body. */
    public abstract int length();

    /** All bytes of the body. */
    public abstract byte[] toBytes();
}
