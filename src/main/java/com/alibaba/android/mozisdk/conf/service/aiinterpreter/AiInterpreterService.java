/*
 * Declares the simultaneous-interpretation service and the value types it exchanges. A caller
 * fetches the languages available for a scene string, picks its own and target languages, and
 * starts interpretation with an InterpreterRequest built from InterpreterChannel entries, a scene
 * and an origin-audio flag. Single channels can then be opened or closed with selectChannel. The
 * current InterpreterState can be read directly or observed through StateListener, which receives
 * the old and new state together. Both InterpreterChannel and InterpreterRequest compare by all
 * their fields, and InterpreterState by its two fields.
 */
package com.alibaba.android.mozisdk.conf.service.aiinterpreter;

import com.alibaba.android.mozisdk.mozi.idl.models.aiinterpreter.AiInterpreterLanguage;

import java.util.ArrayList;
import java.util.List;

import unnamed.BizService;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ResultCallback6;

public interface AiInterpreterService extends BizService {
    /**
     * Scene values for the scene parameter of fetchLanguages and for InterpreterRequest.sceneType;
     * SceneType repeats the same five strings, so a change here must be mirrored there.
     */
    @NonNull
    String SCENE_MEETING = "meeting";
    @NonNull
    String SCENE_FACE2FACE = "face2face";
    @NonNull
    String SCENE_A1_TRANSCRIBE = "a1_transcribe";
    @NonNull
    String SCENE_MINUTES_BROADCAST = "minutes_broadcast";
    @NonNull
    String SCENE_A1_FACE2FACE = "a1_face2face";

    /**
     * 获取同声传译语种列表
     *
     * @param scene    场景类型
     * @param callback 结果回调
     */
    void fetchLanguages(@NonNull String scene, @Nullable ResultCallback6<List<AiInterpreterLanguage>> callback);

    /**
     * 获取同声传译声音描述
     *
     * @param lang  语种
     * @param voice 声音code
     */
    @NonNull
    String resolveVoiceId(@NonNull String lang, @NonNull String voice);

    /**
     * 设置己方语言和目标语言列表
     *
     * @param lang      己方语言（即我说的语言）
     * @param languages 目标语言列表（即我想听的对方说话的语言）
     */
    void setSubscribedLanguages(@NonNull String lang, @NonNull List<AiInterpreterLanguage> languages);

    /**
     * 启动同声传译
     *
     * @param request  启动请求信息
     * @param callback 启动结果回调
     */
    void startInterpreter(@NonNull InterpreterRequest request, @Nullable ResultCallback6<Object> callback);

    /**
     * 停止同声传译
     */
    void stopInterpreter();

    /**
     * 设置同声传译功能是否可用
     */
    void setEnabled(boolean enable);

    /**
     * 添加同传状态监听
     */
    void addStateListener(@NonNull StateListener listener);

    /**
     * 移除同传状态监听
     */
    void removeStateListener(@NonNull StateListener listener);

    /**
     * 查询当前同声传译的开启状态
     */
    @NonNull
    InterpreterState getInterpreterState();

    /**
     * 启动channel
     *
     * @param channel channel信息
     * @param open    开启或者关闭
     */
    void selectChannel(@NonNull InterpreterChannel channel, boolean open);

    /******************************************************************************************************
     *
     * 数据结构类
     *
     */

    final class SceneType {
        /**
         * Built through the int constructor, whose argument is ignored; SCENE_TYPES exposes this
         * instance so the scene constants can also be reached through an object.
         */
        public static final SceneType INSTANCE = new SceneType(0);

        @NonNull
        public static final String MEETING = "meeting";
        @NonNull
        public static final String FACE2FACE = "face2face";
        @NonNull
        public static final String A1_TRANSCRIBE = "a1_transcribe";
        @NonNull
        public static final String MINUTES_BROADCAST = "minutes_broadcast";
        @NonNull
        public static final String A1_FACE2FACE = "a1_face2face";

        /**
         * Both constructors are empty and public, so other instances can exist, but every constant
         * is static and shared.
         */
        public SceneType() {
        }

        public SceneType(int marker) {
        }
    }

    @NonNull
    SceneType SCENE_TYPES = SceneType.INSTANCE;

    /**
     * Immutable language and voice pair naming one interpretation stream; it is the unit passed to
     * selectChannel and held in the channel lists of InterpreterState and InterpreterRequest.
     */
    final class InterpreterChannel {
        /**
         * 语言名称
         */
        @NonNull
        public final String lang;

        /**
         * 声音方名称
         */
        @NonNull
        public final String voiceId;

        public InterpreterChannel(@NonNull String lang, @NonNull String voiceId) {
            this.lang = lang;
            this.voiceId = voiceId;
        }

        @NonNull
        public String getLanguage() {
            return lang;
        }

        /**
         * Returns the raw voiceId field unchanged; no lookup happens here.
         */
        @NonNull
        public String getVoiceName() {
            return voiceId;
        }

        @NonNull
        public InterpreterChannel copy(@NonNull String lang, @NonNull String voiceId) {
            return new InterpreterChannel(lang, voiceId);
        }

        /**
         * Compares both strings case-sensitively; equals and hashCode dereference both fields, so
         * they rely on the non-null values the annotations require.
         */
        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (!(o instanceof InterpreterChannel)) return false;

            InterpreterChannel channel = (InterpreterChannel) o;

            if (!lang.equals(channel.lang)) return false;
            if (!voiceId.equals(channel.voiceId)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            // Combines the two string hashes as lang hash times 31 plus voiceId hash, so channels
            // that are equal under equals always share a hash.
            int result = lang.hashCode();
            result = 31 * result + voiceId.hashCode();
            return result;
        }

        @Override
        @NonNull
        public String toString() {
            return "InterpreterChannel(lang=" + lang + ", voiceId=" + voiceId + ')';
        }

        @NonNull
        public String component1() {
            return lang;
        }

        @NonNull
        public String component2() {
            return voiceId;
        }

        /**
         * Bit 1 of i keeps the current lang and bit 2 keeps the current voiceId, and obj is
         * ignored; for example copy$default(c, null, "v2", 1, null) yields c.lang paired with
         * "v2".
         */
        public static InterpreterChannel copy$default(InterpreterChannel interpreterChannel,
                                                      String str,
                                                      String str2,
                                                      int i,
                                                      Object obj) {
            if ((i & 1) != 0) {
                str = interpreterChannel.lang;
            }
            if ((i & 2) != 0) {
                str2 = interpreterChannel.voiceId;
            }
            return interpreterChannel.copy(str, str2);
        }
    }

    /**
     * Mutable snapshot returned by getInterpreterState and handed to StateListener as an old and
     * new pair. Both fields take part in equals and hashCode, so changing them after the object
     * sits in a hash-based collection breaks lookups there.
     */
    final class InterpreterState {
        @NonNull
        public List<InterpreterChannel> subscribedChannels;

        /**
         * 是否监听原声，默认true
         */
        public boolean listenOrigin;

        /**
         * The list is stored as given, not copied, so later changes by the caller show up through
         * getChannelList and alter equality.
         */
        public InterpreterState(@NonNull List<InterpreterChannel> subscribedChannels, boolean listenOrigin) {
            this.subscribedChannels = subscribedChannels;
            this.listenOrigin = listenOrigin;
        }

        public InterpreterState(List list, boolean z, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Bit 1 replaces list with a new empty ArrayList. Bit 2 forces listenOrigin to true
            // whatever z holds. For example, i=2 with z=false gives true, while i=0 with z=false
            // gives false.
            this((i & 1) != 0 ? new ArrayList() : list, (i & 2) != 0 || z);
        }

        public InterpreterState() {
            // Defaults are an empty list and listening to the original audio, matching the
            // documented default of true.
            this(new ArrayList<>(), true);
        }

        @NonNull
        public List<InterpreterChannel> getChannelList() {
            return subscribedChannels;
        }

        public boolean isListenOrigin() {
            return this.listenOrigin;
        }

        public void setSubscribedChannels(@NonNull List<InterpreterChannel> channels) {
            this.subscribedChannels = channels;
        }

        public void setListenOrigin(boolean listenOrigin) {
            this.listenOrigin = listenOrigin;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (!(o instanceof InterpreterState)) return false;

            InterpreterState state = (InterpreterState) o;

            // Uses List.equals, so order matters: the same channels in a different order make two
            // states unequal.
            if (!subscribedChannels.equals(state.subscribedChannels)) return false;
            return listenOrigin == state.listenOrigin;
        }

        @Override
        public int hashCode() {
            int result = subscribedChannels.hashCode();
            result = 31 * result + (listenOrigin ? 1 : 0);
            return result;
        }

        @Override
        @NonNull
        public String toString() {
            return "InterpreterState(subscribedChannels=" + subscribedChannels + ", listenOrigin=" + listenOrigin + ')';
        }

        @NonNull
        public List<InterpreterChannel> component1() {
            return subscribedChannels;
        }

        public boolean component2() {
            return listenOrigin;
        }

        @NonNull
        public InterpreterState copy(@NonNull List<InterpreterChannel> subscribedChannels, boolean listenOrigin) {
            return new InterpreterState(subscribedChannels, listenOrigin);
        }

        /**
         * Bit 1 keeps the current channel list and bit 2 keeps the current listenOrigin; obj is
         * ignored. The kept list is the same instance, not a copy.
         */
        public static InterpreterState copy$default(InterpreterState interpreterState,
                                                    List<InterpreterChannel> list,
                                                    boolean z,
                                                    int i,
                                                    Object obj) {
            if ((i & 1) != 0) {
                list = interpreterState.subscribedChannels;
            }
            if ((i & 2) != 0) {
                z = interpreterState.listenOrigin;
            }
            return interpreterState.copy(list, z);
        }
    }

    /**
     * Start parameters for startInterpreter. The references are final, but the channel list they
     * point to is not copied and can still change.
     */
    final class InterpreterRequest {
        /**
         * 目标语言列表
         */
        @NonNull
        public final List<InterpreterChannel> channels;

        /**
         * 场景类型
         */
        @NonNull
        public final String sceneType;

        /**
         * 是否监听原声
         */
        public final boolean listenOrigin;

        /**
         * 本地语言
         */
        @Nullable
        public final String sourceLanguage;

        public InterpreterRequest(@NonNull List<InterpreterChannel> channels,
                                  @NonNull String sceneType,
                                  boolean listenOrigin,
                                  @Nullable String sourceLanguage) {
            this.channels = channels;
            this.sceneType = sceneType;
            this.listenOrigin = listenOrigin;
            this.sourceLanguage = sourceLanguage;
        }

        public InterpreterRequest(List list, String str, boolean z, String str2, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Only bit 8 is consulted: it forces sourceLanguage to null. For example, i=8 discards
            // str2, while list, str and z are passed through whatever other bits are set.
            this(list, str, z, (i & 8) != 0 ? null : str2);
        }

        @NonNull
        public List<InterpreterChannel> getChannelList() {
            return channels;
        }

        @NonNull
        public String getSceneTypeName() {
            return sceneType;
        }

        public boolean isListenOrigin() {
            return listenOrigin;
        }

        @Nullable
        public String getSourceLanguageName() {
            return sourceLanguage;
        }

        @Override
        @NonNull
        public String toString() {
            return "InterpreterRequest(channels=" + channels + ", sceneType=" + sceneType + ", listenOrigin=" + listenOrigin + ", sourceLanguage=" + sourceLanguage + ')';
        }

        @Override
        public int hashCode() {
            int result = channels.hashCode();
            result = 31 * result + sceneType.hashCode();
            result = 31 * result + (listenOrigin ? 1 : 0);
            // A null sourceLanguage contributes 0, which keeps the hash consistent with the
            // null-tolerant comparison in equals.
            result = 31 * result + (sourceLanguage == null ? 0 : sourceLanguage.hashCode());
            return result;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (!(o instanceof InterpreterRequest)) return false;

            InterpreterRequest request = (InterpreterRequest) o;

            if (!channels.equals(request.channels)) return false;
            if (!sceneType.equals(request.sceneType)) return false;
            if (listenOrigin != request.listenOrigin) return false;
            // Intrinsics.areEqual treats two null source languages as equal and a null versus a
            // non-null value as unequal, without dereferencing either side.
            if (!Intrinsics.areEqual(sourceLanguage, request.sourceLanguage)) return false;

            return true;
        }

        @NonNull
        public List<InterpreterChannel> component1() {
            return channels;
        }

        @NonNull
        public String component2() {
            return sceneType;
        }

        public boolean component3() {
            return listenOrigin;
        }

        @Nullable
        public String component4() {
            return sourceLanguage;
        }

        @NonNull
        public InterpreterRequest copy(@NonNull List<InterpreterChannel> channels,
                                       @NonNull String sceneType,
                                       boolean listenOrigin,
                                       @Nullable String sourceLanguage) {
            return new InterpreterRequest(channels, sceneType, listenOrigin, sourceLanguage);
        }

        /**
         * Bits 1, 2, 4 and 8 keep the current channels, sceneType, listenOrigin and sourceLanguage
         * respectively; obj is ignored. For example, i=14 keeps everything except the channel
         * list.
         */
        public static InterpreterRequest copy$default(InterpreterRequest interpreterRequest,
                                                      List list,
                                                      String str,
                                                      boolean z,
                                                      String str2,
                                                      int i,
                                                      Object obj) {
            if ((i & 1) != 0) {
                list = interpreterRequest.channels;
            }
            if ((i & 2) != 0) {
                str = interpreterRequest.sceneType;
            }
            if ((i & 4) != 0) {
                z = interpreterRequest.listenOrigin;
            }
            if ((i & 8) != 0) {
                str2 = interpreterRequest.sourceLanguage;
            }
            return interpreterRequest.copy(list, str, z, str2);
        }
    }
    /**
     * Called with the state before and after a change, so a listener can diff the two states, for
     * example their subscribed channel lists.
     */
    interface StateListener {
        void onStateChanged(@NonNull InterpreterState oldState, @NonNull InterpreterState newState);
    }
}
