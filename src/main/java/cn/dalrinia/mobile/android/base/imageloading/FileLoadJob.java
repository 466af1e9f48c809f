/*
 * Runs one Glide request that resolves a model to a File instead of a decoded image, and reports
 * the outcome through two callbacks. start() issues the request at most once, and close() marks
 * the job finished and clears the request if one was issued. Both callbacks are suppressed once
 * the job is closed, so a result that arrives after close() is dropped.
 */
package cn.dalrinia.mobile.android.base.imageloading;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import unnamed.ExperimentalApi2;
import android.annotation.NonNull;
import com.bumptech.glide.RequestManager;
import kotlin.Unit;
/**
 * 文件轨 FileLoadJob：绕过 Bitmap 直接获取 File。
 */
public final class FileLoadJob implements LoadJob {

    @NonNull
    public final RequestManager requestManager;

    @NonNull
    public final Object model;

    public final boolean skipCache;

    @NonNull
    public final Function1<LoadJob, Unit> onCleared;

    @NonNull
    public final Function2<LoadJob, File, Unit> onLoaded;

    /**
     * Set by the first start() so later calls do nothing; close() reads it to decide whether there
     * is a request to clear.
     */
    public boolean started;

    /**
     * Once true, start() becomes a no-op and neither callback fires again, even if Glide still
     * delivers a result.
     */
    public boolean closed;

    @ExperimentalApi2
    @Override
    public void onDestroy() {
    }

    @NonNull
    public final CustomTarget<File> fileTarget;

    public FileLoadJob(
            @NonNull RequestManager requestManager,
            @NonNull Object model,
            boolean skipCache,
            @NonNull Function1<? super LoadJob, Unit> onCleared,
            @NonNull Function2<? super LoadJob, ? super File, Unit> onLoaded
    ) {
        this.requestManager = requestManager;

        this.model = model;

        this.skipCache = skipCache;

        // The casts only drop the wildcards; the job only ever passes itself and a File to these
        // functions.
        this.onCleared = (Function1<LoadJob, Unit>) onCleared;

        this.onLoaded = (Function2<LoadJob, File, Unit>) onLoaded;

        // A fixed 1 by 1 size lets the request start without measuring any view.
        fileTarget = new CustomTarget<File>(1, 1) {
            @Override
            public void onLoadCleared(Drawable drawable) {

            }

            @Override
            public void onLoadFailed(Drawable drawable) {
                // A failed load is reported through onCleared, the same callback used for a
                // cleared job, so the caller cannot tell the two apart.
                if (!closed) {
                    onCleared.invoke(FileLoadJob.this);
                }
            }

            @Override
            public void onResourceReady(
                    File file,
                    Transition<? super File> transition
            ) {
                if (!closed) {
                    onLoaded.invoke(FileLoadJob.this, file);
                }

            }
        };
    }

    @Override
    public void start() {
        if (!started && !closed) {
            started = true;

            requestManager.asFile()
                    .load(model)
                    .skipMemoryCache(skipCache)
                    .into(fileTarget);

        }
    }

    @Override
    public void close() {
        if (!closed) {
            closed = true;

            if (started) {
                requestManager.clear(fileTarget);
            }

        }
    }

}
