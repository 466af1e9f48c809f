/*
 * Tracks a conference's cloud recording state and the set of recording members, and sends start,
 * stop, layout-update and layout-query requests for it. onCreate registers this object with the
 * session for member, value-property and conference-state events, and onDestroy unregisters it.
 * Property changes pass through applyRecordProperty into changeState, which builds a new
 * RecordStatus and hands it to updateState to notify every StateChangeListener. Request methods
 * move to a transitional state before the RPC and settle it in the callback. Member events keep
 * recordingMembers current and report each addition or removal to the MemberListeners.
 */
package com.alibaba.android.mozisdk.conf.record;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.control.ControlType;
import com.alibaba.android.mozisdk.conf.service.BaseService;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.conf.service.confrpc.RpcHelper;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.framework.extension.ValueExtension;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryRecordInfoRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryRecordInfoResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziStartRecordModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziStartRecordResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziStopRecordModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziStopRecordResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUpdateRecordLayoutRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUpdateRecordLayoutResultModel;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziRecordAppService;
import com.alibaba.android.mozisdk.statistic.ConfTracker;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.CastUtil;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.JsonUtil;
import com.alibaba.android.mozisdk.utils.RequestCallback;
import com.alibaba.android.mozisdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiError;
import unnamed.DebugLog;
import unnamed.LabeledControlSetting;
import unnamed.MeetingGroupService;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ResultCallback6;
import unnamed.ServiceLocator2;

/**
 * Serves as the RecordService and as a session listener. The session and context fields come from
 * BaseService and are set in onCreate, so every method that reads session needs onCreate to have
 * run first.
 */
@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.PRE)
public class RecordServiceImpl extends BaseService
        implements RecordService, ValueExtension.DetailedValueListener, IConfSession.MemberEventListener, IConfSession.StateChangeListener {
    public static final String TAG = "RecordServiceImpl";
    /**
     * Notified by updateState with the old and new RecordStatus; addStateListener keeps nulls and
     * duplicates out.
     */
    public final List<StateChangeListener> stateListeners;
    /**
     * Receives onMemberAdded and onMemberRemoved from addRecordingMember and
     * removeRecordingMember.
     */
    public final List<MemberListener> memberListeners;

    /**
     * Holds members judged to be recording, kept unique via contains; getRecordingMembers returns
     * this same list, so callers see later changes.
     */
    @NonNull
    public final List<ConfMember> recordingMembers;

    /**
     * Starts as Stopped and is replaced only through updateState, never mutated in place.
     */
    @NonNull
    public RecordStatus recordState;

    public RecordServiceImpl() {
        stateListeners = new ArrayList<>();
        memberListeners = new ArrayList<>();
        recordingMembers = new ArrayList<>();
        recordState = new RecordStatus(CloudRecordState.Stopped);
    }

    /**
     * Ignores null and already registered listeners, so each listener is called at most once per
     * event.
     */
    @Override
    public void addMemberListener(MemberListener listener) {
        if (listener != null && !memberListeners.contains(listener)) {
            memberListeners.add(listener);
        }
    }

    @NonNull
    @Override
    public RecordStatus getRecordStatus() {
        return recordState;
    }

    /**
     * Assigns the new status before notifying, so a listener that calls getRecordStatus already
     * sees it. Listeners run synchronously, in registration order.
     */
    public final void updateState(RecordStatus status) {
        RecordStatus old = recordState;
        recordState = status;
        for (StateChangeListener listener : stateListeners) {
            listener.onStateChanged(old, status);
        }
    }

    @Override
    public void onStateChanged(IConfSession.ConfState oldState, IConfSession.ConfState newState) {
        // Replays the recording properties the value extension already holds once the conference
        // reaches Running, because onValueChangedDetail drops changes made before that. When
        // isRecordingPermitted is true nothing is replayed, matching applyRecordProperty, which
        // ignores these keys in that case.
        if (newState != IConfSession.ConfState.Running || isRecordingPermitted()) {
            return;
        }
        ValueExtension ext = session.getValueExtension();
        if (ext == null) {
            return;
        }
        // The stop reason is applied last so Aborted wins. For example, with status "0" and reason
        // "record_abort", the status and recorder keys each set Stopped, then the reason sets
        // Aborted.
        String value = ext.getValue("cloudRecordStatus");
        if (value != null) {
            applyRecordProperty("cloudRecordStatus", value);
        }

        value = ext.getValue("recorder_nick");
        if (value != null) {
            applyRecordProperty("recorder_nick", value);
        }

        value = ext.getValue("recorder_id");
        if (value != null) {
            applyRecordProperty("recorder_id", value);
        }

        value = ext.getValue("cloudRecordStopReason");
        if (value != null) {
            applyRecordProperty("cloudRecordStopReason", value);
        }
    }

    @Override
    public void addStateListener(RecordService.StateChangeListener listener) {
        if (listener == null) {
            return;
        }
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    /**
     * Adds and notifies only on first sight, so repeated events for an equal member fire
     * onMemberAdded once.
     */
    public final void addRecordingMember(ConfMember member) {
        if (!recordingMembers.contains(member)) {
            recordingMembers.add(member);
            for (MemberListener listener : memberListeners) {
                listener.onMemberAdded(member);
            }
        }
    }

    @Override
    public void startRecordingWithLayout(String ownerId, final LayoutSettings layout, final boolean autoStart, final ResultCallback6<LayoutSettings> callback) {
        // A true result here means recording is blocked for this conference, so the request fails
        // at once and the state is left untouched.
        if (isRecording()) {
            DDLog.info(TAG, "startCloudRecord failed, forbidden by org strategy");

            // Under the OPT_CLOUD_RECORD_250515 gray flag the failure carries the control setting
            // label from getRecordId, which may be empty; otherwise it carries a fixed message.
            if (session.getSessionConfig().getProperty(SessionConfig.GrayKey.OPT_CLOUD_RECORD_250515)) {
                String id = getRecordId();
                CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure(id));
            } else {
                CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("org strategy forbidden"));
            }
            return;
        }
        final MoziStartRecordModel model = new MoziStartRecordModel();
        model.conferenceId = session.getConfId();
        if (!TextUtils.isEmpty(ownerId)) {
            model.ownerId = ownerId;
        }
        // Only Stopped may move to Starting. From any other state the method logs and returns
        // without invoking callback at all.
        if (!changeState(CloudRecordState.Starting)) {
            DDLog.error(TAG, StringUtil.concat("startCloudRecord: illegal state change, nowState=[",
                    recordState.state.name(),
                    "]"));
            return;
        }
        ConfTracker.getInstance();
        model.requestId = RpcHelper.generateRequestIdWithTime();
        model.layout = CloudRecordUtils.toSettingModel(layout);
        model.recordAutoStart = autoStart;
        DebugLog.appendAndLog(new StringBuilder("startCloudRecord mode="), model.layout == null ? "null" : model.layout.mode, TAG);
        session.getRenderConfig().startRecord(model, new RequestCallback<MoziStartRecordResultModel>() {
            @Override
            public void onLoadSuccess(MoziStartRecordResultModel data) {
                DDLog.info(TAG, "startCloudRecord.onLoadSuccess");
                ConfTracker.getInstance();
                if (callback != null) {
                    callback.onSuccess(CloudRecordUtils.toLayoutSettings(model.layout));
                }
            }

            @Override
            public void onException(String code, String reason, Throwable e) {
                DDLog.error(TAG, StringUtil.concat("startCloudRecord.onException: code = [",
                        null != code ? code : "",
                        "], reason = [",
                        null != reason ? reason : "",
                        "]"));
                // Resetting to Stopped lets a later start pass the Stopped-to-Starting check; left
                // at Starting, every later start would be rejected.
                changeState(CloudRecordState.Stopped);
                ConfTracker.getInstance();

                if (callback != null) {
                    callback.onFail(ApiError.Companion.fromParts(code, reason));
                }
            }
        });
    }

    @Override
    public void stopRecording() {
        // Goes through switchLayout into startRecordingWithLayout with no owner, no layout,
        // autoStart false and no callback, so the outcome is visible only through state listeners.
        switchLayout(null, false, null);
    }

    @Override
    public String getRecordId() {
        // Returns the label of the EnableCloudRecord control setting when the cast to
        // LabeledControlSetting yields an object, and an empty string otherwise.
        LabeledControlSetting setting = CastUtil.castTo(session.getConfInfo().getControlSetting(ControlType.EnableCloudRecord),
                LabeledControlSetting.class);
        if (setting != null) {
            return setting.label;
        }
        return "";
    }

    @Override
    public boolean isRecording() {
        // 根据 conf_block_cloud_record 判断是否禁止云录制
        if (session.getSessionConfig().getProperty(SessionConfig.GrayKey.OPT_CLOUD_RECORD_250515)) {
            // Under the gray flag, blocked means the EnableCloudRecord setting is disabled
            // everywhere and the host member is host with requireOnline true. Otherwise only a
            // conf_block_cloud_record value of exactly "1" blocks; null or any other value gives
            // false.
            return session.getConfInfo().getControlSetting(ControlType.EnableCloudRecord).isAllDisabled()
                    && isSessionHost(session, true);
        }
        return "1".equals(session.getValueExtension().getValue("conf_block_cloud_record"));
    }

    @NonNull
    @Override
    public List<ConfMember> getRecordingMembers() {
        return recordingMembers;
    }

    @Override
    public void onCreate(@NonNull Context context, @NonNull final IConfSession session) {
        // Session must be assigned before registering, since the listener callbacks read it.
        this.context = context;
        this.session = session;
        // 注册会控 props 观察者
        session.addMemberListener(this);
        this.session.getValueExtension().addDetailListener(this);
        this.session.addStateListener(this);
    }

    @Override
    public void onDestroy() {
        // Sets the inherited destroyed flag and unregisters all three session listeners registered
        // in onCreate.
        destroyed = true;
        session.getValueExtension().removeDetailListener(this);
        session.removeMemberListener(this);
        session.removeStateListener(this);
    }

    @Override
    public void removeMemberListener(MemberListener listener) {
        if (listener != null) {
            memberListeners.remove(listener);
        }
    }

    @Override
    public void switchLayout(LayoutSettings layout, boolean autoStart, ResultCallback6<LayoutSettings> callback) {
        // Sends a fresh start request carrying the layout, so it is subject to the same block
        // check and Stopped-only rule as a start.
        startRecordingWithLayout(null, layout, autoStart, callback);
    }

    @Override
    public void updateLayoutSettings(LayoutSettings layout, final ResultCallback6 callback) {
        // Returns without calling back when no MoziRecordAppService is registered or the state is
        // not Recording. The state is never changed here, and success reports null rather than the
        // applied layout.
        MoziRecordAppService service = ServiceLocator2.get(MoziRecordAppService.class);
        if (null == service) {
            DDLog.error(TAG, "updateCloudRecordLayout service is null");
            return;
        }
        if (recordState.state != CloudRecordState.Recording) {
            return;
        }
        final MoziUpdateRecordLayoutRequestModel triggerDeliverModeRequest = new MoziUpdateRecordLayoutRequestModel();
        triggerDeliverModeRequest.requestId = RpcHelper.generateRequestIdWithTime();
        triggerDeliverModeRequest.conferenceId = session.getConfId();
        triggerDeliverModeRequest.layoutSetting = CloudRecordUtils.toSettingModel(layout);
        service.updateRecordLayout(triggerDeliverModeRequest,
                new RequestCallback<MoziUpdateRecordLayoutResultModel>() {
                    @Override
                    public void onLoadSuccess(MoziUpdateRecordLayoutResultModel moziUpdateRecordLayoutResultModel) {
                        if (null != callback) {
                            callback.onSuccess(null);
                        }
                    }

                    @Override
                    public void onException(@Nullable String code, @Nullable String reason, @Nullable Throwable e) {
                        if (null != callback) {
                            callback.onFail(ApiError.Companion.fromParts(code, reason));
                        }
                    }
                });
    }

    @Override
    public void onMemberUpdated(ConfMember.StateChangeEvent event) {
        ConfMember.StateType type = event.getType();
        // Only Recording and Attend updates matter. A member counts only when recording and
        // Active, so a recording member whose attend state leaves Active is removed.
        if (type == ConfMember.StateType.Recording || type == ConfMember.StateType.Attend) {
            ConfMember member = event.getMember();
            if (member.isRecording() && member.getAttendState() == ConfMember.AttendState.Active) {
                addRecordingMember(member);
            } else {
                removeRecordingMember(member);
            }
        }
    }

    @Override
    public void onMemberJoined(ConfMember member) {
        // Unlike onMemberUpdated, a join checks only isRecording, not the attend state.
        if (member.isRecording()) {
            addRecordingMember(member);
        }
    }

    @Override
    public void onMemberLeft(ConfMember member) {
        // Removal is a no-op for members not in the list, so no listener fires for them.
        removeRecordingMember(member);
    }

    /**
     * Notifies onMemberRemoved only when the member was actually present.
     */
    public final void removeRecordingMember(ConfMember member) {
        if (recordingMembers.contains(member)) {
            recordingMembers.remove(member);
            for (MemberListener listener : memberListeners) {
                listener.onMemberRemoved(member);
            }
        }
    }

    public final void applyRecordProperty(String key, String value) {
        // For the status and recorder keys the state is re-derived from the extension's current
        // cloudRecordStatus, not from value: "1" gives Recording, anything else including null
        // gives Stopped. A recorder key change while the status is "1" re-enters Recording,
        // refreshing the recorder fields. Any key not checked here has no effect.
        boolean isRecordStateChanged = "cloudRecordStatus".equals(key);
        boolean isRecorderChanged = "recorder_nick".equals(key) || "recorder_id".equals(key);
        // Only a stop reason of exactly "record_abort" leads to Aborted; other reasons leave the
        // state alone.
        boolean isRecordStoppedByAbort = "cloudRecordStopReason".equals(key) && "record_abort".equals(value);

        // 记录状态修改
        if (isRecordStateChanged || isRecorderChanged) {
            if (!isRecordingPermitted()) {
                if ("1".equals(session.getValueExtension().getValue("cloudRecordStatus"))) {
                    changeState(CloudRecordState.Recording);
                } else {
                    changeState(CloudRecordState.Stopped);
                }
            }
        }

        // 停止原因为中断
        if (isRecordStoppedByAbort) {
            if (!isRecordingPermitted()) {
                changeState(CloudRecordState.Aborted);
                ConfTracker.getInstance();
            }
        }
    }

    public final boolean isRecordingPermitted() {
        // True only when a MeetingGroupService component exists and isNotified is false; a missing
        // component gives false, which lets property-driven updates go ahead.
        MeetingGroupService mgs = session.getComponent(MeetingGroupService.class);
        if (mgs == null) {
            return false;
        }
        return !mgs.isNotified();
    }

    public final boolean isSessionHost(IConfSession session, boolean requireOnline) {
        // Checks for null at each step and hands requireOnline to isHost.
        return session != null
                && session.getHostMember() != null
                && session.getHostMember().isHost(requireOnline);
    }

    /**
     * 应用指定会控属性的当前值
     *
     * @param extension - 属性扩展
     * @param key       - 属性名
     */
    public final void syncRecordProperty(ValueExtension extension, String key) {
        // An absent property is skipped, so it never forces a state change.
        String value = extension.getValue(key);
        if (value != null) {
            applyRecordProperty(key, value);
        }
    }

    /**
     * Returns whether the transition was accepted. Starting is accepted only from Stopped and
     * Stopping only from Recording; on rejection nothing changes and no listener fires, for
     * example Recording to Starting returns false. Recording and Stopped are accepted from any
     * state, even a repeat, and still notify. Aborted is applied from any state, but the method
     * then reaches the final return false.
     */
    public final boolean changeState(CloudRecordState newState) {
        // quick check
        if (newState == CloudRecordState.Starting) {
            if (recordState.state == CloudRecordState.Stopped) {
                updateState(new RecordStatus(CloudRecordState.Starting));
                return true;
            }
        } else if (newState == CloudRecordState.Stopping) {
            if (recordState.state == CloudRecordState.Recording) {
                updateState(new RecordStatus(CloudRecordState.Stopping));
                return true;
            }
        } else if (newState == CloudRecordState.Recording) {
            // fill extra information
            ValueExtension extension = session.getValueExtension();
            // Recording snapshots the recorder and owner values from the extension at the moment
            // of the change.
            String recorderId = extension.getValue("recorder_id");
            String recorderNick = extension.getValue("recorder_nick");
            String ownerId = extension.getValue("owner_id");
            String ownerNick = extension.getValue("owner_nick");

            // Maps record_start_type: "personal_auto_start", "enterprise_auto_start" and
            // "open_api" map to their types; null or any other value stays Manual.
            RecordStartType recordStartType = RecordStartType.Manual;
            String startType = extension.getValue("record_start_type");
            if ("personal_auto_start".equals(startType)) {
                recordStartType = RecordStartType.PersonalAutoStart;
            } else if ("enterprise_auto_start".equals(startType)) {
                recordStartType = RecordStartType.OrgAutoStart;
            } else if ("open_api".equals(startType)) {
                recordStartType = RecordStartType.OpenApi;
            }

            updateState(new RecordStatus(CloudRecordState.Recording, recorderId, recorderNick, ownerId, ownerNick, null, recordStartType));
            return true;
        } else if (newState == CloudRecordState.Stopped) {
            updateState(new RecordStatus(CloudRecordState.Stopped));
            return true;
        } else if (newState == CloudRecordState.Aborted) {
            // Aborted takes the same recorder and owner values plus the stop reason, with no start
            // type.
            ValueExtension extension = session.getValueExtension();
            String recorderId = extension.getValue("recorder_id");
            String recorderNick = extension.getValue("recorder_nick");
            String ownerId = extension.getValue("owner_id");
            String ownerNick = extension.getValue("owner_nick");
            String reason = session.getValueExtension().getValue("cloudRecordStopReason");

            updateState(new RecordStatus(CloudRecordState.Aborted, recorderId, recorderNick, ownerId, ownerNick, reason, null));
        }
        return false;
    }

    // 结束录制
    @Override
    public void startRecording() {
        // 组织强制开启了
        if (isCloudRecordEnabled()) {
            // This method sends the stop request. When the organization forces recording on, as
            // isCloudRecordEnabled reports, it only logs and returns.
            DDLog.info(TAG, "stopCloudRecord failed, force open by org strategy");
            return;
        }
        final MoziStopRecordModel stopRecordModel = new MoziStopRecordModel();
        stopRecordModel.conferenceId = session.getConfId();
        // Only Recording may move to Stopping; from any other state it logs and sends nothing.
        if (!changeState(CloudRecordState.Stopping)) {
            DDLog.error(TAG, StringUtil.concat("stopCloudRecord: illegal state change, nowState=[",
                    recordState.state.name(),
                    "]"));
            return;
        }
        ConfTracker.getInstance();
        session.getRenderConfig().stopRecord(stopRecordModel, new RequestCallback<MoziStopRecordResultModel>() {
            @Override
            public void onLoadSuccess(MoziStopRecordResultModel data) {
                // Success settles the state at Stopped.
                changeState(CloudRecordState.Stopped);
                ConfTracker.getInstance();
            }

            @Override
            public void onException(String code, String reason, Throwable e) {
                DDLog.error(TAG, StringUtil.concat("stopCloudRecord.onException: code = [",
                        null != code ? code : "",
                        "], reason = [",
                        null != reason ? reason : "",
                        "]"));
                // 如果没有成功，推翻刚刚的逻辑，按照原来的策略执行
                changeState(CloudRecordState.Recording);
                // Reverting to Recording rereads the recorder and owner values from the extension.
                ConfTracker.getInstance();
            }
        });
    }

    @Override
    public boolean isCloudRecordEnabled() {
        // Under the gray flag, this is true when any EnableCloudRecord setting is force-enabled.
        // Otherwise it reads the auto_start field from the enterprise_cloud_record_setting JSON
        // and returns true only when it equals "true"; a missing field gives false.
        if (session.getSessionConfig().getProperty(SessionConfig.GrayKey.OPT_CLOUD_RECORD_250515)) {
            return session.getConfInfo().getControlSetting(ControlType.EnableCloudRecord).isAnyForceEnabled();
        } else {
            String setting = session.getValueExtension().getValue("enterprise_cloud_record_setting");
            String autoStart = JsonUtil.optStringFrom(setting, "auto_start");
            return "true".equals(autoStart);
        }
    }

    /**
     * Ignores null; removing a listener that was never added changes nothing.
     */
    @Override
    public void removeStateListener(StateChangeListener listener) {
        if (listener != null) {
            stateListeners.remove(listener);
        }
    }

    @Override
    public void onValueChangedDetail(String key, String oldValue, String newValue) {
        // Drops changes unless the conference is Running; onStateChanged replays the recording
        // keys when Running is reached. The old value is not used.
        if (session.getState() != IConfSession.ConfState.Running) {
            return;
        }
        applyRecordProperty(key, newValue);
    }

    @Override
    public void getLayoutSettings(final ResultCallback6<LayoutSettings> callback) {
        // Returns without calling back when no MoziRecordAppService is registered.
        MoziRecordAppService service = ServiceLocator2.get(MoziRecordAppService.class);
        if (null == service) {
            DDLog.error(TAG, "queryRecordInfo service is null");
            return;
        }
        MoziQueryRecordInfoRequestModel model = new MoziQueryRecordInfoRequestModel();
        model.requestId = RpcHelper.generateRequestIdWithTime();
        model.conferenceId = session.getConfId();
        service.queryRecordInfo(model, new RequestCallback<MoziQueryRecordInfoResultModel>() {
            @Override
            public void onException(@Nullable String code, @Nullable String reason, @Nullable Throwable e) {
                DDLog.error(TAG, "queryRecordInfo failure code=" + code + " reason=" + reason);
                callback.onFail(ApiError.Companion.fromParts(code, reason));
            }

            @Override
            public void onLoadSuccess(MoziQueryRecordInfoResultModel result) {
                DDLog.info(TAG, "queryRecordInfo success hasData=" + (null != result && null != result.liveInfo));
                // The callback is invoked on success only when both result and liveInfo are
                // present; otherwise it is never called.
                if (null != callback && null != result && null != result.liveInfo) {
                    callback.onSuccess(CloudRecordUtils.toLayoutSettings(result.liveInfo.layoutSetting));
                }
            }
        });
    }

    @Override
    public void abortRecording(String ownerId) {
        // Sends a start request with this owner and no layout or callback, so it is subject to the
        // block check and the Stopped-only rule, and its result shows only through state
        // listeners.
        startRecordingWithLayout(ownerId, null, false, null);
    }
}
