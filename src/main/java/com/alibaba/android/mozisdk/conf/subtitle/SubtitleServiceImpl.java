/*
 * Keeps one conference session's subtitle state and passes changes to registered listeners.
 * Requests go either to the subtitle service (config query, subscribe, unsubscribe) or to the
 * control app service (speak-language update). Each request reports its outcome to a
 * ResultCallback6. When the remind gray key is on, the class also caches the queried SubtitleInfo,
 * which is later used to turn language codes into Language objects. Local setters change state
 * only when the new value differs, and then notify the matching listener list. Conference pushes
 * reach onConfPush only if bindSession registered this object. onCreate must run first, because
 * the request methods read confSession.
 */
package com.alibaba.android.mozisdk.conf.subtitle;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalkbase.dso.DynamicSoManager;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.ConfCommand;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.BaseService;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.conf.service.asr.AsrService;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.mozi.client.algorithm.AlgorithmLibraryDownloadManager;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziControlCommonResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziControlUpdateUserModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziSubTitleImMsgModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziSubtitleReqModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziVoicePrintResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.SubtitleServiceResult;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEvent;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziControlAppService;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziSubTitleService;
import com.alibaba.android.mozisdk.statistic.StatisticHelper;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.GrayUtil;
import com.alibaba.android.mozisdk.utils.RequestCallback;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;
import com.alibaba.android.mozisdk.utils.TraceUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ApiError;
import unnamed.CallRecord;
import unnamed.CommandListener;
import unnamed.ConfEventBus;
import android.annotation.NonNull;
import unnamed.ResultCallback6;
import unnamed.ServiceLocator;

/**
 * Also acts as a conference push listener. It is registered on ConfEventBus only when the gray
 * switch read in bindSession is on.
 */
@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.WHEN_USE)
public class SubtitleServiceImpl extends BaseService implements SubtitleService, ConfEventBus.ConfPushListener {
    /**
     * Tag used for every DDLog and TraceUtil line in this class.
     */
    public static final String LOG_TAG = "SubtitleService";
    /**
     * Name this service passes to AsrService.updateSetting in startAsr.
     */
    public static final String SERVICE_NAME = "subtitle";
    /**
     * Looked up once when the object is built. controlSubtitle uses it for the speak-language user
     * update.
     */
    public final MoziControlAppService appService = ServiceLocator.getInstance().getService(MoziControlAppService.class);
    /**
     * Looked up once when the object is built. It serves the config query, subscribe and
     * unsubscribe requests.
     */
    public final MoziSubTitleService subTitleService = ServiceLocator.getInstance().getService(MoziSubTitleService.class);
    //字幕激活状态监听者列表
    public final List<BilingualListener> activeListeners = new CopyOnWriteArrayList<>();
    /**
     * Each list is copy-on-write, so a listener may add or remove listeners while being notified.
     * Every loop iterates over a snapshot and does not throw ConcurrentModificationException.
     */
    public final List<ImMessageListener> imMessageListeners = new CopyOnWriteArrayList<>();
    public final List<CommandListener> commandListeners = new CopyOnWriteArrayList<>();
    public final List<SubtitleListener> languageListeners = new CopyOnWriteArrayList<>();
    public final List<VoicePrintListener> voicePrintListeners = new CopyOnWriteArrayList<>();

    /**
     * Set in bindSession. Most request methods dereference it without a null check.
     */
    public IConfSession confSession;
    /**
     * Written only when remindEnabled is true. queryCurrentSubtitle returns it directly when
     * non-null, and the apply methods use it to resolve Language objects.
     */
    public SubtitleInfo subtitleInfo;
    //字幕是否激活
    public boolean subtitleActive;
    //当前说的语言
    public SubtitleInfo.Language currentSubtitleLanguage;
    //当前订阅的字幕语言
    public SubtitleInfo.Language currentSpeakLanguage;
    //当前订阅的字幕
    public String targetLanguage;
    //当前说的语言CODE
    public String subtitleLanguageCode;
    //是否有组织热词
    public boolean hotWordEnabled;
    //是否双语字幕enable中
    public boolean bilingualEnabled;

    //是否开启ENABLE_REMIND_SUBTITLE，开启时缓存字幕信息并自行维护语言状态
    public boolean remindEnabled;

    //语音识别是否已启动
    public boolean asrStarted;

    //是否注册了会议推送监听
    public boolean grayEnabled;

    /**
     * context and session are assigned before bindSession, which reads the gray configuration from
     * the same session.
     */
    @Override
    public void onCreate(@NonNull Context context, @NonNull IConfSession session) {
        this.context = context;
        this.session = session;
        bindSession(session);
    }

    private void bindSession(IConfSession session) {
        this.confSession = session;
        // Decides whether this object is added to the push bus. onDestroy reads the same flag to
        // remove it again.
        grayEnabled = GrayUtil.isFixPushConfidErrorEnabled(session);
        if (grayEnabled) {
            ConfEventBus.Companion.getInstance().addPushListener(this);
        }
        // A null session leaves remindEnabled false, so nothing is cached and successful requests
        // do not change local language state.
        remindEnabled = session != null && session.getSessionConfig().getProperty(SessionConfig.GrayKey.ENABLE_REMIND_SUBTITLE);
    }

    @Override
    public void onDestroy() {
        // Removes the push listener only if it was added. The listener lists are left intact.
        destroyed = true;
        if (grayEnabled) {
            ConfEventBus.Companion.getInstance().removePushListener(this);
        }
    }

    /**
     * 添加字幕激活状态监听器
     */
    @Override
    public void addBilingualListener(BilingualListener listener) {
        // Null and duplicate listeners are ignored, so a listener added twice is still notified
        // only once. The other add methods follow the same rule.
        if (listener != null && !activeListeners.contains(listener)) {
            this.activeListeners.add(listener);
        }
    }

    /**
     * 移除字幕激活状态监听器
     */
    @Override
    public void removeBilingualListener(BilingualListener listener) {
        if (listener != null) {
            this.activeListeners.remove(listener);
        }
    }

    /**
     * 添加IM消息监听器
     */
    @Override
    public void addImMessageListener(ImMessageListener listener) {
        if (listener != null && !imMessageListeners.contains(listener)) {
            this.imMessageListeners.add(listener);
        }
    }

    /**
     * 移除IM消息事件监听器
     */
    @Override
    public void removeImMessageListener(ImMessageListener listener) {
        if (listener != null) {
            this.imMessageListeners.remove(listener);
        }
    }

    /**
     * Command消息监听器
     */
    @Override
    public void addCommandListener(CommandListener listener) {
        if (listener != null && !commandListeners.contains(listener)) {
            this.commandListeners.add(listener);
        }
    }

    /**
     * Command消息监听器
     */
    @Override
    public void removeCommandListener(CommandListener listener) {
        if (listener != null) {
            this.commandListeners.remove(listener);
        }
    }

    /**
     * 设置字幕是否激活
     */
    @Override
    public void setBilingual(boolean enable) {
        // Listeners are notified only on a real change. For example, calling setBilingual(true)
        // twice fires onSubtitleActiveChanged(true) once.
        if (subtitleActive != enable) {
            subtitleActive = enable;
            for (BilingualListener listener : activeListeners) {
                if (listener != null) {
                    listener.onSubtitleActiveChanged(subtitleActive);
                }
            }
        }
    }

    /**
     * 获取订阅的字幕语言CODE
     */
    @Override
    public String getSubtitleSessionId() {
        // Returns the code last stored by setSourceLanguage, which is also the code
        // refreshSubtitleState unsubscribes.
        return targetLanguage;
    }

    /**
     * 字幕是否激活
     */
    @Override
    public boolean isSubtitleEnabled() {
        return subtitleActive;
    }

    /**
     * IM消息事件分发
     */
    @Override
    public void dispatchImMessage(MoziSubTitleImMsgModel subTitleImMsgModel) {
        notifyImMessageListeners(subTitleImMsgModel);
    }

    /**
     * 设置订阅的语言
     */
    @Override
    public void setSourceLanguage(String language, SubtitleInfo.Language languageInfo) {
        // Change detection compares only the code. A call with the same code but a different
        // languageInfo keeps the old Language object and notifies nobody.
        if (!TextUtils.equals(targetLanguage, language)) {
            this.targetLanguage = language;
            this.currentSpeakLanguage = languageInfo;
            for (SubtitleListener listener : languageListeners) {
                if (listener != null) {
                    // This path stores targetLanguage and currentSpeakLanguage and reports them
                    // through onSpeakLanguageChanged.
                    listener.onSpeakLanguageChanged(this.targetLanguage, this.currentSpeakLanguage);
                }
            }
        }
    }

    /**
     * 设置说的语言
     */
    @Override
    public void setTargetLanguage(String languageCode, SubtitleInfo.Language languageInfo) {
        // Same code-only comparison as setSourceLanguage. This path writes subtitleLanguageCode
        // and currentSubtitleLanguage and fires onSubtitleLanguageChanged.
        if (!TextUtils.equals(this.subtitleLanguageCode, languageCode)) {
            this.subtitleLanguageCode = languageCode;
            this.currentSubtitleLanguage = languageInfo;
            for (SubtitleListener listener : languageListeners) {
                if (listener != null) {
                    listener.onSubtitleLanguageChanged(this.subtitleLanguageCode, this.currentSubtitleLanguage);
                }
            }
        }
    }

    /**
     * 订阅的字幕语言
     */
    @Override
    public SubtitleInfo.Language getTargetLanguage() {
        // Returns the Language object stored by setSourceLanguage.
        return currentSpeakLanguage;
    }

    @Override
    public void setDisplayName(String displayname) {
        // Writes subtitleLanguageCode directly, with no listener call and no Language update. A
        // later setTargetLanguage with the same code then sees no change: after
        // setDisplayName("en"), setTargetLanguage("en", info) leaves currentSubtitleLanguage
        // unchanged.
        this.subtitleLanguageCode = displayname;
    }

    /**
     * 获取说的语言CODE
     */
    @Override
    public String getSourceLanguageCode() {
        // Returns the code last written by setTargetLanguage or setDisplayName.
        return subtitleLanguageCode;
    }

    /**
     * 说的语言
     */
    @Override
    public SubtitleInfo.Language getSourceLanguage() {
        // Returns the Language object stored by setTargetLanguage.
        return currentSubtitleLanguage;
    }

    /**
     * 是否双语
     */
    @Override
    public boolean isBilingualEnabled() {
        return bilingualEnabled;
    }

    /**
     * 是否有组织热词
     */
    @Override
    public boolean isRecording() {
        // Returns hotWordEnabled, which queryCurrentSubtitle sets from each successful response.
        return hotWordEnabled;
    }

    /**
     * 添加事件监听器
     */
    @Override
    public void addSubtitleListener(SubtitleListener listener) {
        if (listener != null && !languageListeners.contains(listener)) {
            this.languageListeners.add(listener);
        }
    }

    /**
     * 移除事件监听器
     */
    @Override
    public void removeSubtitleListener(SubtitleListener listener) {
        if (listener != null) {
            this.languageListeners.remove(listener);
        }
    }

    /**
     * 查询当前字幕信息
     */
    @Override
    public void queryCurrentSubtitle(final ResultCallback6<SubtitleInfo> callback) {
        // With remind on, a cached non-null config is reused and no request is sent. Without
        // remind, every call queries the server.
        if (remindEnabled && subtitleInfo != null) {
            CallbackUtil.dispatchSuccess(callback, subtitleInfo);
            return;
        }

        MoziSubtitleReqModel model = new MoziSubtitleReqModel();
        model.conferenceId = confSession.getConfId();
        subTitleService.getSubtitleConfigInfo(model, new RequestCallback<SubtitleServiceResult>() {
            @Override
            public void onLoadSuccess(SubtitleServiceResult result) {
                // A missing hasOrgHotWord counts as false.
                hotWordEnabled = result.hasOrgHotWord != null && result.hasOrgHotWord;
                SubtitleInfo subtitleInfo = null;
                // An empty message, or one that fails to parse, still reports success, but with a
                // null SubtitleInfo.
                if (!TextUtils.isEmpty(result.message)) {
                    try {
                        subtitleInfo = JSON.parseObject(result.message, SubtitleInfo.class);
                    } catch (Exception e) {
                        DDLog.info(LOG_TAG, "parse subtitle info failed: " + e.getMessage());
                    }
                }
                // With remind on, the cache was null on entry, because a non-null cache returns
                // early. A null parse result therefore leaves it null, and the next call queries
                // again.
                if (remindEnabled) {
                    SubtitleServiceImpl.this.subtitleInfo = subtitleInfo;
                }
                notifySuccess(callback, subtitleInfo);
            }

            @Override
            public void onException(String method, String errorCode, Throwable throwable) {
                DDLog.error(LOG_TAG,
                    String.format("getSubtitleConfigInfo failed: %s, %s", method, errorCode));
                // The ApiError is built from the error code and method name.
                notifyFailure(callback, errorCode, method);
            }
        });
    }

    @Override
    public void onConfPush(ConfPushEvent event) {
        // Reached only when bindSession registered this listener. Events are dropped if the
        // session or the event is missing.
        if (confSession == null || event == null) {
            return;
        }

        // Only push types 61000 and 920000 go further. Every other type is ignored.
        if (event.type != 61000 && event.type != 920000) {
            return;
        }

        if (StringUtil.isEmptyString(confSession.getConfId())) {
            TraceUtil.logError(LOG_TAG, "confId is empty, so return");
            return;
        }

        // A subtitle push is passed on only when its conferenceId equals this session's, so pushes
        // for other conferences are dropped.
        if (event instanceof ConfPushEvent.ConfSubtitlePushEvent){
            ConfPushEvent.ConfSubtitlePushEvent pushEvent = (ConfPushEvent.ConfSubtitlePushEvent)event;
            if (!StringUtil.isEqual(confSession.getConfId(), pushEvent.conferenceId)) {
                TraceUtil.logError(LOG_TAG, "model confId is not equal current session confId, so return");
                return;
            }
            //分发给IM处理
            dispatchImMessage(pushEvent.subtitleMessage);
        }

        // A generic push is handled only with type 920000. A generic 61000 event passes the
        // earlier filter but does nothing here.
        if (event instanceof ConfPushEvent.GenericPushEvent) {
            ConfPushEvent.GenericPushEvent pushEvent = (ConfPushEvent.GenericPushEvent) event;
            if (pushEvent.type == 920000) {
                for (VoicePrintListener listener : voicePrintListeners) {
                    // Payloads of any other class are skipped without notifying anyone.
                    if (pushEvent.payload instanceof MoziVoicePrintResultModel) {
                        listener.onVoicePrintResult((MoziVoicePrintResultModel) pushEvent.payload);
                    }
                }
            }
        }
    }

    @Override
    public void addVoicePrintListener(VoicePrintListener voicePrintListener) {
        if (voicePrintListener != null && !voicePrintListeners.contains(voicePrintListener)) {
            this.voicePrintListeners.add(voicePrintListener);
        }
    }

    @Override
    public void removeVoicePrintListener(VoicePrintListener voicePrintListener) {
        if (voicePrintListener != null) {
            this.voicePrintListeners.remove(voicePrintListener);
        }
    }

    /**
     * Runs synchronously on the caller's thread. No null check is needed because
     * addCommandListener rejects null.
     */
    @Override
    public void sendCommand(ConfCommand command) {
        for (CommandListener listener : commandListeners) {
            listener.onCommand(command);
        }
    }

    @Override
    public void fetchSubtitleInfo(String language, ResultCallback6<MoziControlCommonResultModel> callback) {
        // A null bilingual flag makes controlSubtitle send only the speak-language property.
        sendSubtitleCommand(language, null, callback);
    }

    @Override
    public void submitSubtitleRequest(final String language, final ResultCallback6<SubtitleServiceResult> callback) {
        DDLog.info(LOG_TAG, "unsubscribeSubtitle: " + language);

        MoziSubtitleReqModel model = new MoziSubtitleReqModel();
        model.conferenceId = confSession.getConfId();
        model.targetLang = language;
        model.enableBilingual = bilingualEnabled;

        subTitleService.unSubSubtitleMessage(model, new RequestCallback<SubtitleServiceResult>() {
            @Override
            public void onLoadSuccess(SubtitleServiceResult result) {
                DDLog.info(LOG_TAG, String.format("unsubscribeSubtitle success: %s", result.message));
                notifySuccess(callback, result);
            }

            @Override
            public void onException(String method, String errorCode, Throwable throwable) {
                DDLog.info(LOG_TAG, String.format("unsubscribeSubtitle failed: %s, %s", method, errorCode));
                notifyFailure(callback, errorCode, method);
            }
        });
    }

    @Override
    public void updateSubtitleOption(final String language, final boolean enableBilingual, final ResultCallback6<SubtitleServiceResult> callback) {
        DDLog.info(LOG_TAG, "subscribeSubtitle: " + language);

        MoziSubtitleReqModel model = new MoziSubtitleReqModel();
        model.conferenceId = confSession.getConfId();
        model.targetLang = language;
        model.enableBilingual = enableBilingual;

        CallRecord statisticItem = StatisticHelper.Scope.INSTANCE.beginFlowRecord(confSession.getConfId(), "mcs_subtitle_subscribe");
        subTitleService.subSubtitleMessage(model, new RequestCallback<SubtitleServiceResult>() {
            @Override
            public void onLoadSuccess(SubtitleServiceResult result) {
                DDLog.info(LOG_TAG, String.format("subscribeSubtitle success: %s", result.message));
                // With remind on, a successful subscribe stores the language, then sets
                // bilingualEnabled, then marks subtitles active. Listeners notified by
                // setBilingual(true) can therefore already read the new code and bilingual flag.
                if (remindEnabled) {
                    applySubtitleLanguage(language);
                    setSubtitleRecording(enableBilingual);
                    setBilingual(true);
                }
                notifySuccess(callback, result);
                StatisticHelper.Scope.INSTANCE.endFlowRecord(statisticItem);
            }

            @Override
            public void onException(String method, String errorCode, Throwable throwable) {
                DDLog.info(LOG_TAG, String.format("subscribeSubtitle failed: %s, %s", method, errorCode));
                notifyFailure(callback, errorCode, method);
                StatisticHelper.Scope.INSTANCE.reportFailure(statisticItem, ApiError.Companion.fromParts(errorCode, method));
            }
        });
    }

    @Override
    public void sendSubtitleCommand(final String language, final Boolean enableBilingual, final ResultCallback6<MoziControlCommonResultModel> callback) {
        // Passes null for the record flag, so only the speak language and, if given, the bilingual
        // flag are sent.
        controlSubtitle(language, enableBilingual, null, callback);
    }

    /**
     * 更新自己说的语言
     *
     * @param language               语言
     * @param enableSubSpeaker       是否开启双语字幕，为null时只更新语言
     * @param enableRecordSubSpeaker 是否开启录制双语字幕，可为null
     * @param callback               回调
     */
    @Override
    public void controlSubtitle(final String language, final Boolean enableSubSpeaker, Boolean enableRecordSubSpeaker,
            final ResultCallback6<MoziControlCommonResultModel> callback) {
        MoziControlUpdateUserModel updateUserModel = new MoziControlUpdateUserModel();
        updateUserModel.roomId = confSession.getConfId();
        // Assumes the session has a host member with an agent. Both are dereferenced without a
        // check.
        updateUserModel.userId = confSession.getHostMember().getUid();
        updateUserModel.participantId = confSession.getHostMember().getAgent().participantId;
        // Booleans are sent as 1 or 0. For example, ("en", true, false) produces
        // {"__speak_lang":"en","__enable_sub_speaker":1,"__enable_record_sub_speaker":0}.
        if (enableSubSpeaker != null) {
            JSONObject object = new JSONObject();
            object.put("__speak_lang", language);
            object.put("__enable_sub_speaker", enableSubSpeaker ? 1 : 0);
            if (enableRecordSubSpeaker != null) {
                object.put("__enable_record_sub_speaker", enableRecordSubSpeaker ? 1 : 0);
            }
            updateUserModel.properties = object.toJSONString();
        } else {
            // With no bilingual flag, only the speak language is sent. For example, "en" becomes
            // {"__speak_lang":"en"}.
            updateUserModel.properties = String.format("{\"__speak_lang\":\"%s\"}", language);
        }

        CallRecord statisticItem = StatisticHelper.Scope.INSTANCE.beginFlowRecord(confSession.getConfId(), "mcs_subtitle_change_speak_language");
        appService.updateUser(updateUserModel, new RequestCallback<MoziControlCommonResultModel>() {
            @Override
            public void onLoadSuccess(MoziControlCommonResultModel model) {
                DDLog.info(LOG_TAG, String.format("changeSpeakLanguage success: %s", model.cause));
                // With remind on, a successful update stores the code with setTargetLanguage,
                // looking up its Language in the cached config's speaking lists.
                if (remindEnabled) {
                    applySpeakLanguage(language);
                }
                notifySuccess(callback, model);
                StatisticHelper.Scope.INSTANCE.endFlowRecord(statisticItem);
            }

            @Override
            public void onException(String method, String errorCode, Throwable throwable) {
                DDLog.info(LOG_TAG, String.format("changeSpeakLanguage failed: %s, %s", method, errorCode));
                notifyFailure(callback, errorCode, method);
                StatisticHelper.Scope.INSTANCE.reportFailure(statisticItem, ApiError.Companion.fromParts(errorCode, method));
            }
        });
    }

    @Override
    public void refreshSubtitleState(ResultCallback6<SubtitleServiceResult> callback) {
        DDLog.info(LOG_TAG, "closeSubtitle: isSubtitleActive" + subtitleActive);
        // When subtitles are inactive, this reports success with a null result and sends no
        // request. Otherwise the local state goes inactive before the unsubscribe request, so it
        // stays inactive even if that request fails.
        if (!subtitleActive) {
            notifySuccess(callback, null);
            return;
        }
        setBilingual(false);
        // Unsubscribes the language stored by setSourceLanguage, using whatever bilingualEnabled
        // currently holds.
        submitSubtitleRequest(targetLanguage, callback);
    }

    @Override
    public void setSubtitleVisible(boolean visible) {
        TraceUtil.logError(LOG_TAG, "enableAutoRecognizeLanguage");
        // The model directory and native library name are passed to the audio device control
        // before the detector is switched on.
        confSession.getMoziSession().getAudioDeviceControl().updateModelPath(
            AlgorithmLibraryDownloadManager.Companion.getInstance(getContext6()).getModelDir(getContext6(), "audio"));
        confSession.getMoziSession().getAudioDeviceControl().updateLibraryPath(DynamicSoManager.getInstance().getCurrentDsoName());
        // The first argument turns language detection on or off. The second is always true here.
        confSession.getMoziSession().getAudioProcessor().enableLangDetector(visible, true);
    }

    /**
     * 设置是否双语字幕
     */
    @Override
    public void setSubtitleRecording(boolean recording) {
        // Notifies onBilingualChanged only when the flag actually changes.
        if (bilingualEnabled != recording) {
            bilingualEnabled = recording;
            for (SubtitleListener listener : languageListeners) {
                if (listener != null) {
                    listener.onBilingualChanged(bilingualEnabled);
                }
            }
        }
    }

    public void startAsr() {
        try {
            // Returns early if a previous updateSetting already succeeded.
            if (asrStarted) {
                DDLog.info(LOG_TAG, "startAsr failed: has start");
                return;
            }
            if (confSession == null) {
                DDLog.info(LOG_TAG, "startAsr failed: session null");
                return;
            }
            AsrService asrService = confSession.getComponent(AsrService.class);
            if (asrService == null) {
                DDLog.info(LOG_TAG, "startAsr failed: asr service null");
                return;
            }
            DDLog.info(LOG_TAG, "startAsr");
            // asrStarted changes only when the callback runs: true on success, false on failure so
            // a later call can retry.
            asrService.updateSetting(SERVICE_NAME, false, new ResultCallback6<Object>() {
                @Override
                public void onSuccess(Object result) {
                    DDLog.info(LOG_TAG, "startAsr success");
                    asrStarted = true;
                }

                @Override
                public void onFail(ApiError error) {
                    DDLog.info(LOG_TAG, "startAsr failed " + error);
                    asrStarted = false;
                }
            });
        } catch (Exception e) {
            // Any exception thrown while setting up the request is logged with its stack trace and
            // not rethrown.
            DDLog.info(LOG_TAG, "startAsr exception: " + Log.getStackTraceString(e));
        }
    }

    public final void notifyImMessageListeners(final MoziSubTitleImMsgModel imMessage) {
        for (final ImMessageListener listener : imMessageListeners) {
            // Each IM listener gets its own Runnable handed to ThreadExecutor.runOnMainThread instead of being
            // called inline. All of them share the same message object.
            ThreadExecutor.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onImMessage(imMessage);
                }
            });
        }
    }

    /**
     * A null callback is skipped, so callers may pass null when they do not need the result.
     */
    public final <T> void notifySuccess(ResultCallback6<T> callback, T result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    /**
     * Does nothing for a null callback. Otherwise it reports the failure as an ApiError built from
     * the code and method.
     */
    public final void notifyFailure(ResultCallback6<?> callback, String errorCode, String method) {
        if (callback != null) {
            callback.onFail(ApiError.Companion.fromParts(errorCode, method));
        }
    }

    /**
     * Resolves the code in the cached config's speaking lists and stores both through
     * setTargetLanguage. The stored Language is null if no config is cached or the code is absent.
     */
    public final void applySpeakLanguage(String language) {
        setTargetLanguage(language,
            subtitleInfo == null ? null : subtitleInfo.getSpeakLanguage(language));
    }

    /**
     * Resolves the code in the cached config's subtitle lists and stores both through
     * setSourceLanguage, which updates the code returned by getSubtitleSessionId.
     */
    public final void applySubtitleLanguage(String language) {
        setSourceLanguage(language,
            subtitleInfo == null ? null : subtitleInfo.getSubtitleLanguage(language));
    }
}
