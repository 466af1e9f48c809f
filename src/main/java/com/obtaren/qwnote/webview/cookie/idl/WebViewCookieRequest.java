/*
 * Request payload with no fields; decode ignores every field number and value it receives.
 */
package com.obtaren.qwnote.webview.cookie.idl;

import unnamed.IntPayloadDecoder;

/**
 * {@link WebViewCookieIService#getCookies} 请求 payload：不携带业务字段。
 */
public final class WebViewCookieRequest implements IntPayloadDecoder {

    @Override
    public void decode(int index, Object data) {
        // no-op
    }
}
