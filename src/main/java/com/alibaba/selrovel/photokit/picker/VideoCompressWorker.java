/*
 * Declares a serializable video compressor that takes an Activity, a local source URL and an
 * output name, and hands a PhotoPickResult to a callback. onDestroy also takes the Activity.
 */
package com.alibaba.selrovel.photokit.picker;

import android.app.Activity;

import java.io.Serializable;

import unnamed.ResultCallback15;

public interface VideoCompressWorker extends Serializable {


    void compress(Activity context, String srcLocalUrl, String outputName, ResultCallback15<PhotoPickResult> result);

    void onDestroy(Activity context);

}
