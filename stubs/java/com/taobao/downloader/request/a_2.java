/*
 * Stand-in for the maker's file download SDK (com.taobao.downloader): the listener of a download
 * request, under the SDK's own short names. unnamed.FileDownloadManager calls c when an item is
 * saved, f when it fails and e when the request is done.
 */
package com.taobao.downloader.request;

public interface a_2 {

    /** Told to go on with (or give up) a download that waits for a network. */
    interface a_3 {
        void a(boolean proceed);
    }

    /** The download of url was started (true) or stopped. */
    void a(String url, boolean started);

    /** The request waits for a network of the given type. */
    void b(int networkType, Param param, a_3 listener);

    /** The item of url was saved at path. */
    void c(String url, String path);

    /** The progress of the request, in percent. */
    void d(int progress);

    /** The request is done; all items were saved when true. */
    void e(boolean allSucceeded);

    /** The item of url failed with an error code and message. */
    void f(String url, int errorCode, String errorMessage);
}
