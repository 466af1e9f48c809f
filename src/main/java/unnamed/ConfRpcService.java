/*
 * Declares the conference requests a client can issue, on top of those inherited from
 * ConferenceCreator. Every method returns void, so results never come back as return values: each
 * request takes a model object, or plain strings for queryFlag and getAccessInfo, and reports its
 * outcome through a non-null callback typed with the matching result model. Most methods use the
 * imported RequestCallback, but addMembers and joinConf take a RequestCallback from another
 * package, and getAccessInfo takes a ResultCallback6, so each caller must supply the callback type
 * its method declares. destroy is the one method with neither a model nor a callback.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.android.mozisdk.conf.service.confrpc.model.CommonResultModel;
import com.alibaba.android.mozisdk.conf.service.confrpc.model.JoinConfResultModel;
import com.alibaba.android.mozisdk.conf.service.confrpc.model.PushLiveStreamModel;
import com.alibaba.android.mozisdk.conf.service.confrpc.model.SetLayoutModel;
import com.alibaba.android.mozisdk.mozi.client.AccessInfo;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziAddMembersModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziAddMembersResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCloseConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCloseConfResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfCommonResult;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetJoinInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetJoinInfoResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetUidModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetUidResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziHeartbeatModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziHeartbeatResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziJoinConfFailModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziJoinConfFailResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziJoinConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziKickMembersModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziKickMembersResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziLeaveConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziLeaveConfResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMemberCommandModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMemberCommandResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMixStreamModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryRoomCodeInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryRoomCodeInfoResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziRequestScreenSharingModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziRequestScreenSharingResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziRoomCommandModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziRoomCommandResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziSearchConferenceMemberRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziSearchConferenceMemberResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziStartRecordModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziStartRecordResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziStopRecordModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziStopRecordResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUpdateConfExtensionModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUpdateUserExtensionModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUserStatusChangeModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUserStatusChangeResultModel;
import com.alibaba.android.mozisdk.utils.RequestCallback;

/**
 * Implementations must also provide every method declared by ConferenceCreator.
 */
public interface ConfRpcService extends ConferenceCreator {
  
  /**
   * A SetLayoutModel goes in, and only the general CommonResultModel comes back, with no
   * layout-specific result type.
   */
  void setLayout(SetLayoutModel model, @NonNull RequestCallback<CommonResultModel> callback);
  
  void memberCommand(MoziMemberCommandModel model, @NonNull RequestCallback<MoziMemberCommandResultModel> callback);
  
  void pushLiveStream(PushLiveStreamModel model, @NonNull RequestCallback<CommonResultModel> callback);
  
  void stopRecord(MoziStopRecordModel model, @NonNull RequestCallback<MoziStopRecordResultModel> callback);
  
  /**
   * Takes no arguments and has no callback, so nothing tells the caller when it has finished.
   */
  void destroy();

  void getJoinInfo(MoziGetJoinInfoModel model, @NonNull RequestCallback<MoziGetJoinInfoResultModel> callback);

  void closeConf(MoziCloseConfModel model, @NonNull RequestCallback<MoziCloseConfResultModel> callback);

  void getUid(MoziGetUidModel model, @NonNull RequestCallback<MoziGetUidResultModel> callback);

  void startRecord(MoziStartRecordModel model, @NonNull RequestCallback<MoziStartRecordResultModel> callback);

  void kickMembers(MoziKickMembersModel model, @NonNull RequestCallback<MoziKickMembersResultModel> callback);

  /**
   * The callback type is written in full because it shares its simple name with the imported
   * RequestCallback but comes from a different package; passing the imported type here will not
   * compile.
   */
  void addMembers(MoziAddMembersModel model, @NonNull com.alibaba.android.dingtalkbase.rpc.RequestCallback<MoziAddMembersResultModel> callback);

  /**
   * updateUserExtension, updateConfExtension and mixStream all share MoziConfCommonResult as their
   * result type.
   */
  void updateUserExtension(MoziUpdateUserExtensionModel model, @NonNull RequestCallback<MoziConfCommonResult> callback);

  void joinConfFail(MoziJoinConfFailModel model, @NonNull RequestCallback<MoziJoinConfFailResultModel> callback);

  void requestScreenSharing(MoziRequestScreenSharingModel model, @NonNull RequestCallback<MoziRequestScreenSharingResultModel> callback);

  /**
   * Sends only a string key, and the answer arrives as a Boolean in the callback.
   */
  void queryFlag(String key, @NonNull RequestCallback<Boolean> callback);

  void roomCommand(MoziRoomCommandModel model, @NonNull RequestCallback<MoziRoomCommandResultModel> callback);

  void heartbeat(MoziHeartbeatModel model, @NonNull RequestCallback<MoziHeartbeatResultModel> callback);

  void userStatusChange(MoziUserStatusChangeModel model, @NonNull RequestCallback<MoziUserStatusChangeResultModel> callback);

  /**
   * Like addMembers, this uses the fully named RequestCallback from the other package, and its
   * result is JoinConfResultModel from the confrpc model package rather than one of the idl result
   * models.
   */
  void joinConf(MoziJoinConfModel model, @NonNull com.alibaba.android.dingtalkbase.rpc.RequestCallback<JoinConfResultModel> callback);

  void updateConfExtension(MoziUpdateConfExtensionModel model, @NonNull RequestCallback<MoziConfCommonResult> callback);

  /**
   * Takes four separate strings instead of a model, passed as given, and delivers an AccessInfo
   * through ResultCallback6 rather than RequestCallback.
   */
  void getAccessInfo(String corpId, String uid, String conferenceDxId, String videoEngine, @NonNull ResultCallback6<AccessInfo> callback);

  void leaveConf(MoziLeaveConfModel model, @NonNull RequestCallback<MoziLeaveConfResultModel> callback);

  void mixStream(MoziMixStreamModel model, @NonNull RequestCallback<MoziConfCommonResult> callback);

  void queryRoomCodeInfo(MoziQueryRoomCodeInfoModel model, @NonNull RequestCallback<MoziQueryRoomCodeInfoResultModel> callback);

  void searchConferenceMember(MoziSearchConferenceMemberRequestModel model, @NonNull RequestCallback<MoziSearchConferenceMemberResultModel> callback);
}
