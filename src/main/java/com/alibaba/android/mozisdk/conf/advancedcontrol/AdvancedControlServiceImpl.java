/*
 * Keeps the conference's latest control-info model and the video stream it names, and tells
 * registered callbacks when that model changes. Models come from three paths: at creation if the
 * session is already Running, from the session state listener on a switch to Running, and from
 * onControlInfoChanged. Each path goes through updateControlModel, which rejects the same instance
 * or a version that is not newer. An accepted model replaces the picked stream and triggers a
 * broadcast, through ThreadExecutor, of the enabled flag and stream id. onDestroy detaches the
 * state listener that onCreate attached.
 */
package com.alibaba.android.mozisdk.conf.advancedcontrol;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.BaseService;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfControlInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.VideoStremInfo;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.IdConverter;
import android.annotation.NonNull;
import unnamed.StatusCallback4;

@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.PRE)
public class AdvancedControlServiceImpl extends BaseService implements IdConverter {

    public static final String TAG = "AdvancedControlServiceImpl";

    /**
     * Last accepted model, null until the first one arrives; its version is the floor a later
     * model must exceed.
     */
    public MoziConfControlInfoModel confControlModel;
    /**
     * Derived from confControlModel by pickStreamInfo on each accepted update, and null when that
     * model names no usable stream.
     */
    public VideoStremInfo streamInfo;
    /**
     * Copy-on-write lets notifyListeners iterate on the executor while callers add or remove
     * listeners; each broadcast walks a snapshot taken when its loop starts.
     */
    public final List<StatusCallback4> listeners = new CopyOnWriteArrayList<StatusCallback4>();

    private void bindSession(IConfSession session) {
        if (session != null) {
            session.addStateListener(sessionListener);

            // The listener only sees later transitions, so a session that is already Running is
            // read here directly.
            if (session.getState() == IConfSession.ConfState.Running && session.getConfInfo() != null && session.getConfInfo().getControlInfo() != null) {
                updateControlModel(session.getConfInfo().getControlInfo());
            }
        }
    }

    public IConfSession.StateChangeListener sessionListener = new IConfSession.StateChangeListener() {
        @Override
        public void onStateChanged(IConfSession.ConfState oldst, IConfSession.ConfState newst) {
            if (newst == IConfSession.ConfState.Running) {
                // Reads the service's current session field rather than a captured one, and
                // rechecks its state and control info before using them.
                IConfSession session = AdvancedControlServiceImpl.this.session;
                if (session != null && session.getState() == IConfSession.ConfState.Running && session.getConfInfo() != null && session.getConfInfo().getControlInfo() != null) {
                    updateControlModel(session.getConfInfo().getControlInfo());
                }
            }
        }
    };


    /**
     * Only the entry under key "1" with an empty source and a non-empty streamId is accepted;
     * every other case logs and yields null, so an entry whose source is set gives no stream id.
     */
    public final VideoStremInfo pickStreamInfo(MoziConfControlInfoModel model) {
        if (model == null) {
            DDLog.info(TAG, "pickStreamInfo failed: mode null");
            return null;
        }

        Map<String, VideoStremInfo> streams = model.videoStreams;
        if (streams == null) {
            DDLog.info(TAG, "pickStreamInfo failed: streams null");
            return null;
        }

        VideoStremInfo vbInfo = streams.get("1");

        if (vbInfo == null) {
            DDLog.info(TAG, "pickStreamInfo failed: streams do not contain key 1");
            return null;
        }

        if (!TextUtils.isEmpty(vbInfo.source)) {
            DDLog.info(TAG, "pickStreamInfo failed: stream not right type");
            return null;
        }

        if (TextUtils.isEmpty(vbInfo.streamId)) {
            DDLog.info(TAG, "pickStreamInfo failed: streamid is empty");
            return null;
        }

        return vbInfo;
    }

    public final boolean updateControlModel(MoziConfControlInfoModel model) {
        /**
         * 一样的不需要重复设置
         */
        if (model == confControlModel) {
            DDLog.info(TAG, "setConfControlModel failed: same model ");
            return false;
        }

        /**
         * 检查版本问题
         */
        if (confControlModel != null && model != null && confControlModel.version >= model.version) {
            DDLog.info(TAG, "setConfControlModel failed: version not right " + confControlModel.version + "-" + model.version);
            return false;
        }

        confControlModel = model;
        streamInfo = pickStreamInfo(confControlModel);

        // Both values are read back from the fields just set, so listeners see the new state.
        notifyListeners(isControlEnabled(), getStreamId());
        return true;
    }

    @Override
    public boolean isControlEnabled() {
        return confControlModel != null && confControlModel.isControlStatus();
    }

    @Override
    public String getStreamId() {
        return streamInfo != null ? streamInfo.streamId : null;
    }

    /**
     * The arguments are captured when this is called, so a later update cannot change what an
     * already queued broadcast reports.
     */
    public final void notifyListeners(final boolean enable, final String streamId) {
        ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (StatusCallback4 listener : listeners) {
                    listener.onStatus(enable, streamId);
                }
            }
        });
    }

    @Override
    public void onControlInfoChanged(MoziConfControlInfoModel model) {
        updateControlModel(model);
    }

    @Override
    public void onCreate(@NonNull Context context, @NonNull IConfSession session) {
        this.context = context;
        this.session = session;
        bindSession(session);
    }

    @Override
    public void addListener(StatusCallback4 listener) {
        // Null is ignored and the contains check keeps a listener from being registered, and so
        // called, twice.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(StatusCallback4 listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onDestroy() {
        // Removing the state listener stops Running transitions from updating the model;
        // registered callbacks are kept.
        destroyed = true;
        IConfSession session = this.session;
        if (session != null) {
            session.removeStateListener(sessionListener);
        }
    }
}
