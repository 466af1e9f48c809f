/*
 * Holds one cookie decoded from a field-numbered payload. The decoder calls decode once per field,
 * and the switch stores the value in the member with the same FieldIndex number; members whose
 * field never arrives stay null.
 */
package com.obtaren.qwnote.webview.cookie.idl;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 单条 Cookie。
 *
 * <p>{@link FieldIndex} 的整数为解包时的字段号，与 {@link #decode} 中的分支一一对应。</p>
 */
public final class WebViewCookie implements IntPayloadDecoder {

    @FieldIndex(1)
    public String host;

    @FieldIndex(2)
    public String name;

    @FieldIndex(3)
    public String value;

    @FieldIndex(4)
    public String path;

    @FieldIndex(5)
    public Boolean secure;

    @FieldIndex(6)
    public Boolean httpOnly;

    @FieldIndex(7)
    public String sameSite;

    @FieldIndex(8)
    public Long maxAgeSeconds;

    @Override
    public void decode(int index, Object data) {
        switch (index) {
            case 1:
                host = (String) data; break;
            case 2:
                name = (String) data; break;
            case 3:
                value = (String) data; break;
            case 4:
                path = (String) data; break;
            case 5:
                secure = (Boolean) data; break;
            case 6:
                httpOnly = (Boolean) data; break;
            case 7:
                sameSite = (String) data; break;
            case 8:
                // Accepts any Number and widens it, so Integer and Long payload values both fit; a
                // null value here throws NullPointerException, whereas the other casts simply
                // store null.
                maxAgeSeconds = ((Number) data).longValue(); break;
            // Unknown field numbers are ignored without error.
            default:
        }
    }
}
