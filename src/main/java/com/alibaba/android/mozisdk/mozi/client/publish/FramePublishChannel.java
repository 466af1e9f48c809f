/*
 * Publishes video frames pushed by the caller through a FramePublishInput instead of a capturer,
 * and can put off closing until a pending publish request has answered. When waitForPublishResult
 * is set and state is 1, close only sets pendingClose; the next onPublishSuccess or
 * onPublishFailed then runs doClose instead of the base handling. doClose stops publishing and
 * then tells the CloseListener, which may release the channel.
 */
package com.alibaba.android.mozisdk.mozi.client.publish;

import com.alibaba.android.mozisdk.utils.DDLog;

import org.webrtc.mozi.VideoFrame;

import owt.base.OwtError;

import unnamed.FramePublishInput;
import unnamed.MoziConferenceClient;
import unnamed.Publication;
import unnamed.PublishChannel;

public class FramePublishChannel extends PublishChannel {
    public static final String TAG = "FramePublishChannel";
    public final boolean waitForPublishResult;
    public FramePublishInput frameInput;
    public boolean pendingClose;
    public CloseListener closeListener;

    public FramePublishChannel(MoziConferenceClient moziConferenceClient, PublishChannelMeta publishChannelMeta, CloseListener closeListener) {
        // The input is built inline because no field can be assigned before super() runs; the next
        // line takes it back from the base class with a cast.
        super(moziConferenceClient.getConferenceApi(), moziConferenceClient.getOptions(), new FramePublishInput(moziConferenceClient.getConferenceApi(), moziConferenceClient.getStreamFactory(), publishChannelMeta));
        this.frameInput = (FramePublishInput) getPublishInput();
        // Read once at construction, so later changes to the client options do not affect this
        // channel.
        this.waitForPublishResult = moziConferenceClient.getOptions().closeAfterPublishResult;
        this.closeListener = closeListener;
    }

    public void close() {
        // a publish request is still in flight: close once its result arrives
        if (this.waitForPublishResult && this.state == 1) {
            DDLog.info(TAG, "[close] failed: waiting publish result");
            this.pendingClose = true;
        } else {
            doClose();
        }
    }

    public final void doClose() {
        // Publishing is stopped before the listener is told, so a listener that releases the
        // channel sees it already stopping.
        stopPublishAsync();
        CloseListener closeListener = this.closeListener;
        if (closeListener != null) {
            closeListener.onClosed(this);
        }
    }

    public void pushFrame(VideoFrame videoFrame) {
        this.frameInput.sendFrame(videoFrame);
    }

    @Override
    public void release() {
        // The flag is set before the frame input is released.
        this.released = true;
        this.frameInput.release();
    }

    @Override
    public void onPublishFailed(OwtError owtError) {
        // A close asked for during the request wins over the result: the channel is closed and the
        // base failure handling is skipped.
        if (this.waitForPublishResult && this.pendingClose) {
            DDLog.info(TAG, "[onPublishFailed] close");
            doClose();
            this.publication = null;
            return;
        }
        super.onPublishFailed(owtError);
    }

    @Override
    public void onPublishSuccess(Publication publication) {
        // Same deferred close as in onPublishFailed; the base success handling, and so its
        // listener, never sees this publication.
        if (this.waitForPublishResult && this.pendingClose) {
            DDLog.info(TAG, "[onPublishSuccess] close");
            doClose();
            this.publication = null;
            return;
        }
        super.onPublishSuccess(publication);
    }

    public interface CloseListener {
        void onClosed(FramePublishChannel publishChannel);
    }
}
