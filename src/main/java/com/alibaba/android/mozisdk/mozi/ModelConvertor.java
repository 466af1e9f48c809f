/*
 * Converts between the SDK's conference objects (requests, members, user agents, permissions,
 * conference info) and the server-side Mozi IDL models, in both directions. Outgoing paths build
 * create-room, create-conference and user-list models from requests, invite objects, PSTN items or
 * plain ids, often looking up existing members in the session to fill participant and device
 * fields. Incoming paths fill ConfInfo from a MoziConfInfoModel and update or create ConfMember
 * objects from MoziConfUserModel. Several branches are gated by gray flags from GrayUtil, the
 * engine config, the session config or the OWT config. All helpers are static and keep no state,
 * so they can be called in any order.
 */
package com.alibaba.android.mozisdk.mozi;

import android.text.TextUtils;

import com.alibaba.android.mozisdk.ConfCompatibility;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.ConfInfo;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.MoziMediaStatusMessage;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.PermissionInfo;
import com.alibaba.android.mozisdk.conf.Source;
import com.alibaba.android.mozisdk.conf.UserAgent;
import com.alibaba.android.mozisdk.conf.meetinggroup.MeetingGroupConfig;
import com.alibaba.android.mozisdk.helper.ConfHelper;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfControlInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfExtensionAppSetting;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfLiveInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfOrgMultilingualNick;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfUserModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConferenceCreateModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCoreCreateRoomModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCoreGetAccessInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetEngineIndexResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMediaStatusDTO;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMeetingGroupConfigModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziPermissionInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziPermissionUserModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUserAgentModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUserDeviceMediaStatusDTO;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziWaitingRoomConfigModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziWaitingRoomMemberConfigModel;
import com.alibaba.android.mozisdk.mozi.idl.models.OperatorInfo;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.utils.CollectionUtils;
import com.alibaba.android.mozisdk.utils.ConvertUtil;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.GrayUtil;
import com.alibaba.android.mozisdk.utils.JsonUtil;
import com.alibaba.android.mozisdk.utils.MoziConfUtils;
import com.alibaba.android.mozisdk.utils.StringUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import owt.base.OwtSessionConfig;

import unnamed.AppEntry;
import unnamed.InviteObject;
import unnamed.KeyValue;
import unnamed.MultiJoinedInfo;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ConfOptions;
import unnamed.PstnInviteObject;
import unnamed.PstnUserFilter;
import unnamed.ServiceLocator4;
import unnamed.ThirdPartyAppUser;
import unnamed.UserProfile2;

/**
 * Holds only static helpers and constants, so nothing is carried between calls; every result
 * depends only on the arguments and the session or engine configuration read during the call.
 */
public class ModelConvertor {
   public static final String TAG = "ModelConvertor";
   /**
    * Protocol names; the user-model builders below write the "sip" literal directly rather than
    * reading these constants.
    */
   public static final String PROTOCOL_WEBRTC = "webrtc";
   public static final String PROTOCOL_SIP = "sip";
   public static final String MERGE_TARGET_UID_KEY = "merge_target_uid";

   @NonNull
   public static MoziCoreCreateRoomModel createRoomModel(IConfSession session, CreateConfRequest request) {
      MoziCoreCreateRoomModel model = new MoziCoreCreateRoomModel();
      if (request == null) {
         return model;
      } else {
         boolean lastRoomIdEmpty = StringUtil.isEmptyString(request.getLastRoomId());
         List<String> list = request.getCalleeList();
         Map<String, String> map = null;
         Map<String, String> extInfo = null;
         // Skipped when lastRoomId is set. In that case map stays null, so the nickname entry is
         // left inside extensionInfo further down.
         if (list != null && lastRoomIdEmpty) {
            model.calleeList = new LinkedList();
            model.callerNick = request.getCallerNick();
            String string = JsonUtil.parseStringMap(request.getExtInfo()).get("key_nickname_map_info");
            if (!TextUtils.isEmpty(string)) {
               map = JsonUtil.parseStringMap(string);
            }

            for (String s : request.getCalleeList()) {
               MoziConfUserModel userModel = new MoziConfUserModel();
               userModel.userId = s;
               // Callees missing from the nickname map keep a null nick, because map.get returns
               // null for them.
               if (map != null && s != null) {
                  userModel.nick = map.get(s);
               }

               model.calleeList.add(userModel);
            }
         }

         model.mode = request.getMode();
         model.title = request.getTitle();
         model.bizType = request.getBizType();
         // A VideoTalk request always overrides the request's bizType with "single_talk".
         if (request.getConfType() == ConfType.VideoTalk) {
            model.bizType = "single_talk";
         }

         model.conversationId = request.getConversationId();
         // The extInfo string is parsed a second time so that the nickname entry, which was
         // already used for the callees, can be removed before the map is sent as extensionInfo.
         if (map != null) {
            extInfo = JsonUtil.parseStringMap(request.getExtInfo());
            extInfo.remove("key_nickname_map_info");
            model.extensionInfo = extInfo;
         } else {
            model.extensionInfo = JsonUtil.parseStringMap(request.getExtInfo());
         }

         model.licenseInfo = JsonUtil.parseStringMap(request.getLicenseMap());
         model.customizeInfo = new HashMap();
         // The lock status travels as a string inside customizeInfo, not as a typed field.
         model.customizeInfo.put("lock_status", String.valueOf(request.getLockStatus()));
         model.getAccessInfo = new MoziCoreGetAccessInfoModel();
         model.getAccessInfo.preferCapabilities = new HashMap();
         // Every create-room request asks for p2p pre-connect with the value "1".
         model.getAccessInfo.preferCapabilities.put("p2p_pre_connect", "1");
         model.orgId = request.orgId;
         model.needCallMembers = request.getNeedCallMembers();
         model.lastRoomId = request.getLastRoomId();
         return model;
      }
   }

   @NonNull
   public static MoziConferenceCreateModel createConferenceModel(CreateConfRequest request, long startTime) {
      MoziConferenceCreateModel model = new MoziConferenceCreateModel();
      if (request == null) {
         return model;
      } else {
         if (request.getCalleeList() != null) {
            model.calleeList = new LinkedList();

            for (String s : request.getCalleeList()) {
               MoziConfUserModel userModel = new MoziConfUserModel();
               userModel.userId = s;
               model.calleeList.add(userModel);
            }
         }

         // The caller nick comes from the locally registered user profile, not from the request.
         model.callerNick = ServiceLocator4.get(UserProfile2.class).getNick();
         model.title = request.getTitle();
         if (request.getConfType() != null) {
            model.confType = request.getConfType().name();
         }

         model.bizType = request.getBizType();
         // VideoTalk is sent as confType VideoConf with bizType "single_talk". This overwrites
         // both values set just above.
         if (request.getConfType() == ConfType.VideoTalk) {
            model.confType = ConfType.VideoConf.name();
            model.bizType = "single_talk";
         }

         model.conversationId = request.getConversationId();
         model.startTime = startTime;
         model.extInfo = request.getExtInfo();
         model.licenseMap = request.getLicenseMap();
         model.lockStatus = request.getLockStatus();
         return model;
      }
   }

   /**
    * Returns null when the member or its agent is null. Mic and camera status are 2 when open and
    * 1 when closed, unless replacedCustomStates has key 9 (mic) or key 8 (camera), whose value is
    * sent instead. Stream ids are attached only for the local member.
    */
   public static MoziConfUserModel toMemberUserModel(IConfSession session, ConfMember member, Map<Integer, Integer> replacedCustomStates) {
      if (member == null) {
         return null;
      } else {
         MoziConfUserModel model = toUserModel(member.getAgent());
         if (model == null) {
            return null;
         } else {
            // Members that are still Inviting or in the Default state are sent with no
            // participantId, even if their agent holds one.
            if (member.getAttendState() == ConfMember.AttendState.Inviting || member.getAttendState() == ConfMember.AttendState.Default) {
               model.participantId = null;
            }

            if (replacedCustomStates != null && replacedCustomStates.containsKey(9)) {
               model.micStatus = replacedCustomStates.get(9);
            } else {
               model.micStatus = member.isMicOpen() ? 2 : 1;
            }

            if (replacedCustomStates != null && replacedCustomStates.containsKey(8)) {
               model.cameraStatus = replacedCustomStates.get(8);
            } else {
               model.cameraStatus = member.isCameraOpen() ? 2 : 1;
            }

            model.attendStatus = member.getAttendState().serverState();
            model.subStatus = member.getSubCode();
            model.screenSharingStatus = (member.isScreenSharing()) ? 1 : 0;
            model.audioSharingStatus = (member.isSelfAudioSharing()) ? 1 : 0;
            // The screen-sharing stream id is looked up only for the local member; remote members
            // sharing their screen send no stream id.
            if (member.isSelf() && member.isScreenSharing()) {
               model.screenSharingStreamId = MoziConfUtils.getScreenCastVideoTrackId(session);
            }

            if (session != null && member.isSelf()) {
               model.micStreamId = MoziConfUtils.getCameraAudioTrackId(session);
               model.cameraStreamId = MoziConfUtils.getCameraVideoTrackId(session);
            }

            // Device media status is read from the session, so it describes this session's own mic
            // (message 1) and camera (message 2) whichever member is being converted.
            if (session != null && session.getMediaStatus() != null) {
               model.userDeviceMediaStatusDTO = new MoziUserDeviceMediaStatusDTO();
               model.userDeviceMediaStatusDTO.micStatus = toMediaStatusDTO(session.getMediaStatus().getMessage(1));
               model.userDeviceMediaStatusDTO.cameraStatus = toMediaStatusDTO(session.getMediaStatus().getMessage(2));
            }

            return model;
         }
      }
   }

   /**
    * Copies status, version and source one to one. The message must be non-null, because it is
    * dereferenced directly.
    */
   private static MoziMediaStatusDTO toMediaStatusDTO(MoziMediaStatusMessage message) {
      MoziMediaStatusDTO dto = new MoziMediaStatusDTO();
      dto.status = message.status;
      dto.version = message.version;
      dto.source = message.source;
      return dto;
   }

   // Copies fields of the same name and generic type from source into a new instance of destClass.
   @Nullable
   public static <S, T> T convertObject(S source, Class<T> destClass) {
      // Only fields declared directly on the source's class are visited, and each must also be
      // declared directly on destClass with an identical generic type. Fields whose type differs
      // are skipped silently. A missing destination field throws, and the error is logged per
      // field, so one bad field does not stop the rest. destClass needs a no-argument constructor;
      // if newInstance fails, the method returns null.
      if (source != null && destClass != null) {
         T destObj = null;

         try {
            destObj = destClass.newInstance();
         } catch (Throwable e) {
            DDLog.errorWithStack("ModelConvertor", "convert newInstance error: ", e.getCause());
            return null;
         }

         Field[] sourceFields = source.getClass().getDeclaredFields();

         for (Field sourceField : sourceFields) {
            try {
               sourceField.setAccessible(true);
               Field dstField = destClass.getDeclaredField(sourceField.getName());
               // Comparing generic types means List<String> and List<Integer> are treated as
               // different, so a field with the same name but a different type parameter is not
               // copied.
               if (sourceField.getGenericType().equals(dstField.getGenericType())) {
                  dstField.setAccessible(true);
                  dstField.set(destObj, sourceField.get(source));
               }
            } catch (Throwable e) {
               DDLog.errorMulti("ModelConvertor", new Object[]{"convert field error: ", source.getClass(), "->", destClass, ", ", String.valueOf(e.getCause())});
            }
         }

         return destObj;
      } else {
         return null;
      }
   }

   /**
    * The server's index is converted with ConvertUtil.toInt, and the list of unsupported uids is
    * passed through unchanged.
    */
   public static ConfCompatibility toCompatibility(MoziGetEngineIndexResultModel resultModel) {
      if (resultModel == null) {
         return null;
      } else {
         ConfCompatibility compatibility = new ConfCompatibility();
         compatibility.engineIndex = ConvertUtil.toInt(resultModel.index);
         compatibility.notSupportedUidList = resultModel.notSupportedUidList;
         return compatibility;
      }
   }

   /**
    * Defaults to VideoConf when the server omits confType. Passing a null session to fillConfInfo
    * means the session-gated pipStatus is never applied on this path.
    */
   public static ConfInfo toConfInfo(MoziConfInfoModel model) {
      if (model == null) {
         return null;
      } else {
         ConfType confType = ConfType.VideoConf;
         if (model.confType != null) {
            confType = ConfType.parse(model.confType);
         }

         ConfInfo confInfo = new ConfInfo(confType);
         fillConfInfo(model, confInfo, null);
         return confInfo;
      }
   }

   @NonNull
   public static <S, T> List<T> convertList(List<S> sourceList, Class<T> destClass) {
      List<T> targetList = new ArrayList();

      for (S o : sourceList) {
         T target = convertObject(o, destClass);
         if (target != null) {
            targetList.add(target);
         }
      }

      return targetList;
   }

   @Nullable
   public static MeetingGroupConfig toMeetingGroupConfig(MoziMeetingGroupConfigModel configModel) {
      if (configModel == null) {
         return null;
      } else {
         MeetingGroupConfig config = new MeetingGroupConfig();
         // A missing status defaults to 2; every other field goes through ConvertUtil for
         // null-tolerant unboxing.
         config.status = configModel.status == null ? 2 : configModel.status;
         config.allowLeaveFreely = ConvertUtil.toBoolean(configModel.allowLeaveFreely);
         config.allowJoinFreely = ConvertUtil.toBoolean(configModel.allowJoinFreely);
         config.allowAutoAnswer = ConvertUtil.toBoolean(configModel.allowAutoAnswer);
         config.startTime = ConvertUtil.toLong(configModel.startTime);
         config.maxDuration = ConvertUtil.toLong(configModel.maxDuration);
         config.delayCloseTime = ConvertUtil.toInt(configModel.delayCloseTime);
         config.overtime = ConvertUtil.toBoolean(configModel.overtime);
         config.allowOvertimePrompt = ConvertUtil.toBoolean(configModel.allowOvertimePrompt);
         config.allowDelayCloseTime = ConvertUtil.toBoolean(configModel.allowDelayCloseTime);
         return config;
      }
   }

   public static MoziPermissionInfoModel toPermissionInfoModel(PermissionInfo info) {
      if (info == null) {
         return null;
      } else {
         MoziPermissionInfoModel ret = new MoziPermissionInfoModel();
         ret.permissionKey = info.permissionKey;
         ret.state = info.state;
         ret.subState = info.subState;
         ret.stateDescription = info.stateDescription;
         return ret;
      }
   }

   /**
    * The version and attributes fields are copied only when the client supports meeting groups;
    * otherwise they keep the defaults of PermissionInfo.
    */
   public static PermissionInfo toPermissionInfo(MoziPermissionInfoModel model) {
      if (model == null) {
         return null;
      } else {
         PermissionInfo info = new PermissionInfo();
         info.permissionKey = model.permissionKey;
         info.state = ConvertUtil.toInt(model.state);
         info.subState = ConvertUtil.toInt(model.subState);
         info.stateDescription = model.stateDescription;
         if (GrayUtil.isClientSupportMeetingGroup()) {
            info.version = ConvertUtil.toLong(model.version);
            info.attributes = model.attributes;
         }

         return info;
      }
   }

   public static Map<String, PermissionInfo> toPermissionInfoMap(Map<String, MoziPermissionInfoModel> modelMap) {
      if (modelMap == null) {
         return null;
      } else {
         Map<String, PermissionInfo> map = new HashMap();

         // Keys are kept even when their model is null, in which case the mapped value is null
         // too.
         for(Map.Entry<String, MoziPermissionInfoModel> e : modelMap.entrySet()) {
            map.put(e.getKey(), toPermissionInfo(e.getValue()));
         }

         return map;
      }
   }

   public static MoziPermissionUserModel toPermissionUserModel(UserAgent agent) {
      if (agent == null) {
         return null;
      } else {
         MoziPermissionUserModel model = new MoziPermissionUserModel();
         model.userId = agent.userId;
         model.deviceId = agent.deviceId;
         return model;
      }
   }

   /**
    * Always returns a list, possibly empty, and skips null agents.
    */
   public static List<MoziPermissionUserModel> toPermissionUserModels(List<UserAgent> agents) {
      List<MoziPermissionUserModel> models = new LinkedList();
      if (!CollectionUtils.isEmpty(agents)) {
         for(UserAgent agent : agents) {
            MoziPermissionUserModel model = toPermissionUserModel(agent);
            if (model != null) {
               models.add(model);
            }
         }
      }

      return models;
   }

   /**
    * Returns null when either argument is null, although the session is not otherwise read. The
    * server's originalNick becomes originNick on the agent.
    */
   public static UserAgent toUserAgent(IConfSession session, MoziConfUserModel userModel) {
      if (userModel != null && session != null) {
         UserAgent userAgent = new UserAgent(userModel.userId);
         userAgent.uidDomain = userModel.uidDomain;
         userAgent.protocol = userModel.protocol;
         userAgent.participantId = userModel.participantId;
         userAgent.deviceId = userModel.deviceId;
         userAgent.deviceType = userModel.deviceType;
         userAgent.userNick = userModel.nick;
         userAgent.originNick = userModel.originalNick;
         userAgent.avatarMediaId = userModel.avatarMediaId;
         return userAgent;
      } else {
         return null;
      }
   }

   /**
    * The reverse of toUserAgent for outgoing requests; originNick is not carried back into the
    * model.
    */
   public static MoziConfUserModel toUserModel(UserAgent agent) {
      if (agent == null) {
         return null;
      } else {
         MoziConfUserModel model = new MoziConfUserModel();
         model.userId = agent.userId;
         model.participantId = agent.participantId;
         model.deviceId = agent.deviceId;
         model.uidDomain = agent.uidDomain;
         model.protocol = agent.protocol;
         model.deviceType = agent.deviceType;
         model.nick = agent.userNick;
         model.avatarMediaId = agent.avatarMediaId;
         return model;
      }
   }

   /**
    * Returns null, not an empty list, for null or empty input. Invite entries become new phone
    * users through buildUserModel, with extra as a uidDomain override and avatar stored as
    * extInfo. Other entries are resolved from existing members by uid. Entries for which
    * buildUserModel returns null are dropped.
    */
   public static List<MoziConfUserModel> toUserModelsFromEntries(IConfSession session, List<InviteObject> entries) {
      if (entries != null && !entries.isEmpty()) {
         List<MoziConfUserModel> userModels = new LinkedList();

         for (InviteObject object : entries) {
            MoziConfUserModel model;
            if (object.isInvite()) {
               model = buildUserModel(session, object.uid, object.destination, object.nick, object.extra, object.avatar);
            } else {
               model = toUserModelById(session, object.uid);
            }

            if (model != null) {
               userModels.add(model);
            }
         }

         return userModels;
      } else {
         return null;
      }
   }

   /**
    * Always returns a list, possibly empty, and skips null agents.
    */
   public static List<MoziConfUserModel> toUserModelsFromAgents(List<UserAgent> agents) {
      List<MoziConfUserModel> models = new LinkedList();
      if (!CollectionUtils.isEmpty(agents)) {
         for(UserAgent agent : agents) {
            MoziConfUserModel model = toUserModel(agent);
            if (model != null) {
               models.add(model);
            }
         }
      }

      return models;
   }

   @NonNull
   public static MoziConfUserModel toUserModelById(IConfSession session, String uid) {
      MoziConfUserModel userModel = new MoziConfUserModel();
      userModel.userId = uid;
      userModel.nick = "";
      ConfMember member = session.getMemberById(uid);
      if (member != null && (!session.getSessionConfig().getProperty(SessionConfig.GrayKey.FIX_PTSN_USER_RE_INVITE_BUG_250626)
            || !member.isConfPstnUser())) {
         userModel.participantId = member.getSessionId();
         userModel.deviceId = member.getDeviceId();
         if (member.getAgent() != null) {
            userModel.uidDomain = member.getAgent().uidDomain;
         } else {
            DDLog.error("ModelConvertor", "[convertUserModelList] uidDomain null: UserAgent null");
         }

         userModel.protocol = member.getProtocol();
         userModel.deviceType = member.getDeviceType();
      }

      return userModel;
   }

   @Nullable
   public static MoziConfUserModel buildUserModel(IConfSession session, String invitedId, String destination, String nick, String extra1, String extra2) {
      MoziConfUserModel user = new MoziConfUserModel();
      if (!TextUtils.isEmpty(invitedId)) {
         user.userId = invitedId;
         user.protocol = "sip";
         user.uidDomain = "DingTalk";
         user.deviceType = "phone";
      } else {
         if (TextUtils.isEmpty(destination)) {
            return null;
         }

         user.userId = destination;
         user.protocol = "sip";
         user.uidDomain = "SIP";
         user.deviceType = "phone";
      }

      if (!TextUtils.isEmpty(extra1)) {
         user.uidDomain = extra1;
      }

      user.nick = nick;
      // The member lookup uses invitedId even when the user was built from destination, so a
      // destination-only invite gets a participantId only if a member matches that id.
      ConfMember member = session.getMemberById(invitedId);
      if (member != null) {
         user.participantId = member.getSessionId();
      }

      user.extInfo = extra2;
      return user;
   }

   /**
    * Returns null when session, options or the PSTN list is missing or empty. Items with neither
    * uid nor destination are skipped on both paths. When re-invite after removal is not allowed,
    * users are built inline without the item's domain or extInfo, and members are matched with
    * PstnUserFilter. Otherwise buildUserModel is used, which matches members by uid only.
    */
   public static List<MoziConfUserModel> toUserModelsFromItems(IConfSession session, ConfOptions options) {
      if (session != null && options != null && options.getPstnInviteList() != null && !options.getPstnInviteList().isEmpty()) {
         List<MoziConfUserModel> userModels = new LinkedList();
         boolean allowPtsnReInviteAfterRemove = GrayUtil.allowPtsnReInviteAfterRemove(session);

         for (PstnInviteObject item : options.getPstnInviteList()) {
            MoziConfUserModel user;
            if (!allowPtsnReInviteAfterRemove) {
               user = new MoziConfUserModel();
               String invitedId = item.getUid();
               String destination = item.getDestination();
               if (!TextUtils.isEmpty(invitedId)) {
                  user.userId = invitedId;
                  user.protocol = "sip";
                  user.uidDomain = "DingTalk";
                  user.deviceType = "phone";
               } else {
                  if (TextUtils.isEmpty(destination)) {
                     continue;
                  }

                  user.userId = destination;
                  user.protocol = "sip";
                  user.uidDomain = "SIP";
                  user.deviceType = "phone";
               }

               user.nick = item.getNick();
               PstnUserFilter filter = new PstnUserFilter(item);
               ConfMember member = session.findMemberBy(filter);
               if (member != null) {
                  user.participantId = member.getSessionId();
               }

               userModels.add(user);
            } else {
               user = buildUserModel(session, item.getUid(), item.getDestination(), item.getNick(), item.getUidDomain(), item.getExtInfo());
               if (user != null) {
                  userModels.add(user);
               }
            }
         }

         return userModels;
      } else {
         return null;
      }
   }

   /**
    * Returns null for a null session or list. Each uid yields exactly one model, so the output
    * size equals the input size. When re-invite after removal is not allowed, member fields are
    * copied without the PSTN exclusion that toUserModelById applies; otherwise that method is
    * used.
    */
   public static List<MoziConfUserModel> toUserModelsFromIds(IConfSession session, List<String> userIds) {
      if (session != null && userIds != null) {
         List<MoziConfUserModel> userModels = new LinkedList();
         boolean allowPtsnReInviteAfterRemove = GrayUtil.allowPtsnReInviteAfterRemove(session);

         for (String uid : userIds) {
            MoziConfUserModel user;
            if (!allowPtsnReInviteAfterRemove) {
               user = new MoziConfUserModel();
               user.userId = uid;
               user.nick = "";
               ConfMember member = session.getMemberById(uid);
               if (member != null) {
                  user.participantId = member.getSessionId();
                  user.deviceId = member.getDeviceId();
                  if (member.getAgent() != null) {
                     user.uidDomain = member.getAgent().uidDomain;
                  } else {
                     DDLog.error("ModelConvertor", "[convertUserModelList] uidDomain null: UserAgent null");
                  }

                  user.protocol = member.getProtocol();
                  user.deviceType = member.getDeviceType();
               }
            } else {
               user = toUserModelById(session, uid);
            }

            userModels.add(user);
         }

         return userModels;
      } else {
         return null;
      }
   }

   /**
    * Does nothing if either argument is null. The session may be null; only the pipStatus step
    * needs it.
    */
   public static void fillConfInfo(MoziConfInfoModel confInfoModel, ConfInfo confInfo, @Nullable IConfSession session) {
      if (confInfoModel != null && confInfo != null) {
         confInfo.setConferenceId(confInfoModel.conferenceId);
         confInfo.setConversationId(confInfoModel.conversationId);
         // The start time is set only while it is still 0, so later refreshes never move it. If
         // the server sends none, the current time is used.
         if (confInfo.getStartTime() == 0L) {
            Long confStartTime = confInfoModel.startTime;
            confInfo.setStartTime(confStartTime == null ? System.currentTimeMillis() : confStartTime);
         }

         confInfo.setTitle(confInfoModel.title);
         confInfo.setBizType(confInfoModel.bizType);
         confInfo.setExtInfo(confInfoModel.extInfo);
         confInfo.setRoomCode(confInfoModel.roomCode);
         confInfo.setPstnNum(confInfoModel.pstnNum);
         confInfo.setGlobalConfigVersion(confInfoModel.globalConfigVersion);
         MoziConfLiveInfoModel liveInfoModel = confInfoModel.liveInfo;
         if (liveInfoModel != null) {
            confInfo.setLiveStatus(liveInfoModel.status);
         }

         Integer lockStatus = confInfoModel.lockStatus;
         if (lockStatus != null) {
            // The lock status is applied only when present, so a null keeps the previous value.
            // ConvertUtil-based fields below, such as nickLockStatus, are written on every call
            // instead.
            confInfo.setLockStatus(ConfInfo.LockStatus.valueOf(lockStatus.intValue()));
         }

         Long lastModifyTime = confInfoModel.lastModifyTime;
         if (lastModifyTime != null) {
            confInfo.setLastModifyTime(lastModifyTime);
         }

         liveInfoModel = confInfoModel.liveInfo;
         if (liveInfoModel != null) {
            confInfo.setLiveInfo(liveInfoModel);
         }

         MoziConfControlInfoModel controlInfo = confInfoModel.controlInfo;
         if (controlInfo != null) {
            confInfo.setControlInfo(controlInfo);
         }

         confInfo.setScreenSharingUid(confInfoModel.onScreenSharingStatusUid);
         confInfo.setOnScreenSharingParticipantId(confInfoModel.onScreenSharingParticipantId);
         confInfo.setOrgId(ConvertUtil.toLong(confInfoModel.orgId));
         confInfo.setNickLockStatus(ConfInfo.NickLockStatus.valueOf(ConvertUtil.toInt(confInfoModel.nickLockStatus)));
         confInfo.setCameraOpenNumUpperLimited(ConvertUtil.parseBoolean(confInfoModel.cameraOpenNumUpperLimited));
         Long onScreenSharingStartTime = confInfoModel.onScreenSharingStartTime;
         if (onScreenSharingStartTime != null) {
            confInfo.setSharingTime(onScreenSharingStartTime);
         }

         MoziWaitingRoomConfigModel moziWaitingRoomConfigModel = confInfoModel.waitingRoomConfigModel;
         // The waiting list is rebuilt only when the waiting-room config status is 1 and the user
         // list exists; otherwise the previous list is kept. Users with an empty userId are
         // skipped. The admitted value stays null when the user has no waiting-room config.
         if (moziWaitingRoomConfigModel != null && moziWaitingRoomConfigModel.status == 1 && confInfoModel.userList != null) {
            ArrayList<KeyValue> waitList = new ArrayList();

            for(MoziConfUserModel user : confInfoModel.userList) {
               if (!TextUtils.isEmpty(user.userId)) {
                  MoziWaitingRoomMemberConfigModel waitingRoomMemberConfigModel = user.waitingRoomMemberConfigModel;
                  Integer admitted = waitingRoomMemberConfigModel != null ? waitingRoomMemberConfigModel.admitted : null;
                  waitList.add(new KeyValue(user.userId, admitted));
               }
            }

            confInfo.setWaitingList(waitList);
         }

         // Multi-device join is derived from the extInfo JSON, not from a dedicated field.
         confInfo.setMultiDeviceJoinEnabled(MoziConfUtils.isMultiDeviceJoinEnabledInJson(confInfoModel.extInfo));
         if (GrayUtil.isClientSupportMeetingGroup()) {
            confInfo.setMainHost(confInfoModel.mainHost);
         }

         List<MoziConfExtensionAppSetting> settings = confInfoModel.moziConfExtensionAppSetting;
         if (settings != null) {
            confInfo.setParticipants(AppEntry.fromSettings(settings));
         }

         confInfo.creator = confInfoModel.creator;
         confInfo.creatorNick = confInfoModel.creatorNick;
         // canChangeNick is assigned only when the engine config flag is on; otherwise it keeps
         // its earlier value.
         if (ConfEngine.InstanceHolder.instance.getEngineConfig().getProperty(EngineConfig.GrayKey.CONF_INFO_PASS_ALLOW_CHANGE_NICK_FLAG)) {
            confInfo.canChangeNick = ConfHelper.isNickChangeAllowed(confInfoModel, true);
         }

         // The raw server model is kept on ConfInfo alongside the extracted fields.
         confInfo.setConfInfo(confInfoModel);
         // pipStatus needs both a session and the OWT small-window flag, so toConfInfo, which
         // passes null, never sets it.
         if (session != null && session.getOwtConfig().getProperty(OwtSessionConfig.GrayKey.OPT_SCREEN_SMALL_WINDOW)) {
            Integer pipStatus = confInfoModel.pipStatus;
            if (pipStatus != null) {
               confInfo.setPipStatus(pipStatus);
            }
         }
      }

   }

   @Deprecated
   public static void updateMember(MoziConfUserModel userModel, ConfMember currentMember, IConfSession session, OperatorInfo operatorInfo) {
      updateMemberFromModel(userModel, currentMember, null, session, operatorInfo);
   }

   /**
    * Does nothing unless all of userModel, currentMember and session are non-null. Remote members
    * take mic, camera and participant id from the server. The local member only records the
    * server's mic and camera status, so its own device state is not overwritten. Everything after
    * the branch applies to both kinds of member.
    */
   public static void updateMemberFromModel(MoziConfUserModel userModel, ConfMember currentMember, String syncAction, IConfSession session, OperatorInfo operatorInfo) {
      if (userModel != null && currentMember != null && session != null) {
         int subState = ConvertUtil.toInt(userModel.subStatus);
         if (!currentMember.isSelf()) {
            // When the session skips server media status, the mic and camera of remote members
            // stay as they are locally. Status values other than 1 or 2 also leave them unchanged.
            if (!session.isSkipServerMediaStatus()) {
               if (userModel.micStatus != null) {
                  if (userModel.micStatus == 2) {
                     currentMember.setMicOpen(true);
                  } else if (userModel.micStatus == 1) {
                     currentMember.setMicOpen(false);
                  }
               }

               if (userModel.cameraStatus != null) {
                  if (userModel.cameraStatus == 2) {
                     currentMember.setCameraOpen(true);
                  } else if (userModel.cameraStatus == 1) {
                     currentMember.setCameraOpen(false);
                  }
               }
            }

            currentMember.setSessionId(userModel.participantId);
         } else {
            if (userModel.micStatus != null) {
               currentMember.setServerMicStatus(userModel.micStatus);
            }

            if (userModel.cameraStatus != null) {
               currentMember.setServerCameraStatus(userModel.cameraStatus);
            }

            // Keep the local sub state when the server reports a PSTN-related sub status for self
            if (ConfEngine.InstanceHolder.getInstance().getEngineConfig().optSelfPstnStatus && (ConvertUtil.toInt(userModel.subStatus) == 22 || ConvertUtil.toInt(userModel.subStatus) == 23)) {
               subState = currentMember.getSubCode();
            }
         }

         currentMember.setRole(ConvertUtil.toInt(userModel.role), syncAction, operatorInfo);
         // The join time is updated only when the server reports the Active attend state.
         if (ConfMember.AttendState.fromServerState(ConvertUtil.toInt(userModel.attendStatus)) == ConfMember.AttendState.Active) {
            currentMember.setJoinTime(ConvertUtil.toLong(userModel.startTimestamp));
         }

         currentMember.setRecording(ConvertUtil.toInt(userModel.recordStatus) == 1);
         currentMember.getRemoteExtension().setValues(JsonUtil.parseStringMap(userModel.extInfo));
         currentMember.setRangPlatformList(userModel.rangPlatforms);
         Integer groupType = userModel.groupType;
         if (groupType != null) {
            currentMember.setGroupType(groupType);
         }

         currentMember.setLastModifyTime(ConvertUtil.toLong(userModel.lastModifyTime));
         // Without a "source" attribute the member's source is reset to null rather than kept.
         if (userModel.attributes != null && userModel.attributes.containsKey("source")) {
            currentMember.setSource(Source.fromServer(userModel.attributes.get("source")));
         } else {
            currentMember.setSource(null);
         }

         currentMember.setCallerUserId(userModel.callerUserId);
         // The agent is modified in place, so these writes change the member's existing UserAgent
         // object.
         UserAgent userAgent = currentMember.getAgent();
         userAgent.avatarMediaId = userModel.avatarMediaId;
         currentMember.setNickname(userModel.nick, ConfMember.StateCause.Unknown);
         userAgent.originNick = userModel.originalNick;
         if (GrayUtil.isNicknameSearchEnabled(session)) {
            userAgent.nickPinyin = userModel.nickPinyin;
            userAgent.originalNickPinyin = userModel.originalNickPinyin;
         }

         if (!CollectionUtils.isEmpty(userModel.multilingualNick)) {
            for(MoziConfOrgMultilingualNick moziConfOrgMultilingualNick : userModel.multilingualNick) {
               // Language keys are lowercased, so "EN" and "en" map to one entry. Entries with an
               // empty lang are skipped, and entries for languages missing from this update are
               // not removed.
               if (!StringUtil.isEmptyString(moziConfOrgMultilingualNick.lang)) {
                  userAgent.languageNicks.put(moziConfOrgMultilingualNick.lang.toLowerCase(), moziConfOrgMultilingualNick.nick);
               }
            }
         }

         userAgent.deviceId = userModel.deviceId;
         userAgent.protocol = userModel.protocol;
         userAgent.deviceType = userModel.deviceType;
         MoziUserAgentModel moziUserAgentModel = userModel.userAgent;
         if (moziUserAgentModel != null) {
            userAgent.platform = moziUserAgentModel.platform;
         }

         // The attend state is applied after role, nickname and agent fields, using the sub state
         // chosen above, which may be the kept local value.
         currentMember.setAttendState(ConfMember.AttendState.fromServerState(ConvertUtil.toInt(userModel.attendStatus)), subState, userModel.rejectDescription, ConvertUtil.toInt(userModel.pdpCode), userModel.pdpDesc);
         currentMember.setAttributes(userModel.attributes);
         currentMember.setChatState(ConfMember.ChatState.getChatState(currentMember.getRemoteExtension().getValue("personality_status")));
         // Third-party app settings are replaced only when the server sends them; multi-client
         // info below is set on every call, even from null session info.
         if (userModel.moziConfExtensionAppUserInfo != null) {
            currentMember.setThirdPartyAppUserSettings(ThirdPartyAppUser.fromUserInfoList(userModel.moziConfExtensionAppUserInfo));
         }

         currentMember.setMultiClientInfo(MultiJoinedInfo.fromSessionInfo(userModel.multiDeviceSessionInfo));
      }

   }

   @Deprecated
   public static ConfMember createMember(MoziConfUserModel confUserModel, boolean isSelf, boolean selfMainDevice, IConfSession session, OperatorInfo operatorInfo, boolean isMainDevice) {
      ConfMember.ConfMemberBuilder confMemberBuilder = new ConfMember.ConfMemberBuilder(session);
      confMemberBuilder.agent = toUserAgent(session, confUserModel);
      confMemberBuilder.self = isSelf;
      if (isMainDevice) {
         confMemberBuilder.selfOtherDevice = selfMainDevice;
      }

      ConfMember confMember = confMemberBuilder.build();
      updateMemberFromModel(confUserModel, confMember, null, session, operatorInfo);
      return confMember;
   }
}
