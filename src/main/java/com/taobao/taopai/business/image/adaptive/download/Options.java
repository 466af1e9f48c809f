/*
 * Mutable holder for a string id and a Context. TBDownloader uses the context to find the cache
 * directory and the id both for the request and to name the file.
 */
package com.taobao.taopai.business.image.adaptive.download;

import android.content.Context;

public class Options {

    public Context getContext() {
        return context;
    }

    public String getId() {
        return id;
    }

    public String id;

    public Context context;

    public void setId(String id) {
        this.id = id;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Options(String id, Context context) {
        this.id = id;
        this.context = context;
    }

    public Options() {

    }
}
