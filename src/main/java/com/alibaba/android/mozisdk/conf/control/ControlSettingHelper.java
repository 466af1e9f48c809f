/*
 * Builds the ControlSetting for one ControlType from a conference info model and a user settings
 * model, either of which may be null. Each case walks a null-guarded chain to one setting's string
 * value and hands it to Status.Companion.parseStatus, so a missing model or setting yields the
 * default passed in. Most cases set only the conference status and fall out of the switch to a
 * plain ControlSetting. InnerConf, InnerMemberTag, LockNick, EnableCloudRecord and
 * LockScreenSecurity return early with a subtype that also carries an org id, label text or
 * screen-privacy strategy. The outer static method only delegates to Companion.
 */
package com.alibaba.android.mozisdk.conf.control;

import com.alibaba.android.mozisdk.mozi.idl.models.CloudRecordSettingDTO;
import com.alibaba.android.mozisdk.mozi.idl.models.InnerOrgMemberTagSetting;
import com.alibaba.android.mozisdk.mozi.idl.models.InnerOrgSetting;
import com.alibaba.android.mozisdk.mozi.idl.models.LockNickSetting;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfSettingModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUserSettingModel;
import com.alibaba.android.mozisdk.mozi.idl.models.ScreenPrivacyStrategyDTO;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.LabeledControlSetting;
import unnamed.MemberTagControlSetting;
import unnamed.NickControlSetting;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.OrgControlSetting;
import unnamed.ScreenPrivacyControlSetting;
import kotlin.jvm.JvmStatic;

public final class ControlSettingHelper {
    @NonNull
    public static final Companion Companion = new Companion(null);

    @JvmStatic
    @NonNull
    public static final ControlSetting createControlSetting(@Nullable MoziConfInfoModel confInfoModel,
                                                      @Nullable MoziUserSettingModel userSettingModel, @NonNull ControlType controlType){
        return Companion.createControlSetting(confInfoModel, userSettingModel, controlType);
    }

    public static final class Companion{
        public Companion() {}

        @JvmStatic
        @NonNull
        public final ControlSetting createControlSetting(@Nullable MoziConfInfoModel confInfoModel,
                                                   @Nullable MoziUserSettingModel userSettingModel, @NonNull ControlType controlType) {
            // Both sides start Disabled, so a case that parses only one side leaves the other
            // Disabled; e.g. for LockMic, isUserEnabled is always false.
            ControlSetting.Status confStatus = ControlSetting.Status.Disabled;
            ControlSetting.Status userStatus = ControlSetting.Status.Disabled;
            String labelText = null;
            ScreenPrivacyStrategyDTO screenPrivacyStrategyDTO = null;
            Long orgId = null;
            // Assigned inside the conditions so a case can null-check and read the conference
            // settings in one expression; its value is not relied on across cases.
            MoziConfSettingModel confSettingModel;
            switch (controlType) {
                case LockConf:
                    // Traced: a null confInfoModel gives parseStatus(null, Disabled), which is
                    // Disabled; a lockRoomSetting.value of "force_enable" gives ForceEnabled.
                    confStatus = ControlSetting.Status.Companion.parseStatus((confInfoModel == null || (confSettingModel = confInfoModel.confSettingModel) == null || confSettingModel.lockRoomSetting == null) ? null : confInfoModel.confSettingModel.lockRoomSetting.value, ControlSetting.Status.Disabled);
                    break;
                case WaitingRoom:
                    confStatus = ControlSetting.Status.Companion.parseStatus((confInfoModel == null || (confSettingModel = confInfoModel.confSettingModel) == null || confSettingModel.waitingRoomSetting == null) ? null : confInfoModel.confSettingModel.waitingRoomSetting.value, ControlSetting.Status.Disabled);
                    break;
                case InnerConf:
                    InnerOrgSetting innerOrgSetting = null;
                    if (confInfoModel != null && (confSettingModel = confInfoModel.confSettingModel) != null) {
                        innerOrgSetting = confSettingModel.innerOrgSetting;
                    }
                    confStatus = ControlSetting.Status.Companion.parseStatus(innerOrgSetting != null ? innerOrgSetting.value : null, ControlSetting.Status.Disabled);
                    // orgId stays null when the inner-org setting is absent, while the status can
                    // still be non-Disabled only if the setting exists.
                    if (innerOrgSetting != null) {
                        orgId = innerOrgSetting.orgId;
                    }
                    // Returns before the shared return at the end; userStatus is still Disabled
                    // here.
                    return new OrgControlSetting(confStatus, userStatus, orgId);
                case InnerMemberTag:
                    InnerOrgMemberTagSetting innerOrgMemberTagSetting;
                    // Only the user side is read for this type; confStatus stays Disabled.
                    userStatus = ControlSetting.Status.Companion.parseStatus((userSettingModel == null || (innerOrgMemberTagSetting = userSettingModel.innerOrgMemberTagSetting) == null) ? null : innerOrgMemberTagSetting.value, ControlSetting.Status.Disabled);
                    // The label is copied whenever the setting object exists, even if its value
                    // parsed to Disabled.
                    if (userSettingModel != null && userSettingModel.innerOrgMemberTagSetting != null) {
                        labelText = userSettingModel.innerOrgMemberTagSetting.content;
                    }
                    return new MemberTagControlSetting(confStatus, userStatus, labelText);
                case WaterMark:
                    confStatus = ControlSetting.Status.Companion.parseStatus((confInfoModel == null || (confSettingModel = confInfoModel.confSettingModel) == null || confSettingModel.waterMarkSetting == null) ? null : confInfoModel.confSettingModel.waterMarkSetting.value, ControlSetting.Status.Disabled);
                    break;
                case LockScreenShare:
                    confStatus = ControlSetting.Status.Companion.parseStatus((confInfoModel == null || (confSettingModel = confInfoModel.confSettingModel) == null || confSettingModel.onlyHostScreenShareSetting == null) ? null : confInfoModel.confSettingModel.onlyHostScreenShareSetting.value, ControlSetting.Status.Disabled);
                    break;
                case LockAnnotation:
                    confStatus = ControlSetting.Status.Companion.parseStatus((confInfoModel == null || (confSettingModel = confInfoModel.confSettingModel) == null || confSettingModel.onlyHostAnnotationSetting == null) ? null : confInfoModel.confSettingModel.onlyHostAnnotationSetting.value, ControlSetting.Status.Disabled);
                    break;
                case LockMic:
                    confStatus = ControlSetting.Status.Companion.parseStatus((confInfoModel == null || (confSettingModel = confInfoModel.confSettingModel) == null || confSettingModel.lockMicSetting == null) ? null : confInfoModel.confSettingModel.lockMicSetting.value, ControlSetting.Status.Disabled);
                    break;
                case LockCamera:
                    confStatus = ControlSetting.Status.Companion.parseStatus((confInfoModel == null || (confSettingModel = confInfoModel.confSettingModel) == null || confSettingModel.lockCameraSetting == null) ? null : confInfoModel.confSettingModel.lockCameraSetting.value, ControlSetting.Status.Disabled);
                    break;
                case LockChat:
                    confStatus = ControlSetting.Status.Companion.parseStatus((confInfoModel == null || (confSettingModel = confInfoModel.confSettingModel) == null || confSettingModel.onlyHostInMeetingChatSetting == null) ? null : confInfoModel.confSettingModel.onlyHostInMeetingChatSetting.value, ControlSetting.Status.Disabled);
                    break;
                case LockNick:
                    // The local alias only shortens the two parseStatus calls below.
                    ControlSetting.Status.Companion companion = ControlSetting.Status.Companion;
                    LockNickSetting lockNickSetting = null;
                    // The nested conditional yields null when the model or its conference settings
                    // are missing, otherwise the lockNickSetting value or null if that setting is
                    // absent.
                    confStatus = companion.parseStatus((confInfoModel == null || (confSettingModel = confInfoModel.confSettingModel) == null) ? null : confSettingModel.lockNickSetting != null ? confInfoModel.confSettingModel.lockNickSetting.value : null, ControlSetting.Status.Disabled);
                    if (userSettingModel != null) {
                        lockNickSetting = userSettingModel.lockNickSetting;
                    }
                    // Parsed independently of the conference side; e.g. conf "enable" and no user
                    // setting give Enabled and Disabled, so isAnyEnabled is true and isUserEnabled
                    // false.
                    userStatus = companion.parseStatus(lockNickSetting != null ? lockNickSetting.value : null, ControlSetting.Status.Disabled);
                    if (userSettingModel != null && (lockNickSetting = userSettingModel.lockNickSetting) != null) {
                        // The alert text comes only from the user-side setting, never from the
                        // conference-side one.
                        labelText = lockNickSetting.alertMessage;
                    }
                    return new NickControlSetting(confStatus, userStatus, labelText);
                case LockCloudRecord:
                    confStatus = ControlSetting.Status.Companion.parseStatus((confInfoModel == null || (confSettingModel = confInfoModel.confSettingModel) == null || confSettingModel.notAllowApplyCloudRecordSetting == null) ? null : confInfoModel.confSettingModel.notAllowApplyCloudRecordSetting.value, ControlSetting.Status.Disabled);
                    break;
                case EnableCloudRecord:
                    ControlSetting.Status.Companion companion2 = ControlSetting.Status.Companion;
                    CloudRecordSettingDTO cloudRecordSettingDTO = null;
                    // The only fallback here that is not Disabled: a missing user model or
                    // cloudRecordSetting gives Enabled, while a present but unmatched value still
                    // gives Disabled.
                    userStatus = companion2.parseStatus((userSettingModel == null || (cloudRecordSettingDTO = userSettingModel.cloudRecordSetting) == null) ? null : cloudRecordSettingDTO.value, ControlSetting.Status.Enabled);
                    if (userSettingModel != null && (cloudRecordSettingDTO = userSettingModel.cloudRecordSetting) != null) {
                        labelText = cloudRecordSettingDTO.alertMessage;
                    }
                    // confStatus is never read for this type and stays Disabled.
                    return new LabeledControlSetting(confStatus, userStatus, labelText);
                case LockViewProfile:
                    confStatus = ControlSetting.Status.Companion.parseStatus((confInfoModel == null || (confSettingModel = confInfoModel.confSettingModel) == null || confSettingModel.notAllowShowProfileSetting == null) ? null : confInfoModel.confSettingModel.notAllowShowProfileSetting.value, ControlSetting.Status.Disabled);
                    break;
                case LockScreenSecurity:
                    ControlSetting.Status.Companion companion3 = ControlSetting.Status.Companion;
                    // labelText is reused to hold the raw status string, not a label, so the
                    // result built below carries no label text.
                    if (confInfoModel != null && (confSettingModel = confInfoModel.confSettingModel) != null && confSettingModel.screenPrivacySetting != null)
                        labelText = confInfoModel.confSettingModel.screenPrivacySetting.value;
                    confStatus = companion3.parseStatus(labelText, ControlSetting.Status.Disabled);
                    // The strategy is read whenever the setting exists, so it can be null or set
                    // regardless of the parsed status.
                    if (confInfoModel != null && (confSettingModel = confInfoModel.confSettingModel) != null && confSettingModel.screenPrivacySetting != null)
                        screenPrivacyStrategyDTO = confInfoModel.confSettingModel.screenPrivacySetting.screenPrivacyStrategy;
                    // userStatus is still Disabled here; only the conference side is read for
                    // screen security.
                    return new ScreenPrivacyControlSetting(confStatus, userStatus, screenPrivacyStrategyDTO);
                case LockModifyMuteOnJoin:
                    confStatus = ControlSetting.Status.Companion.parseStatus((confInfoModel == null || (confSettingModel = confInfoModel.confSettingModel) == null || confSettingModel.lockModifyMuteOnJoinSetting == null) ? null : confInfoModel.confSettingModel.lockModifyMuteOnJoinSetting.value, ControlSetting.Status.Disabled);
                    break;
                case SharingQueue:
                    confStatus = ControlSetting.Status.Companion.parseStatus((confInfoModel == null || (confSettingModel = confInfoModel.confSettingModel) == null || confSettingModel.sharingQueueSetting == null) ? null : confInfoModel.confSettingModel.sharingQueueSetting.value, ControlSetting.Status.Disabled);
                    break;
                // Any type not listed leaves both sides Disabled, so the result reports
                // isAllDisabled true.
                default:
                    break;
            }
            // Reached only by cases that break out of the switch; cases that return a subtype
            // never get here.
            return new ControlSetting(confStatus, userStatus);
        }

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }
}
