/*
 * Implements the minutes service on top of a conference session: state and info are read from the
 * session's value extension, commands go out as RPCs obtained through ServiceLocator2, and pushed
 * events come back through ConfEventBus. onCreate must run first, since it creates the listener
 * lists and registers for value changes. A status change fans out to state listeners and, when the
 * text stream is enabled and minutes become active, subscribes to text again. Text pushes then go
 * to minutes listeners and, with the stream enabled, into the ordered item list, whose additions
 * and updates reach item listeners by position.
 */
package com.alibaba.android.mozisdk.conf.service.minutes;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.BaseService;
import com.alibaba.android.mozisdk.conf.service.PermissionService;
import com.alibaba.android.mozisdk.conf.service.confrpc.RpcHelper;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.framework.extension.ValueExtension;
import com.alibaba.android.mozisdk.mozi.idl.minutes.MinutesTextChangeHeader;
import com.alibaba.android.mozisdk.mozi.idl.minutes.MinutesTextChangePayload;
import com.alibaba.android.mozisdk.mozi.idl.minutes.MoziConfMinutesAppI;
import com.alibaba.android.mozisdk.mozi.idl.minutes.MoziMinutesSummaryChangeMessage;
import com.alibaba.android.mozisdk.mozi.idl.minutes.MoziMinutesTextChangeMessage;
import com.alibaba.android.mozisdk.mozi.idl.minutes.MoziPauseMinutesRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.minutes.MoziPauseMinutesResultModel;
import com.alibaba.android.mozisdk.mozi.idl.minutes.MoziStartMinutesRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.minutes.MoziStartMinutesResultModel;
import com.alibaba.android.mozisdk.mozi.idl.minutes.MoziSubMinutesTextRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.minutes.MoziSubMinutesTextResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfCommonResult;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUpdateMemberAttributesModel;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEvent;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfMemberAppI;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.ConvertUtil;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.RequestCallback;
import com.alibaba.android.mozisdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.ApiError;
import unnamed.ConfEventBus;
import unnamed.DDLogUtil;
import unnamed.LogHelper;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ResultCallback6;
import unnamed.ServiceLocator2;

@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.RUNNING)
public class MinutesServiceImpl extends BaseService implements MinutesService, ConfEventBus.ConfPushListener, ValueExtension.DetailedValueListener {

    public List<MinutesListener> minutesListeners;
    public List<StateListener> stateListeners;
    public List<ItemListener> itemListeners;

    public static final String TAG = "MinutesServiceImpl";

    /**
     * Highest push message number accepted so far; handleTextChange drops any message at or below
     * it, and subMinutesText resets it to zero so a new subscription starts counting afresh.
     */
    public long currentMessageNo;
    /**
     * Transcript lines in arrival order; getItems hands out this same list, so callers see later
     * additions and in-place updates.
     */
    public final List<MinutesItemText> items = new ArrayList<>();
    /**
     * Set in onCreate from the conference info; when false, text pushes reach only minutes
     * listeners and the item list stays untouched.
     */
    public boolean textStreamEnabled;
    public static String KEY_STATUS = "minutes_status";
    public static String KEY_CREATOR = "minutes_creator";
    public static String KEY_OWNER_ID = "minutes_owner_id";
    public static String KEY_RECORD_AUDIO = "minutes_record_audio";
    /**
     * Raw KEY_STATUS values: getState maps "1" to Active, "2" to Paused and anything else,
     * including a missing value, to None.
     */
    public static String STATUS_ACTIVE = "1";
    public static String STATUS_PAUSED = "2";

    @Override
    public MinutesState getState() {
        String minutesState = session.getValueExtension().getValue(KEY_STATUS);
        if (StringUtil.isEqual(minutesState, STATUS_ACTIVE)) {
            return MinutesState.Active;
        }
        if (StringUtil.isEqual(minutesState, STATUS_PAUSED)) {
            return MinutesState.Paused;
        }
        return MinutesState.None;
    }

    @Override
    public MinutesInfo getActiveInfo() {
        // Returns null unless the status is Active, so a paused session yields no info even while
        // creator and owner values are still set.
        if (getState() == MinutesState.Active) {
            return buildInfo();
        }
        return null;
    }

    @Override
    public boolean hasShownAlert() {
        // Reads the host member's attributes, the same key reportAlerted writes; a missing map, a
        // missing key or any value other than "1" counts as not shown.
        Map<String, String> attributes = session.getHostMember().getAttributes();
        if (attributes == null) {
            return false;
        }
        return "1".equals(attributes.get("has_shown_minutes_alert"));
    }

    @Override
    public List<MinutesItemText> getItems() {
        return items;
    }

    @Override
    public void reportAlerted(ResultCallback6 callback) {
        // Marks the alert as shown by setting has_shown_minutes_alert to "1" on this participant,
        // with the session id used as participantId; success dispatches null, and a failure
        // becomes an ApiError built from the code and reason.
        MoziUpdateMemberAttributesModel model = new MoziUpdateMemberAttributesModel();
        model.conferenceId = session.getConfId();
        model.requestId = RpcHelper.generateRequestIdWithTime();
        model.participantId = session.getSessionId();
        model.attributes = new HashMap<>();
        model.attributes.put("has_shown_minutes_alert", "1");
        ServiceLocator2.get(MoziConfMemberAppI.class)
                .updateMemberAttributes(model, new RequestCallback<MoziConfCommonResult>() {
                    @Override
                    public void onLoadSuccess(MoziConfCommonResult res) {
                        DDLog.info(TAG, "reportMinutesAlerted success");
                        CallbackUtil.dispatchSuccess(callback, null);
                    }

                    @Override
                    public void onException(@Nullable String code, @Nullable String reason, @Nullable Throwable exception) {
                        ApiError.Companion companion = ApiError.Companion;
                        ApiError error = companion.fromParts(code, reason);
                        LogHelper.logWithTag(companion, error, "reportMinutesAlerted failed ", TAG);
                        CallbackUtil.dispatchFailure(callback, error);
                    }
                });
    }


    @Override
    public void requestPermission(ResultCallback6 callback) {
        // Delegates entirely to PermissionService, asking to set the single
        // start_minutes_permission property to true with no extra values; the caller's callback is
        // handed over unchanged.
        PermissionService permissionService = session.getComponent(PermissionService.class);
        permissionService.setUserProperties(
                Collections.singletonList("start_minutes_permission"),
                true,
                new HashMap<>(),
                callback
        );
    }

    @Override
    public void startMinutes(MinutesRequest request, ResultCallback6 callback) {

        boolean recordAudio = request != null && request.recordAudio;
        DDLog.info(TAG, "startMinutes , audio " + recordAudio);
        // When minutes are already active, the running session's audio setting wins: a request
        // with recordAudio true against active info with recordAudio false still sends false.
        MinutesInfo active = getActiveInfo();
        if (active != null) {
            recordAudio = active.recordAudio;
            DDLog.info(TAG, "continue with audio : " + recordAudio);
        }
        MoziConfMinutesAppI service = ServiceLocator2.get(MoziConfMinutesAppI.class);
        MoziStartMinutesRequestModel requestModel = new MoziStartMinutesRequestModel();
        requestModel.conferenceId = session.getConfId();
        requestModel.requestId = RpcHelper.generateRequestIdWithTime();
        requestModel.recordAudio = recordAudio;
        // Owner and type are copied only when given, so a null request or an empty ownerId leaves
        // those request fields at their defaults.
        if (request != null) {
            if (!TextUtils.isEmpty(request.ownerId)) {
                requestModel.ownerId = request.ownerId;
            }
            if (request.minutesType != null) {
                requestModel.minutesType = request.minutesType;
            }
        }
        DDLog.info(TAG, "startMinutes : " + requestModel);
        service.startMinutes(requestModel, new RequestCallback<MoziStartMinutesResultModel>() {
            @Override
            public void onLoadSuccess(MoziStartMinutesResultModel res) {
                DDLog.info(TAG, "startMinutes success: " );
                CallbackUtil.dispatchSuccess(callback, null);
            }

            @Override
            public void onException(@Nullable String code, @Nullable String reason, @Nullable Throwable exception) {
                ApiError.Companion companion = ApiError.Companion;
                ApiError error = companion.fromParts(code, reason);
                LogHelper.logWithTag(companion, error, "startMinutes failed: ", TAG);
                CallbackUtil.dispatchFailure(callback, error);
            }
        });
    }


    @Override
    public void pauseMinutes(ResultCallback6 callback) {
        DDLog.info(TAG, "pauseMinutes");
        MoziConfMinutesAppI service = ServiceLocator2.get(MoziConfMinutesAppI.class);
        // Unlike start, pause takes no options and does not read the current state first; it sends
        // only the conference and request ids.
        MoziPauseMinutesRequestModel requestModel = new MoziPauseMinutesRequestModel();
        requestModel.requestId = RpcHelper.generateRequestIdWithTime();
        requestModel.conferenceId = session.getConfId();
        service.pauseMinutes(requestModel, new RequestCallback<MoziPauseMinutesResultModel>() {
            @Override
            public void onLoadSuccess(MoziPauseMinutesResultModel res) {
                DDLog.info(TAG, "pauseMinutes success");
                CallbackUtil.dispatchSuccess(callback, null);
            }

            @Override
            public void onException(@Nullable String code, @Nullable String reason, @Nullable Throwable exception) {
                ApiError.Companion companion = ApiError.Companion;
                ApiError error = companion.fromParts(code, reason);
                LogHelper.logWithTag(companion, error, "pauseMinutes failed ", TAG);
                CallbackUtil.dispatchFailure(callback, error);
            }
        });
    }

    @Override
    public void subMinutesText(ResultCallback6 callback) {
        DDLog.info(TAG, "subMinutesText");
        // Reset before the RPC so that the first push of the new subscription, with any number
        // above zero, is accepted by handleTextChange.
        currentMessageNo = 0;
        MoziConfMinutesAppI service = ServiceLocator2.get(MoziConfMinutesAppI.class);
        MoziSubMinutesTextRequestModel requestModel = new MoziSubMinutesTextRequestModel();
        requestModel.requestId = RpcHelper.generateRequestIdWithTime();
        requestModel.conferenceId = session.getConfId();
        service.subMinutesText(requestModel, new RequestCallback<MoziSubMinutesTextResultModel>() {
            @Override
            public void onLoadSuccess(MoziSubMinutesTextResultModel res) {
                DDLog.info(TAG, "subMinutesText success");
                CallbackUtil.dispatchSuccess(callback, null);
                // The bus subscription happens only after the server accepts the text
                // subscription, and after the caller has been told of success.
                ConfEventBus.instance.get().subscribe(MinutesServiceImpl.this);
            }

            @Override
            public void onException(@Nullable String code, @Nullable String reason, @Nullable Throwable exception) {
                ApiError.Companion companion = ApiError.Companion;
                ApiError error = companion.fromParts(code, reason);
                LogHelper.logWithTag(companion, error, "subMinutesText failed ", TAG);
                CallbackUtil.dispatchFailure(callback, error);
            }
        });
    }

    @Override
    public void fetchText(ResultCallback6<String> callback) {
    }

    @Override
    public void addMinutesListener(MinutesListener listener) {
        if (listener != null) {
            if (!minutesListeners.contains(listener)) {
                // The bus subscription is tied to the first minutes listener; null and duplicates
                // are ignored, so a listener added twice is notified once per event.
                if (minutesListeners.isEmpty()) {
                    ConfEventBus.instance.get().subscribe(this);
                }
                minutesListeners.add(listener);
            }
        }
    }

    @Override
    public void removeMinutesListener(MinutesListener listener) {
        if (listener != null) {
            if (minutesListeners.remove(listener)) {
                // Unsubscribes only when a listener was actually removed, none remain and the item
                // list does not need text pushes.
                if (minutesListeners.isEmpty() && !textStreamEnabled) {
                    ConfEventBus.instance.get().unsubscribe(this);
                }
            }
        }
    }

    @Override
    public void addStateListener(StateListener listener) {
        if (listener != null) {
            // State listeners do not affect the bus subscription; they are driven by value changes
            // through onValueChangedDetail.
            if (!stateListeners.contains(listener)) {
                stateListeners.add(listener);
            }
        }
    }

    @Override
    public void removeStateListener(StateListener listener) {
        if (listener != null) {
            if (stateListeners.contains(listener)) {
                stateListeners.remove(listener);
            }
        }
    }

    @Override
    public void addItemListener(ItemListener listener) {
        if (listener != null) {
            if (!itemListeners.contains(listener)) {
                itemListeners.add(listener);
            }
        }
    }

    @Override
    public void removeItemListener(ItemListener listener) {
        if (listener != null) {
            // Removing an absent listener does nothing; item listeners have no effect on the bus
            // subscription.
            itemListeners.remove(listener);
        }
    }

    @Override
    public void onCreate(@NonNull Context context, @NonNull IConfSession session) {
        this.context = context;
        this.session = session;
        // The listener lists are created here, so every add and remove method requires onCreate to
        // have run first.
        minutesListeners = new LinkedList<>();
        stateListeners = new LinkedList<>();
        itemListeners = new LinkedList<>();
        // Read only once here; a later change in conference info does not change whether text
        // pushes feed the item list.
        textStreamEnabled = session.getConfInfo() != null && session.getConfInfo().isEnabled();

        session.getValueExtension().setBatchMode(true);
        // Registering here routes every value-extension change through onValueChangedDetail, which
        // is what turns status, owner and creator changes into listener calls.
        session.getValueExtension().addDetailListener(this);
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        // Unsubscribes from the bus whatever the listener count or text stream setting, and stops
        // value-change delivery as well.
        ConfEventBus.instance.get().unsubscribe(this);
        session.getValueExtension().removeDetailListener(this);
    }

    @Override
    public void onPushEvent(ConfPushEvent event) {
        // Each case compares the payload's conference id with this session's and ignores pushes
        // meant for another conference.
        switch (event.type) {
            case 200000:
                ConfPushEvent.GenericPushEvent<MoziMinutesTextChangeMessage> textEvent = (ConfPushEvent.GenericPushEvent<MoziMinutesTextChangeMessage>) event;
                if (StringUtil.isEqual(textEvent.payload.conferenceId, session.getConfId())) {
                    DDLog.infoMulti(TAG, textEvent.payload);
                    // Text changes reach every minutes listener first; only when the text stream
                    // is enabled do they then go into the item list.
                    for (MinutesListener listener : minutesListeners) {
                        listener.onTextChanged(textEvent.payload);
                    }
                    if (textStreamEnabled) {
                        handleTextChange(textEvent.payload);
                    }
                }
                break;
            case 200001:
                ConfPushEvent.GenericPushEvent<MoziMinutesSummaryChangeMessage> summaryEvent = (ConfPushEvent.GenericPushEvent<MoziMinutesSummaryChangeMessage>) event;
                if (StringUtil.isEqual(summaryEvent.payload.conferenceId, session.getConfId())) {
                    DDLog.info(TAG, "receive summary message");
                    // Summary changes reach only minutes listeners and never touch the item list.
                    for (MinutesListener listener : minutesListeners) {
                        listener.onSummaryChanged(summaryEvent.payload);
                    }
                }
                break;
        }
    }

    @Override
    public void onValueChangedDetail(String key, String operatorId, String operatorName) {
        if (StringUtil.isEqual(key, KEY_STATUS)) {
            DDLogUtil.logError("minutes state change : ", operatorName, TAG);
            // Each state listener gets the state read again at call time, so all see the status as
            // stored after the change.
            for (StateListener l : stateListeners) {
                l.onStateChanged(getState());
            }
            // subMinutesText is called with a null callback, and it resets currentMessageNo, so
            // numbering starts over for the new subscription.
            if (textStreamEnabled && getState() == MinutesState.Active) {
                // 文本流开启并已经激活的情况下，自动订阅文本
                subMinutesText(null);
            }
        } else if (StringUtil.isEqual(key, KEY_OWNER_ID) || StringUtil.isEqual(key, KEY_CREATOR)) {
            // Owner or creator changes send a freshly built MinutesInfo to state listeners
            // whatever the current state; changes to KEY_RECORD_AUDIO trigger nothing here.
            for (StateListener l : stateListeners) {
                l.onInfoChanged(buildInfo());
            }
        }
    }

    /**
     * Assembles info from three value-extension keys; recordAudio is true only for the exact value
     * "1", so a missing value reads as false.
     */
    public final MinutesInfo buildInfo() {
        MinutesInfo instance = new MinutesInfo();
        instance.creator = session.getValueExtension().getValue(KEY_CREATOR);
        instance.ownerId = session.getValueExtension().getValue(KEY_OWNER_ID);
        instance.recordAudio = "1".equals(session.getValueExtension().getValue(KEY_RECORD_AUDIO));
        return instance;
    }

    /**
     * Scans from the end and returns the position of the last line whose index equals messageId,
     * or -1 when none does; handleTextChange never appends a second line with an existing index,
     * so only one line can match.
     */
    public final int findItemIndex(long messageId) {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).index == messageId) {
                return i;
            }
        }
        return -1;
    }

    public final void handleTextChange(MoziMinutesTextChangeMessage message) {
        // A message missing its header, payload or payload index is dropped without touching
        // currentMessageNo.
        if (message.header == null || message.payload == null || message.payload.index == null) {
            return;
        }

        long messageNo = ConvertUtil.toLong(message.header.messageNo);
        // Stale or repeated numbers are dropped: with currentMessageNo at 5, a message numbered 5
        // is ignored, while one numbered 6 is accepted and becomes the new high mark.
        if (messageNo <= currentMessageNo) {
            DDLog.infoMulti(TAG, "invalid message; mCurMessageNo:", currentMessageNo, " ", message.toString());
            return;
        }
        currentMessageNo = ConvertUtil.toLong(message.header.messageNo);
        int index = findItemIndex(message.payload.index);
        // An unknown index appends a line and reports its position, for example position 2 when
        // the list holds 3 lines after the add. A known index replaces that line's text in place,
        // so a later result for the same index overwrites the earlier text. A null result becomes
        // an empty string in both branches.
        if (index == -1) {
            // 新增一个text
            MinutesItemText text = new MinutesItemText();
            text.index = message.payload.index;
            String result = message.payload.result;
            text.text = result == null ? "" : result;

            items.add(text);
            notifyItemAdded(items.size() - 1);
        } else {
            // 更新text
            MinutesItemText text = items.get(index);
            text.text = message.payload.result == null ? "" : message.payload.result;
            notifyItemUpdated(index);
        }
    }

    public final void notifyItemAdded(int pos) {
        // Listeners are called in registration order with the list position, after the line is
        // already in the list; notifyItemUpdated below follows the same pattern for replaced text.
        for (ItemListener l : itemListeners) {
            l.onItemAdded(pos);
        }
    }

    public final void notifyItemUpdated(int pos) {
        for (ItemListener l : itemListeners) {
            l.onItemUpdated(pos);
        }
    }
}
