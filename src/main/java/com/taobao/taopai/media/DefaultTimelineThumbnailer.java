/*
 * Produces thumbnail frames for a timeline. configure or requestFrames fills the timestamp list,
 * and seekTo picks the index to begin from. start needs withSource to have been called first. It
 * waits for that source, then runs a ThumbnailExtractor over the timestamps and hands each frame
 * to the listener. The listener is captured when start runs, while timestamps and seekIndex are
 * read only when the source emits.
 */
package com.taobao.taopai.media;

import android.graphics.Bitmap;

import com.taobao.taopai.tracking.Trackers;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import unnamed.DataSource4;
import unnamed.FrameSource2;
import unnamed.ThumbnailExtractor;

public class DefaultTimelineThumbnailer implements FrameSource2 {

    public FrameSource2.FrameListener listener;

    public long[] timestamps;

    public int seekIndex;

    public Single<DataSource4> source;

    public FrameSource2 withSource(Single<DataSource4> src) {
        source = src;
        return this;
    }

    @Override
    public void configure(long startTime, long endTime, int numFrames) {
        // discretize
        timestamps = new long[numFrames];

        // Samples are evenly spaced from startTime and never reach endTime, and integer division
        // truncates the step. For example, 0 to 1000 with 4 frames gives a step of 250 and
        // timestamps 0, 250, 500, 750. With 3 frames the step is 333, giving 0, 333, 666.
        // numFrames must be at least 1, since zero makes the division fail.
        final long step = (endTime - startTime) / timestamps.length;

        timestamps[0] = startTime;
        for (int i = 0; i < timestamps.length - 1; ++i) {
            timestamps[i + 1] = timestamps[i] + step;
        }
    }

    @Override
    public void seekTo(int frameIndex) {
        seekIndex = frameIndex;
    }

    @Override
    public void setFrameListener(FrameSource2.FrameListener listener) {
        this.listener = listener;
    }

    @Override
    public void requestFrames(long[] timestamps) {
        // Stores the caller's array itself, replacing any list built by configure.
        this.timestamps = timestamps;
    }

    public final void dispatchFrame(FrameSource2.FrameListener listener, int frameIndex, Bitmap frame) {
        listener.onFrame(this, frameIndex, frame);
    }

    @Override
    public Disposable start() {

        // Captured now, so a listener set after start does not reach the running extraction; with
        // no listener the extractor gets a null callback.
        final FrameSource2.FrameListener fwd = listener;
        final ThumbnailExtractor.FrameCallback sink = (null == fwd)
                ? null
                : (index, frame) -> dispatchFrame(fwd, index, frame);

        return source.flatMapCompletable((pts) -> (Completable.create((emitter) -> {
            ThumbnailExtractor extractor = new ThumbnailExtractor(
                pts,
                timestamps,
                seekIndex,
                sink
            );
            extractor.start();
            // Disposing the Disposable returned by start cancels the extractor; errors from the
            // source or extractor setup go to onError.
            emitter.setCancellable(extractor);
        }))).subscribe(DefaultTimelineThumbnailer::onComplete, DefaultTimelineThumbnailer::onError);
    }

    public static final void onComplete() throws Exception {
    }

    public static final void onError(Throwable e) throws Exception {
        Trackers.reportStack(0, e);
    }
}
