/*
 * Stand-in for the Phenix image library (com.taobao.phenix, the maker's image loader, not
 * served). It loads local files only (file:// URLs or plain paths): fetch() decodes the file with
 * BitmapFactory on a worker thread and reports the drawable, or result code 404, to the
 * listeners on the main thread. Nothing is cached, so no success is immediate.
 */
package com.taobao.phenix.intf;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import com.taobao.phenix.cache.memory.ReleasableBitmapDrawable;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.phenix.request.SchemeInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Phenix {

    public static final Phenix INSTANCE = new Phenix();

    public final ExecutorService decoder = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Phenix instance() {
        return INSTANCE;
    }

    public Creator load(String url) {
        return new Creator(this, url);
    }

    /** One load request. */
    public static class Creator {
        public final Phenix phenix;
        public final String url;
        public boolean releasable;
        public IPhenixListener<SuccPhenixEvent> succListener;
        public IPhenixListener<FailPhenixEvent> failListener;

        Creator(Phenix phenix, String url) {
            this.phenix = phenix;
            this.url = url;
        }

        /** Whether the drawable is to be handed back with release(). */
        public Creator releasableDrawable(boolean releasable) {
            this.releasable = releasable;
            return this;
        }

        public Creator succListener(IPhenixListener<SuccPhenixEvent> listener) {
            this.succListener = listener;
            return this;
        }

        public Creator failListener(IPhenixListener<FailPhenixEvent> listener) {
            this.failListener = listener;
            return this;
        }

        public void fetch() {
            phenix.decoder.execute(() -> {
                String path = url.startsWith(SchemeInfo.FILE_SCHEME) ? url.substring(SchemeInfo.FILE_SCHEME.length()) : url;
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                phenix.mainHandler.post(() -> {
                    if (null == bitmap) {
                        if (null != failListener) {
                            failListener.onHappen(new FailPhenixEvent(url, 404));
                        }
                        return;
                    }
                    BitmapDrawable drawable = releasable
                        ? new ReleasableBitmapDrawable(Resources.getSystem(), bitmap)
                        : new BitmapDrawable(Resources.getSystem(), bitmap);
                    if (null != succListener) {
                        succListener.onHappen(new SuccPhenixEvent(url, drawable, false));
                    }
                });
            });
        }
    }
}
