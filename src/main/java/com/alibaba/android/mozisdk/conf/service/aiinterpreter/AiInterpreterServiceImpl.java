/*
 * Manages AI interpretation for a conference session: it fetches the languages and voices each
 * scene supports, checks a requested set of channels against them, subscribes them on the server,
 * and then tells the session's interpreting stream API which streams to play. languagesByScene is
 * the shared catalogue; fetchLanguages fills it (optionally through a preference-backed cache
 * keyed by a config version), and startInterpreter reads it to validate requests. The current
 * request and interpreterState change on start and stop, and every state change is pushed to
 * registered listeners. onCreate must run first because nearly every method reads the session it
 * stores.
 */
package com.alibaba.android.mozisdk.conf.service.aiinterpreter;

import android.content.Context;

import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.android.dingtalkbase.utils.GsonProxy;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtilsV2;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.ConfInfo;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.BaseService;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.conf.service.confrpc.RpcHelper;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoConfigModel;
import com.alibaba.android.mozisdk.mozi.idl.models.aiinterpreter.AiInterpreterLanguage;
import com.alibaba.android.mozisdk.mozi.idl.models.aiinterpreter.AiInterpreterVoice;
import com.alibaba.android.mozisdk.mozi.idl.models.aiinterpreter.MoziGetAiInterpreterConfigRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.aiinterpreter.MoziGetAiInterpreterConfigResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.aiinterpreter.MoziSubscribeAiInterpreterChannelRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.aiinterpreter.MoziSubscribeAiInterpreterChannelResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.aiinterpreter.SubLanguageInfo;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfAiInterpreterAppI;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiError;
import unnamed.EqualityUtils;
import unnamed.InterpretingStreamApi;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ResultCallback6;
import unnamed.ServiceLocator;

/**
 * Holds one session's interpreter state. The usual order is onCreate, then fetchLanguages or
 * setSubscribedLanguages for a scene, then startInterpreter with channels from that scene, and
 * finally stopInterpreter.
 */
@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.RUNNING)
public class AiInterpreterServiceImpl extends
    BaseService implements AiInterpreterService {

    @NonNull
    public static final String TAG = "AiInterpreterServiceImpl";

    @NonNull
    public static final String CONFIG_VERSION_KEY = "ai_interpreter_config_version";
    @NonNull
    public static final String SUPPORTED_LANGUAGES_KEY = "ai_interpreter_supported_languages";

    /**
     * Maps a scene type to its supported languages. fetchLanguages, setSubscribedLanguages and
     * loadCachedConfig write to it, and startInterpreter validates against it. A scene with no
     * entry makes every channel for that scene fail validation. Insertion order is kept, and
     * saveCachedConfig writes the scenes in that order.
     */
    @NonNull
    public Map<String, List<AiInterpreterLanguage>> languagesByScene = new LinkedHashMap<>();

    /**
     * The request most recently accepted by startInterpreter. It is null before any start, after
     * stopInterpreter, and after a failed subscribe RPC for that same request. Pending RPC
     * callbacks compare against it to detect that they have been superseded.
     */
    @Nullable
    public InterpreterRequest request;

    /**
     * Read from a gray switch in onCreate. When true, cached languages are loaded at creation,
     * checked against the server config version, and written back after each fetch.
     */
    public boolean persistCache;

    /**
     * Gray switch read in onCreate. When it is false, isSimultaneousTranslateAudio always returns
     * true.
     */
    public boolean simultaneousTranslateAudio;

    @NonNull
    public static final Companion companion = new Companion(0);

    /**
     * Replaced as a whole by updateInterpreterState and never changed in place by this class.
     * Listeners receive both the old and the new instance.
     */
    @NonNull
    public InterpreterState interpreterState = new InterpreterState(null, false, 3, null);

    /**
     * Listeners in registration order. addStateListener keeps entries distinct by equals.
     */
    @NonNull
    public final List<StateListener> listeners = new ArrayList();

    // Stream id in the form "<session>-<lang>_<voiceId>"
    @Override
    @NonNull
    public String resolveVoiceId(@NonNull final String lang, @NonNull final String voiceId) {
        // Builds the stream id from the session display name, the language and the voice id. For
        // example, "Room", "en" and "v1" give "Room-en_v1". startInterpreter, selectChannel and
        // the server side must agree on this format, so any change here changes which streams get
        // subscribed.
        return String.format("%s-%s_%s", Arrays.copyOf(new Object[]{session.getDisplayName(), lang, voiceId}, 3));
    }

    /**
     * Replaces the whole language list for the scene, with no server call. Use this when the
     * catalogue comes from somewhere other than fetchLanguages; startInterpreter validates against
     * it.
     */
    @Override
    public void setSubscribedLanguages(@NonNull String sceneType,
        @NonNull List<AiInterpreterLanguage> list) {
        this.languagesByScene.put(sceneType, list);
    }

    @Override
    public void startInterpreter(@NonNull final InterpreterRequest req,
        @Nullable ResultCallback6<Object> callback) {
        DDLog.error(TAG, "subscribe " + req);
        // A request equal to the current one succeeds at once without any RPC or stream change.
        // This makes repeated taps harmless, but it also means a request that is no longer valid
        // on the server is not resent.
        if (EqualityUtils.areEqual(this.request, req)) {
            DDLog.error(TAG, "subscribe duplicated");
            CallbackUtil.dispatchSuccess(callback, null);
            return;
        }

        // Validation is all-or-nothing. Each channel's lang must appear in the scene's list and
        // its voiceId in that language's supportVoices. The first mismatch fails the callback and
        // returns before request is touched. An empty channel list passes validation.
        List<AiInterpreterLanguage> list = languagesByScene.get(req.sceneType);
        for (InterpreterChannel interpreterChannel : req.channels) {
            Object obj = null;
            if (list != null) {
                Iterator it = list.iterator();
                while (true) {
                    if (it.hasNext()) {
                        Object next = it.next();
                        if (EqualityUtils.areEqual(((AiInterpreterLanguage) next).lang, interpreterChannel.lang)) {
                            obj = next;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            // Reaches here when the scene has no list or no entry has this lang. For example, a
            // request for "fr" against a scene that lists only "en" and "ja" fails here.
            if (obj == null) {
                DDLog.error(TAG, "target language not supported " + interpreterChannel.lang);
                CallbackUtil.dispatchFailure(callback,
                    ApiError.Companion.failure("language not supported " + interpreterChannel.lang));
                return;
            }

            Object voice = null;
            List<AiInterpreterVoice> list2 = ((AiInterpreterLanguage) obj).supportVoices;
            if (list2 != null) {
                Iterator it2 = list2.iterator();
                while (true) {
                    if (it2.hasNext()) {
                        Object next2 = it2.next();
                        if (EqualityUtils.areEqual(((AiInterpreterVoice) next2).voiceId,
                            interpreterChannel.voiceId)) {
                            voice = next2;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            // A language whose supportVoices is unset or empty rejects every voiceId, even when
            // the language itself matched.
            if (voice == null) {
                DDLog.error(TAG, "target voice not supported " + interpreterChannel.voiceId);
                CallbackUtil.dispatchFailure(callback,
                    ApiError.Companion.failure("voice not supported " + interpreterChannel.voiceId));
                return;
            }
        }

        InterpreterRequest interpreterRequest = this.request;
        List<InterpreterChannel> currentChannels = interpreterRequest != null
            ? interpreterRequest.channels :
            null;
        // When the channel list equals the one already subscribed (for example, only listenOrigin
        // changed), the server subscription is still valid. The RPC is skipped and the streams are
        // re-subscribed locally with the new settings. If no request is current, currentChannels
        // is null and this branch is not taken for a real list.
        if (EqualityUtils.areEqual(currentChannels, req.channels)) {
            this.request = req;
            Iterable<InterpreterChannel> channels = req.channels;
            ArrayList<String> streamIds = new ArrayList(
                CollectionsKt.collectionSizeOrDefault(channels, 10));
            Iterator<InterpreterChannel> iterator = channels.iterator();
            while (iterator.hasNext()) {
                InterpreterChannel interpreterChannel2 = iterator.next();
                streamIds.add(resolveVoiceId(interpreterChannel2.lang,
                    interpreterChannel2.voiceId));
            }

            boolean simultaneousTranslateAudio = isSimultaneousTranslateAudio();
            DDLog.error(TAG,
                "skip subscribeAiInterpreterChannel, subscribeInterpreterStream " + streamIds
                    + " to listenOrigin " + req.listenOrigin + ", isSimultaneousTranslateAudio=" + simultaneousTranslateAudio + " directly");
            InterpretingStreamApi streamApi = this.session.getMoziSession().getInterpretingStreamApi();
            if (streamApi != null) {
                streamApi.subscribeAll(streamIds, req.listenOrigin, simultaneousTranslateAudio);
            }

            // A fresh state object is published rather than a changed copy, so any field not set
            // here returns to its default.
            InterpreterState interpreterState = new InterpreterState(null, false, 3, null);
            interpreterState.listenOrigin = req.listenOrigin;
            interpreterState.setSubscribedChannels(req.channels);
            updateInterpreterState(interpreterState);
            CallbackUtil.dispatchSuccess(callback, null);
            return;
        }

        DDLog.error(TAG, "subscribeAiInterpreterChannel " + req);
        // request is set before the RPC is sent. A later start or stop replaces it, which lets the
        // callbacks below notice they are out of date.
        this.request = req;
        MoziSubscribeAiInterpreterChannelRequestModel buildSubscribeRequest = buildSubscribeRequest(
            req);
        Object load = ServiceLocator.getInstance().getService(
            MoziConfAiInterpreterAppI.class);
        ((MoziConfAiInterpreterAppI) load).subscribeAiInterpreterChannel(buildSubscribeRequest,
            new RequestCallback<MoziSubscribeAiInterpreterChannelResultModel>() {
                @Override
                public void onLoadSuccess(
                    @NonNull MoziSubscribeAiInterpreterChannelResultModel t) {
                    DDLog.error(TAG, "subscribeAiInterpreterChannel success");
                    // A newer startInterpreter or a stopInterpreter has replaced request while the
                    // RPC was in flight. Subscribing these streams would undo the newer call, so
                    // the caller gets an "expired" failure and no state changes.
                    if (!EqualityUtils.areEqual(AiInterpreterServiceImpl.this.request, req)) {
                        DDLog.error(TAG, "subscribe request has been expired");
                        CallbackUtil.dispatchFailure(callback,
                            ApiError.Companion.failure("request has been expired"));
                        return;
                    }

                    // The steps here match the no-RPC branch: build stream ids in channel order,
                    // subscribe them all, then publish the new state and report success.
                    Iterable<InterpreterChannel> channels2 = req.channels;
                    AiInterpreterServiceImpl aiInterpreterServiceImpl = AiInterpreterServiceImpl.this;
                    ArrayList<String> streamIds2 = new ArrayList(
                        CollectionsKt.collectionSizeOrDefault(channels2, 10));
                    Iterator<InterpreterChannel> iterator2 = channels2.iterator();
                    while (iterator2.hasNext()) {
                        InterpreterChannel interpreterChannel2 = iterator2.next();
                        streamIds2.add(aiInterpreterServiceImpl.resolveVoiceId(interpreterChannel2.lang,
                            interpreterChannel2.voiceId));
                    }

                    boolean simultaneousTranslateAudio2 = isSimultaneousTranslateAudio();
                    DDLog.error(TAG,
                        "subscribeInterpreterStream " + streamIds2 + ", isSimultaneousTranslateAudio=" + simultaneousTranslateAudio2);
                    InterpretingStreamApi streamApi = AiInterpreterServiceImpl.this.session.getMoziSession().getInterpretingStreamApi();
                    if (streamApi != null) {
                        streamApi.subscribeAll(streamIds2, req.listenOrigin, simultaneousTranslateAudio2);
                    }

                    AiInterpreterServiceImpl aiInterpreterServiceImpl2 = AiInterpreterServiceImpl.this;
                    InterpreterState interpreterState = new InterpreterState(null, false, 3,
                        null);
                    interpreterState.listenOrigin = req.listenOrigin;
                    interpreterState.setSubscribedChannels(req.channels);
                    aiInterpreterServiceImpl2.updateInterpreterState(interpreterState);
                    CallbackUtil.dispatchSuccess(callback, null);
                }

                @Override
                public void onException(@Nullable String errorCode, @Nullable String errorMessage,
                    @Nullable Throwable e) {
                    DDLog.error(TAG, "subscribeAiInterpreterChannel failed " + errorCode + ", " + errorMessage);
                    // request is cleared only if it is still this request. Retrying the same
                    // request then goes through, because the duplicate check at the top no longer
                    // matches, while a newer request is left alone.
                    if (EqualityUtils.areEqual(AiInterpreterServiceImpl.this.request, req)) {
                        AiInterpreterServiceImpl.this.request = null;
                    }
                    ApiError error = ApiError.Companion.fromParts(errorCode, errorMessage);
                    CallbackUtil.dispatchFailure(callback, error);
                }
            });
    }

    @NonNull
    public MoziSubscribeAiInterpreterChannelRequestModel buildSubscribeRequest(@NonNull InterpreterRequest request) {
        MoziSubscribeAiInterpreterChannelRequestModel moziSubscribeAiInterpreterChannelRequestModel = new MoziSubscribeAiInterpreterChannelRequestModel();
        moziSubscribeAiInterpreterChannelRequestModel.requestId = RpcHelper.generateRequestIdWithTime();
        IConfSession session = this.session;

        moziSubscribeAiInterpreterChannelRequestModel.conferenceId = session != null ?
            session.getConfId() :
            null;
        Iterable<InterpreterChannel> channels = request.channels;

        ArrayList<SubLanguageInfo> arrayList = new ArrayList<>(
            CollectionsKt.collectionSizeOrDefault(channels, 10));
        Iterator<InterpreterChannel> iterator = channels.iterator();
        while (iterator.hasNext()) {
            InterpreterChannel next = iterator.next();
            SubLanguageInfo subLanguageInfo = new SubLanguageInfo();
            subLanguageInfo.lang = next.lang;
            subLanguageInfo.voiceId = next.voiceId;
            arrayList.add(subLanguageInfo);
        }
        moziSubscribeAiInterpreterChannelRequestModel.targetLanguages = arrayList;
        moziSubscribeAiInterpreterChannelRequestModel.scene = request.sceneType;
        moziSubscribeAiInterpreterChannelRequestModel.sourceLanguage = request.sourceLanguage;
        return moziSubscribeAiInterpreterChannelRequestModel;
    }

    // Translated audio is only turned off for flash minutes / A1 transcribe conferences when the gray switch is on
    public final boolean isSimultaneousTranslateAudio() {
        // Trace: with the switch off the result is true; with it on, a flash-minutes conference
        // gives false, an A1-transcribe conference gives false, and any other conference or a
        // missing session or ConfInfo gives true.
        if (!this.simultaneousTranslateAudio) {
            return true;
        }

        IConfSession iConfSession = this.session;
        if (iConfSession != null) {
            ConfInfo confInfo = iConfSession.getConfInfo();

            if (confInfo != null && confInfo.isFlashMinutes()) {
                return false;
            }

        }

        IConfSession iConfSession2 = this.session;

        if (iConfSession2 == null) {
            return true;
        }

        ConfInfo confInfo2 = iConfSession2.getConfInfo();

        return !(confInfo2 != null && confInfo2.isA1Transcribe());
    }

    /**
     * Rebuilds languagesByScene from the JSON stored under SUPPORTED_LANGUAGES_KEY, which has the
     * layout that saveCachedConfig writes.
     */
    public final void loadCachedConfig() {
        try {
            String json = PreferenceUtilsV2.getString(SUPPORTED_LANGUAGES_KEY);
            // A missing or empty value means nothing has been cached yet, so the map is left as it
            // is.
            if (json == null || json.length() == 0) {
                return;
            }
            JSONObject jSONObject = new JSONObject(json);
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String sceneType = keys.next();
                // Values that are not arrays are skipped, and so are array elements that are not
                // objects, so partly malformed data still yields the scenes and languages that can
                // be read.
                JSONArray optJSONArray = jSONObject.optJSONArray(sceneType);
                if (optJSONArray == null) {
                    continue;
                }
                List<AiInterpreterLanguage> languages = new ArrayList<>();
                int length = optJSONArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    if (optJSONObject != null) {
                        AiInterpreterLanguage language = new AiInterpreterLanguage();
                        // optString returns "" for a missing key and optLong falls back to 0. A
                        // field absent from the cache therefore comes back as "" or 0, the same
                        // values saveCachedConfig writes for nulls.
                        language.lang = optJSONObject.optString("lang");
                        language.displayName = optJSONObject.optString("displayName");
                        JSONArray voicesArray = optJSONObject.optJSONArray("supportVoices");
                        // If the supportVoices array is missing, supportVoices is left unset on
                        // the language. startInterpreter then rejects every voice for that
                        // language.
                        if (voicesArray != null) {
                            List<AiInterpreterVoice> voices = new ArrayList<>();
                            int voiceLength = voicesArray.length();
                            for (int j = 0; j < voiceLength; j++) {
                                JSONObject voiceObj = voicesArray.optJSONObject(j);
                                if (voiceObj != null) {
                                    AiInterpreterVoice voice = new AiInterpreterVoice();
                                    voice.voiceId = voiceObj.optString("voiceId");
                                    voice.name = voiceObj.optString("name");
                                    voice.avatarMediaId = voiceObj.optString("avatarMediaId");
                                    voice.desc = voiceObj.optString("desc");
                                    voice.audioMediaId = voiceObj.optString("audioMediaId");
                                    voice.audioDuration = voiceObj.optLong("audioDuration", 0L);
                                    voices.add(voice);
                                }
                            }
                            language.supportVoices = voices;
                        }
                        languages.add(language);
                    }
                }
                // Each cached scene replaces any entry already in memory, and scenes not in the
                // cache are kept. If parsing throws partway, the scenes stored before the failure
                // stay in the map.
                languagesByScene.put(sceneType, languages);
            }
            DDLog.error(TAG, "loadCachedConfig success, sceneTypes=" + languagesByScene.keySet());
        } catch (Exception e) {
            DDLog.error(TAG, "loadCachedConfig failed: " + e.getMessage());
        }
    }

    /**
     * Serializes every scene with a non-null list in languagesByScene in the same layout that
     * loadCachedConfig reads.
     * Null text fields are written as "", so they come back as "" rather than null. A null
     * configVersion leaves the stored version untouched. Any exception is logged and not rethrown.
     */
    public final void saveCachedConfig(String configVersion,
        List<AiInterpreterLanguage> mainLanguages) {
        try {
            if (configVersion != null) {
                PreferenceUtilsV2.putString(null,
                    CONFIG_VERSION_KEY, configVersion);
            }
            JSONObject jSONObject = new JSONObject();
            for (Map.Entry<String, List<AiInterpreterLanguage>> entry : languagesByScene.entrySet()) {
                String sceneType = entry.getKey();
                List<AiInterpreterLanguage> languages = entry.getValue();
                if (languages == null) {
                    continue;
                }
                // A language with no supportVoices is written with an empty array. After a reload
                // it therefore has an empty list rather than an unset field.
                JSONArray jSONArray = new JSONArray();
                for (AiInterpreterLanguage languageObj : languages) {
                    JSONObject languageJson = new JSONObject();
                    languageJson.put("lang", languageObj.lang == null ? "" : languageObj.lang);
                    languageJson.put("displayName",
                        languageObj.displayName == null ? "" : languageObj.displayName);
                    JSONArray voiceArray = new JSONArray();
                    List<AiInterpreterVoice> supportVoices = languageObj.supportVoices;
                    if (supportVoices != null) {
                        for (AiInterpreterVoice voiceObj : supportVoices) {
                            JSONObject voiceJson = new JSONObject();
                            voiceJson.put("voiceId", voiceObj.voiceId == null ? "" : voiceObj.voiceId);
                            voiceJson.put("name", voiceObj.name == null ? "" : voiceObj.name);
                            voiceJson.put("avatarMediaId",
                                voiceObj.avatarMediaId == null ? "" : voiceObj.avatarMediaId);
                            voiceJson.put("desc", voiceObj.desc == null ? "" : voiceObj.desc);
                            voiceJson.put("audioMediaId",
                                voiceObj.audioMediaId == null ? "" : voiceObj.audioMediaId);
                            // Defaults to 0 so the field is always present, which matches the
                            // optLong default in loadCachedConfig.
                            Long audioDuration = voiceObj.audioDuration != null ?  voiceObj.audioDuration: 0L;
                            voiceJson.put("audioDuration", audioDuration);
                            voiceArray.put(voiceJson);
                        }
                    }
                    languageJson.put("supportVoices", voiceArray);
                    jSONArray.put(languageJson);
                }
                jSONObject.put(sceneType, jSONArray);
            }
            // The whole stored value is overwritten, so after a save the cache holds exactly the
            // in-memory scenes with non-null lists, not only the scene that was just fetched.
            PreferenceUtilsV2.putString(null,
                SUPPORTED_LANGUAGES_KEY, jSONObject.toString());
            DDLog.error(TAG, "saveCachedConfig success, configVersion=" + configVersion);
        } catch (Exception e) {
            DDLog.error(TAG, "saveCachedConfig failed: " + e.getMessage());
        }
    }

    /**
     * Swaps in the new state before notifying, so a listener that calls getInterpreterState sees
     * the new value. Listeners run synchronously on the calling thread in registration order, each
     * receiving the previous and the new state. Adding or removing a listener from inside
     * onStateChanged would make the for-each throw ConcurrentModificationException.
     */
    public final void updateInterpreterState(InterpreterState interpreterState) {
        DDLog.error(TAG,
            "updateInterpreterState from " + this.interpreterState + " to " + interpreterState);
        InterpreterState original = this.interpreterState;

        this.interpreterState = interpreterState;
        for (StateListener next : this.listeners) {
            next.onStateChanged(original, interpreterState);
        }
    }

    @Override
    public void removeStateListener(@NonNull StateListener stateListener) {
        // Removes the first listener equal to this one; does nothing if it is not registered.
        this.listeners.remove(stateListener);
    }

    @Override
    public void addStateListener(@NonNull StateListener stateListener) {
        // Uses equals to skip a listener that is already registered, so each listener is notified
        // at most once per change.
        if (!this.listeners.contains(stateListener)) {
            this.listeners.add(stateListener);
        }
    }

    @Override
    public void selectChannel(@NonNull InterpreterChannel interpreterChannel, boolean z) {
        // Subscribes one stream locally, using the id from resolveVoiceId, and passes the flag
        // through unchanged. There is no server RPC and no validation against languagesByScene,
        // and interpreterState is not updated.
        InterpretingStreamApi streamApi = this.session.getMoziSession().getInterpretingStreamApi();
        if (streamApi != null) {
            streamApi.subscribe(resolveVoiceId(interpreterChannel.lang, interpreterChannel.voiceId), z);
        }
    }

    @Override
    public void setEnabled(boolean z) {
        // Passes the flag straight to the stream API, if one exists. interpreterState is not
        // changed.
        InterpretingStreamApi streamApi = this.session.getMoziSession().getInterpretingStreamApi();
        if (streamApi != null) {
            streamApi.setEnabled(z);
        }
    }

    @Override
    public void onCreate(@NonNull Context context, @NonNull IConfSession session) {
        this.context = context;
        this.session = session;
        this.simultaneousTranslateAudio = session.getSessionConfig().getProperty(
            SessionConfig.GrayKey.OPT_FLASH_SIMULTANEOUS_TRANSLATE_AUDIO);
        this.persistCache = session.getSessionConfig().getProperty(
            SessionConfig.GrayKey.OPT_FLASH_RECORD_TTS_CACHE);
        if (this.persistCache) {
            loadCachedConfig();
        }
    }

    @NonNull
    public final Map<String, List<AiInterpreterLanguage>> getLanguagesByScene() {
        return this.languagesByScene;
    }

    /**
     * Replaces the whole catalogue map. Later fetches, saves and validations use the new map.
     */
    public final void setLanguagesByScene(
        @NonNull Map<String, List<AiInterpreterLanguage>> map) {
        this.languagesByScene = map;
    }

    @Override
    public void fetchLanguages(@NonNull final String sceneType,
        @Nullable ResultCallback6<List<AiInterpreterLanguage>> callback) {
        IConfSession iConfSession;
        MoziConfInfoConfigModel infoConfig;
        // The network is skipped only when there is a non-empty list in memory. A missing or empty
        // list always leads to an RPC.
        List<AiInterpreterLanguage> cachedLanguages = this.languagesByScene.get(sceneType);
        if (cachedLanguages != null && !cachedLanguages.isEmpty()) {
            if (!this.persistCache) {
                CallbackUtil.dispatchSuccess(callback, cachedLanguages);
                return;
            }
            // Version stored at the last saveCachedConfig. It is compared with the version the
            // conference reports, turned into a string.
            String str = PreferenceUtilsV2.getString(CONFIG_VERSION_KEY);

            String serverConfigVersion;
            iConfSession = this.session;
            if (iConfSession != null && (infoConfig = iConfSession.getConfInfoConfig()) != null && infoConfig.aiInterpreterConfigVersion != null) {
                serverConfigVersion = String.valueOf(
                    infoConfig.aiInterpreterConfigVersion);
            } else {
                serverConfigVersion = null;
            }

            // Trace: stored "12" with server 12 gives "12" equals "12", a cache hit. Stored "11"
            // with server 12 misses, and so does an empty stored version, and both go to the RPC.
            // A null server version uses memory in the next check.
            if (str != null && str.length() != 0 && serverConfigVersion != null && str.equals(
                serverConfigVersion)) {
                DDLog.error(TAG,
                    "getAiInterpreterConfig hit persistent cache, sceneType=" + sceneType + ", version=" + str);
                CallbackUtil.dispatchSuccess(callback, cachedLanguages);
                return;
            }

            // Without a server version there is nothing to compare against, so the in-memory list
            // is trusted instead of refetched.
            if (serverConfigVersion == null) {
                DDLog.error(TAG,
                    "getAiInterpreterConfig use memory cache, sceneType=" + sceneType + ", no server version");
                CallbackUtil.dispatchSuccess(callback, cachedLanguages);
                return;
            }
        }
        MoziGetAiInterpreterConfigRequestModel request = new MoziGetAiInterpreterConfigRequestModel();
        request.requestId = RpcHelper.generateRequestIdWithTime();
        iConfSession = this.session;
        request.conferenceId = iConfSession != null ? iConfSession.getConfId() : null;
        request.scene = sceneType;
        DDLog.error(TAG, "getAiInterpreterConfig " + request);
        final MoziConfAiInterpreterAppI appI = ServiceLocator.getInstance().getService(
            MoziConfAiInterpreterAppI.class);
        appI.getAiInterpreterConfig(request, new RequestCallback<MoziGetAiInterpreterConfigResultModel>() {
            @Override
            public void onLoadSuccess(@NonNull MoziGetAiInterpreterConfigResultModel response) {
                DDLog.error(TAG,
                    "getAiInterpreterConfig success " + ((Object) response.supportedLanguages) + ", configVersion=" + response.configVersion);
                // The server result replaces this scene's entry even if the list is null.
                // saveCachedConfig skips null lists, so such a scene is left out of the persisted
                // cache.
                AiInterpreterServiceImpl.this.languagesByScene.put(sceneType, response.supportedLanguages);
                if (AiInterpreterServiceImpl.this.persistCache) {
                    AiInterpreterServiceImpl.this.saveCachedConfig(response.configVersion, response.supportedLanguages);
                }
                CallbackUtil.dispatchSuccess(callback, response.supportedLanguages);
            }

            @Override
            public void onException(@Nullable String errorCode, @Nullable String errorMessage,
                @Nullable Throwable e) {
                DDLog.error(TAG, "getAiInterpreterConfig failed " + errorCode + ", " + errorMessage);
                // A failed fetch leaves languagesByScene and the cache unchanged, and the error is
                // built from the server's code and message.
                ApiError error = ApiError.Companion.fromParts(errorCode, errorMessage);
                CallbackUtil.dispatchFailure(callback, error);
            }
        });
    }

    @Override
    @NonNull
    public InterpreterState getInterpreterState() {
        return this.interpreterState;
    }

    @Override
    public void stopInterpreter() {
        InterpreterRequest request = this.request;
        // The scene is read before request is cleared below; after that it would no longer be
        // available.
        String sceneType = request != null ? request.sceneType : null;
        boolean isFlashBiz = false;
        IConfSession iConfSession = this.session;
        boolean z2;
        if (iConfSession != null) {
            ConfInfo confInfo = iConfSession.getConfInfo();
            if (confInfo != null && confInfo.isFlashMinutes()) {
                z2 = true;
            } else {
                z2 = false;
            }
        } else {
            z2 = false;
        }
        // isFlashBiz is true for flash-minutes or A1-transcribe conferences. Only then does the
        // unsubscribe carry the scene; otherwise scene stays unset.
        if (z2) {
            isFlashBiz = z2;
        } else {
            IConfSession iConfSession2 = this.session;
            if (iConfSession2 != null) {
                ConfInfo confInfo2 = iConfSession2.getConfInfo();
                if (confInfo2 != null && confInfo2.isA1Transcribe()) {
                    isFlashBiz = true;
                }
            }
        }
        // Clearing request first makes any subscribe RPC still in flight report "expired" instead
        // of re-subscribing streams after the stop.
        this.request = null;
        MoziSubscribeAiInterpreterChannelRequestModel moziSubscribeAiInterpreterChannelRequestModel = new MoziSubscribeAiInterpreterChannelRequestModel();
        moziSubscribeAiInterpreterChannelRequestModel.requestId = RpcHelper.generateRequestIdWithTime();
        IConfSession iConfSession3 = this.session;
        moziSubscribeAiInterpreterChannelRequestModel.conferenceId = iConfSession3 != null ?
            iConfSession3.getConfId() :
            null;
        // An empty target language list asks the server to drop all interpretation channels. Its
        // result is only logged, and local teardown below goes ahead whether or not it succeeds.
        moziSubscribeAiInterpreterChannelRequestModel.targetLanguages = EmptyList.INSTANCE;
        if (isFlashBiz) {
            moziSubscribeAiInterpreterChannelRequestModel.scene = sceneType;
        }
        DDLog.error(TAG, "unsubscribe. isFlashBiz=" + isFlashBiz + ", scene " + sceneType + ", params: " + GsonProxy.toJsonString(moziSubscribeAiInterpreterChannelRequestModel));
        ServiceLocator.getInstance().getService(
            MoziConfAiInterpreterAppI.class).subscribeAiInterpreterChannel(
            moziSubscribeAiInterpreterChannelRequestModel,
            new RequestCallback<MoziSubscribeAiInterpreterChannelResultModel>() {
                @Override
                public void onLoadSuccess(
                    @NonNull MoziSubscribeAiInterpreterChannelResultModel t) {
                    DDLog.error(TAG, "subscribeAiInterpreterChannel origin success");
                }

                @Override
                public void onException(@Nullable String errorCode, @Nullable String errorMessage,
                    @Nullable Throwable e) {
                    DDLog.error(TAG, "subscribeAiInterpreterChannel origin failed " + errorCode + ", " + errorMessage);
                }
            });
        // Unlike the RPC fields above, this line dereferences session without a null check, so
        // stopInterpreter expects onCreate to have run.
        InterpretingStreamApi streamApi = this.session.getMoziSession().getInterpretingStreamApi();
        if (streamApi != null) {
            streamApi.close();
        }
        // Published stop state: no subscribed channels and listenOrigin true, so listeners see
        // that only the original audio remains.
        InterpreterState interpreterState = new InterpreterState(null, false, 3, null);
        interpreterState.setSubscribedChannels(EmptyList.INSTANCE);
        interpreterState.listenOrigin = true;
        updateInterpreterState(interpreterState);
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Delegates to the no-argument constructor; the int argument is not used.
         */
        public Companion(int marker) {
            this();
        }
    }
}
