/*
 * Stand-in for the Doraemon framework's CancelError (the maker's in-house Android library, not
 * served): the request was canceled while the HTTP chain ran it, so it ends without an answer.
 */
package com.alibaba.doraemon.impl.request.http.error;

import com.alibaba.doraemon.impl.request.VolleyError;

public class CancelError extends VolleyError {
    public CancelError() {
        super("request is cancel");
    }
}
