/*
 * Conference and call plugin entry point, registered under module_teleConf and looked up through
 * ServiceLocator. Callers reach each feature through getInstance. In this class each query returns
 * a fixed default. Each asynchronous request either ignores its callback or fails it at once with
 * onException and two empty strings. The exception is fetchRingtones, which reports success with a
 * null list. Callers therefore have to treat null results, missing answers and immediate failures
 * as normal outcomes.
 */
package com.alibaba.dingtalk.telebase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.interfaces.BaseInterface;
import com.alibaba.android.dingtalkbase.models.AddAppModel;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;
import com.alibaba.dingtalk.telebase.api.ScreenShareState;
import com.alibaba.dingtalk.telebase.models.BaseTeleEmbeddedFragment;
import com.alibaba.dingtalk.telebase.models.CaptureFrameParams;
import com.alibaba.dingtalk.telebase.models.ConfInviteParams;
import com.alibaba.dingtalk.telebase.models.ConfInviteRequest;
import com.alibaba.dingtalk.telebase.models.ConfMuteRequest;
import com.alibaba.dingtalk.telebase.models.ConfNetworkQuality;
import com.alibaba.dingtalk.telebase.models.ConfVirtualBackgroundRequest;
import com.alibaba.dingtalk.telebase.models.CreateCallParams;
import com.alibaba.dingtalk.telebase.models.CreateClassroomParams;
import com.alibaba.dingtalk.telebase.models.CreateConfParams;
import com.alibaba.dingtalk.telebase.models.DingSimCardBaseSetting;
import com.alibaba.dingtalk.telebase.models.GetRecordParams;
import com.alibaba.dingtalk.telebase.models.LeaveConfParams;
import com.alibaba.dingtalk.telebase.models.MoziConfInfoObject;
import com.alibaba.dingtalk.telebase.models.MoziGetJoinInfoWithRoomCodeObject;
import com.alibaba.dingtalk.telebase.models.NavToJoinConfParams;
import com.alibaba.dingtalk.telebase.models.NavToJoinConfRoomCodeParams;
import com.alibaba.dingtalk.telebase.models.PhoneNumberInfo;
import com.alibaba.dingtalk.telebase.models.QuickCallParams;
import com.alibaba.dingtalk.telebase.models.QuickCallResult;
import com.alibaba.dingtalk.telebase.models.TelBizNumInfo;
import com.alibaba.dingtalk.telebase.models.TelQuickStartSource;
import com.alibaba.dingtalk.telebase.models.TeleConfHeaderObject;
import com.alibaba.dingtalk.telebase.models.TeleRecordObject;
import com.alibaba.dingtalk.telebase.models.TeleRingtoneInfo;
import com.alibaba.dingtalk.telebase.models.TeleSupportFunctionModel;
import com.alibaba.dingtalk.telebase.models.TerminateConfParams;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.settings.CloudSetting;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.InviteResult;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.PluginDeclaration;
import unnamed.ResultCallback15;
import unnamed.ScreenShareStateListener;
import unnamed.ServiceLocator;

@PluginDeclaration(value = "module_teleConf")
public class TelConfInterface extends BaseInterface {

    /**
     * String keys and values shared with callers. None is read in this class, so their meaning is
     * set by the code that builds or parses the bundles and maps they label.
     */
    public static final String PAGE_BUSINESS_CONFERENCE = "/page/businessConference";
    public static final String APPOINT_ID_KEY = "appointId";
    public static final String UI_TEMPLATE_KEY = "ui_template";
    public static final String EDUCATION_TYPE = "education";
    public static final String COLLABORATIVE_CONTEXT_KEY = "collaborative_context";
    public static final String COLLABORATIVE_DOC_STATUS_EVENT = "collaborative_doc_room_status_update";
    public static final String PRESENTER_UID_KEY = "presenter_uid";
    public static final String IS_FOLLOWING_KEY = "is_following";

    /**
     * Returns whatever ServiceLocator holds for this class; nothing here checks the result for
     * null.
     */
    public static TelConfInterface getInstance() {
        return ServiceLocator.getInstance().getService(TelConfInterface.class);
    }

    public void release() {

    }

    public void handleNewIntent(Intent intent) {

    }

    public void openCallPage(Context context) {

    }

    /**
     * Answers false for any id, including null, so deprecated callers always see the conference as
     * inactive.
     */
    @Deprecated
    public boolean isConfActive(String confUuid) {
        return false;
    }

    /**
     * The callback is never invoked, so code awaiting a room status gets no answer from this
     * class.
     */
    @Deprecated
    public void fetchRoomStatus(String openConversationId, ResultCallback15<String> callback) {

    }

    public boolean isConvConf(Conversation conv) {
        return false;
    }

    /**
     * Neither success nor failure reaches the listener here, so a caller needs its own timeout to
     * move on.
     */
    public void fetchConfStatus(String confUuid , ApiEventListener<Object> callback ) {

    }

    /**
     * Null, not an empty string, so callers comparing ids must null-check first; getCurrentConfId
     * behaves the same way.
     */
    public String getConfId() {
        return null;
    }

    public boolean isInConf() {
        return false;
    }

    public void hangUp() {

    }

    public void trackEvent(String action , String label, Map<String, Object> params) {

    }

    public void startConfCall(Context context , List<Long> uidList , String openConvId) {

    }

    public void joinConfWithPwd(@NonNull Context ctx, @NonNull String confId, @NonNull String passwd) {

    }

    public void joinConfWithExtra(@NonNull Context ctx, @NonNull String openConversationId, @NonNull String password, @Nullable String source, ApiEventListener<Void> callback) {

    }

    public void joinConfWithPwdCallback(@NonNull Context context, @NonNull String organizationId, @NonNull String source, ApiEventListener<Void> callback) {

    }

    public void destroyConfUi() {

    }

    public void setConfPassword(String confId, String confPwd) {

    }

    /**
     * Fails at once on the calling thread: a non-null callback receives onException with two empty
     * strings, and a null callback makes the call return silently. The context and request are not
     * read.
     */
    public void createCall(Context context , CreateCallParams request , ResultCallback15<String> callback) {
        if (callback != null) {
            callback.onException("","");
        }
    }

    public void openWebConf(Activity activity , WebViewWrapper webViewWrapper , String url) {

    }

    /**
     * The raw ResultCallback15 is never called, so the invite has no reported outcome.
     */
    public void sendInviteRequest(ConfInviteRequest confInviteRequest , ResultCallback15 callback ) {

    }

    /**
     * An empty title rather than null, so callers may use the result without a null check.
     */
    public String getConvTitle(Conversation conversation) {
        return "";
    }

    public void handleIntent(Activity activity , Intent intent) {

    }

    public void setConfSetting(ScreenShareStateListener screenShareStateListener) {

    }

    /**
     * No caller is treated as host, so host-only branches that test this are skipped.
     */
    public boolean isHost() {
        return false;
    }

    public void openChatConfList(Activity activity , Conversation conversation) {
    }

    public boolean isChatConfActive(Conversation conversation) {
        return false;
    }

    public boolean isConfInChat(Conversation conversation) {
        return false;
    }

    /**
     * All four parameters are ignored; no conference starts and no UI appears.
     */
    public void startChatConf(final Activity activity, final Conversation conversation, final String params, final int startChatParam) {
    }

    public void openConfByLinkUrl(Activity activity, String link) {

    }

    public void startGroupCall(Context context , List<Long> users , final Bundle params) {

    }

    public void openConfByOpenConvId(Activity activity, long confId) {

    }

    public void shareConfToChat(Activity context , Conversation conversation , String params) {

    }

    /**
     * Null map for every key and id pair, so callers must guard before reading entries.
     */
    public Map<String, String> getConfStatus(final String key, final String confId) {
        return null;
    }

    public void startConfInChat(final Activity activity, final Conversation conversation) {
    }

    public void bindConvToConf(final String confId, final Conversation conversation) {

    }

    public void startVideoGroup(Context context, List<Long> uidList, Bundle params) {
    }

    public void inviteMembers(Context context , List<Long> inviteMemers) {
    }

    public void removeMemberByUid(String targetUid) {
    }

    /**
     * The request map is not read and the listener is never answered.
     */
    public void handleJsRequest(JSONObject requestMap, ApiEventListener<Map<String, String>> callback) {

    }

    /**
     * False for every input; no dialog appears, so neither click listener ever fires.
     */
    public boolean showConfDialog(Activity activity , boolean cancelable , String title , View.OnClickListener okClickListener , String okBtnText , View.OnClickListener cancelClickListener , String cancelBtnText , String msg) {
        return false;
    }

    public void fetchToken(String openConversationId, ResultCallback15<String> callback) {
    }

    /**
     * Agrees with isSharingScreen and with getScreenShareState returning NotSharing.
     */
    public boolean isScreenSharing() {
        return false;
    }

    public void clearConfCache() {

    }

    /**
     * Zero, the same value getVoipState returns; getVoipStateType maps no state, so
     * getVoipStateType(getVoipState()) is null.
     */
    public int getCallState() {
        return 0;
    }

    public void startVideoCall(Context context , List<UserIdentityObject> participators , Bundle extraPara) {

    }

    public void startOneToOneCall(Activity context , UserIdentityObject user) {

    }

    public void startQuickCall(Activity context , UserIdentityObject user , TelQuickStartSource requestSource) {

    }

    /**
     * The refresh flag is ignored; any non-null callback is failed with empty strings instead of
     * receiving a CloudSetting.
     */
    public void fetchCloudSetting(final boolean refresh, final ResultCallback15<CloudSetting> resultCallback) {
        if (resultCallback != null) {
            resultCallback.onException("","");
        }
    }

    public void setAutoRecord(boolean enable , ResultCallback15 callback ) {

    }

    /**
     * Null model regardless of the icon flag or listener, so the listener is never attached.
     */
    public AddAppModel createAddAppModel(Context context , boolean showOpenAppIcon , View.OnClickListener eventListener) {
        return null;
    }

    /**
     * Null rather than an empty list for every template, including EDUCATION_TYPE.
     */
    public List<TeleSupportFunctionModel> getSupportFunctions(String uiTemplate) {
        return null;
    }

    public void openMeetingRoom(Context context , Bundle params) {

    }

    public void openAppCenter(Context context , String params) {

    }

    public void fetchUserStatus(String organizationId, ApiEventListener<Object> callback) {

    }

    public void leaveConf(LeaveConfParams params) {

    }

    public String getCurrentConfId() {
        return null;
    }

    public void kickMembers(Context context , List<Long> kickMemers) {
    }

    public TeleConfHeaderObject getConfHeader(Conversation conversation) {
        return null;
    }

    public void setRoomLocked(String confUuid, boolean enable) {

    }

    public void startPrivateCall(Context context , UserIdentityObject user) {

    }

    public void reportCallStat(Map<String, String> params, final Context context) {

    }

    public JSONObject parseUsers(JSONArray array) {
        return null;
    }

    public void resetVideoState() {

    }

    public void removeUsers(Context context, List<Long> removeUsers) {
    }

    public void setVideoMuteAll(final boolean muteAll, final ResultCallback15 resultCallback) {

    }

    /**
     * The record query is failed at once for any params; a null callback is skipped.
     */
    public void queryRecord(GetRecordParams param,  ResultCallback15<TeleRecordObject> callback) {
        if (callback != null) {
            callback.onException("", "");
        }
    }

    /**
     * The only success path here: the callback is notified through CallbackUtils with a null list,
     * so callers must treat null as no ringtones.
     */
    public void fetchRingtones(ResultCallback15<List<TeleRingtoneInfo>> callback) {
        CallbackUtils.notifySuccess(callback, null);
    }

    public void setLockConf(final boolean lock, final ResultCallback15 resultCallback) {

    }

    /**
     * A limit of one means a capacity check counting the caller plus one invitee, two in all,
     * exceeds it.
     */
    public int getMaxMembers() {
        return 1;
    }

    public View createFloatingView(Activity activity) {
        return null;
    }

    public void openConfDetail(Context context, long openConvId, String confUuid) {

    }

    public boolean isPresenting() {
        return false;
    }

    public void stopRingtone() {
    }

    public void callBizNumber(final Context activity, final Long bizNum, final TelBizNumInfo bizNumInfo) {

    }

    public void setCallMuted(String target, boolean muted) {

    }

    /**
     * Null for every stateInt, so callers must handle a missing enum.
     */
    public TeleConfCommonConsts.VoipStateType getVoipStateType(int stateInt) {
        return null;
    }

    public void setRingtone(final Context context, final TeleRingtoneInfo ringtone) {

    }

    /**
     * Null fragment; getEmbeddedFragmentWithChat returns null as well, so callers cannot embed
     * either one.
     */
    public BaseTeleEmbeddedFragment getEmbeddedFragment() {
        return null;
    }

    public void setMirrorVideo(final boolean enable, final ResultCallback15 resultCallback) {

    }

    public Map<String, Object> getConfExtras() {
        return null;
    }

    public Map<String, Object> getConfParams() {
        return null;
    }

    public void setSubtitleEnabled(final boolean enable, final ResultCallback15 resultCallback) {

    }

    public void openConfWithType(Activity activity, String liveId, long convId, int confType) {

    }

    public void dialBizNumber(final Context activity, final String bizNum, final TelBizNumInfo bizNumInfo) {

    }

    public void openConfWithSource(Activity activity, String confId, String clickOrigin) {

    }

    /**
     * Null for any input, e.g. "90" gives null rather than formatted text.
     */
    public String formatDuration(CharSequence sec) {
        return null;
    }

    public DingSimCardBaseSetting getSimCardSetting() {
        return null;
    }

    public void startMultiCall(Context context , List<Long> accountList , Bundle extraDatas) {
    }

    public void setConfTag(String tag) {
    }

    public void navToJoinByRoomCode(@Nullable Activity activity, @Nullable NavToJoinConfRoomCodeParams bundle, @Nullable Bundle extras) {

    }

    public void setConfTitle(String confUuid, String text) {

    }

    /**
     * The activity and convId are not read; a non-null listener gets onException, so no count is
     * ever delivered.
     */
    public void fetchParticipantCount(Activity activity, String convId, ApiEventListener<Integer> callback) {
        if (callback != null) {
            callback.onException("","");
        }
    }

    public void releaseCallResources() {
    }

    /**
     * Frame capture always fails through the callback when one is given.
     */
    public void captureFrame(CaptureFrameParams request,  ResultCallback15<String> callback) {
        if (callback != null) {
            callback.onException("","");
        }
    }

    public void createClassroom(Activity activity, CreateClassroomParams createClassroomParams) {

    }

    public void createConf(Activity activity, CreateConfParams createConfParams) {

    }

    /**
     * Both arguments may be null; a null callback simply ends the call, and otherwise it is failed
     * with empty strings.
     */
    public void fetchMoziConf(@Nullable MoziGetJoinInfoWithRoomCodeObject moziGetJoinInfoWithRoomCodeObject,  @Nullable ResultCallback15<MoziConfInfoObject> resultCallback) {
        if (resultCallback != null) {
            resultCallback.onException("", "");
        }
    }

    public void inviteUsers(Context context , List<UserIdentityObject> inviteUsers) {

    }

    public void terminateConf(TerminateConfParams terminateConfParams) {

    }

    /**
     * A new PhoneNumberInfo on each call, so two calls give distinct objects and the result is
     * never null.
     */
    public PhoneNumberInfo getPhoneNumberInfo(Context context) {
        return new PhoneNumberInfo();
    }

    public String getConfTopic() {
        return null;
    }

    /**
     * The runnable is never run or stored, so work deferred through this never happens.
     */
    public void runOnConfReady(final Runnable runnable) {
    }

    public void setVirtualBackground(ConfVirtualBackgroundRequest backgroundRequest , ResultCallback15 callback) {

    }

    public void setLocalVideoEnabled(final boolean isEnable, final ResultCallback15 resultCallback) {

    }

    public void setLocalAudioMuted(final boolean mute, final ResultCallback15 resultCallback) {

    }

    public String getProfileName(UserProfileObject userProfile) {
        return null;
    }

    /**
     * One of three checks that answer yes by default, along with canJoinConf and canOpenConf.
     */
    public boolean isMuteAllowed() {
        return true;
    }

    public boolean isVideoOn() {
        return false;
    }

    /**
     * True for any input, while joinConf does nothing, so a check-then-join sequence passes the
     * check and has no effect.
     */
    public boolean canJoinConf(Activity activity, long conf, String token, final String clickOrigin) {
        return true;
    }

    public void joinConf(Activity activity, long conf, String token, String clickOrigin) {

    }

    public void shareScreen(Activity activity,  boolean shareScreen) {
    }

    public void openCallHistory(final Context activity, Bundle extraData) {

    }

    public void openConfNotice(Context context, String confUuid) {

    }

    public void openConfWithFlag(Context context, String confUuid, boolean flag) {

    }

    public void setNoiseCancel(final boolean enable) {

    }

    public void navToJoinConf(final Context activity, NavToJoinConfParams param) {
    }

    /**
     * Zero conferences; getMemberCount likewise reports zero members.
     */
    public int getConfCount() {
        return 0;
    }

    public void setAudioMuteAll(boolean muteAll, ResultCallback15 resultCallback) {

    }

    public void openRingtoneSettings(Activity activity, Bundle bundle) {
    }

    public void fetchShareUrl(String confUuid, ResultCallback15<String> callback) {

    }

    /**
     * Any key and value pair is failed at once through the callback.
     */
    public void fetchConfData(String key, String value, ResultCallback15<String> callback) {
        if (callback != null) {
            callback.onException("", "");
        }
    }

    public void muteConf(ConfMuteRequest confMuteRequest,  ResultCallback15 callback) {
    }

    /**
     * True for every conversation and origin, so gating on it never blocks.
     */
    public boolean canOpenConf(Activity activity, String convId, String clickOrigin) {
        return true;
    }

    public void fetchConfInfo(Activity activity, String confId, String source, ResultCallback15<String> callback) {
    }

    public void startPrivateVideoCall(final Context context, List<UserIdentityObject> participators, final Bundle params) {
    }

    public void startConfWithUsers(Activity activity, List<UserIdentityObject> participators, Bundle params) {

    }

    public void setConfStartTime(long startTime) {
    }

    public boolean isAudioOn() {
        return false;
    }

    public void setChatEnabled(boolean enable, ResultCallback15 resultCallback) {
    }

    public void setCaptionEnabled(boolean enable, ResultCallback15 resultCallback) {

    }

    public void setSpeakerEnabled(boolean enable, ResultCallback15 resultCallback) {

    }

    public String getCurrentUserId() {
        return null;
    }

    public void startAudioCall(final Context context, final List<UserIdentityObject> participators, final Bundle params) {
    }

    public void openConfSettings(Activity activity, Bundle bundle) {

    }

    public void openRoomLink(Activity activity, Bundle bundle, ResultCallback15 callback) {
    }

    public void openConfList(Activity activity, ResultCallback15 callback) {

    }

    public String getUserNickname() {
        return null;
    }

    public void minimizeConf(Activity activity) {

    }

    public void hideConfWindow() {

    }

    public boolean isInBackground() {
        return false;
    }

    public boolean isMicOn() {
        return false;
    }

    public void setHandRaised(boolean isRaisedHand, ResultCallback15 callback ) {

    }

    public boolean isSharingScreen() {
        return false;
    }

    public void sendInvite(final Activity activity, final ConfInviteParams inviteParams, final ApiEventListener<InviteResult> callback) {
    }

    public void setScreenShareEnabled(boolean isStart , ResultCallback15 callback ) {

    }

    public void setBeautyEnabled(final boolean enable, final ResultCallback15 resultCallback) {

    }

    public boolean isSpeakerOn() {
        return false;
    }

    public void fetchConfDetail(final String s, final ApiEventListener<Object> apiEventListener) {
    }

    public void setVideoQuality(final boolean highQuality, final ResultCallback15 callback) {
    }

    public Map<String, String> getExtraParams(String key1, String key2) {
        return null;
    }

    /**
     * Every feature name, including null, is reported as a failure rather than as false, so
     * callers must handle onException instead of a Boolean result.
     */
    public void checkFeature(String s, ApiEventListener<Boolean> callback) {
        if (callback != null) {
            callback.onException("", "");
        }
    }

    public boolean isConfIntent(Intent intent) {
        return false;
    }

    public int getVoipState() {
        return 0;
    }

    public String getConfSource() {
        return null;
    }

    /**
     * The activity, params and source are not read; a non-null listener is failed with empty
     * strings.
     */
    public void quickCall(Activity activity, QuickCallParams params, TelQuickStartSource source, ApiEventListener<QuickCallResult> callback) {
        if (callback != null) {
            callback.onException("", "");
        }
    }

    /**
     * None of the other eight arguments is read; only the listener is used, and it is failed at
     * once.
     */
    public void quickCallWithParams(Activity activity , String mode, Long account , String callFlow1 , String callFlow2 , String callFlow3 , String extra, List<Integer> scene, ApiEventListener<QuickCallResult> callback) {
        if (callback != null) {
            callback.onException("","");
        }
    }

    public void finishCallPage(@Nullable Activity activity) {
    }

    public void openProjection() {

    }

    public void openDeviceSelect(Context context , String params) {

    }

    public void openConfWithTime(Activity context , String joinUrl, long openConvId) {

    }

    public void updateProfileExt(UserProfileExtensionObject userProfileExt) {

    }

    public boolean isRinging() {
        return false;
    }

    public void openDialPad(final Context context, Bundle params) {
    }

    public void openConfPlayback(Activity activity, Bundle bundle) {

    }

    public String getCurrentConfStatus() {
        return null;
    }

    public void setConfLocked(long confUuid, boolean enable) {

    }

    public void openDetail(Context context , String params) {

    }

    public void setConfOptions(ScreenShareStateListener screenShareStateListener) {

    }

    /**
     * No numbers are delivered; a non-null listener gets onException.
     */
    public void fetchBizNumbers(ApiEventListener<TelBizNumInfo> callback) {
        if (callback != null) {
            callback.onException("","");
        }
    }

    public BaseTeleEmbeddedFragment getEmbeddedFragmentWithChat() {
        return null;
    }

    /**
     * The listener is never answered, so no quality report arrives.
     */
    public void fetchNetworkQuality(final ResultCallback15<ConfNetworkQuality> resultCallback) {
    }

    public void resetClassroom() {
    }

    /**
     * Reports NotSharing, consistent with isScreenSharing and isSharingScreen.
     */
    public ScreenShareState getScreenShareState() {
        return ScreenShareState.NotSharing;
    }

    public void fetchProfiles(Context context , Map<String, String> organizationIds, ApiEventListener<String> callback) {
    }

    public void setWaitingRoom(final boolean enable, final ResultCallback15 resultCallback) {
    }

    public void startQuickCallWithFlag(Activity activity , UserIdentityObject user , TelQuickStartSource requestSource , boolean flag) {
    }

    public int getMemberCount() {
        return 0;
    }

    /**
     * Any id, including null, leads to onException on a non-null listener.
     */
    public void fetchBizNumberById(String s, ApiEventListener<TelBizNumInfo> callback) {
        if (callback != null) {
            callback.onException("","");
        }
    }

    /**
     * Null handle, so callers cannot reach the underlying conference object.
     */
    public Object getConfHandle() {
        return null;
    }

    public boolean isCameraOn() {
        return false;
    }

    @Deprecated
    public void clearCallCache() {

    }

    public void openCustomCall(Context context , Map<String, String> params) {
    }

    @Deprecated
    public void openOldCall(Context context , String confUuid) {

    }

    public void openConfRoom(Activity activity , String url) {

    }

    /**
     * The callback is nullable and is never invoked here in either case.
     */
    public void joinConfByCode(@NonNull Context context , @NonNull String code,  @Nullable ApiEventListener<Void> callback) {

    }

    public void openDialog(Context context , String params) {

    }

    public boolean isCallInProgress() {
        return false;
    }

    public void openSettings(Context activity) {

    }

    public void stopRecording() {
    }

    public void setRecordingEnabled(final boolean recording, final ResultCallback15 resultCallback) {
    }

    public void setRaiseHandEnabled(final boolean enable, final ResultCallback15 resultCall) {
    }

    /**
     * Null rather than an empty list of languages.
     */
    public List<String> getLanguages() {
        return null;
    }

    public void openMoziPage(final Context context) {
    }

    /**
     * Relies on BaseInterface's no-argument constructor.
     */
    public TelConfInterface() {
    }

    /**
     * Forwards the flag to the BaseInterface constructor; this class never reads it itself.
     */
    public TelConfInterface(boolean hasRegisterEventListener) {
        super(hasRegisterEventListener);
    }
}
