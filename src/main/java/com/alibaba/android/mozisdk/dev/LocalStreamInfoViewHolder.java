/*
 * Shows local stream stats in the dev panel. The capture rate is counted from onFrameDropped
 * callbacks and refreshed every REFRESH_INTERVAL_MS by a main-thread loop, and the capture
 * resolution comes from resize callbacks. Publish rate, resolution and encoder kind are parsed
 * from MCS stream-monitor statistics events. attach resets and shows the labels and starts the
 * loop; detach stops the loop and hides them.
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

import android.annotation.NonNull;
import unnamed.RenderSource;

public class LocalStreamInfoViewHolder extends AbsStreamInfoViewHolder {

    public static final String TAG = "LocalStreamInfoViewHolder";
    /**
     * Fed by onFrameDropped and read by fpsUpdater, whose getFps call also restarts the window
     * once it exceeds WINDOW_MS.
     */
    public final FrameStats captureStats = new FrameStats();
    public final TextView captureFpsView;
    public final TextView captureResView;
    public final TextView publishFpsView;
    public final TextView publishResView;
    public final TextView encDecView;
    /**
     * Re-posts itself after each run, so it loops until detach removes it from the main handler.
     */
    public final Runnable fpsUpdater = new Runnable() {
        @SuppressLint("DefaultLocale")
        @Override
        public void run() {
            captureFpsView.setText(String.format("c_FPS: %.2f", captureStats.getFps()));
            ThreadExecutor.getMainHandler().postDelayed(fpsUpdater, REFRESH_INTERVAL_MS);
        }
    };

    public LocalStreamInfoViewHolder(TextView captureFpsView, TextView captureResView, TextView publishFpsView, TextView publishResView, TextView encDecView) {
        this.captureFpsView = captureFpsView;
        this.captureResView = captureResView;
        this.publishFpsView = publishFpsView;

        this.publishResView = publishResView;
        this.encDecView = encDecView;
    }

    @Override
    public void onRenderResized(RenderSource source, RtcRender.RenderType type, final int width, final int height) {
        // The label is written through runOnMainThread, so the view is touched only on the main
        // thread whatever thread reports the resize.
        ThreadExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                captureResView.setText(StringUtil.concat("c_Res: ", String.valueOf(width), "x", String.valueOf(height)));
            }
        });
    }


    @Override
    public void onFrameReceived(RenderSource source, RtcRender.RenderType type, VideoFrameType frameType) {
    }

    @Override
    public void onFrameDropped(RenderSource source, RtcRender.RenderType type, VideoFrameType frameType) {
        // Every frame reported here counts toward c_FPS and records its frame type.
        captureStats.recordFrame(frameType);
    }


    @Override
    public void attach(@NonNull MoziClient2 moziClient, @NonNull RenderSource source) {
        // The base attach records the stream id and registers this holder for MCS events; only
        // then are the views reset and the refresh loop started.
        super.attach(moziClient, source);

        resetViews();
        captureFpsView.setVisibility(View.VISIBLE);
        captureResView.setVisibility(View.VISIBLE);
        publishFpsView.setVisibility(View.VISIBLE);
        publishResView.setVisibility(View.VISIBLE);
        encDecView.setVisibility(View.VISIBLE);

        ThreadExecutor.getMainHandler().post(fpsUpdater);
    }

    @Override
    public void detach(@NonNull MoziClient2 moziClient) {
        super.detach(moziClient);

        // The loop is removed before the labels are hidden, and removeCallbacks drops every
        // pending post of fpsUpdater.
        ThreadExecutor.getMainHandler().removeCallbacks(fpsUpdater);
        captureFpsView.setVisibility(View.GONE);
        captureResView.setVisibility(View.GONE);
        publishFpsView.setVisibility(View.GONE);
        publishResView.setVisibility(View.GONE);
        encDecView.setVisibility(View.GONE);
    }

    @SuppressLint("SetTextI18n")
    public final void resetViews() {
        captureFpsView.setText("c_FPS: None");
        captureResView.setText("c_Res: None");
        publishFpsView.setText("p_FPS: None");
        publishResView.setText("p_Res: None");
        encDecView.setText("enc: None");
    }

    @Override
    public void onMcsEvent(McsEvent mcsEvent) {
        // Only stream-monitor statistics events are parsed; a null event or any other code is
        // ignored.
        if (mcsEvent == null || mcsEvent.getCode() != McsCode.kMcsStreamMonitorStatistics.getCode()) {
            return;
        }
        try {
            // The event's attribute string is parsed as a JSON object with an id and a streams
            // array; a missing key throws and ends in the catch.
            JSONObject data = new JSONObject(mcsEvent.getAttr());

            String id = data.getString("id");

            // Events for other streams are dropped, and so is every event after detach has cleared
            // streamId.
            if (StringUtil.isEmptyString(id) || !id.equals(streamId)) {
                return;
            }

            JSONArray streamInfo = data.getJSONArray("streams");
            JSONObject maxArea = null;
            int maxAreaSize = 0;
            String maxResolution = null;
            boolean isHwEncoding = false;

            for (int index = 0; index < streamInfo.length(); index++) {
                JSONObject childInfo = streamInfo.getJSONObject(index);

                // Each entry's r field holds width*height; e.g. "1280*720" gives area 921600 and
                // label text 1280x720. An entry that does not split into two parts is skipped,
                // while non-numeric parts throw and end the whole event.
                String[] wXh = childInfo.getString("r").split("\\*");
                if (wXh.length != 2) {
                    continue;
                }
                int area = Integer.parseInt(wXh[0]) * Integer.parseInt(wXh[1]);

                // The first valid entry is taken, and any later entry with a larger area
                // replaces it. So the largest-area entry wins.
                if (maxArea == null || area > maxAreaSize) {
                    maxArea = childInfo;
                    maxAreaSize = area;
                    maxResolution = StringUtil.concat(wXh[0], "x", wXh[1]);
                }
            }

            // Only the largest entry is shown, and only when its type is upload; otherwise the
            // publish labels keep their last text.
            if ("upload".equals(maxArea.getString("type"))) {
                isHwEncoding = maxArea.getInt("hw") == 1;
                final boolean finalIsHwEncoding = isHwEncoding;
                // fps is read as an int and widened so the %.2f format prints, e.g., 30.00.
                final float fps = maxArea.getInt("fps");
                final String resolution = maxResolution;

                // The values are copied into finals because the Runnable runs later on the main
                // thread.
                ThreadExecutor.runOnMainThread(new Runnable() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void run() {
                        publishFpsView.setText(String.format("p_FPS: %.2f", fps));
                        publishResView.setText(String.format("p_Res: %s", resolution));
                        encDecView.setText(StringUtil.concat("enc: ", finalIsHwEncoding ? "HW" : "SW"));
                    }
                });

            }
        } catch (Exception e) {
            // Any parse or lookup failure is logged and the event is ignored, leaving the labels
            // unchanged.
            DDLog.logThrowable(TAG, e);
        }
    }

}
