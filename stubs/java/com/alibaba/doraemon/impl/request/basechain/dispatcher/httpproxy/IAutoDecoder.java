/*
 * Stand-in for the Doraemon framework's IAutoDecoder (the maker's in-house Android library, not
 * served): decodes a streamed response body of one content encoding and hands the decoded bytes to
 * the request as progress.
 */
package com.alibaba.doraemon.impl.request.basechain.dispatcher.httpproxy;

import com.alibaba.doraemon.impl.request.VolleyRequest;

import java.io.IOException;
import java.io.InputStream;

public interface IAutoDecoder {
    void decode(VolleyRequest<?> volleyRequest, InputStream inputStream) throws IOException;
}
