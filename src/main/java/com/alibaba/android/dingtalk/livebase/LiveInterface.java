/*
 * Defines the live-streaming entry point that other modules reach through getInstance, which asks
 * ServiceLocator for the service registered under this class. Each method here is an overridable
 * default: most boolean queries return false, getState returns 0, factory and lookup methods
 * return null, list methods return a new empty list, and open, control and listener methods return
 * at once without side effects. Asynchronous fetches that take a ResultCallback answer it
 * synchronously, before the call returns, while the others never call their callback. The static
 * liveEnabled flag lives apart from any instance, so setLiveEnabled and isLiveEnabled work with or
 * without a registered subclass.
 */
package com.alibaba.android.dingtalk.livebase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.livebase.model.CreateLiveViewExtra;
import com.alibaba.android.dingtalk.livebase.model.ListLiveRecordsReqObject;
import com.alibaba.android.dingtalk.livebase.model.ListLiveRecordsRspObject;
import com.alibaba.android.dingtalk.livebase.model.ListLiveViewersReqObject;
import com.alibaba.android.dingtalk.livebase.model.ListLiveViewersRspObject;
import com.alibaba.android.dingtalk.livebase.model.LiveConversationObject;
import com.alibaba.android.dingtalk.livebase.model.LiveDynamicMsgObject;
import com.alibaba.android.dingtalk.livebase.model.LiveFuncMsgObject;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalk.livebase.model.LivePlayObject;
import com.alibaba.android.dingtalk.livebase.model.LiveSession;
import com.alibaba.android.dingtalk.livebase.model.LiveStatisticsObject;
import com.alibaba.android.dingtalk.livebase.model.OpenLiveDetailObject;
import com.alibaba.android.dingtalk.livebase.player.BaseDingTalkVideoView;
import com.alibaba.android.dingtalkbase.interfaces.BaseInterface;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ConversationListener;
import unnamed.DynamicListener;
import unnamed.FuncListener;
import unnamed.LiveCallback;
import unnamed.LiveModel;
import unnamed.LivePlayInfo;
import unnamed.NameHolder;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.PluginDeclaration;
import unnamed.ResultCallback;
import unnamed.ServiceLocator;

/**
 * Default implementation of the live module; methods do nothing and callbacks get an empty exception.
 */
@PluginDeclaration("module_live")
public class LiveInterface extends BaseInterface {
    /**
     * Process-wide flag shared by every instance and subclass; it starts false and, being public,
     * can change through setLiveEnabled or direct assignment.
     */
    public static boolean liveEnabled;

    public LiveInterface() {
    }

    /**
     * Passes the flag to the BaseInterface constructor, where its meaning is defined.
     */
    public LiveInterface(boolean z) {
        super(z);
    }

    public static void setLiveEnabled(boolean enabled) {
        liveEnabled = enabled;
    }
    public static boolean isLiveEnabled() {
        return liveEnabled;
    }

    /**
     * Nothing is cached here, so each call repeats the ServiceLocator lookup by this class.
     */
    public static LiveInterface getInstance() {
        return ServiceLocator.getInstance().getService(LiveInterface.class);
    }

    public boolean isLiveConversation(Conversation conversation) {
        return false;
    }

    /**
     * Returns null rather than an empty list, unlike getActiveSessions, so callers iterating the
     * result must check for null first.
     */
    public List<LiveSession> getSessions() {
        return null;
    }

    /**
     * Ignores sessionId and returns null for any value, including null.
     */
    public List<LiveSession> findSessions(String sessionId) {
        return null;
    }

    public void clearLiveSessions() {
    }

    /**
     * No view is created; callers adding the result to viewGroup must handle null.
     */
    public View createLiveView(Activity activity, ViewGroup viewGroup, CreateLiveViewExtra createLiveViewExtra) {
        return null;
    }

    /**
     * The callback is never invoked here, unlike fetchLiveInfo, so a caller waiting on it gets no
     * answer.
     */
    public void fetchLiveUrl(@NonNull ResultCallback<String> callback) {
    }
    /**
     * Like fetchLiveUrl, neither anchor nor callback is used.
     */
    public void fetchLiveToken(@NonNull String anchor, @NonNull ResultCallback<String> callback) {
    }

    public void openLiveHome(Context context, IntentRewriter intentRewriter) {
    }
    public void openLiveList(Context context, IntentRewriter intentRewriter) {
    }
    /**
     * Returns false for every activity and uri.
     */
    public boolean handleUri(@NonNull Activity activity, @NonNull Uri uri) {
        return false;
    }
    public boolean isLiveUrl(String url) {
        return false;
    }

    public void openLiveRedirect(Context context, String url, IntentRewriter intentRewriter) {

    }

    public void openLivePage(Context context, String url, IntentRewriter intentRewriter) {
    }

    public void openLiveUrl(Context context, String url) {
    }
    public void openLiveByUrl(Context context, String url, IntentRewriter intentRewriter) {
    }
    public void openLiveByParams(Context context, Map<String, String> params) {
    }
    /**
     * Deprecated overload taking raw cid, group, from and type strings; like the other open
     * methods it does nothing.
     */
    @Deprecated
    public void openLiveLegacy(Context context, String cid, String groupId, String fromId, String type) {
    }

    public void openLiveWithInfo(Context context, String liveId, String liveUuid, String roomId, String from, String cid, IntentRewriter intentRewriter) {
    }

    public void openLiveWithBundle(Context context, Bundle bundle) {
    }

    /**
     * Returns false for any bundle, so a caller branching on the result always takes its false
     * branch.
     */
    public boolean tryOpenLive(Context context, Bundle bundle) {
        return false;
    }

    public void openLiveWithRewriter(Context context, String liveUrl, String liveUuid,
        long clipId, IntentRewriter intentRewriter) {
    }

    /**
     * Returns false for the whole module; isLiveSupportedType below also returns false for any
     * type string.
     */
    public boolean isLiveSupported() {
        return false;
    }

    public boolean isLiveSupportedType(String type) {
        return false;
    }

    public boolean isInLiveRoom(Activity activity) {
        return false;
    }

    public boolean isLiveRunning() {
        return false;
    }

    public void initLive() {
    }
    public void setConversationLive(Conversation conversation, boolean isLiveGroup) {
    }

    public void openLiveSettings(Activity activity, Bundle bundle) {
    }

    public void openLiveShare(Activity activity, Bundle bundle) {
    }

    /**
     * Returns a new mutable list on each call, never null, so callers may add to it without
     * affecting later calls.
     */
    @NonNull
    public List<LiveSession> getActiveSessions() {
        return new ArrayList<>();
    }

    public void setLiveFlag(String cid, boolean registered) {
    }

    /**
     * Nullable by contract and null here; check before use.
     */
    @Nullable
    public List<LivePlayInfo> getLiveItems() {
        return null;
    }

    /**
     * Ignores sessions, which may be null, and returns a fresh empty list, so for input [a, b] the
     * result is still empty.
     */
    @NonNull
    public List<LiveConversationObject> filterConversations(@Nullable List<LiveSession> sessions) {
        List<LiveConversationObject> conversationObjects = new ArrayList<>();
        return conversationObjects;
    }

    public void fetchConversations(ResultCallback<Map<String, Conversation>> callback) {
    }

    public void startPlayer(Context context, @NonNull Bundle bundle) {
    }

    public void stopLive() {
    }
    public void setAutoPlay(boolean autoPlay) {
        // do nothing
    }

    /**
     * Returns true although setAutoPlay stores nothing, so auto-play reads as enabled whatever was
     * set.
     */
    public boolean isAutoPlayEnabled() {
        return true;
    }
    public void pauseLive() {
    }

    public void resumeLive() {
    }
    public void launchLive(Context context, Bundle bundle) {
    }

    /**
     * The listener is never invoked, so a caller waiting on it gets no result.
     */
    public void startLive(Activity activity, Bundle bundle, ApiEventListener<String> listener) {
    }

    /**
     * One of the two boolean queries here that return true; the other is isAutoPlayEnabled.
     */
    public boolean isLiveAvailableFlag() {
        return true;
    }

    /**
     * This and the state queries that follow return false, so callers see live as not showing,
     * active, started, loaded or open.
     */
    public boolean isLiveShowing() {
        return false;
    }

    public boolean isLiveHidden() {
        return false;
    }

    public boolean isLiveActive() {
        return false;
    }

    public boolean isLiveFinished() {
        return false;
    }

    public boolean isLiveStarted() {
        return false;
    }

    public boolean isFloatPlayShowing() {
        return false;
    }

    public boolean isPlaybackPaused() {
        return false;
    }

    public boolean isLiveLoaded() {
        return false;
    }

    public boolean isLiveOpen() {
        return false;
    }

    public void openLiveScene(Activity activity, String sceneKey) {
    }

    public void openLive(Context context, String liveUuid) {
    }

    /**
     * No state is tracked, so every call returns the same 0.
     */
    public int getState() {
        return 0;
    }

    public void dismissLive() {
    }

    /**
     * Calls onException with two empty strings synchronously before returning, so the callback
     * runs on the caller's thread; a null callback is skipped rather than dereferenced.
     */
    public void fetchLiveInfo(String liveId, ResultCallback<LiveInfoObject> callback) {
        if (callback != null) {
            callback.onException("", "");
        }
    }

    public void openLiveRoom(Activity activity, String liveId) {

    }

    public void startLiveRoom(Activity activity, Bundle bundle, ApiEventListener<String> listener) {

    }

    public void openFloatPlay(Activity activity, Bundle launchBundle) {
    }

    public boolean isLiveFullscreen() {
        return false;
    }

    public boolean isLiveMuted() {
        return false;
    }

    public boolean isLiveOwner() {
        return false;
    }

    public boolean isLiveGroup(Conversation conversation) {
        return false;
    }
    public boolean canManageLive(Conversation conversation) {
        return false;
    }
    public void finishLive() {
    }
    public void exitLive() {
    }

    public void releaseLive() {
    }

    public boolean isRecording() {
        return false;
    }
    public boolean isFloatPlayEnabled() {
        return false;
    }

    public void clearLiveState() {
    }

    public void attachView(View view) {
    }

    public void shareLive(Activity activity, String liveUuid, List<String> conversationIds) {
    }

    public void updateLiveInfo(String liveId, String options) {
    }

    public boolean isLiveIntent(Intent intent) {
        return false;
    }

    /**
     * Callbacks are not stored, so register and unregister calls, repeated or not, leave nothing
     * behind.
     */
    public void registerLiveCallback(LiveCallback callback) {
    }
    public void unregisterLiveCallback(LiveCallback callback) {
    }

    /**
     * Listeners passed to the add and remove methods below are neither stored nor called.
     */
    public void addListener(ConversationListener listener) {
    }
    public void removeListener(ConversationListener listener) {
    }
    public void addStateListener(ConversationListener listener) {
    }
    public void removeStateListener(ConversationListener listener) {
    }

    /**
     * Ignores mode; any int is accepted.
     */
    public void setLiveMode(int mode) {
    }
    public boolean hasLiveRecords() {
        return false;
    }

    /**
     * Returns null rather than an IVideoViewCompat whose methods do nothing, so callers must check
     * before calling stop or play.
     */
    public IVideoViewCompat createVideoView(Activity activity, ViewGroup container) {
        return null;
    }

    public void setViewVisible(View view, boolean visible) {
    }
    public void setViewEnabled(View view, boolean enabled) {
    }
    public void bindFuncView(View view, FuncListener listener) {
        // do nothing
    }
    public void unbindFuncView(View view, FuncListener listener) {
        // do nothing
    }
    public void addFuncListener(FuncListener listener) {
    }
    public void removeFuncListener(FuncListener listener) {
    }
    public void addDynamicListener(DynamicListener listener) {
    }
    public void removeDynamicListener(DynamicListener listener) {
    }
    /**
     * Ignores nameHolder and returns null.
     */
    public LiveModel createLiveModel(NameHolder nameHolder) {
        return null;
    }
    public boolean canReplay() {
        return false;
    }
    public boolean canEnterLive(Activity activity) {
        return false;
    }

    public boolean canJoinLive(Conversation conversation) {
        return false;
    }

    public void resetLive() {
    }

    public void refreshLive() {
    }

    /**
     * Both ids are ignored; only the callback is used, and only when it is non-null.
     */
    public void fetchStatistics(String liveUuid, String cloudAppId,
        ResultCallback<LiveStatisticsObject> callback) {
        if (callback != null) {
            callback.onException("", "");
        }
    }

    public void enterLive(Activity activity, String liveUuid, boolean muted) {

    }

    public void enterLiveWithRewriter(Activity activity, String liveUuid, boolean muted, IntentRewriter intentRewriter) {

    }

    public void closeLive(Activity activity) {

    }

    public View createPlayerView(Activity activity, ViewGroup container) {
        return null;
    }

    /**
     * Nothing is bound to view; livePlayObject and cloudId are not read.
     */
    public void bindPlayView(LivePlayObject livePlayObject, String cloudId, View view) {

    }

    /**
     * The request object is not read; the callback alone receives the empty exception.
     */
    public void queryLiveViewers(ListLiveViewersReqObject listLiveViewersReqObject,
        ResultCallback<ListLiveViewersRspObject> callback) {
        if (callback != null) {
            callback.onException("", "");
        }

    }

    public void queryLiveRecords(ListLiveRecordsReqObject listLiveRecordsReqObject,
        ResultCallback<ListLiveRecordsRspObject> callback) {
        if (callback != null) {
            callback.onException("", "");
        }
    }

    /**
     * None of the nine values before callback are read.
     */
    public void sendLiveAction(String liveUid, int heartCount, int diamondCount, int actionType, int rewardType,
        int fromPage, int scene, String params, int assetType, ResultCallback<Void> callback) {
        if (callback != null) {
            callback.onException("", "");
        }
    }

    /**
     * Returns null, so callers get no BaseDingTalkVideoView here.
     */
    public BaseDingTalkVideoView createVideoPlayer(Context context) {
        return null;
    }

    public boolean isPlayerReady() {
        return false;
    }

    public void fetchLiveDetail(long roomId, String liveUuid, ResultCallback<OpenLiveDetailObject> callback) {
        if (callback != null) {
            callback.onException("", "");
        }
    }

    /**
     * number is not read; the callback is answered at once with the empty exception.
     */
    public void fetchDynamicMsg(int number, ResultCallback<LiveDynamicMsgObject> callback) {
        if (callback != null) {
            callback.onException("", "");
        }
    }
    public void fetchLiveDynamic(ResultCallback<LiveDynamicMsgObject> callback) {
        if (callback != null) {
            callback.onException("", "");
        }
    }
    /**
     * roomId, limit and offset are not read, so paging has no effect.
     */
    public void listLiveRecords(int roomId, int limit, int offset, ResultCallback<ListLiveRecordsRspObject> callback) {
        if (callback != null) {
            callback.onException("", "");
        }
    }
    /**
     * roomId, messageId and direction are not read; the callback gets the same empty exception as
     * the other fetches.
     */
    public void fetchLiveFuncMessages(long roomId, int messageId, boolean direction,
        ResultCallback<List<LiveFuncMsgObject>> callback) {
        if (callback != null) {
            callback.onException("", "");
        }
    }
    /**
     * Unlike filterConversations, which returns an empty list, this reports failure through the
     * callback.
     */
    public void fetchLiveConversations(ResultCallback<List<LiveConversationObject>> callback) {
        if (callback != null) {
            callback.onException("", "");
        }
    }

    /**
     * Like startLive and startLiveRoom, the listener is never called, so nothing reports
     * completion.
     */
    public void startLiveFromBundle(Activity activity, Bundle bundle, ApiEventListener<String> listener) {
        // do nothing
    }

    public void saveLiveSetting(String commerceId, String accountId, boolean needVideoRecord) {
        // do nothing
    }
}
