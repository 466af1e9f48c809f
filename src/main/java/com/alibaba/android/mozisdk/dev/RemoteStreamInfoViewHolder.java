/*
 * Shows remote stream stats in the dev panel. The decode rate is counted from onFrameDropped, the
 * render rate and last frame type from onFrameReceived, the render resolution and stream frame
 * type from resize callbacks, and the decoder kind from MCS stream-monitor statistics. attach
 * resets and shows the labels, clears decoderTypeShown and starts a main-thread loop that
 * refreshes the rates every REFRESH_INTERVAL_MS; detach stops the loop and hides the labels.
 * hardwareDecode and decoderTypeShown are shared between the event handler and the Runnable it
 * posts to the main thread.
 */
package com.alibaba.android.mozisdk.dev;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.mozisdk.mozi.client.MoziClient2;
import com.alibaba.android.mozisdk.mozi.client.render.RtcRender;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.mozi.McsEvent;

import owt.base.McsCode;
import owt.conference.api.VideoFrameType;

import unnamed.ItemRegistry;
import unnamed.MediaStream2;
import android.annotation.NonNull;
import unnamed.RemoteStream2;
import unnamed.RenderSource;

public class RemoteStreamInfoViewHolder extends AbsStreamInfoViewHolder implements MoziClient2.McsEventListener {


    public static final String TAG = "RemoteStreamInfoViewHolder";
    /**
     * Counts onFrameDropped callbacks; shown as d_FPS.
     */
    public final FrameStats decodeStats = new FrameStats();
    /**
     * Counts onFrameReceived callbacks and keeps the last frame type, shown as r_FPS and f_Type.
     */
    public final FrameStats renderStats = new FrameStats();
    public final TextView decodeFpsView;
    public final TextView renderFpsView;
    public final TextView renderResView;
    public final TextView streamTypeView;
    public final TextView frameTypeView;
    public final TextView decHwView;
    /**
     * Last decoder kind reported; volatile because onMcsEvent writes it and the posted Runnable
     * reads it on the main thread.
     */
    public volatile boolean hardwareDecode = false;
    /**
     * Whether the decoder label has been set since the last attach.
     */
    private volatile boolean decoderTypeShown = false;
    /**
     * Each run reads, and may restart, both FrameStats windows, then re-posts itself until detach
     * removes it.
     */
    public final Runnable fpsUpdater = new Runnable() {
        @SuppressLint("DefaultLocale")
        @Override
        public void run() {
            decodeFpsView.setText(String.format("d_FPS: %.2f", decodeStats.getFps()));
            renderFpsView.setText(String.format("r_FPS: %.2f", renderStats.getFps()));
            frameTypeView.setText(String.format("f_Type: %s", renderStats.getFrameType()));
            ThreadExecutor.getMainHandler().postDelayed(fpsUpdater, REFRESH_INTERVAL_MS);
        }
    };

    public RemoteStreamInfoViewHolder(TextView decodeFpsView, TextView renderFpsView, TextView renderResView, TextView streamTypeView, TextView frameTypeView, TextView decHwView) {
        this.decodeFpsView = decodeFpsView;
        this.renderFpsView = renderFpsView;
        this.renderResView = renderResView;
        this.streamTypeView = streamTypeView;
        this.frameTypeView = frameTypeView;
        this.decHwView = decHwView;
    }


    @SuppressLint("SetTextI18n")
    private void resetViews() {
        decodeFpsView.setText("d_FPS: None");
        renderFpsView.setText("r_FPS: None");
        renderResView.setText("r_Res: None");
        streamTypeView.setText("s_type: None");
        frameTypeView.setText("f_type: None");
        decHwView.setText("dec: None");
    }

    /************************** RenderCallbacks ******************************/

    @Override
    public void onRenderResized(final RenderSource source, RtcRender.RenderType type, final int width, final int height) {
        ThreadExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                renderResView.setText(StringUtil.concat("r_Res: ", String.valueOf(width), "x", String.valueOf(height)));
                // The assignment compiles only because RenderSource is assignable to MediaStream2;
                // a null source leaves frameType null.
                MediaStream2 mediaStream2 = source;
                String frameType = null;
                if (mediaStream2 != null) {
                    frameType = mediaStream2.getFrameType();
                }
                // Shows the source's frame type in the stream-type label.
                streamTypeView.setText(StringUtil.concat("f_type: ", frameType));
            }
        });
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
    public void onSignalDisconnected(int sessionKickReason) {

    }

    @Override
    public void onFrameReceived(RenderSource source, RtcRender.RenderType type, VideoFrameType frameType) {
        // Every rendered frame counts toward r_FPS and updates the frame type the loop displays.
        renderStats.recordFrame(frameType);
    }

    @Override
    public void onFrameDropped(RenderSource source, RtcRender.RenderType type, VideoFrameType frameType) {
        // Frames reported as dropped feed the d_FPS counter.
        decodeStats.recordFrame(frameType);
    }

    @Override
    public void attach(@NonNull MoziClient2 moziClient, @NonNull RenderSource source) {
        super.attach(moziClient, source);

        resetViews();
        // Cleared so that the next matching statistics event rewrites the dec label, which
        // resetViews just set to None, even when the decoder kind is unchanged.
        decoderTypeShown = false;
        decodeFpsView.setVisibility(View.VISIBLE);
        renderFpsView.setVisibility(View.VISIBLE);
        renderResView.setVisibility(View.VISIBLE);
        streamTypeView.setVisibility(View.VISIBLE);
        frameTypeView.setVisibility(View.VISIBLE);
        decHwView.setVisibility(View.VISIBLE);

        // Starts the refresh loop; its first run comes on a later pass of the main looper.
        ThreadExecutor.getMainHandler().post(fpsUpdater);
    }

    @Override
    public void detach(@NonNull MoziClient2 moziClient) {
        super.detach(moziClient);

        // The loop is stopped before the labels are hidden, so no rate text is written while
        // detached.
        ThreadExecutor.getMainHandler().removeCallbacks(fpsUpdater);
        decodeFpsView.setVisibility(View.GONE);
        renderFpsView.setVisibility(View.GONE);
        renderResView.setVisibility(View.GONE);
        streamTypeView.setVisibility(View.GONE);
        frameTypeView.setVisibility(View.GONE);
        decHwView.setVisibility(View.GONE);
    }

    @Override
    public void onMcsEvent(McsEvent mcsEvent) {
        // Only stream-monitor statistics events are handled; a null event or any other code
        // returns at once.
        if (mcsEvent == null || mcsEvent.getCode() != McsCode.kMcsStreamMonitorStatistics.getCode()) {
            return;
        }
        try {
            JSONObject data = new JSONObject(mcsEvent.getAttr());
            String id = data.getString("id");

            // Drops events for other streams, and every event once detach has set streamId to
            // null.
            if (StringUtil.isEmptyString(id) || !id.equals(streamId)) {
                return;
            }

            JSONArray streamInfo = data.getJSONArray("streams");

            boolean isHwEncoding = false;

            // Only the first entry is read; an empty array throws and ends in the catch.
            JSONObject childInfo = streamInfo.getJSONObject(0);

            // If the first entry's type is not download, the dec label is left as it is.
            if ("download".equals(childInfo.getString("type"))) {
                isHwEncoding = childInfo.getInt("hw") == 1;
            } else {
                return;
            }

            final boolean newDecodeType = isHwEncoding;

            // A Runnable is posted only when the decoder type flips or the label was reset by
            // attach, not on every statistics event.
            if (!decoderTypeShown || newDecodeType != hardwareDecode) {
                // State is updated before posting, and the Runnable reads hardwareDecode when it
                // runs, so it shows the latest value even if a later event changed it in the
                // meantime.
                hardwareDecode = newDecodeType;
                decoderTypeShown = true;
                ThreadExecutor.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        decHwView.setText(StringUtil.concat("dec: ", hardwareDecode ? "HW" : "SW"));
                    }
                });

            }
        } catch (Exception e) {
            // JSON errors are logged and the event is skipped.
            DDLog.logThrowable(TAG, e);
        }
    }

}
