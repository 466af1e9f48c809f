/*
 * Stand-in for the AMap location SDK's support layer, INetwork (the maker's location engine, not
 * served). HTTP for the engine, sync and async.
 */
package com.amap.location.support.network;

import java.io.File;

public interface INetwork {
    interface ICallback {
        void onResponse(HttpResponse response, HttpRequest request);
    }

    void get(HttpRequest request, ICallback callback);

    void post(HttpRequest request, ICallback callback);

    void cancelRequest(HttpRequest request);

    HttpResponse get(HttpRequest request);

    HttpResponse post(HttpRequest request);

    void upLoadFile(String url, String filePath, File file, ICallback callback);
}
