/*
 * Declares the contract for a conference's business capabilities: license type and validity,
 * per-feature switches, trial usage, organisation type and function details. Features are named by
 * ConfBiz key strings. Organisation type and function changes are pushed to the registered
 * OrgTypeCallback and FunctionChangeListener objects, and remote requests report their results
 * through ResultCallback6.
 */
package com.alibaba.android.mozisdk.conf.service;

import com.alibaba.android.mozisdk.conf.ConfBusiness;
import com.alibaba.android.mozisdk.conf.commercial.ITrialManager;
import com.alibaba.android.mozisdk.conf.service.confrpc.object.CreateConfResultObject;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziBizFunctionModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfLicenseInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziActionInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziFunctionDetailModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziVersionModel;

import java.util.List;

import unnamed.BizService;
import unnamed.ExperimentalApi2;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ResultCallback6;

public interface ConfBusinessService extends BizService {

    /**
     * These are plain int codes rather than an enum, so callers compare against these values
     * directly.
     */
    int STATE_IDLE = 0;
    int STATE_ACTIVE = 1;
    int STATE_EXPIRED = 2;
    int STATE_SUSPENDED = 3;


    /**
     * UNKNOWN is -1 so that it stays distinct from NONE, which is 0.
     */
    int LICENSE_TYPE_UNKNOWN = -1;
    int LICENSE_TYPE_NONE = 0;
    int LICENSE_TYPE_BASIC = 1;
    int LICENSE_TYPE_PRO = 2;

    /**
     * Organisation types are plain strings here, as in getOrgType and OrgTypeCallback.
     */
    String DEFAULT_ORG_TYPE = "normal_org";

    @Nullable
    ITrialManager getTrialManager();

    void updateBizIds(List<String> bizIds);

    void requestConfBusiness(String accountId, ResultCallback6<ConfBusiness> callback);

    void startTrial(String functionKey, ResultCallback6 callback);

    void requestTrialInfo(String accountId, ResultCallback6<TrialInfo> callback);

    @ExperimentalApi2
    boolean isBizEnabled(String biz);

    /**
     * Returns a boolean result, unlike isBizEnabled, which is only a query.
     */
    boolean setBizEnabled(String biz, boolean value);

    void addOrgTypeListener(OrgTypeCallback callback);

    void removeOrgTypeListener(OrgTypeCallback callback);

    String getOrgType();

    void clearOrgCache(String userId);

    void addFunctionListener(FunctionChangeListener listener);

    void removeFunctionListener(FunctionChangeListener listener);

    TrialInfo getTrialInfo(String biz);

    @ExperimentalApi2
    MoziBizFunctionModel getBizFunction(String biz);

    @ExperimentalApi2
    MoziFunctionDetailModel getBizFunctionDetail(String biz);

    int getLicenseType();

    @ExperimentalApi2
    boolean isLicenseValid();

    @ExperimentalApi2
    MoziActionInfoModel getActionInfo();

    @ExperimentalApi2
    MoziVersionModel getVersionInfo();

    void onCreateConfResult(CreateConfResultObject result);

    @ExperimentalApi2
    void onLicenseUpdated(MoziConfLicenseInfoModel licenseInfoModel);

    @ExperimentalApi2
    void updateBizFunctions(List<MoziBizFunctionModel> functions, boolean cleanBeforeUpdate);

    interface OrgTypeCallback {
        void onOrgTypeChanged(@NonNull String orgType);
    }

    interface FunctionChangeListener {

        /**
         * The old and new details may each be null, as the annotations allow, so a listener must
         * handle both being absent.
         */
        void onFunctionChanged(@NonNull String className,
                               @Nullable MoziFunctionDetailModel oldFunction,
                               @Nullable MoziFunctionDetailModel newFunction);
    }

    /**
     * Plain counts with no checks, so nothing here keeps usedCount within totalCount.
     */
    class TrialInfo {
        public int totalCount;
        public int usedCount;
    }

    /**
     * Each constant carries its exact lookup string in key. The methods take a String biz, so
     * callers pass key rather than the constant's name.
     */
    enum ConfBiz {

        CoHost("enable_conf_to_cohost"), //企业主持人和联席

        WaterMark("enable_conf_to_watermark"), //会议字体水印

        CloudRecord("enable_conf_to_cloudrecording"), //云录制

        AiMinutes("enable_ai_minutes"), //AI纪要

        Translation("enable_conf_to_translation"), //同声翻译

        Interpreter("enable_conf_to_interpreter"), //同声传译，口译员

        TransToLive("enable_conf_to_broadcast"), //转直播

        GroupPhoto("enable_conf_group_photo"), // 全员大合照

        DialIn("enable_conf_to_dialin"), //呼入开关

        Annotation("enbale_conf_to_annotate"), //画笔标注


        /**
         * The two call-out variants have separate keys, so each one is enabled on its own.
         */
        PstnInvite("rcs_call"), //会中呼被叫能力
        PstnInviteV2("rcs_call_v2"), //会中呼被叫能力v2

        WaitingRoom("enable_waiting_room"), // 是否启动候会室

        MaxDuration("max_duration"), //会议时长
        MaxParticipant("max_amount"), //会议人数
        MaxCamera("max_open_camera"), //开启摄像头数量

        CustomRingtone("enable_custom_call_ringtone"), // 是否启动自定义铃声
        ;

        public final String key;

        ConfBiz(String key) {
            this.key = key;
        }
    }
}
