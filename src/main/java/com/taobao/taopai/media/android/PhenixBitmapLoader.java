/*
 * Loads local image files through Phenix and returns each load as an RxJava Single of a releasable
 * drawable. Every subscription starts its own fetch. Success emits the drawable, and failure emits
 * an IOException whose message is the Phenix result code. toBitmap and display expect the
 * drawables produced here.
 */
package com.taobao.taopai.media.android;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.taobao.phenix.cache.memory.ReleasableBitmapDrawable;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.phenix.request.SchemeInfo;
import com.taobao.tixel.logging.Log;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.io.IOException;

import unnamed.ImageLoader2;

public class PhenixBitmapLoader implements ImageLoader2 {
    public static final String TAG = "PhenixBitmapLoader";

    public Phenix phenix;
    public static PhenixBitmapLoader instance;

    /**
     * Creates one shared loader on the default Phenix instance the first time it is asked for. The
     * method is synchronized so that concurrent first calls get the same object.
     */
    public static synchronized PhenixBitmapLoader getInstance() {
        if (null == instance) {
            instance = new PhenixBitmapLoader();
        }
        return instance;
    }

    public PhenixBitmapLoader() {
        this(Phenix.instance());
    }

    public PhenixBitmapLoader(Phenix phenix) {
        this.phenix = phenix;
    }

    @Override
    public Bitmap toBitmap(Object image) {
        return ((BitmapDrawable)image).getBitmap();
    }

    @Override
    public void display(Object image) {
        ((ReleasableBitmapDrawable)image).release();
    }

    @Override
    public Single<Object> loadAsync(String source) {
        // Nothing is fetched until the Single is subscribed. The path is wrapped as a file scheme
        // before loading.
        return Single.create(emitter -> phenix
            .load(SchemeInfo.wrapFile(source))
            .releasableDrawable(true)
            .succListener(event -> handleSuccess(emitter, event))
            .failListener(event -> handleFailure(emitter, event))
            .fetch()
        );
    }

    public static final boolean handleSuccess(SingleEmitter<Object> emitter, SuccPhenixEvent event) {
        // A non-immediate result was not served from the memory cache. It is logged but still
        // emitted.
        if (!event.isImmediate()) {
            Log.warnFormat(TAG, "bitmap is not cached memory: %s", event.getUrl());
        }
        emitter.onSuccess((ReleasableBitmapDrawable) event.getDrawable());
        return true;
    }

    public static final boolean handleFailure(SingleEmitter<Object> emitter, FailPhenixEvent event) {
        // The code becomes the whole message: a result code of 7 gives "7".
        emitter.onError(new IOException(event.getResultCode() + ""));
        return true;
    }
}
