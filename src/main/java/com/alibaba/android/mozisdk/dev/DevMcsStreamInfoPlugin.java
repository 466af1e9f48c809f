/*
 * Dev-only overlay that inflates a panel of stat labels and builds one holder for a local stream
 * and one for a remote stream over those labels. Render callbacks are routed to whichever holder
 * matches the source: onRenderStarted picks a holder by source type and detaches the other,
 * onRenderStopped detaches both, and frame and resize callbacks go only to the active holder.
 * Static helpers keep a process-wide enabled flag, switch the session's monitoring gray keys, and
 * wrap a render view so the panel sits beside it. The session field must be set, as create does,
 * before any render callback arrives, since attach and detach are handed that session.
 */
package com.alibaba.android.mozisdk.dev;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.mozisdk.mozi.client.MoziClient2;
import com.alibaba.android.mozisdk.mozi.client.render.McsRenderWrapLayout;
import com.alibaba.android.mozisdk.mozi.client.render.RtcRender;
import com.alibaba.android.mozisdk.mozi.client.render.RtcRenderWithCallbacks;
import com.alibaba.android.mozisdk.utils.RuntimeCheck;
import com.alibaba.dingtalk.mcsclient.R;

import owt.base.OwtSessionConfig;
import owt.conference.api.VideoFrameType;

import unnamed.LocalStream2;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.RemoteStream2;
import unnamed.RenderSource;
import androidx.annotation.RequiresApi;

/**
 * 仅用于 dev 环境辅助测试用途
 */
public class DevMcsStreamInfoPlugin extends LinearLayout implements RtcRenderWithCallbacks.RenderCallbacks {

    public static final String TAG = "DevMcsStreamInfoPluginV" +
            "iew";
    /**
     * Written by start and stop callbacks and read by frame callbacks, hence volatile; while it is
     * null, frames and resizes are ignored.
     */
    public volatile AbsStreamInfoViewHolder activeHolder = null;
    public MoziClient2 session;
    /**
     * Static, so one flag governs every plugin instance in the process.
     */
    public static boolean pluginEnabled = false;
    public String pluginId;

    public AbsStreamInfoViewHolder localHolder;
    public AbsStreamInfoViewHolder remoteHolder;

    public DevMcsStreamInfoPlugin(@NonNull Context context) {
        super(context);
        initViews();
    }

    /**
     * Factory to prefer over the bare constructors, which leave session null even though the
     * render callbacks pass session on to attach and detach.
     */
    @NonNull
    public static DevMcsStreamInfoPlugin create(@NonNull Context context, MoziClient2 session) {
        DevMcsStreamInfoPlugin plugin = new DevMcsStreamInfoPlugin(context);
        plugin.session = session;
        return plugin;
    }


    /**
     * The result comes only from the static flag; the session argument is not read.
     */
    public static boolean isPluginEnabled(MoziClient2 session) {
        return pluginEnabled;

    }

    /**
     * Both gray keys get the same boolean, so they are switched on or off together.
     */
    public static void configureSession(MoziClient2 session, boolean devEnable) {
        session.getSessionConfig().setProperty(OwtSessionConfig.GrayKey.QUALITY_MONITOR_PROCESS, devEnable);
        session.getSessionConfig().setProperty(OwtSessionConfig.GrayKey.MULTI_PROCESS_ALLOW_FRAME_CALLBACK, devEnable);
    }

    @NonNull
    public static View wrapView(@NonNull View baseView, @NonNull View widgetView) {
        McsRenderWrapLayout warpper = new McsRenderWrapLayout(baseView.getContext());

        warpper.attachRenderView(baseView);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(McsRenderWrapLayout.LayoutParams.WRAP_CONTENT, McsRenderWrapLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        warpper.addView(widgetView, params);

        return warpper;
    }

    public static void setPluginEnabled(Boolean devToolEnabled) {
        pluginEnabled = devToolEnabled;
    }

    /************************** RenderCallbacks ******************************/


    @Override
    public void onRenderStarted(@Nullable RenderSource source, RtcRender.RenderType renderType) {
        // The other holder is detached first, so only one holder is listening for MCS events and
        // driving the shared enc/dec label at a time.
        if (source instanceof LocalStream2) {
            remoteHolder.detach(session);
            localHolder.attach(session, source);
            activeHolder = localHolder;
        } else if (source instanceof RemoteStream2) {
            localHolder.detach(session);
            remoteHolder.attach(session, source);
            activeHolder = remoteHolder;
        } else {
            // A null source or any other type attaches no holder and is reported through
            // RuntimeCheck.
            RuntimeCheck.checkCondition(false, "Unknown error.");
        }
    }

    @Override
    public void onRenderStopped(@Nullable RenderSource source, RtcRender.RenderType renderType) {
        // The stopped source is not checked, so both holders are detached; for an already idle
        // holder this just repeats the hide and unregister calls.
        remoteHolder.detach(session);
        localHolder.detach(session);
        activeHolder = null;
    }

    @Override
    public void onRenderResized(RenderSource source, RtcRender.RenderType type, int width, int height) {
        // activeHolder is null before the first start and after each stop, so these forwards do
        // nothing then.
        if (activeHolder != null) {
            activeHolder.onRenderResized(source, type, width, height);
        }
    }

    @Override
    public void onFrameReceived(RenderSource source, RtcRender.RenderType type, VideoFrameType frameType) {
        if (activeHolder != null) {
            activeHolder.onFrameReceived(source, type, frameType);
        }
    }

    @Override
    public void onFrameDropped(RenderSource source, RtcRender.RenderType type, VideoFrameType frameType) {
        if (activeHolder != null) {
            activeHolder.onFrameDropped(source, type, frameType);
        }
    }

    /**
     * Every constructor calls this, and it must run before any render callback because the holders
     * are created here.
     */
    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.video_conf_dev_stream_info, this, true);

        TextView cFpsView = findViewById(R.id.capture_fps);
        TextView cResView = findViewById(R.id.capture_res);
        TextView pFpsView = findViewById(R.id.publish_fps);
        TextView pResView = findViewById(R.id.publish_res);
        TextView dFpsView = findViewById(R.id.decode_fps);
        TextView rFpsView = findViewById(R.id.render_fps);
        TextView rResView = findViewById(R.id.render_res);
        TextView typeView = findViewById(R.id.type);
        TextView frameTypeView = findViewById(R.id.frame_type);
        // This label is given to both holders, so the detach-then-attach order in onRenderStarted
        // leaves it visible and written by the new holder.
        TextView encDecTypeView = findViewById(R.id.enc_dec_type);

        localHolder = new LocalStreamInfoViewHolder(cFpsView, cResView, pFpsView, pResView, encDecTypeView);
        remoteHolder = new RemoteStreamInfoViewHolder(dFpsView, rFpsView, rResView, typeView, frameTypeView, encDecTypeView);
    }

    public DevMcsStreamInfoPlugin(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DevMcsStreamInfoPlugin(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DevMcsStreamInfoPlugin(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }
}
