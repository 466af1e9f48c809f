package com.alibaba.doraemon.request;

import java.io.InputStream;

/**
 * Told how a data request ends (LWPDataFetcher): the data's stream, or the error code and message,
 * and the bytes received so far while it runs.
 */
public interface RequestDataCallback {
    void onLoadSuccess(InputStream inputStream);

    void onLoadFailed(String errorCode, String errorMsg);

    void onLoadProgress(long total, long progress);
}
