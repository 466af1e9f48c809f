package com.obtaren.qwnote.webview.cookie.idl;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * IDL 响应：WebView 的 Cookie 列表。
 *
 * <p>{@link #cookies} 使用字段号 <code>@FieldIndex(1)</code>。</p>
 */
public final class WebViewCookieResponse implements IntPayloadDecoder {

    @FieldIndex(1)
    public List<WebViewCookie> cookies;

    @Override
    public void decode(int index, Object data) {
        // Other indexes are dropped. The list is stored as given, and its elements are not
        // type-checked until they are read.
        if (index == 1) {
            //noinspection unchecked
            this.cookies = (List<WebViewCookie>) data;
        }
    }
}
