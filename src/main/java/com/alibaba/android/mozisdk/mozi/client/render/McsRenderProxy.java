/*
 * Connects a StreamProvider to an RtcRender. Whenever the provider's stream list changes, or the
 * provider, quality or selector is replaced, it reselects from the full list with the
 * StreamSelector and hands the choice to render.renderStream. setEnabled(true) selects, calls
 * render.stop() and subscribes to the provider, while setEnabled(false) destroys the render and
 * unsubscribes. A render exists only after initClient; without one, setEnabled only flips the
 * flag.
 */
package com.alibaba.android.mozisdk.mozi.client.render;

import android.content.Context;

import com.alibaba.android.mozisdk.api.VideoQuality;
import com.alibaba.android.mozisdk.mozi.client.MoziClient2;
import com.alibaba.android.mozisdk.mozi.client.stream.StreamProvider;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.StreamUtil;

import java.util.List;

import unnamed.MediaStream2;
import android.annotation.NonNull;
import unnamed.RenderFactory;
import unnamed.StreamSelector;

public class McsRenderProxy implements StreamProvider.StreamListener {
    public static final String TAG = "McsRenderProxy";
    public RtcRender render;
    public boolean attached;
    public StreamProvider stream;
    /**
     * DefaultStreamSelector applies until initClient swaps in DefaultVideoStreamSelector, which
     * skips streams without a video source type.
     */
    public StreamSelector streamSelector = new DefaultStreamSelector();
    public MediaStream2 selectedStream;
    public VideoQuality quality;

    private void log(String message) {
        DDLog.info("McsRenderProxy", "[McsRenderProxy] " + message + ", render=" + this.render + ", this=" + this);
    }

    public RtcRender getRender() {
        return this.render;
    }

    public void init(@NonNull Context context, MoziClient2 client) {
        this.initClient(context, client, false);
    }

    public void initClient(@NonNull Context context, MoziClient2 client, boolean enableCamera) {
        if (client != null) {
            RenderFactory factory = client.getRenderFactory();
            // init() always passes false, so it creates the plain renderer.
            this.render = enableCamera ? factory.createPreviewRenderer(context) : factory.createRenderer(context);
            this.streamSelector = new DefaultVideoStreamSelector();
            this.log("initClient");
        }
    }

    public final void applyStreamSelection() {
        // Skipped if the selector, provider or render is missing; otherwise the whole current list
        // is reselected each time, whether attached or not.
        if (this.streamSelector != null && this.stream != null && this.render != null) {
            List<MediaStream2> streams = this.stream.getStreams();
            MediaStream2 selected = this.streamSelector.select(streams);
            this.selectedStream = selected;
            this.render.renderStream(this.selectedStream, this.quality);
        }
    }

    public void setEnabled(boolean enable) {
        // Unchanged values return early, so the provider never gets this listener twice.
        if (this.attached != enable) {
            this.attached = enable;
            // With no render, the flag flips but no subscription is made; a later
            // setStreamWithQuality while attached still subscribes.
            if (this.render != null) {
                if (enable) {
                    // Selection runs first, so the render already holds the chosen stream when
                    // stop() is called.
                    this.applyStreamSelection();
                    this.render.stop();
                    if (this.stream != null) {
                        this.stream.addListener(this);
                    }
                } else {
                    this.render.destroy();
                    if (this.stream != null) {
                        this.stream.removeListener(this);
                    }
                }
            }

        }
    }

    public void setStream(StreamProvider stream) {
        this.setStreamWithQuality(stream, (VideoQuality) null);
    }

    public void setStreamWithQuality(StreamProvider stream, VideoQuality quality) {
        // A null provider is ignored, so this cannot detach the current provider.
        if (stream != null) {
            if (this.stream != stream || !VideoQuality.Companion.isSame(quality, this.quality)) {
                // The old provider loses this listener even when detached, which does nothing if
                // it was never added.
                if (this.stream != null) {
                    this.stream.removeListener(this);
                }

                this.stream = stream;
                this.quality = quality;
                // While detached the new provider is only stored; setEnabled(true) later selects
                // and subscribes.
                if (this.attached) {
                    this.stream.addListener(this);
                    this.applyStreamSelection();
                }

            }
        }
    }

    public void setStreamSelector(StreamSelector selector) {
        // The same or a null selector is ignored; a new one reselects at once, even while
        // detached.
        if (this.streamSelector != selector && selector != null) {
            this.streamSelector = selector;
            this.applyStreamSelection();
        }
    }

    @Override
    public void onStreamAdded(MediaStream2 stream) {
        this.log("onStreamAdd: " + StreamUtil.getStreamId(stream) + "-" + StreamUtil.getStreamType(stream));
        // The added stream is not used directly; the selector picks again from the provider's full
        // list, and the same holds for removals.
        this.applyStreamSelection();
    }

    @Override
    public void onStreamRemoved(MediaStream2 stream) {
        this.log("onStreamRemove: " + StreamUtil.getStreamId(stream) + "-" + StreamUtil.getStreamType(stream));
        this.applyStreamSelection();
    }

    @Override
    public String toString() {
        return "McsRenderProxy@" + Integer.toHexString(this.hashCode());
    }
}
