/*
 * Declares the real-time transcription (ASR) service together with its data holders. Callers can
 * check permission before starting, start transcription with a StartAsrRequest, change settings,
 * receiver type and summary options, and query license information per receiver. Changes arrive
 * through three listener kinds: AsrInfoListener gets old and new AsrInfo snapshots,
 * TranscriptListener gets incremental transcript messages, and LicenseListener gets license
 * results. AsrInfo is a plain mutable holder whose two helper methods read string-coded settings.
 */
package com.alibaba.android.mozisdk.conf.service.asr;

import com.alibaba.android.mozisdk.mozi.idl.minutes.MoziMinutesTextChangeMessage;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziQueryLicenseInfoResultModel;

import java.util.List;

import unnamed.BizService;
import android.annotation.Nullable;
import android.annotation.NonNull;
import unnamed.ResultCallback6;

public interface AsrService extends BizService {
    String AI_AGENT_TYPE = "ai_agent";
    String ONGOING_CONF_ALERT_TYPE = "ongoing_conf_alert";
    String SUMMARY_TYPE = "Summary";
    /**
     * Flags are carried as the strings "1" and "0"; FALSE_VALUE is the only value
     * isRetainOriginalAudio treats as off.
     */
    String TRUE_VALUE = "1";
    String FALSE_VALUE = "0";

    int DEFAULT_LIMIT = 100;

    /**
     * 检查开启或打开ASR前是否需要进行二次操作。
     * <p>
     * 其中第一个参数表示检查类型, 第二个参数用于回传检查结果
     *
     */
    void checkPermission(String checkType, ResultCallback6<Boolean> callback);

    /**
     * 查询ASR信息
     */
    @NonNull
    AsrInfo getAsrInfo();

    /**
     * 是否支持实时转写
     */
    boolean isAsrEnabled();

    void setAutoStart(boolean auto, ResultCallback6 callback);

    /**
     * 开启实时转写功能
     */
    void startAsr(AsrService.StartAsrRequest request, ResultCallback6 callback);


    /**
     * 设置会议摘要开关
     */
    void setSummaryEnabled(boolean enabled, ResultCallback6 callback);

    /**
     * 授予或撤回用户实时转写权限
     */
    void updateRoleSubResourceIds(@Nullable List<String> userKeys, ResultCallback6 callback);

    /**
     * 切换转译模式
     */
    void setReceiverType(int type, ResultCallback6 callback);

    void fetchSettingValue(String scene, ResultCallback6 callback);

    void updateSetting(String scene,
                       boolean isTurnOn,
                       ResultCallback6 callback);

    /**
     * asr相关信息变更监听
     */
    void addAsrInfoListener(AsrInfoListener listener);

    void removeAsrInfoListener(AsrInfoListener listener);

    /**
     * 实时转写内容增量获取
     */
    void addTranscriptListener(TranscriptListener listener);

    void removeTranscriptListener(TranscriptListener listener);

    void fetchAsrInfo(ResultCallback6 callback);

    void queryLicenseInfo(String receiverId, ResultCallback6<MoziQueryLicenseInfoResultModel> callback);

    MoziQueryLicenseInfoResultModel getLicenseInfo(String receiverId);

    /**
     * 增加或者移除授权监听
     */
    void addLicenseListener(LicenseListener listener);

    void removeLicenseListener(LicenseListener listener);

    /******************************************************************************************************
     *
     * 数据结构类
     *
     */

    class AsrInfo {
        /**
         * Codes for receiverType, the int that setReceiverType takes; a new AsrInfo starts at
         * RECEIVER_TYPE_NONE (0).
         */
        public static final int RECEIVER_TYPE_NONE = 0;
        public static final int RECEIVER_TYPE_USER = 1;
        public static final int RECEIVER_TYPE_GROUP = 2;
        public static final int RECEIVER_TYPE_ROOM = 3;
        /**
         * All fields are public and mutable; asrState starts at Default and the remaining fields
         * at Java defaults (false, 0 or null) until filled in.
         */
        public AsrState asrState = AsrState.Default;
        public boolean canCreateSummary;

        public int receiverType = RECEIVER_TYPE_NONE;
        public String receiverNick;

        public int startType;

        public long creator;
        public long closer;
        public long owner;
        public boolean allowAllParticipantsStart;

        public String settingValue;
        public int autoStartFailedCode;

        public List<String> roleSubResourceIds;

        public String receiverTypeChangeScene;

        public String retainOriginalAudio;

        public boolean isForceDisabled() {
            // True only for the exact string "force_disable"; calling equals on the literal means
            // a null settingValue returns false instead of failing.
            return "force_disable".equals(settingValue);
        }

        public boolean isRetainOriginalAudio() {
            // Defaults to on: the result is false only when the value is exactly "0", so null, "1"
            // or any other string gives true.
            return !FALSE_VALUE.equals(retainOriginalAudio);
        }

        @Override
        public String toString() {
            return "AsrInfo{" +
                    "asrState=" + asrState +
                    ", canCreateSummary=" + canCreateSummary +
                    ", receiverType=" + receiverType +
                    ", receiverNick='" + receiverNick + '\'' +
                    ", startType=" + startType +
                    ", creator=" + creator +
                    ", closer=" + closer +
                    ", owner=" + owner +
                    ", allowAllParticipantsStart=" + allowAllParticipantsStart +
                    ", settingValue=" + settingValue +
                    ", autoStartFailedCode=" + autoStartFailedCode +
                    ", roleSubResourceIds=" + roleSubResourceIds +
                    ", receiverTypeChangeScene='" + receiverTypeChangeScene + '\'' +
                    ", retainOriginalAudio='" + retainOriginalAudio + '\'' +
                    '}';
        }
    }

    /**
     * receiverType is a boxed Integer and can be left null, unlike autoStart, which defaults to
     * false.
     */
    class StartAsrRequest {
        public String scene;
        public boolean autoStart;
        public Integer receiverType;

        @Override
        public String toString() {
            return "StartAsrRequest{" +
                    "scene='" + scene + '\'' +
                    ", autoStart=" + autoStart +
                    ", receiverType=" + receiverType +
                    '}';
        }
    }

    interface LicenseListener {
        void onLicenseResult(@NonNull String type, @NonNull MoziQueryLicenseInfoResultModel data);
    }

    interface AsrInfoListener {
        void onAsrInfoChanged(@NonNull AsrInfo oldInfo, @NonNull AsrInfo newInfo);
    }

    interface TranscriptListener {
        void onTranscript(MoziMinutesTextChangeMessage message);
    }

    /**
     * A new AsrInfo begins in Default.
     */
    enum AsrState {
        Default,
        Active,
        Paused,
        Ended,
    }
}
