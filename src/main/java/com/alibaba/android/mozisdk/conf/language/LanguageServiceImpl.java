/*
 * Manages the language features of one conference session. It reads a language list from the
 * session's value extension under "si" and, for a co-host member, a translator list from that
 * member's remote extension under "translator". It lets callers subscribe to one language stream
 * and publish as one translator, and it sets the main stream volume from voice-activity (VAD)
 * events. onCreate stores the session and registers the MCS listener, and startTranslation must
 * run after it to fill the lists and flags. Selections are posted to ThreadExecutor and finished
 * by the SelectLanguage/SelectTranslate callback tasks, while channel create, query, remove and
 * card calls go through MoziConfAppI.
 */
package com.alibaba.android.mozisdk.conf.language;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.SubscribeOption;
import com.alibaba.android.mozisdk.conf.service.BaseService;
import com.alibaba.android.mozisdk.conf.service.PublishService;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.framework.extension.ValueExtension;
import com.alibaba.android.mozisdk.helper.ConfHelper;
import com.alibaba.android.mozisdk.mozi.client.MoziClient2;
import com.alibaba.android.mozisdk.mozi.client.McsClientObserverAdapter;
import com.alibaba.android.mozisdk.mozi.idl.models.si.MoziCreateSiChannelModel;
import com.alibaba.android.mozisdk.mozi.idl.models.si.MoziSiChannelCardResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.si.MoziSiChannelCardSendModel;
import com.alibaba.android.mozisdk.mozi.idl.models.si.MoziSiChannelCreateModel;
import com.alibaba.android.mozisdk.mozi.idl.models.si.MoziSiChannelListResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.si.MoziSiChannelModel;
import com.alibaba.android.mozisdk.mozi.idl.models.si.MoziSiChannelQueryModel;
import com.alibaba.android.mozisdk.mozi.idl.models.si.MoziSiChannelRemoveModel;
import com.alibaba.android.mozisdk.mozi.idl.models.si.MoziSiChannelRemoveResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.si.MoziSiChannelResultModel;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfAppI;
import com.alibaba.android.mozisdk.statistic.StatisticHelper;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.ConvertUtil;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.JsonUtil;
import com.alibaba.android.mozisdk.utils.MoziConfUtils;
import com.alibaba.android.mozisdk.utils.RpcUtil;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.mozi.McsEvent;

import owt.base.McsCode;

import unnamed.ApiError;
import unnamed.CallRecord;
import unnamed.MeetingGroupService;
import android.annotation.NonNull;
import unnamed.RemoteStream2;
import unnamed.ResultCallback6;
import unnamed.ServiceLocator2;
import unnamed.SubscriptionController;

@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.WHEN_USE)
public class LanguageServiceImpl extends BaseService implements LanguageService {

    public static final String TAG = "LanguageService";

    /**
     * Notified by notifyLanguageChange with the newly selected language, or with null when the
     * selection is cleared. The copy-on-write list lets notification loops run while listeners are
     * added or removed.
     */
    public final List<TranslateObjectListener> languageChangeListeners = new CopyOnWriteArrayList<>();

    /**
     * Notified by reprocessSiChannels with a copy of the new language list and the entries that
     * were dropped from it.
     */
    public final List<TranslateObjectsListener> siChannelListeners = new CopyOnWriteArrayList<>();

    /**
     * True only when the "si" list has more than one entry and isInMainGroup holds. It is set by
     * startTranslation and reprocessSiChannels, and isListening returns it.
     */
    public boolean languageSupported;
    /**
     * Holds the result of initTranslator from the last startTranslation, and isRunning returns it.
     * reprocessSiChannels leaves it unchanged.
     */
    public boolean translatorInitialized;

    /**
     * The list parsed from the session's "si" value. It is null before startTranslation or when
     * the value is missing or unparseable, and getLanguages hands out this same reference.
     */
    public List<ConfTranslateObject> siTranslateList;

    /**
     * The list parsed from the member's "translator" remote value. initTranslator sorts it in
     * place, and getTranslateObjects hands out this same reference.
     */
    public List<ConfTranslateObject> translateList;

    /**
     * Set in registerVadObserver during onCreate. Until then, every entry point that checks it
     * fails or returns early.
     */
    public IConfSession conf;
    /**
     * Taken from conf.getHostMember() in startTranslation. initTranslator reads it without a null
     * check, so initTranslator must only run after this is set.
     */
    public ConfMember selfMember;
    /**
     * The first entry of the sorted translateList after initTranslator. SelectTranslateSuccessTask
     * replaces it after a successful publish, and a failed initTranslator leaves it null.
     */
    public ConfTranslateObject selectedTranslator;
    /**
     * Written only by notifyLanguageChange, so listeners and this field always change together.
     */
    public ConfTranslateObject selectedLanguage;

    /**
     * Blocks a second language subscribe while one is in flight. SelectLanguageSuccessTask or
     * SelectLanguageFailTask clears it.
     */
    public boolean inSettingLanguage;
    /**
     * Blocks a second translator publish while one is in flight. The SelectTranslate tasks clear
     * it.
     */
    public boolean inSettingTranslate;

    /**
     * When false, VAD events and VAD resets still update vadActive but leave the main volume
     * alone. setListenEnabled then holds the volume at 0.0.
     */
    public boolean listenSourceTrack = true;

    /**
     * The last "vad" flag received for the selected stream's session. getVadVolume turns it into a
     * volume value.
     */
    public boolean vadActive;

    /**
     * Set before the subscribe result arrives, so VAD events for the new stream already match it.
     * It is cleared on failure, on deselection and on fallback.
     */
    public RemoteStream2 selectedStream;
    /**
     * The last value pushed to client.setVolume. setMainVolume compares against it to skip a
     * repeated call.
     */
    public float appliedVolume = 1.0f;
    /**
     * The last value passed to setSpeakingThreshold, which getVolume returns. VAD and listen
     * changes alter appliedVolume but not this field.
     */
    public float volume = 1.0f;

    /* ===================== 注册 ===================== */

    @Override
    public void onCreate(@NonNull Context context, @NonNull IConfSession session) {
        this.context = context;
        this.session = session;
        // This call also sets conf. Without it, conf stays null and every method below that checks
        // conf bails out.
        registerVadObserver(session);
    }

    private void registerVadObserver(IConfSession conf) {

        this.conf = conf;

        // A new listener is added on each call, so calling onCreate twice would handle each VAD
        // event twice.
        conf.getMoziSession().addMcsListener(new McsClientObserverAdapter() {

            @Override
            public void onMcsEvent(final McsEvent event) {

                if (event == null) return;

                // Only remote audio-frame VAD info events are handled, and all other MCS events
                // are ignored.
                if (event.getCode()
                        == McsCode.kMcsRemoteAudioFrameVadInfo.getCode()) {

                    // The event is handled on ThreadExecutor, the same executor that runs the
                    // selection tasks, rather than inside the MCS listener callback.
                    ThreadExecutor.post(new Runnable() {

                        @Override
                        public void run() {
                            handleStreamVadEvent(event.getAttr());
                        }
                    });
                }
            }
        });
    }

    /* ========== VAD 事件 ========== */

    private void handleStreamVadEvent(String attr) {

        // attr is parsed as a flat string map. Its "session_id" names the stream and its "vad"
        // flag is read with ConvertUtil.parseBoolean. Events are dropped until a language stream
        // with a session id has been selected.
        if (TextUtils.isEmpty(attr)) return;

        if (conf == null
                || conf.getMoziSession() == null
                || selectedStream == null
                || StringUtil.isEmptyString(selectedStream.getSessionId())) {
            return;
        }

        Map<String, String> map =
                JsonUtil.parseStringMap(attr);

        String selectedSessionId = selectedStream.getSessionId();

        String vadSessionId = map.get("session_id");

        boolean inVadState =
                ConvertUtil.parseBoolean(map.get("vad"));

        boolean isListenSourceTrack =
                isSiChannelSupported();

        DDLog.info(TAG,
                "handleStreamVadEvent. "
                        + "vadSessionId: " + vadSessionId
                        + ", selectSessionId: " + selectedSessionId
                        + ", inVadState: " + inVadState
                        + ", isListenSourceTrack: " + isListenSourceTrack);

        // Events for any stream other than the selected language stream are ignored, so only that
        // stream drives vadActive.
        if (!StringUtil.isEqual(selectedSessionId, vadSessionId)) {
            return;
        }

        vadActive = inVadState;

        // For example, with listening on, "vad":"true" leads to setMainVolume(-1.0) and
        // "vad":"false" leads to 1.0. With listening off, vadActive is still recorded, so a later
        // setListenEnabled(true) applies it.
        if (isListenSourceTrack) {
            setMainVolume(getVadVolume());
        }
    }

    /**
     * Returns -1.0 while vadActive is set and 1.0 otherwise. These are the values passed through
     * setMainVolume to client.setVolume.
     */
    public final float getVadVolume() {
        return vadActive ? -1.0f : 1.0f;
    }

    /**
     * Applies a volume to the client's local stream, looked up by its session id. Each missing
     * link (conf, client, stream, id) is logged through failSetVolume and makes the method return
     * false. It returns true when the value is applied or already applied.
     */
    public final boolean setMainVolume(float volume) {

        if (conf == null) {
            failSetVolume("setMainVolume mConf null", null);
            return false;
        }

        MoziClient2 client =
                conf.getMoziSession();

        if (client == null) {
            failSetVolume("setMainVolume McsClientInterface null", null);
            return false;
        }

        RemoteStream2 stream =
                client.getLocalStream();

        if (stream == null) {
            failSetVolume("setMainVolume mcuStream null", null);
            return false;
        }

        String id = stream.getSessionId();

        if (StringUtil.isEmptyString(id)) {
            failSetVolume("setMainVolume subscription null", null);
            return false;
        }

        // A repeated value is a no-op that still returns true. For example, two consecutive
        // "vad":"false" events call setVolume only once.
        if (appliedVolume == volume) {
            DDLog.info(TAG, "setMainVolume same");
            return true;
        }

        client.setVolume(id, volume);

        // Recorded only after setVolume has been called, so the early returns above never change
        // the cached value.
        appliedVolume = volume;

        DDLog.info(TAG, StringUtil.concat("setMainVolume:", String.valueOf(volume)));

        return true;
    }

    /**
     * Logs the message and dispatches an ApiError with code 14000 to cb. Every shown caller passes
     * a null cb.
     */
    public final void failSetVolume(String msg, ResultCallback6 cb) {

        DDLog.error(TAG, msg);

        CallbackUtil.dispatchFailure(
                cb,
                ApiError.of(
                        14000, msg
                )
        );
    }

    /**
     * Logs the message and dispatches an ApiError with code 13000, used by language-stream
     * selection failures.
     */
    public final void failSelectLanguage(String msg,
                                         ResultCallback6 cb) {

        DDLog.error(TAG, msg);

        CallbackUtil.dispatchFailure(
                cb,
                ApiError.of(
                        13000,
                        msg
                )
        );
    }

    /**
     * True when the conference has no conversation, or when that conversation's isNotified() is
     * true. Both startTranslation and reprocessSiChannels require it for languageSupported.
     */
    public final boolean isInMainGroup() {

        MeetingGroupService conversation =
                ConfHelper.getConfConversation(conf);

        return conversation == null
                || conversation.isNotified();
    }

    /**
     * Stores the requested value in volume first, then applies it and returns setMainVolume's
     * result. A false return still leaves volume updated.
     */
    @Override
    public boolean setSpeakingThreshold(float volume) {
        this.volume = volume;
        return setMainVolume(volume);
    }

    @Override
    public float getVolume() {
        return volume;
    }

    /**
     * Returns the translator selection held in selectedTranslator, not the subscribed language.
     */
    @Override
    public ConfTranslateObject getCurrentLanguage() {
        return selectedTranslator;
    }

    /**
     * Returns selectedLanguage, the language set through notifyLanguageChange.
     */
    @Override
    public ConfTranslateObject getDefaultLanguage() {
        return selectedLanguage;
    }

    @Override
    public void setListenEnabled(boolean listen) {

        // Returns when the flag is unchanged, so the volume is not reapplied.
        if (listenSourceTrack == listen) return;

        DDLog.info(TAG,
                "setListenSourceTrack. listenSourceTrack: " + listen
                        + ", vad state: " + vadActive);

        listenSourceTrack = listen;

        // Turning listening off forces 0.0. Turning it on restores the VAD-derived value: for
        // example, -1.0 if the stream is currently active, otherwise 1.0.
        float targetVolume = listen ? getVadVolume() : 0.0f;
        setMainVolume(targetVolume);
    }

    @Override
    public boolean isListening() {
        return languageSupported;
    }

    @Override
    public boolean isRunning() {
        return translatorInitialized;
    }

    @Override
    public List<ConfTranslateObject> getLanguages() {
        // Returns the live internal list, not a copy.
        return siTranslateList;
    }

    @Override
    public List<ConfTranslateObject> getTranslateObjects() {
        return translateList;
    }

    @Override
    public boolean isMemberTranslator(ConfMember member) {
        // The translator role is decided only by the member's co-host role check.
        return MoziConfUtils.isCoHostRole(member);
    }

    /**
     * Each RPC gets a fresh random UUID as its requestId, which the log lines record.
     */
    public final String generateRequestId() {
        return UUID.randomUUID().toString();
    }

    @Override
    public void addSelectListener(TranslateObjectListener listener) {

        if (listener == null) return;

        languageChangeListeners.remove(listener);
    }

    @Override
    public void removeSelectListener(TranslateObjectListener listener) {

        if (listener == null) return;

        if (!languageChangeListeners.contains(listener)) {
            languageChangeListeners.add(listener);
        }
    }

    @Override
    public boolean isSiChannelSupported() {
        // Returns listenSourceTrack. The VAD paths use it as the gate for changing the main
        // volume.
        return listenSourceTrack;
    }

    @Override
    public void addTranslateObjectsListener(TranslateObjectsListener listener) {

        if (listener == null) return;

        siChannelListeners.remove(listener);
    }

    @Override
    public void removeTranslateObjectsListener(TranslateObjectsListener listener) {

        if (listener == null) return;

        if (!siChannelListeners.contains(listener)) {
            siChannelListeners.add(listener);
        }
    }

    /**
     * Checks every pair before any request is sent, and the first bad pair fails the whole call.
     * For example, [("a","b"), ("c","c")] fails with "same language" and nothing is sent. Valid
     * pairs become one createSiChannel request, and the converted channel list is reported on
     * success.
     */
    @Override
    public void querySiChannels(List<SiChannelRequest> channels,
                                 ResultCallback6<List<SiChannel>> callback) {

        if (conf == null) {
            CallbackUtil.dispatchFailure(callback,
                    ApiError.Companion.failure("conf null"));
            return;
        }

        if (channels == null || channels.isEmpty()) {
            CallbackUtil.dispatchFailure(callback,
                    ApiError.Companion.failure("empty language pairs"));
            return;
        }

        List<MoziCreateSiChannelModel> target = new ArrayList<>();

        for (SiChannelRequest channel : channels) {

            // A null pair, or a pair with an empty key or value, fails the whole request with
            // "invalid language pair".
            if (channel == null
                    || TextUtils.isEmpty(channel.key)
                    || TextUtils.isEmpty(channel.value)) {

                CallbackUtil.dispatchFailure(callback,
                        ApiError.Companion.failure("invalid language pair"));
                return;
            }

            if (TextUtils.equals(channel.key, channel.value)) {

                CallbackUtil.dispatchFailure(callback,
                        ApiError.Companion.failure("same language"));
                return;
            }

            target.add(new MoziCreateSiChannelModel(channel.key, channel.value));
        }

        MoziSiChannelCreateModel request = new MoziSiChannelCreateModel();
        request.requestId = generateRequestId();
        // conf was checked non-null at the top of this method, so the conference id is always
        // available here.
        request.conferenceId = conf.getConfId();
        request.createChannelModelList = target;

        DDLog.info(TAG,
                StringUtil.concat("createSiChannels count:", String.valueOf(target.size()),
                        " requestId:", request.requestId));

        // The RPC service is looked up on each call rather than cached.
        MoziConfAppI service = ServiceLocator2.get(MoziConfAppI.class);

        service.createSiChannel(request, new RequestCallback<MoziSiChannelResultModel>() {

            // A transport-level failure becomes an ApiError built from the code/message pair, with
            // the message also kept as extraMessage.
            @Override
            public void onException(String code, String msg, Throwable ex) {

                DDLog.error(TAG,
                        StringUtil.concat("createSiChannels failed ", code, ", ", msg));

                ApiError error = ApiError.Companion.fromPair(code, msg);
                error.extraMessage = msg;
                CallbackUtil.dispatchFailure(callback, error);
            }

            @Override
            public void onLoadSuccess(MoziSiChannelResultModel result) {

                // A null result is reported as "empty result" rather than as success with no
                // channels.
                if (result == null) {

                    CallbackUtil.dispatchFailure(callback,
                            ApiError.Companion.failure("empty result"));
                    return;
                }

                // A response with a non-success business code fails with that code and cause. Its
                // channel list is not read.
                if (!RpcUtil.isSuccessCode(result.code)) {

                    DDLog.error(TAG,
                            StringUtil.concat("createSiChannels biz failed ",
                                    String.valueOf(result.code), ", ", result.cause));

                    ApiError error = ApiError.of(result.code, result.cause);
                    error.extraMessage = result.cause;
                    CallbackUtil.dispatchFailure(callback, error);
                    return;
                }

                // A null channelList converts to an empty list, so callback receives an empty list
                // rather than null.
                List<SiChannel> list =
                        convertSiChannels(result.channelList);

                DDLog.info(TAG,
                        StringUtil.concat("createSiChannels success size:", String.valueOf(list.size())));

                CallbackUtil.dispatchSuccess(callback, list);
            }
        });
    }

    @Override
    public void fetchSiChannelList(ResultCallback6<SiChannelListResult> callback) {

        if (conf == null) {
            CallbackUtil.dispatchFailure(callback,
                    ApiError.Companion.failure("conf null"));
            return;
        }

        MoziSiChannelQueryModel request = new MoziSiChannelQueryModel();
        request.requestId = generateRequestId();
        request.conferenceId = conf.getConfId();

        DDLog.info(TAG,
                StringUtil.concat("querySiChannels requestId:", request.requestId));

        MoziConfAppI service = ServiceLocator2.get(MoziConfAppI.class);

        service.querySiChannels(request, new RequestCallback<MoziSiChannelListResultModel>() {

            @Override
            public void onException(String code, String msg, Throwable ex) {

                DDLog.error(TAG,
                        StringUtil.concat("querySiChannels failed ", code, ", ", msg));

                ApiError error = ApiError.Companion.fromPair(code, msg);
                error.extraMessage = msg;
                CallbackUtil.dispatchFailure(callback, error);
            }

            @Override
            public void onLoadSuccess(MoziSiChannelListResultModel result) {

                if (result == null) {

                    CallbackUtil.dispatchFailure(callback,
                            ApiError.Companion.failure("empty result"));
                    return;
                }

                if (!RpcUtil.isSuccessCode(result.code)) {

                    DDLog.error(TAG,
                            StringUtil.concat("querySiChannels biz failed ",
                                    String.valueOf(result.code), ", ", result.cause));

                    ApiError error = ApiError.of(result.code, result.cause);
                    error.extraMessage = result.cause;
                    CallbackUtil.dispatchFailure(callback, error);
                    return;
                }

                SiChannelListResult dto = new SiChannelListResult();
                dto.channels = convertSiChannels(result.channelList);
                // total carries the server's maxChannelCount, not the number of entries in
                // channels.
                dto.total = ConvertUtil.toInt(result.maxChannelCount);

                DDLog.info(TAG,
                        StringUtil.concat("querySiChannels success size:", String.valueOf(dto.channels.size()),
                                " max:", String.valueOf(dto.total)));

                CallbackUtil.dispatchSuccess(callback, dto);
            }
        });
    }

    @Override
    public void switchLanguage(String translatorRoomCode,
                               ResultCallback6<Void> callback) {

        if (conf == null) {
            CallbackUtil.dispatchFailure(callback,
                    ApiError.Companion.failure("conf null"));
            return;
        }

        if (TextUtils.isEmpty(translatorRoomCode)) {
            CallbackUtil.dispatchFailure(callback,
                    ApiError.Companion.failure("empty roomCode"));
            return;
        }

        MoziSiChannelRemoveModel request = new MoziSiChannelRemoveModel();
        request.requestId = generateRequestId();
        request.conferenceId = conf.getConfId();
        request.translatorRoomCode = translatorRoomCode;

        DDLog.info(TAG,
                StringUtil.concat("removeSiChannel requestId:", request.requestId));

        MoziConfAppI service = ServiceLocator2.get(MoziConfAppI.class);

        service.removeSiChannel(request, new RequestCallback<MoziSiChannelRemoveResultModel>() {

            @Override
            public void onException(String code, String msg, Throwable ex) {

                DDLog.error(TAG,
                        StringUtil.concat("removeSiChannel failed ", code, ", ", msg));

                ApiError error = ApiError.Companion.fromPair(code, msg);
                error.extraMessage = msg;
                CallbackUtil.dispatchFailure(callback, error);
            }

            @Override
            public void onLoadSuccess(MoziSiChannelRemoveResultModel result) {

                if (result == null) {

                    CallbackUtil.dispatchFailure(callback,
                            ApiError.Companion.failure("empty result"));
                    return;
                }

                if (!RpcUtil.isSuccessCode(result.code)) {

                    DDLog.error(TAG,
                            StringUtil.concat("removeSiChannel biz failed ",
                                    String.valueOf(result.code), ", ", result.cause));

                    ApiError error = ApiError.of(result.code, result.cause);
                    error.extraMessage = result.cause;
                    CallbackUtil.dispatchFailure(callback, error);
                    return;
                }

                DDLog.info(TAG, "removeSiChannel success");

                CallbackUtil.dispatchSuccess(callback, null);
            }
        });
    }

    @Override
    public void requestLanguageSwitch(String conversationId,
                                      String translatorRoomCode,
                                      ResultCallback6<String> callback) {

        if (conf == null) {
            CallbackUtil.dispatchFailure(callback,
                    ApiError.Companion.failure("conf null"));
            return;
        }

        if (TextUtils.isEmpty(conversationId)
                || TextUtils.isEmpty(translatorRoomCode)) {

            CallbackUtil.dispatchFailure(callback,
                    ApiError.Companion.failure("empty conversationId or roomCode"));
            return;
        }

        MoziSiChannelCardSendModel request = new MoziSiChannelCardSendModel();
        request.requestId = generateRequestId();
        request.conferenceId = conf.getConfId();
        request.conversationId = conversationId;
        request.translatorRoomCode = translatorRoomCode;

        DDLog.info(TAG,
                StringUtil.concat("sendSiChannelCard requestId:", request.requestId));

        MoziConfAppI service = ServiceLocator2.get(MoziConfAppI.class);

        service.sendSiChannelCard(request, new RequestCallback<MoziSiChannelCardResultModel>() {

            @Override
            public void onException(String code, String msg, Throwable ex) {

                DDLog.error(TAG,
                        StringUtil.concat("sendSiChannelCard failed ", code, ", ", msg));

                ApiError error = ApiError.Companion.fromPair(code, msg);
                error.extraMessage = msg;
                CallbackUtil.dispatchFailure(callback, error);
            }

            @Override
            public void onLoadSuccess(MoziSiChannelCardResultModel result) {

                if (result == null) {

                    CallbackUtil.dispatchFailure(callback,
                            ApiError.Companion.failure("empty result"));
                    return;
                }

                if (!RpcUtil.isSuccessCode(result.code)) {

                    DDLog.error(TAG,
                            StringUtil.concat("sendSiChannelCard biz failed ",
                                    String.valueOf(result.code), ", ", result.cause));

                    ApiError error = ApiError.of(result.code, result.cause);
                    error.extraMessage = result.cause;
                    CallbackUtil.dispatchFailure(callback, error);
                    return;
                }

                DDLog.info(TAG,
                        StringUtil.concat("sendSiChannelCard success cardInstanceId:",
                                result.cardInstanceId));

                CallbackUtil.dispatchSuccess(callback, result.cardInstanceId);
            }
        });
    }

    /**
     * Maps each server model to SiChannel: channelId comes from translatorRoomCode, channelName
     * from language1 and channelType from language2. A null source gives an empty list and null
     * items are skipped, so the result is never null.
     */
    public static List<SiChannel> convertSiChannels(List<MoziSiChannelModel> source) {

        List<SiChannel> target = new ArrayList<>();

        if (source == null) return target;

        for (MoziSiChannelModel item : source) {

            if (item == null) continue;

            SiChannel channel = new SiChannel();
            channel.channelId = item.translatorRoomCode;
            channel.channelName = item.language1;
            channel.channelType = item.language2;
            // isDefault is true when source converts to 0. For example, source 0 gives true and
            // source 1 gives false. The log labels this value fromPreConf.
            channel.isDefault =
                    ConvertUtil.toInt(item.source) == 0;

            DDLog.info(TAG,
                    StringUtil.concat("convertSiChannel ",
                            item.language1, "-", item.language2,
                            " rawSource:",
                            item.source == null ? "null" : String.valueOf(item.source),
                            " fromPreConf:", String.valueOf(channel.isDefault)));

            target.add(channel);
        }
        return target;
    }

    @Override
    public void startTranslation() {

        // Both flags are reset first, so any early return below leaves the language unsupported
        // and the translator not initialized.
        languageSupported = false;
        translatorInitialized = false;

        if (conf == null) return;

        ValueExtension valueExtension =
                conf.getValueExtension();

        if (valueExtension == null) return;

        String siData =
                valueExtension.getValue("si");

        if (TextUtils.isEmpty(siData)) {

            DDLog.info(TAG, "processLanguage si null");
            return;
        }

        // The list replaces any earlier one, even when parsing yields null.
        siTranslateList =
                parseTranslateList(siData);

        // At least two entries are required. For example, a one-entry list leaves the language
        // unsupported.
        languageSupported =
                siTranslateList != null
                        && siTranslateList.size() > 1;

        // Being outside the main group overrides a valid list.
        if (!isInMainGroup()) {
            languageSupported = false;
            DDLog.info(TAG, "processLanguage not in main group, not support language.");
        }

        if (!languageSupported) return;

        selfMember = conf.getHostMember();

        if (selfMember == null) {

            DDLog.error(TAG,
                    "processLanguage mSelf null");

            return;
        }

        DDLog.info(TAG,
                StringUtil.concat("processLanguage role:",
                        String.valueOf(selfMember.getRole())));

        // Only a co-host member tries to set up the translator list. Other members keep
        // translatorInitialized false.
        if (isMemberTranslator(selfMember)) {

            translatorInitialized = initTranslator();

            DDLog.info(TAG,
                    StringUtil.concat("processLanguage initTranslator:",
                            String.valueOf(translatorInitialized)));
        }
    }

    @Override
    public void stopTranslation() {
        // Stopping only re-reads the "si" list through reprocessSiChannels. It does not clear
        // translatorInitialized or the current selection itself, and when the session-config flag
        // is off it changes nothing.
        reprocessSiChannels();
    }

    public boolean initTranslator() {

        // Cleared first, so a failed init leaves no translator selected.
        selectedTranslator = null;

        ValueExtension remoteExtension = selfMember.getRemoteExtension();

        if (remoteExtension == null) {
            DDLog.info(TAG, StringUtil.concat("initTranslator remoteExtension null!"));
            return false;
        }

        String translateData =
                remoteExtension.getValue("translator");

        DDLog.info(TAG,
                StringUtil.concat("initTranslator translator:",
                        translateData));

        translateList =
                parseTranslateList(translateData);

        // As with the "si" list, at least two translator entries are needed. For example, a single
        // entry makes init fail.
        if (translateList == null
                || translateList.size() <= 1) {

            DDLog.error(TAG,
                    "initTranslator mTranslateList null");

            return false;
        }

        // Sorts in place by ConfTranslateObject's natural ordering, then takes the first entry as
        // the initial translator.
        Collections.sort(translateList);

        selectedTranslator =
                translateList.get(0);

        // Cancels publishing for the chosen translator type through the PublishService component.
        // conf is not checked here because startTranslation has already checked it.
        conf.getComponent(PublishService.class).cancelPublish(selectedTranslator.type);

        return true;
    }

    /**
     * Reads and parses the "si" value like startTranslation but changes no state. Its caller must
     * ensure conf is non-null.
     */
    public final List<ConfTranslateObject> fetchSiTranslateList() {

        ValueExtension ext =
                conf.getValueExtension();

        if (ext == null) return null;

        String siData =
                ext.getValue("si");

        if (TextUtils.isEmpty(siData))
            return null;

        return parseTranslateList(siData);
    }

    @Override
    public void setTranslateObject(@NonNull ConfTranslateObject translateObject,
                                   ResultCallback6 callback) {

        // The selection runs later on ThreadExecutor. This method returns immediately and reports
        // the outcome only through callback.
        ThreadExecutor.post(new Runnable() {

            @Override
            public void run() {
                setSelectedTranslateInner(translateObject,
                        callback);
            }
        });
    }

    @Override
    public void updateTranslateObject(@NonNull ConfTranslateObject languageObject, ResultCallback6 callback) {

        // Posts setSelectedLanguageInner to ThreadExecutor. The result arrives only through
        // callback.
        ThreadExecutor.post(new Runnable() {

            @Override
            public void run() {
                setSelectedLanguageInner(languageObject,
                        callback);
            }
        });
    }

    public final void setSelectedLanguageInner(
            @NonNull ConfTranslateObject languageObject,
            final ResultCallback6 callback) {

        // The same object, or one with the same type as the current selection, succeeds at once
        // without resubscribing. Because && binds tighter than ||, two nulls also count as the
        // same.
        if (selectedLanguage == languageObject
                || selectedLanguage != null
                && languageObject != null
                && StringUtil.isEqual(selectedLanguage.type,
                languageObject.type)) {

            DDLog.info(TAG,
                    "setSelectedLanguage setSelectedLanguage same");

            CallbackUtil.dispatchSuccess(callback, null);

            return;
        }

        if (conf == null) {
            failSelectLanguage("setSelectedLanguage mConf null",
                    callback);
            return;
        }

        MoziClient2 client =
                conf.getMoziSession();

        if (client == null) {
            failSelectLanguage("setSelectedLanguage client null",
                    callback);
            return;
        }

        SubscriptionController mcsSubscription =
                client.getSubscriptionController();

        if (mcsSubscription == null) {
            failSelectLanguage("setSelectedLanguage subscriber null",
                    callback);
            return;
        }

        DDLog.infoMulti(TAG,
                "setSelectedLanguageInner: "
                        + (languageObject != null
                        ? languageObject.type
                        : "null"),
                "; lastSelected: ",
                (selectedStream != null
                        ? selectedStream.getDesc()
                        : null));

        //取消订阅当前流，重置VAD状态
        if (selectedStream != null) {

            // The previous stream is passed to setStreamEnabled(..., true), then it is cleared,
            // listeners are told there is no selection, and VAD is reset. All of this happens
            // before the new type is checked, so a later failure leaves nothing selected.
            mcsSubscription.setStreamEnabled(selectedStream, true);

            selectedStream = null;

            notifyLanguageChange(null);

            resetStreamVadState();
        }

        // A null object or an empty type is how a caller clears the selection. The old stream was
        // released above, and success is reported.
        if (languageObject == null
                || TextUtils.isEmpty(languageObject.type)) {

            DDLog.info(TAG,
                    "setSelectedLanguage type is empty");

            CallbackUtil.dispatchSuccess(callback, null);

            return;
        }

        // The language type is used directly as the stream id for the lookup.
        RemoteStream2 remoteStream =
                client.findStreamById(languageObject.type);

        if (remoteStream == null) {

            failSelectLanguage("setSelectedLanguage remoteStream null",
                    callback);

            return;
        }

        // Asks for audio only, takes the stream layers from the client options, and sets
        // screenShare.
        SubscribeOption option = new SubscribeOption();
        option.subscribeAudio = true;
        option.subscribeVideo = false;
        option.streamLayers = client.getOptions().streamLayers;
        option.screenShare = true;

        // The in-flight check runs after the previous stream was released. A call rejected here
        // has still cleared the earlier selection.
        if (inSettingLanguage) {

            failSelectLanguage("setSelectedLanguage mInSettingLanguage",
                    callback);

            return;
        }

        inSettingLanguage = true;
        // The guard and selectedStream are set before subscribe. The SelectLanguage tasks confirm
        // or clear them when the result arrives.
        selectedStream = remoteStream;

        // Starts a statistics flow record, which SelectLanguageSuccessTask finishes or
        // SelectLanguageFailTask marks as failed.
        CallRecord record = StatisticHelper.Holder.INSTANCE.beginFlowRecord(LanguageServiceImpl.this.conf.getConfId(),
                "mcs_subscribe_translator");

        ResultCallback6 resultCallback =
                new SelectLanguageCallback(this,
                        languageObject,
                        remoteStream,
                        record,
                        callback);

        mcsSubscription.subscribe(remoteStream,
                option,
                resultCallback);
    }

    public final void setSelectedTranslateInner(@NonNull ConfTranslateObject translateObject, ResultCallback6 callback) {

        // Every validation failure in this method uses ApiError code 12000.
        if (translateObject == null) {

            DDLog.error(TAG,
                    "setSelectedTranslate translateObject null");

            CallbackUtil.dispatchFailure(callback,
                    ApiError.of(12000, "setSelectedTranslate translateObject null"));

            return;
        }

        if (TextUtils.isEmpty(translateObject.type)) {

            DDLog.error(TAG,
                    "setSelectedTranslate translateObject type null");

            CallbackUtil.dispatchFailure(callback,
                    ApiError.of(12000, "setSelectedTranslate translateObject type null"));

            return;
        }

        // The same translator type succeeds at once without a new publish request.
        if (selectedTranslator != null
                && StringUtil.isEqual(selectedTranslator.type,
                translateObject.type)) {

            DDLog.info(TAG,
                    "setSelectedTranslate translateObject type same");

            CallbackUtil.dispatchSuccess(callback, null);

            return;
        }

        if (conf == null) {

            DDLog.error(TAG,
                    "setSelectedTranslate mConf null");

            CallbackUtil.dispatchFailure(callback,
                    ApiError.of(12000, "setSelectedTranslate mConf null"));

            return;
        }

        PublishService publishService =
                conf.getPublishService();

        if (publishService == null) {

            DDLog.error(TAG,
                    "setSelectedTranslate publishService null");

            CallbackUtil.dispatchFailure(callback,
                    ApiError.of(12000, "setSelectedTranslate publishService null"));

            return;
        }

        if (inSettingTranslate) {

            DDLog.error(TAG,
                    "setSelectedTranslate mInSettingTranslate");

            CallbackUtil.dispatchFailure(callback,
                    ApiError.of(12000, "setSelectedTranslate mInSettingTranslate"));

            return;
        }

        // Set just before the request, so every path that reaches requestPublish ends in a
        // SelectTranslate task that clears it.
        inSettingTranslate = true;

        CallRecord record =
                StatisticHelper.Holder.INSTANCE.beginFlowRecord(
                        LanguageServiceImpl.this.conf.getConfId(),
                        "mcs_publish_translator");

        ResultCallback6 resultCallback =
                new SelectTranslateCallback(this,
                        translateObject,
                        record,
                        callback);

        // selectedTranslator changes only when SelectTranslateSuccessTask runs, not here.
        publishService.requestPublish(TextUtils.isEmpty(translateObject.type)
                ? "common" : translateObject.type,
                resultCallback);
    }

    public void notifyLanguageChange(ConfTranslateObject selected) {

        // Deduplicates by reference. Passing the current object, or null when nothing is selected,
        // notifies nobody, while a different object with the same type still notifies.
        if (selectedLanguage == selected) return;

        selectedLanguage = selected;

        DDLog.infoMulti(TAG,
                "notifyLanguageChange: ",
                selected);

        for (TranslateObjectListener listener : languageChangeListeners) {
            if (listener != null)
                listener.onSelected(selected);
        }
    }

    public final void enableStreamVadNotifier(RemoteStream2 stream, boolean enable) {

        IConfSession conf = this.conf;

        // Returns silently when the session or the stream's session id is missing, so nothing is
        // forwarded.
        if (conf == null
                || conf.getMoziSession() == null
                || stream == null
                || StringUtil.isEmptyString(stream.getSessionId())) {
            return;
        }

        String sessionId = stream.getSessionId();

        DDLog.info(TAG, "enableStreamVadChangedNotifier. " + "sessionId: " + sessionId + " , enable: " + enable);

        // Forwards the enable flag as the muted argument of setRemoteMuted for the stream's
        // session. SelectLanguageSuccessTask calls this with true.
        this.conf.getMoziSession()
                .setRemoteMuted(sessionId, enable);

    }

    public final void resetStreamVadState() {

        // Clears the VAD flag, then, if listening is on, restores the main volume to
        // getVadVolume(), which is now 1.0.
        vadActive = false;

        DDLog.infoMulti(TAG, "resetStreamVadState. mIsListenSourceTrack: ", listenSourceTrack);

        if (isSiChannelSupported()) {

            setMainVolume(getVadVolume());
        }

    }

    private void reprocessSiChannels() {

        if (conf == null) return;

        // The whole re-read is gated by this session-config property. When it is off, lists, flags
        // and listeners stay untouched.
        if(!conf.getSessionConfig().getProperty(SessionConfig.GrayKey.ENABLE_INMEETING_SI_CONFIG_260819)){
            DDLog.info(TAG, "reprocessSiChannels gray closed");
            return;
        }
        // The old list and flag are saved before being replaced, because the diff and the change
        // test below compare against them.
        List<ConfTranslateObject> oldList =
                siTranslateList;
        boolean oldSupported =
                languageSupported;

        List<ConfTranslateObject> newList =
                fetchSiTranslateList();

        // Applies the same rule as startTranslation: more than one entry, and membership in the
        // main group.
        boolean newSupported =
                newList != null
                        && newList.size() > 1
                        && isInMainGroup();

        siTranslateList = newList;
        languageSupported = newSupported;

        // Entries are compared by type. For example, old [a, b] and new [a, c] give removed = [b].
        List<ConfTranslateObject> removed =
                getRemovedTranslateObjects(oldList,
                        newList);

        // Compares position by position on index and type, so a reordered list counts as changed.
        boolean same = isSameTranslateList(oldList,
                newList);

        // If the subscribed language's type is no longer in the list, the stream must be dropped
        // below.
        boolean selectedRemoved = containsTranslateObject(selectedLanguage,
                removed);

        DDLog.info(TAG,
                StringUtil.concat("reprocessSiChannels oldSupport:", String.valueOf(oldSupported),
                        " newSupport:", String.valueOf(newSupported),
                        " listChanged:", String.valueOf(!same),
                        " removed:", String.valueOf(removed.size()),
                        " selectedRemoved:", String.valueOf(selectedRemoved),
                        " selected:",
                        selectedLanguage != null
                                ? selectedLanguage.type
                                : "null"));

        // Listeners hear nothing when the list and the support flag are both unchanged. For
        // example, going from [a(0), b(1)] to [a(0), b(1), c(2)] notifies with removed empty and
        // does not fall back.
        if (same && oldSupported == newSupported) {
            return;
        }

        // Listeners receive a copy, so changes they make do not reach siTranslateList. A null list
        // is passed as an empty list.
        List<ConfTranslateObject> latest =
                siTranslateList == null
                        ? new ArrayList<ConfTranslateObject>()
                        : new ArrayList<>(siTranslateList);

        for (TranslateObjectsListener listener
                : siChannelListeners) {
            if (listener != null) {
                listener.onChanged(latest, removed);
            }
        }

        if (selectedRemoved) {
            // Falls back only when the selected language was among the removed entries.
            fallbackToSource();
        }
    }

    public final void fallbackToSource() {

        // Runs on ThreadExecutor. It releases the selected stream in the same way as
        // setSelectedLanguageInner, then clears the selection and VAD state.
        ThreadExecutor.post(new Runnable() {

            @Override
            public void run() {

                RemoteStream2 stream =
                        selectedStream;

                DDLog.infoMulti(TAG,
                        "fallbackToSourceOnSelectedRemoved. stream: ",
                        stream == null
                                ? "null"
                                : stream.getDesc());

                if (stream != null) {

                    MoziClient2 client =
                            conf == null
                                    ? null
                                    : conf.getMoziSession();

                    SubscriptionController subscription =
                            client == null
                                    ? null
                                    : client.getSubscriptionController();

                    if (subscription != null) {
                        subscription.setStreamEnabled(stream, true);
                    }

                    selectedStream = null;
                }

                // Listeners are notified even when no stream was held, so they always end up
                // seeing no selection.
                notifyLanguageChange(null);

                resetStreamVadState();
            }
        });
    }

    /**
     * Returns the non-null old entries whose type is absent from newList. When newList is null,
     * every non-null old entry is returned, and an old entry with an empty type always counts as
     * removed.
     */
    public static List<ConfTranslateObject> getRemovedTranslateObjects(List<ConfTranslateObject> oldList,
                                                                       List<ConfTranslateObject> newList) {

        List<ConfTranslateObject> result = new ArrayList<>();

        if (oldList == null || oldList.isEmpty())
            return result;

        for (ConfTranslateObject old : oldList) {

            if (old == null) continue;

            if (!containsTranslateObject(old,
                    newList)) {

                result.add(old);
            }
        }
        return result;
    }

    /**
     * Matches on type alone. A null or empty-type target never matches, and neither does a null
     * list.
     */
    public static boolean containsTranslateObject(ConfTranslateObject target,
                                                  List<ConfTranslateObject> list) {

        if (target == null || TextUtils.isEmpty(target.type)) {
            return false;
        }

        if (list == null) return false;

        for (ConfTranslateObject item : list) {

            if (item == null) continue;

            if (TextUtils.equals(target.type, item.type)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSameTranslateList(List<ConfTranslateObject> left,
                                              List<ConfTranslateObject> right) {

        // A null list counts as size 0, so null and an empty list are treated as the same.
        int leftSize = left == null ? 0 : left.size();
        int rightSize = right == null ? 0 : right.size();

        if (leftSize != rightSize) {
            return false;
        }

        for (int i = 0; i < leftSize; i++) {

            if (!isSameTranslateObject(left.get(i),
                    right.get(i))) {

                return false;
            }
        }
        return true;
    }

    public static boolean isSameTranslateObject(ConfTranslateObject left,
                                                ConfTranslateObject right) {

        // Two nulls are equal, and one null is not. Otherwise index and type must match, and
        // displayName is ignored.
        if (left == null || right == null) {
            return left == right;
        }

        return left.index == right.index
                && TextUtils.equals(left.type, right.type);
    }

    /**
     * Expects an object with a "language" array of {index, type, display_name} entries. Missing
     * fields default to 0 and empty string. An empty or missing value, or a missing or empty
     * array, gives null.
     */
    public static List<ConfTranslateObject> parseTranslateList(String translateInfo) {

        if (TextUtils.isEmpty(translateInfo)) {
            return null;
        }

        List<ConfTranslateObject> translateList =
                null;

        try {

            JSONObject translateJson =
                    new JSONObject(translateInfo);

            JSONArray languageArray =
                    translateJson.optJSONArray("language");

            if (languageArray == null
                    || languageArray.length() < 1) {

                DDLog.error(TAG,
                        "initTranslator languageList error");

                return null;
            }

            translateList = new ArrayList<>();

            for (int i = 0; i < languageArray.length(); i++) {

                // An element that is not an object throws here, and the catch below returns the
                // entries collected so far.
                JSONObject jsonLanguage =
                        languageArray.getJSONObject(i);

                ConfTranslateObject langObj =
                        new ConfTranslateObject();

                langObj.index =
                        jsonLanguage.optInt("index");

                langObj.type =
                        jsonLanguage.optString("type");

                langObj.displayName =
                        jsonLanguage.optString("display_name");

                translateList.add(langObj);
            }
            return translateList;
        } catch (Throwable e) {
            DDLog.error(TAG,
                    StringUtil.concat("parseTranslateInfo json error:",
                            e.toString()));
            // entries parsed before the error are kept
            return translateList;
        }
    }

    /**
     * Returns null for a null client, and otherwise returns whatever findStreamById gives for
     * sessionId.
     */
    public static RemoteStream2 findRemoteStream(MoziClient2 mcsClient,
                                                 String sessionId) {

        RemoteStream2 subscription =
                null;

        if (mcsClient == null) {
            return subscription;
        }

        subscription =
                mcsClient.findStreamById(sessionId);

        return subscription;
    }
}
