package com.alibaba.doraemon.impl.request.http.error;

import com.alibaba.doraemon.impl.request.VolleyError;

/** The request's host could not be resolved (reported with status code -1001). */
public class UnknownHostError extends VolleyError {
    public UnknownHostError(Throwable cause) {
        super(cause);
    }
}
