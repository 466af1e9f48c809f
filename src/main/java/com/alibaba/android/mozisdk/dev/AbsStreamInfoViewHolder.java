/*
 * Base for the dev panel's per-stream info holders. It binds a holder to one stream id, registers
 * it for MCS events on attach and unregisters it on detach, and gives empty defaults for the
 * render and MCS callbacks so subclasses override only what they use. The nested FrameStats counts
 * frames from render callbacks and turns the count into a rate, which the subclasses' UI refresh
 * loops read.
 */
package com.alibaba.android.mozisdk.dev;

import android.os.SystemClock;

import com.alibaba.android.mozisdk.mozi.client.MoziClient2;
import com.alibaba.android.mozisdk.mozi.client.render.RtcRender;
import com.alibaba.android.mozisdk.mozi.client.render.RtcRenderWithCallbacks;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import owt.conference.api.VideoFrameType;

import unnamed.ExperimentalApi2;
import unnamed.FrameRecorded;
import unnamed.ItemRegistry;
import android.annotation.NonNull;
import unnamed.RemoteStream2;
import unnamed.RenderSource;

public abstract class AbsStreamInfoViewHolder implements RtcRenderWithCallbacks.RenderCallbacks, MoziClient2.McsEventListener {


    /**
     * Id of the attached stream, or null while detached; subclasses compare the id in incoming
     * statistics against it.
     */
    public String streamId = null;

    /**
     * Age after which getFps restarts its count, so the rate covers roughly the last two seconds.
     */
    public static final long WINDOW_MS = 2000L;
    public static final long REFRESH_INTERVAL_MS = 300L;


    /**
     * Counts frames and derives FPS; the counter restarts once more than WINDOW_MS has passed.
     */
    public static class FrameStats {
        /**
         * Plain long, unlike the atomic counter. Until the first reset it is 0, so the first
         * window is measured from the elapsedRealtime origin.
         */
        public long windowStartMs;
        public final AtomicLong frameCount = new AtomicLong(0);
        public final AtomicReference<String> frameType = new AtomicReference<>();

        @ExperimentalApi2
        public float getFps() {
            long nowMs = SystemClock.elapsedRealtime();
            long elapsedMs = nowMs - windowStartMs;

            // Avoids a division by zero when two calls land in the same millisecond.
            if (elapsedMs == 0L) {
                return 0F;
            }

            // E.g. 45 frames over 1500 ms gives 45 / 1.5 = 30 fps, and the window stays open since
            // 1500 <= 2000. At 2100 ms with 63 frames it returns 30 and then restarts the count.
            float fps = frameCount.get() / (elapsedMs / 1000F);

            if (elapsedMs > WINDOW_MS) {
                frameCount.set(0L);
                windowStartMs = nowMs;
            }

            return fps;
        }

        @ExperimentalApi2
        public String getFrameType() {
            return frameType.get();
        }

        @FrameRecorded
        public void recordFrame(VideoFrameType videoFrameType) {
            frameCount.addAndGet(1);
            frameType.set(videoFrameType.name());
        }
    }

    /**
     * The id is set before the listener is added, so it is in place by the time events can arrive.
     */
    public void attach(@NonNull MoziClient2 moziClient, @NonNull RenderSource source) {
        streamId = source.getStreamId();
        moziClient.addMcsListener(this);
    }

    public void detach(@NonNull MoziClient2 moziClient) {
        // Clearing the id makes the subclasses' id check reject any event still delivered before
        // removal.
        this.streamId = null;
        moziClient.removeMcsListener(this);
    }

    @Override
    public void onRenderStarted(RenderSource source, RtcRender.RenderType renderType) {
    }

    @Override
    public void onRenderStopped(RenderSource source, RtcRender.RenderType renderType) {
    }

    @Override
    public void onSignalDisconnected(int sessionKickReason) {
    }

    @Override
    public void onStreamAdded(RemoteStream2 stream) {

    }

    @Override
    public void onStreamRemoved(RemoteStream2 stream) {

    }

    @Override
    public void onParticipantJoin(ItemRegistry ItemRegistry) {

    }

    @Override
    public void onParticipantLeave(ItemRegistry ItemRegistry) {

    }

    @Override
    public void onServerRejoin(String reconnectionTicket, String[] trackIds) {

    }

    @Override
    public void onSignalHeartbeatAlive() {

    }

    @Override
    public void onSignalHeartbeatTimeout() {

    }

}
