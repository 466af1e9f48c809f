/*
 * Answers questions about a conference, its members and this device for the rest of the SDK,
 * reading from ConfInfo, IConfSession, ConfMember and the server models. Most methods return a
 * fixed fallback ("unknown", "", false, 0, null or an empty list) on null input instead of
 * dereferencing it; canHostControl has no such check. Several checks pair up through shared keys:
 * markMultiClientAudioDisabled writes the local extension value that isMultiClientAudioDisabled
 * reads, and "enable_multi_device_join" is read both from the conference extInfo JSON and from
 * each user's attributes. Device lookups compare the server join list against getSelfUid and the
 * WKManager device id, and requestJoinInfo is the one method here that sends a request.
 */
package com.alibaba.android.mozisdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.mozisdk.MemberConstants;
import com.alibaba.android.mozisdk.TrackType;
import com.alibaba.android.mozisdk.conf.ConfInfo;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.confrpc.RpcHelper;
import com.alibaba.android.mozisdk.mozi.client.MoziClient2;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfUserModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetJoinInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetJoinInfoResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziWaitingRoomConfigModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziWaitingRoomMemberConfigModel;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfAppService;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.WKManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AbiInfo;
import unnamed.ApiError;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ResultCallback6;
import unnamed.ServiceLocator4;
import unnamed.StringConcat4;
import unnamed.UserProfile2;

public class MoziConfUtils {

  public static final String TAG = "MoziConfUtils";

  /**
   * Uses the conference's business type as its id; a null info gives the literal "unknown", the
   * same fallback getSessionConfId uses.
   */
  public static String getConfInfoId(ConfInfo info){
    if(info == null){
      return "unknown";
    }

    return info.getBizType();
  }

  /**
   * Null-safe view of ConfInfo.isRegularMeeting; the session variants below run the same test
   * through IConfSession.getConfInfo.
   */
  public static boolean isPrimaryFlagSet(ConfInfo confInfo) {
    return confInfo != null && confInfo.isRegularMeeting();
  }

  public static boolean isSecondaryFlagSet(ConfInfo confInfo) {
    return confInfo != null && confInfo.isSingleTalk();
  }

  /**
   * Thin wrappers over getTrackId with the "camera" and "screen-cast" labels; see getTrackId for
   * why the result depends on the connecting state.
   */
  public static String getCameraVideoTrackId(IConfSession client) {
    return getTrackId(client, "camera", TrackType.Video);
  }

  public static String getCameraAudioTrackId(IConfSession client) {
    return getTrackId(client, "camera", TrackType.Audio);
  }

  public static String getScreenCastVideoTrackId(IConfSession client) {
    return getTrackId(client, "screen-cast", TrackType.Video);
  }

  /**
   * Same as getConfInfoId but reached through the session, so a session without ConfInfo also
   * yields "unknown".
   */
  public static String getSessionConfId(IConfSession session){
    if(session == null || session.getConfInfo()==null){
      return "unknown";
    }

    return session.getConfInfo().getBizType();
  }

  public static boolean isSessionPrimaryFlagSet(IConfSession confInfo) {
    return confInfo != null && confInfo.getConfInfo()!=null && confInfo.getConfInfo().isRegularMeeting();
  }

  public static boolean isSessionSecondaryFlagSet(IConfSession confInfo) {
    return confInfo != null && confInfo.getConfInfo()!=null && confInfo.getConfInfo().isSingleTalk();
  }

  /**
   * Stores the string "true" under a client-side local extension key; isMultiClientAudioDisabled
   * later reads the same key.
   */
  public static void markMultiClientAudioDisabled(IConfSession confSession) {
    if (confSession == null) {
      return;
    }

    confSession.getLocalExtension().setValue("k_local_ext_multi_client_joined_disable_audio", String.valueOf(true));
  }

  /**
   * Builds a request with apiVersion 1 and the meeting password, then relays the RPC outcome to
   * callback as success or as an ApiError built from the server code and reason. Because the
   * handler is a RequestCallback, the outcome is delivered on the main thread; when no
   * MoziConfAppService is registered the failure is dispatched right away and no request is sent.
   */
  public static void requestJoinInfo(String confId, String secret, final ResultCallback6<MoziGetJoinInfoResultModel> callback) {
    DDLog.info(TAG, "getJoinInfo");
    MoziConfAppService appService = ServiceLocator4.getService(MoziConfAppService.class);

    if (appService == null) {
      CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("no app service"));
      return;
    }

    MoziGetJoinInfoModel request = new MoziGetJoinInfoModel();
    request.conferenceId = confId;
    request.apiVersion = 1;
    request.meetingPassword = secret;

    appService.getJoinInfo(request, RpcHelper.wrapWithFastLimit(new RequestCallback<MoziGetJoinInfoResultModel>() {
      @Override
      public void onLoadSuccess(MoziGetJoinInfoResultModel result) {
        CallbackUtil.dispatchSuccess(callback, result);
      }

      @Override
      public void onException(String code, String reason, Throwable tr) {
        CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromPair(code, reason));
      }
    }));
  }

  /**
   * 启用时以 "_" 连接后缀
   */
  public static String appendSuffix(String base, String suffix, boolean enabled) {
    // Example: ("room", "hd", true) gives "room_hd"; with enabled false, base comes back
    // unchanged.
    if (!enabled) {
      return base;
    }
    return StringConcat4.concat(base, "_", suffix);
  }

  public static boolean is64BitRuntime() {
    // False when no AbiInfo service is registered, so a missing service reads the same as a 32-bit
    // runtime.
    return ServiceLocator4.getService(AbiInfo.class) != null && ServiceLocator4.getService(AbiInfo.class).is64Bit();
  }

  /**
   * Returns "" for a null session or one without a Mozi client. While the client is connecting,
   * the id comes from getTrackId(label, trackType); otherwise getTrackMid(label) is used. That
   * call ignores trackType, so camera audio and camera video give the same value outside the
   * connecting state.
   */
  public static String getTrackId(IConfSession client, String label, TrackType trackType) {
    if (client == null ) {
      return "";
    }

    MoziClient2 moziSession = client.getMoziSession();
    if (null == moziSession) {
      return "";
    }
    return moziSession.isConnecting() ? moziSession.getPublishController().getTrackId(label, trackType) :  moziSession.getPublishController().getTrackMid(label);
  }

  /**
   * The device comparisons in this class use this same WKManager source for the current device.
   */
  public static String getCurrentDeviceId(){
    return WKManager.getDeviceId(Doraemon.getContext());
  }


  /**
   * uid可能为空字符串
   */
  @NonNull
  public static String getSelfUid() {
    UserProfile2 service = ServiceLocator4.getService(UserProfile2.class);
    // A missing UserProfile2 service and a null uid both collapse to "", so callers only need an
    // isEmpty check and never see null.
    String uid = service == null ? "" : service.getUid();
    if (uid == null) {
      return "";
    }
    return uid;
  }

  /**
   * The session and its host member must be non-null; nothing here checks them. A member passing
   * isHost(true) is allowed. A co-host (role bit 4) is allowed only when the session's
   * enableMuteTranslator value is "0". A missing or empty value falls to the false default and
   * denies control.
   */
  public static boolean canHostControl(IConfSession confSession){
    if(confSession.getHostMember().isHost(true)){
      return true;
    }

    if(isCoHostRole(confSession.getHostMember())){
      return isMuteTranslatorEnabled(confSession, false);
    }

    return false;
  }

  /**
   * Reads the session's value extension. Example: "0" gives true and "1" gives false. A null
   * session or an empty value returns defaultValue.
   */
  public static boolean isMuteTranslatorEnabled(IConfSession session, boolean defaultValue){
    if(session == null){
      return defaultValue;
    }

    String value = session.getValueExtension().getValue("enableMuteTranslator");
    if(!StringUtils.isNullOrEmpty(value)){
      return "0".equals(value);
    }

    return defaultValue;
  }

  /**
   * A large conference: the server names its type "large_conf".
   */
  public static boolean isLargeConf(@Nullable MoziConfInfoModel model) {
    return model != null && MemberConstants.LARGE_CONF.equals(model.confType);
  }

  /**
   * The live broadcast is pushed over RTMP: the conference carries an RTMP address.
   */
  public static boolean isRtmpMode(@Nullable IConfSession session) {
    // Any non-empty RTMP URL counts; its content is not checked.
    return session != null && session.getConfInfo() != null && !TextUtils.isEmpty(session.getConfInfo().getRtmpUrl());
  }

  /**
   * The mic may not be opened: the conference locks mics and self is neither host nor co-host.
   */
  public static boolean isMicForbidden(@Nullable IConfSession session) {
    if (session == null || session.getConfInfo() == null || !session.getConfInfo().isMicLocked()) {
      return false;
    }
    // A missing self member counts as not host, so the mic stays forbidden.
    ConfMember self = session.getSelfMember();
    return self == null || !self.isHost(true);
  }

  /**
   * Members a large conference always keeps in its list: self, the host and co-hosts.
   */
  public static boolean isSpecialMember(@Nullable ConfMember member) {
    return member != null && (member.isSelf() || member.isHost(true));
  }

  public static boolean isCoHostRole(ConfMember member) {
    if (member == null) {
      return false;
    }

    // Tests bit 2 (value 4), so roles combine as flags: role 6 (4|2) is a co-host, role 3 is not.
    return (member.getRole() & (1 << 2)) != 0; //role = 4 is cohost role
  }

  public static boolean isGroupUser(MoziConfUserModel model){
    // groupType is a boxed Integer, so the null check must come first; otherwise unboxing in == 1
    // would throw.
    return model != null && model.groupType !=null && model.groupType ==1;
  }

  public static boolean isGroupMember(ConfMember member) {
    return member != null && member.getGroupType() == 1;
  }

  public static boolean isProtocolVersionMatch(MoziConfInfoModel model){
    if(model == null){
      return false;
    }
    // Matches only when confProtocolVersion equals MemberConstants.INTEGER_TWO; a null version
    // gives false.
    return MemberConstants.INTEGER_TWO.equals(model.confProtocolVersion);
  }

  /**
   * Multi-client join needs two switches. The conference extInfo JSON must have
   * "enable_multi_device_join" set to "1". userModel must also be active and carry the same key as
   * "1" in its attributes; a null userModel fails this second step.
   */
  public static boolean supportsMultiClient(MoziConfInfoModel model, MoziConfUserModel userModel) {
    if (model == null) {
      return false;
    }

    String confExt = model.extInfo;
    if (confExt == null) {
      return false;
    }

    boolean supportMultiClient = isMultiDeviceJoinEnabledInJson(confExt);
    if (!supportMultiClient) {
      TraceUtil.logError(TAG, "supportMultiClient conf multi client not enabled");
      return false;
    }

    boolean userMultiClientEnabled = isMultiDeviceJoinEnabled(userModel);
    TraceUtil.logError(TAG, "supportMultiClient userMultiClientEnabled=" + userMultiClientEnabled);
    return userMultiClientEnabled;
  }

  /**
   * Returns the first active join-list entry whose device id differs from this device's. Unlike
   * findOtherUserDevice, it does not check the user id; null and inactive entries are skipped, and
   * null means none was found.
   */
  public static MoziConfUserModel findOtherActiveDevice(MoziGetJoinInfoResultModel resultModel, Context context) {
    if (resultModel == null || CollectionUtils.isEmpty(resultModel.joinList)) {
      return null;
    }

    for (MoziConfUserModel lastJoinedDeviceModel : resultModel.joinList) {
      if (lastJoinedDeviceModel == null) {
        continue;
      }

      // attendStatus is converted with ConvertUtil.toInt and compared with the server code of
      // AttendState.Active, so only entries in the Active state count.
      int lastJoinedDeviceAttendState = ConvertUtil.toInt(lastJoinedDeviceModel.attendStatus);
      if (lastJoinedDeviceAttendState != ConfMember.AttendState.Active.serverState()) {
        continue;
      }

      if (TextUtils.equals(lastJoinedDeviceModel.deviceId, WKManager.getDeviceId(context))) {
        continue;
      }

      //is active on another device
      return lastJoinedDeviceModel;
    }

    return null;
  }

  /**
   * 查找自己的其他设备
   */
  public static MoziConfUserModel findOtherUserDevice(List<MoziConfUserModel> joinModels, Context context) {
    // Like findOtherActiveDevice, but userId must also equal getSelfUid. An empty uid returns null
    // before the scan, so entries with an empty userId are never taken as self.
    if (CollectionUtils.isEmpty(joinModels)) {
      return null;
    }

    String profileUid = getSelfUid();
    if (TextUtils.isEmpty(profileUid)) {
      return null;
    }

    for (MoziConfUserModel lastJoinedDeviceModel : joinModels) {
      if (lastJoinedDeviceModel == null) {
        continue;
      }

      int lastJoinedDeviceAttendState = ConvertUtil.toInt(lastJoinedDeviceModel.attendStatus);
      if (lastJoinedDeviceAttendState != ConfMember.AttendState.Active.serverState()) {
        continue;
      }

      if (!TextUtils.equals(lastJoinedDeviceModel.userId, profileUid)) {
        continue;
      }

      if (TextUtils.equals(lastJoinedDeviceModel.deviceId, WKManager.getDeviceId(context))) {
        continue;
      }

      //is active on another device
      return lastJoinedDeviceModel;
    }

    return null;
  }

  /**
   * 返回自己同账号其他设备的MoziConfUserModel
   */
  @NonNull
  public static List<MoziConfUserModel> listOtherSelfDevices(List<MoziConfUserModel> joinModels, Context context) {
    // Same filters as findOtherUserDevice, but collects every match in list order instead of the
    // first. The result is a new list, and it is empty, never null, on empty input or an empty
    // uid.
    List<MoziConfUserModel> result = new ArrayList<>();
    if (CollectionUtils.isEmpty(joinModels)) {
      return result;
    }

    String profileUid =getSelfUid();
    if (TextUtils.isEmpty(profileUid)) {
      return result;
    }

    for (MoziConfUserModel lastJoinedDeviceModel : joinModels) {
      if (lastJoinedDeviceModel == null) {
        continue;
      }

      int lastJoinedDeviceAttendState = ConvertUtil.toInt(lastJoinedDeviceModel.attendStatus);
      if (lastJoinedDeviceAttendState != ConfMember.AttendState.Active.serverState()) {
        continue;
      }

      if (!TextUtils.equals(lastJoinedDeviceModel.userId, profileUid)) {
        continue;
      }

      if (TextUtils.equals(lastJoinedDeviceModel.deviceId, WKManager.getDeviceId(context))) {
        continue;
      }

      //is active on another device
      result.add(lastJoinedDeviceModel);
    }

    return result;
  }

  /**
   * The Active state is checked before the attribute is read, so an inactive user with the flag
   * set still gives false; the flag must be exactly the string "1".
   */
  public static boolean isMultiDeviceJoinEnabled(MoziConfUserModel model) {
    if (model == null) {
      return false;
    }
    int attendStatus = ConvertUtil.toInt(model.attendStatus);
    if (attendStatus != ConfMember.AttendState.Active.serverState()) {
      return false;
    }

    Map<String, String> userExtMap = model.attributes;
    return userExtMap != null && "1".equals(userExtMap.get("enable_multi_device_join"));
  }

  public static boolean isMultiClientAudioDisabled(IConfSession session) {
    if (session == null) {
      return false;
    }
    // Any non-empty value under the key counts, not only the "true" that
    // markMultiClientAudioDisabled writes.
    return !StringUtil.isEmptyString(session.getLocalExtension().getValue("k_local_ext_multi_client_joined_disable_audio"));
  }

  public static boolean isMultiDeviceJoinEnabledInJson(String extInfo) {
    if (TextUtils.isEmpty(extInfo)) {
      return false;
    }

    // Malformed JSON and a missing key both throw JSONException from the constructor or getString;
    // either is logged and ends in false.
    try {
      JSONObject ext = new JSONObject(extInfo);
      String multiClientValue = ext.getString("enable_multi_device_join");
      return "1".equals(multiClientValue);
    } catch (JSONException e) {
      TraceUtil.logError(TAG, "supportMultiClient parse error: " + e.getMessage());
    }

    return false;
  }

  public static boolean hasFlagBit1(@Nullable Integer statusFlag) {
    if (statusFlag == null) {
      return false;
    }
    // Example: 5 (binary 101) gives true, 4 gives false.
    return (statusFlag & 1) != 0;
  }

  public static boolean hasFlagBit2OrBit8(@Nullable Integer statusFlag, boolean strict) {
    if (statusFlag == null) {
      return false;
    }

    // Example: 8 gives true when strict and false otherwise, while 10 gives true both ways.
    if (strict) {
      return (statusFlag & 2) != 0 || (statusFlag & 8) != 0;
    } else {
      return (statusFlag & 2) != 0;
    }
  }

  /**
   * The conference name is parsed as a JSON string map. The conference is a classroom when its
   * "bizScene" entry equals "classroom"; isClassroomSession runs the same test through a session.
   */
  public static boolean isClassroomConf(ConfInfo model) {
    if (model == null) {
      return false;
    }

    String confName = model.getConfName();
    if (confName == null) {
      return false;
    }

    Map<String, String> confNameMap = JsonUtil.parseStringMap(confName);
    String bizScene = confNameMap.get(BIZ_SCENE_KEY);
    if (BIZ_SCENE_CLASSROOM.equals(bizScene)) {
      return true;
    }

    return false;
  }

  public static boolean isClassroomSession(IConfSession iConfSession) {
    if (iConfSession == null || iConfSession.getConfInfo() == null) {
      return false;
    }

    String confName = iConfSession.getConfInfo().getConfName();
    if (confName == null) {
      return false;
    }

    Map<String, String> confNameMap = JsonUtil.parseStringMap(confName);
    String bizScene = confNameMap.get(BIZ_SCENE_KEY);
    if (BIZ_SCENE_CLASSROOM.equals(bizScene)) {
      return true;
    }

    return false;
  }

  /**
   * True for everything except a fully loaded session whose business type is "2"; a null session,
   * confId or ConfInfo also counts as true.
   */
  public static boolean isRegularConfType(IConfSession session) {
    if (session == null || session.getConfId() == null || session.getConfInfo() == null
        || !TextUtils.equals(session.getConfInfo().getBizType(), "2")) {
      return true;
    }
    return false;
  }

  /**
   * Classifies a member against this user and device. Same uid and same device gives (isLocal
   * true, isImLocal false). Same uid on another device gives (false, true), and any other uid
   * gives (false, false). An empty selfUid is replaced by getSelfUid.
   */
  public static ConfMember.BooleanPair createMemberState(String uid, String deviceId, @Nullable String selfUid) {
    String realSelfUid = StringUtil.isEmptyString(selfUid) ? getSelfUid() : selfUid;
    boolean isLocal = StringUtil.isEqual(realSelfUid, uid);
    boolean isImLocal = false;
    if (isLocal) {
      if (!StringUtil.isEqual(getCurrentDeviceId(), deviceId)) {
        //不同设备
        isImLocal = true;
        isLocal = false;
      }
    }
    return new ConfMember.BooleanPair(isLocal, isImLocal);
  }

  /**
   * 获取入会方式
   * return：0未等候，1等候中，2被拒绝
   */
  public static int getWaitingRoomJoinResult(String userId, MoziConfInfoModel confInfoModel) {
    // Without a waiting room (status not 1) or without a user list, the answer is 0. Otherwise the
    // first entry with the user id decides: admitted null or 2 gives 1, admitted 3 gives 2, and
    // any other value, such as 1, gives 0. A user absent from a non-empty list gives 1.
    if (confInfoModel == null || TextUtils.isEmpty(userId)) {
      TraceUtil.logError(TAG, "getJoinResult invalid params");
      return 0;
    }

    MoziWaitingRoomConfigModel waitingRoomConfigModel = confInfoModel.waitingRoomConfigModel;
    if (waitingRoomConfigModel == null
        || (waitingRoomConfigModel.status == null
        || waitingRoomConfigModel.status != 1)) {
      TraceUtil.logError(TAG, "getJoinResult waiting room not enabled");
      return 0;
    }

    if (confInfoModel.userList == null || confInfoModel.userList.isEmpty()) {
      TraceUtil.logError(TAG, "getJoinResult userList is null or empty");
      return 0;
    }

    for (MoziConfUserModel userModel : confInfoModel.userList) {
      if (userModel != null && userId.equals(userModel.userId)) {
        MoziWaitingRoomMemberConfigModel memberConfigModel = userModel.waitingRoomMemberConfigModel;
        Integer admitted = memberConfigModel != null ? memberConfigModel.admitted : null;
        TraceUtil.logError(TAG, "getJoinResult admitted=" + admitted);
        if (admitted == null || admitted == 2) {
          return 1;
        } else if (admitted == 3) {
          return 2;
        } else {
          return 0;
        }
      }
    }

    return 1;
  }

  /**
   * 查找自己
   */
  public static MoziConfUserModel findSelfUser(MoziConfInfoModel model) {
    // When several entries share the uid, only the first is returned; entries with a null userId
    // never match.
    if (model == null || CollectionUtils.isEmpty(model.userList)) {
      return null;
    }
    String selfUid = getSelfUid();
    for (MoziConfUserModel userModel: model.userList) {
      if (userModel != null && TextUtils.equals(userModel.userId, selfUid)) {
        return userModel;
      }
    }
    return null;
  }

  /** stand-in: no evidence of the engine's behaviour (answers false). */
  public static boolean isCacheableConf(ConfInfo info) {
    return false;
  }

  /** stand-in: no evidence of the engine's behaviour (answers false). */
  public static boolean isCacheExcludedConf(ConfInfo info) {
    return false;
  }

  /** stand-in: no evidence of the engine's behaviour (answers false). */
  public static boolean isCacheForcedConf(ConfInfo info) {
    return false;
  }

  /** stand-in: no evidence of the engine's behaviour (no feature: 0). */
  public static int getConfFeature(ConfInfo info) {
    return 0;
  }

  /**
   * Key looked up in the JSON map parsed from the conference name by both classroom checks.
   */
  private static final String BIZ_SCENE_KEY = "bizScene";

  public static final String BIZ_SCENE_CLASSROOM = "classroom";
}
