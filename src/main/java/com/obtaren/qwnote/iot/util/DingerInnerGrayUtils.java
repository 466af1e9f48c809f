/*
 * Answers feature-switch questions for the device connection code by reading named keys from the
 * gray object reached through ConnectionEnv.dep(). All boolean methods except
 * enableA1CallOneDialog and enableWifiTransferGray hand a fixed key and a default to getBoolean,
 * the single place where a boolean lookup happens. The string methods call gray.getString directly
 * and return the raw text for callers to convert. Defaults are either constants or are computed on
 * each call from Doraemon's running mode, Doraemon's debug mode or
 * DeviceInfoUtil.isHuaweiDevice(). The only state is a lazily filled cache for
 * enableWifiTransferGray, and the one ordering need is that ConnectionEnv.dep() must be ready
 * before any lookup, since every lookup dereferences it.
 */
package com.obtaren.qwnote.iot.util;

import android.os.Build;

import com.alibaba.doraemon.Doraemon;
import com.obtaren.qwnote.iot.connection.ConnectionEnv;

/**
 * Every member is static, so callers reach the switches through the class name and never need an
 * instance.
 */
public class DingerInnerGrayUtils {

    /**
     * Key read as a string by getA1NameList; the configured text is returned as is, with any
     * splitting or parsing left to the caller.
     */
    private static final String KEY_A1_NAME_LIST = "a1_name_list_android";

    // Cached result of enableWifiTransferGray()
    private static Boolean sEnableA1WifiTransferGray;

    /**
     * Returns false without touching the gray object, so no configured value can turn this on;
     * making it configurable means routing it through getBoolean like its neighbours.
     */
    public static boolean enableA1CallOneDialog() {
        return false;
    }

    public static boolean enableA1FilesMergeFunction() {
        // The default is recomputed on every call as Doraemon.getRunningMode() != 4. For example,
        // when the lookup falls back to the default, a running mode of 2 yields true and a running
        // mode of 4 yields false.
        return getBoolean("enable_a1_files_merge_function_1120", Doraemon.getRunningMode() != 4, false);
    }

    public static boolean enableA1RecycleBinSupportEnterpriseFile() {
        // Same running-mode default as enableA1FilesMergeFunction: true in every mode except 4.
        return getBoolean("enable_a1_recycle_bin_support_enterprise_file_0122_v2", Doraemon.getRunningMode() != 4, false);
    }

    public static boolean enableA1IncognitoModeSwitch() {
        // Constant-true default: the switch stays on unless the value stored under this key reads
        // false.
        return getBoolean("enable_a1_incognito_mode_switch_0115", true, false);
    }

    public static boolean enableA1GenerateMinuteReport() {
        return getBoolean("enable_a1_generate_minute_report_0122", true, false);
    }

    public static boolean enableA1GenerateMinutePush() {
        return getBoolean("enable_a1_generate_minute_push_0122", true, false);
    }

    public static boolean enableA1CustomRecordKey() {
        return getBoolean("enable_a1_custom_record_key_0122_v2", Doraemon.getRunningMode() != 4, false);
    }

    public static boolean enableA1CloudStorageDelete() {
        return getBoolean("enable_a1_cloud_storage_delete_0122", true, false);
    }

    public static boolean enableA1IncognitoMode() {
        // This and enableA1IncognitoModeSwitch read two different keys, so they can disagree;
        // callers that need both must check both.
        return getBoolean("enable_a1_incognito_mode_1231_v3", Doraemon.getRunningMode() != 4, false);
    }

    public static boolean enableA1PermissionSwitch() {
        return getBoolean("enable_a1_permission_switch_1231", true, false);
    }


    public static boolean enableA1DisableTrustedDevice() {
        return getBoolean("enable_a1_disable_trusted_device_1120", true, false);
    }

    public static boolean enableA1DingerFileSync0922() {
        // Constant-false default: the switch stays off unless the value stored under this key
        // reads true.
        return getBoolean("enable_a1_dinger_file_sync_0922", false, false);
    }

    public static boolean enableA1DingerFileDelete0922() {
        return getBoolean("enable_a1_dinger_file_delete_0922", false, false);
    }

    public static boolean enableFileListSupportExcludeMinutes() {
        // The true third argument has no effect, because getBoolean ignores it. The literal key
        // equals KEY_ENABLE_FUSION_A1_DATA_EXCLUDE_MINUTES at the bottom, but the literal is what
        // is read here, so editing that constant leaves this lookup unchanged.
        return getBoolean("enable_fusion_a1_data_exclude_minutes_android", false, true);
    }

    public static boolean fixA1FileSyncCountErrorBug1120() {
        // Despite the fix prefix, this is read exactly like the enable switches: a keyed boolean
        // with a constant-true default.
        return getBoolean("fix_a1_file_sync_count_error_bug_1120", true, false);
    }

    public static boolean enableA1OptOTAFailed() {
        return getBoolean("enable_a1_opt_ota_failed_1211", Doraemon.getRunningMode() != 4, false);
    }

    public static boolean enableA1OptOTAUpgradeSuccess() {
        return getBoolean("enable_a1_opt_ota_upgrade_success_0206", true, false);
    }

    public static boolean enableA1OptRealTimeSceneReport() {
        return getBoolean("enable_a1_opt_real_time_scene_report_0206", true, false);
    }

    public static boolean enableA1OptMinuteUrl() {
        return getBoolean("enable_a1_opt_minute_url_0115", true, false);
    }

    public static boolean enableA1OptDarkMode() {
        return getBoolean("enable_a1_opt_dark_mode_0206", Doraemon.getRunningMode() != 4, false);
    }

    public static boolean enableA1OptUserNotBindDeviceErrorCode() {
        return getBoolean("enable_a1_opt_user_not_bind_device_error_code_0206", true, false);
    }

    public static boolean enableA1OptUnbindDevicePlayFile() {
        return getBoolean("enable_a1_opt_unbind_device_play_file_0206", true, false);
    }

    public static boolean enableA1OptTrustedDeviceDisable() {
        return getBoolean("enable_a1_opt_trusted_device_disable_0206", true, false);
    }

    public static boolean enableA1UnbindNotify() {
        return getBoolean("enable_a1_unbind_notify_0206", true, false);
    }

    public static boolean enableA1OptResetSyncFile() {
        return getBoolean("enable_a1_opt_reset_sync_file_0206", true, false);
    }

    public static boolean enableA1OptGetMinutesErrorRecover() {
        return getBoolean("enable_a1_opt_get_minutes_error_recover_0122", true, false);
    }

    public static boolean enableA1OptCheckWifiSwitch() {
        // Running-mode default, recomputed per call, so a change in Doraemon's mode changes the
        // fallback without any cache to clear.
        return getBoolean("enable_a1_opt_check_wifi_switch_0326", Doraemon.getRunningMode() != 4, false);
    }

    public static boolean enableA1OptConnectDevice() {
        // Off by default, unlike most of the surrounding connection-related switches, which
        // default to true.
        return getBoolean("enable_a1_opt_connect_device_0122", false, false);
    }

    public static boolean enableA1OptSyncFileProgress() {
        return getBoolean("enable_a1_opt_sync_file_progress_0122", false, false);
    }

    public static boolean enableA1OptSyncFileRepeat() {
        return getBoolean("enable_a1_opt_sync_file_repeat_1211", true, false);
    }

    public static boolean enableA1OptMachineError() {
        return getBoolean("enable_a1_opt_machine_error_1225", true, false);
    }

    public static boolean enableA1OptConnectApTimeout() {
        return getBoolean("enable_a1_opt_connect_ap_timeout_0206", true, false);
    }

    public static boolean enableA1OptOTAWindow() {
        return getBoolean("enable_a1_opt_ota_window_0122", true, false);
    }

    public static boolean enableA1OptBluetoothDisconnect() {
        return getBoolean("enable_a1_opt_bluetooth_disconnect_0122", true, false);
    }

    public static boolean enableA1OptAoneWhenBleDisconnect() {
        return getBoolean("enable_a1_opt_aone_when_ble_disconnect_0122", true, false);
    }

    public static boolean enableA1OptConnectLastDevice() {
        return getBoolean("enable_a1_opt_connect_last_device_0122", true, false);
    }

    public static boolean enableA1OptDeleteFile() {
        return getBoolean("enable_a1_opt_delete_file_1211", true, false);
    }

    public static boolean enableA1OptSyncFileCount() {
        return getBoolean("enable_a1_opt_sync_file_count_1120", true, false);
    }

    public static boolean enableA1OptVoiceMemoSend() {
        return getBoolean("enable_a1_opt_voice_memo_send_1211", true, false);
    }

    public static boolean enableA1OptSendVoiceToSelf() {
        return getBoolean("enable_a1_opt_send_voice_to_self_0305", true, false);
    }

    public static boolean enableA1OptLocation() {
        return getBoolean("enable_a1_opt_location_0122", true, false);
    }

    public static boolean enableA1OptTrustedDeviceCheckBluetoothPermission() {
        return getBoolean("enable_a1_opt_trusted_device_check_bluetooth_permission_0122", true, false);
    }

    public static boolean enableA1OptTrustedDeviceRegister() {
        return getBoolean("enable_a1_opt_trusted_device_register_0122", true, false);
    }

    public static boolean enableA1OptHistoryFileUnbind() {
        return getBoolean("enable_a1_opt_history_file_unbind_1225", true, false);
    }

    public static boolean enableA1OptTrustDevice() {
        return getBoolean("enable_a1_opt_trust_device_0122", true, false);
    }

    public static boolean enableA1OptSyncFileErrorRecover() {
        return getBoolean("enable_a1_opt_sync_file_error_recover_0122", true, false);
    }

    public static boolean enableA1OptBluetoothDisconnectDeviceId() {
        return getBoolean("enable_a1_opt_bluetooth_disconnect_device_id_0206", true, false);
    }

    public static boolean enableA1OptBluetoothLoop() {
        Doraemon.getRunningMode();
        // The default here is a constant false rather than the running-mode expression used by
        // some neighbours, so the mode does not influence the result.
        return getBoolean("enable_a1_opt_bluetooth_loop_0115", false, false);
    }

    public static boolean enableA1OptBluetoothTransferRetryInterval() {
        return getBoolean("enable_a1_opt_bluetooth_transfer_retry_interval_1211", false, false);
    }

    public static boolean enableA1OptRecordDuration() {
        return getBoolean("enable_a1_opt_record_duration_1211", true, false);
    }

    public static boolean enableA1OptHistoryFileGenerateFlashcard() {
        return getBoolean("enable_a1_opt_history_file_generate_flashcard_1211", true, false);
    }

    public static boolean enableA1OptFlashcardUpload() {
        // Default true in any running mode other than 4.
        return getBoolean("enable_a1_opt_flashcard_upload_0305", Doraemon.getRunningMode() != 4, false);
    }

    public static boolean enableA1OptNotifyUploadCompleteBugfix() {
        return getBoolean("enable_a1_opt_notify_upload_complete_bugfix_0206", Doraemon.getRunningMode() != 4, false);
    }

    public static boolean enableA1OTAPriority() {
        return getBoolean("enable_a1_ota_priority_1211", true, false);
    }

    public static boolean enableDownloadFileFromCloud() {
        return getBoolean("enable_download_file_from_cloud_1211", true, false);
    }

    public static boolean enableDiscardOversizeRemarkFile() {
        // The literal equals KEY_ENABLE_DISCARD_OVERSIZE_REMARK_FILE; the two strings must be
        // edited together to keep them the same key.
        return getBoolean("enable_discard_oversize_remark_file_android", true, false);
    }

    public static boolean enableFlashHomeA1MergeFile() {
        return getBoolean("enable_flash_home_a1_merge_file_0528", false, false);
    }

    public static boolean enableDolbyDemo() {
        return getBoolean("enable_dolby_demo_0305", false, false);
    }

    public static boolean enableMultiDeviceCollaboration() {
        // Paired with fixMultiDeviceCollaboration, which reads a separate key with a constant-true
        // default, so the two switches move independently.
        return getBoolean("enable_multi_device_collaboration_1231", Doraemon.getRunningMode() != 4, false);
    }

    public static boolean fixFilePathEmptyError() {
        return getBoolean("fix_file_path_empty_error_1211", true, false);
    }

    public static boolean fixMinuteUrlBug() {
        return getBoolean("fix_minute_url_bug_1231", Doraemon.getRunningMode() != 4, false);
    }

    public static boolean enableDisableHideEfficiencyIsland() {
        return getBoolean("enable_disable_hide_efficiency_island_0206", true, false);
    }

    public static boolean enableA1PushUnbindEvent() {
        return getBoolean("enable_a1_push_unbind_event_1211", true, false);
    }

    public static boolean enableA1RecordLocation() {
        return getBoolean("enable_a1_record_location_1211", Doraemon.getRunningMode() != 4, false);
    }

    public static boolean enableA1VoiceKeyWukong() {
        // Running-mode default; the key names a different token from the method name, and the key
        // string is what is looked up.
        return getBoolean("enable_a1_voice_key_add_wukong_0609", Doraemon.getRunningMode() != 4, false);
    }

    public static boolean enableA1VoiceKeyMe() {
        return getBoolean("enable_a1_voice_key_add_me_0610", Doraemon.getRunningMode() != 4, false);
    }

    public static boolean enableA1SVIPAlarm() {
        return getBoolean("enable_a1_svip_alarm_1120", true, false);
    }

    public static boolean enableRecordingGroupId() {
        return getBoolean("enable_recording_group_id_1120", true, false);
    }

    public static boolean fixSyncingDuration0WhenRecordingBug() {
        return getBoolean("fix_syncing_duration_0_when_recording_bug_0420", true, false);
    }

    public static boolean enableIncognitoFileCheckDelete() {
        return getBoolean("enable_incognito_file_check_delete", Doraemon.getRunningMode() != 4, false);
    }

    public static boolean enableGeoLocationSetting() {
        return getBoolean("enable_geo_location_setting_0420", true, false);
    }

    public static boolean enableA1AutoGenerateFlashcard() {
        return getBoolean("enable_a1_auto_generate_flashcard_1211", false, false);
    }

    //自动转写
    public static boolean enableA1AutoTranscribe() {
        // Running-mode default, so the fallback is off only in running mode 4.
        return getBoolean("enable_a1_auto_transcribe_1030", Doraemon.getRunningMode() != 4, false);
    }

    public static boolean enableA1FilesExportFunction() {
        return getBoolean("enable_a1_files_export_function_1030", Doraemon.getRunningMode() != 4, false);
    }

    public static boolean enableA1UTReport() {
        return getBoolean("enable_a1_ut_report_1030", false, false);
    }

    public static boolean enableA1DeleteAudioFile() {
        return getBoolean("enable_a1_delete_audio_file_1030", true, false);
    }

    public static boolean fixTimeNotSyncBug() {
        return getBoolean("fix_time_not_sync_bug_1030", true, false);
    }

    public static boolean optUnbindDeviceForOrgDbInfo() {
        return getBoolean("opt_unbind_device_for_org_db_info_1030", true, false);
    }

    public static boolean optOtaUpdateStatusChange() {
        return getBoolean("opt_ota_update_status_change_1030", true, false);
    }

    public static boolean optCancelOtaUpdateWhenBackPressed() {
        return getBoolean("opt_cancel_ota_update_when_back_pressed_1030", true, false);
    }

    public static boolean fixFileListShowMoreBug() {
        return getBoolean("fix_file_list_show_more_bug_1007", false, false);
    }

    public static boolean fixUrlCanNotBackPressBug() {
        return getBoolean("fix_url_can_not_back_press_1007", false, false);
    }

    public static boolean optOtaUpdateSpeed1007() {
        // The default follows Doraemon.isDebugMode() rather than the running mode, so the fallback
        // is true only while debug mode is reported. The key equals KEY_OPT_OTA_UPDATE_SPEED.
        return getBoolean("opt_start_ota_update_speed_android_1007", Doraemon.isDebugMode(), false);
    }

    public static boolean optSyncStatusNotify() {
        return getBoolean("opt_sync_status_notify_1010", true, false);
    }

    public static boolean enableReduceBleDelayForOta() {
        // The default follows DeviceInfoUtil.isHuaweiDevice(), evaluated on each call; the value
        // this switch gates is supplied separately by getReduceBleDelay.
        return getBoolean("enable_reduce_ble_delay_1010", DeviceInfoUtil.isHuaweiDevice(), false);
    }

    public static String getReduceBleDelay() {
        // Returned as text with "30" as the fallback, so a configured non-numeric value reaches
        // the caller unchanged and any conversion failure happens at the call site.
        return ConnectionEnv.dep().gray.getString("get_reduce_ble_delay_value_1010", "30");
    }

    public static boolean fixMultiDeviceCollaboration() {
        return getBoolean("fix_multi_device_collaboration_1120", true, false);
    }

    public static boolean fixJapaneseVersion1010() {
        return getBoolean("fix_japanese_version_1010", true, false);
    }

    public static boolean enableA1HuaweiMtu253() {
        // Constant-true default; the key itself has no device-maker check, so the default is true
        // on all phones.
        return getBoolean("enable_a1_huawei_mtu_253_1211", true, false);
    }


    public static boolean enableA1BackEndOta() {
        // Running-mode default on a versioned key; switching to another key suffix would drop
        // whatever value is stored under this one.
        return getBoolean("enable_a1_back_end_ota_1231_v2", Doraemon.getRunningMode() != 4, false);
    }


    public static boolean enableA1ProBleConnParamAuto() {
        return getBoolean("enable_a1_pro_ble_conn_param_auto", false, false);
    }

    public static boolean optWifiConnect() {
        return getBoolean("opt_wifi_connect_1120", false, false);
    }

    public static boolean optStartBluetooth() {
        return getBoolean("opt_start_bluetooth_0508_record", true, false);
    }

    public static boolean fixPhoneFileShowStatus() {
        return getBoolean("fix_phone_file_show_status_1010", true, false);
    }

    public static boolean enableA1Voiceprint() {
        return getBoolean("enable_a1_voiceprint_1211", Doraemon.getRunningMode() != 4, false);
    }

    public static boolean fixMergeFileName() {
        return getBoolean("fix_merge_file_name_1211", true, false);
    }

    public static boolean fixRecordingSyncFidBug() {
        return getBoolean("fix_recording_sync_fid_bug_0122", Doraemon.getRunningMode() != 4, false);
    }

    public static boolean enableA1UploadErrorCode() {
        return getBoolean("enable_a1_upload_error_code_1211", true, false);
    }

    public static boolean fixDeleteCompleteFromRecycleBin() {
        return getBoolean("fix_delete_complete_from_recycle_bin", true, false);
    }

    public static boolean fixSyncFilesDuplicateSendCmd() {
        return getBoolean("fix_sync_files_duplicate_send_cmd_0407_android", true, false);
    }

    public static boolean enableOptBleTransferSpeed() {
        return getBoolean("enable_opt_ble_transfer_speed_0512_android", Doraemon.getRunningMode() != 4, false);
    }

    public static boolean fixAudioExportSecret0122() {
        return getBoolean("enable_fix_audio_export_0122_android", true, false);
    }

    public static boolean enableDeviceUpgradeBadge() {
        return getBoolean("enable_device_upgrade_badge_android", true, false);
    }

    public static boolean enableOfflineVoiceMemoBroadcast() {
        return getBoolean("enable_offline_voice_memo_broadcast_android", true, false);
    }

    public static boolean optFlashDingerClip() {
        return getBoolean("opt_flash_dinger_clip_0528", false, false);
    }

    public static boolean enableOptWifiTransferHideBar() {
        // The literal equals KEY_ENABLE_OPT_WIFI_TRANSFER_HIDE_SYNC_BAR; the constant is not what
        // this method reads.
        return getBoolean("key_a1_opt_wifi_transfer_hide_sync_bar_android", true, false);
    }

    public static boolean fixBleConnectDeviceIdReset() {
        return getBoolean("fix_ble_connect_device_id_reset_0529_android", Doraemon.getRunningMode() != 4, false);
    }

    public static boolean enableOptWifiText() {
        // The literal equals KEY_ENABLE_OPT_WIFI_TEXT.
        return getBoolean("key_a1_opt_wifi_text_android", true, false);
    }

    public static boolean enableOptCloseWifiAp() {
        // The literal equals KEY_ENABLE_OPT_CLOSE_WIFI_AP, including its v3 suffix.
        return getBoolean("key_a1_opt_close_wifi_ap_v3_android", true, false);
    }

    public static boolean enableOptWifiOtaDisconnect() {
        return getBoolean("enable_opt_wifi_ota_disconnect_android", Doraemon.getRunningMode() != 4, false);
    }

    public static boolean enableSyncAfterSwitchMaster() {
        return getBoolean("enable_sync_after_switch_master_0422_android", true, false);
    }

    public static boolean optVoiceMemosJumpFlashHome() {
        return getBoolean("enable_voice_memos_jump_flash_home", true, false);
    }

    public static boolean enableCheckOtherEarBattery() {
        return getBoolean("enable_check_other_ear_battery_0528", true, false);
    }

    public static boolean enableTipToast() {
        // The literal equals KEY_ENABLE_TIP_TOAST.
        return getBoolean("enable_tip_toast_android", true, false);
    }

    public static boolean fixMergeFileNotifyError() {
        return getBoolean("fix_merge_file_notify_error_0305", true, false);
    }

    public static boolean enableRetryWifiTransfer() {
        return getBoolean("enable_retry_wifi_transfer_1120", true, false);
    }

    public static boolean enableWifiTransferFlow1120() {
        // The literal equals KEY_ENABLE_WIFI_TRANSFER_FLOW_1120, and enableOptWifiTransfer1120
        // below reads a separate key, so the two 1120 Wi-Fi switches are independent.
        return getBoolean("enable_wifi_transfer_flow_1120_android", true, false);
    }

    public static boolean enableWifiTransferOpusError() {
        return getBoolean("enable_wifi_transfer_opus_error", true, false);
    }

    public static boolean enableRefreshLocationOnRecord() {
        return getBoolean("enable_refresh_location_on_record", false, false);
    }

    public static boolean optDeleteComplete() {
        return getBoolean("enable_a1_opt_delete_complete_0115", true, false);
    }

    public static boolean enableOptWifiTransfer1120() {
        return getBoolean("enable_opt_wifi_transfer_1120_android", true, false);
    }

    public static boolean enableMinutesRecordTitleView() {
        // The true third argument is ignored by getBoolean; only the running-mode default and the
        // stored value decide the result.
        return getBoolean("enable_minutes_record_title_view", Doraemon.getRunningMode() != 4, true);
    }

    public static boolean enableSyncStateManager() {
        // The literal equals KEY_ENABLE_SYNC_STATE_MANAGER with its v3 suffix.
        return getBoolean("enable_sync_state_manager_0528_android_v3", Doraemon.getRunningMode() != 4, false);
    }

    public static boolean enableErrorCode0908() {
        // The default is true and the ignored third argument is also true; the literal equals
        // KEY_ENABLE_A1_ERROR_CODE_0908.
        return getBoolean("enable_a1_error_code_0908_android", true, true);
    }

    public static boolean enableReportDeviceProperties0908() {
        // The literal equals KEY_ENABLE_A1_REPORT_PROPERTIES_0908.
        return getBoolean("enable_a1_report_device_properties_0908_android", true, true);
    }

    public static boolean enableOptLittle0908() {
        return getBoolean("enable_a1_opt_little_0908_android", true, false);
    }

    public static boolean enableWifiConnectProbe() {
        return getBoolean("enable_wifi_connect_probe_1211", false, false);
    }

    public static boolean enableGenerateStartReportDuration() {
        return getBoolean("enable_generate_start_report_duration", true, false);
    }

    public static boolean enableBleScanThrottleProtection() {
        // Running-mode default; the literal equals KEY_ENABLE_BLE_SCAN_THROTTLE_PROTECTION.
        return getBoolean("enable_ble_scan_throttle_protection_android", Doraemon.getRunningMode() != 4, false);
    }

    public static boolean enableExpireRecordCmd() {
        return getBoolean("enable_expire_record_cmd_android", true, false);
    }

    public static boolean enableUpdateH5DataInfoFromDatabase() {
        return getBoolean("enable_update_h5_data_info_from_database", true, false);
    }

    public static boolean enableUpdatedFileDto() {
        return getBoolean("enable_a1_updated_file_dto_android", true, false);
    }

    public static boolean enableSyncFileInterceptSendBle() {
        return getBoolean("enable_a1_sync_file_intercept_send_ble_android", true, false);
    }

    public static boolean enableWebReleaseTryStopAsr() {
        // The literal equals KEY_ENABLE_A1_WEB_RELEASE_TRY_STOP_ASR.
        return getBoolean("enable_a1_web_release_try_stop_asr_android", true, true);
    }

    public static boolean enableA1NotifyUploadProgress() {
        return getBoolean("enable_a1_notify_upload_progress_android", false, false);
    }

    public static boolean enableFilterCrc403() {
        return getBoolean("enable_filter_crc_403_android", true, false);
    }

    public static String refreshA1ConnectState1030() {
        // A string switch whose key equals KEY_REFRESH_A1_CONNECT_STATE_1030; the text is returned
        // unparsed.
        return ConnectionEnv.dep().gray.getString("refresh_a1_connect_state_1030_android", "");
    }

    public static boolean enableDelaySyncNextFile() {
        return getBoolean("enable_delay_sync_next_file_0601_android", true, false);
    }

    public static boolean enableOtaUIV2() {
        // Running-mode default; the literal equals KEY_ENABLE_OTA_UI_V2.
        return getBoolean("enable_ota_ui_v2_0528_android", Doraemon.getRunningMode() != 4, false);
    }


    public static boolean fixIncognitoModeOverride() {
        return getBoolean("fix_incognito_mode_override_0422_android", true, false);
    }

    public static boolean enableOptTrace0915() {
        // The literal equals KEY_ENABLE_A1_OPT_TRACE_0915.
        return getBoolean("enable_a1_opt_trace_0915_android", true, false);
    }

    public static boolean enableMemosListPushEvent() {
        return getBoolean("enable_memos_list_push_event", true, false);
    }

    public static boolean enableOptHistoryData0122() {
        return getBoolean("enable_opt_history_data_0122_android", true, false);
    }

    public static boolean enableOptDbData0122() {
        return getBoolean("enable_opt_db_data_0122_android", true, false);
    }

    public static String getA1IncognitoForceSyncFileValue() {
        // Returns text, with "0" as the fallback, so callers compare or convert the string
        // themselves rather than receiving a boolean.
        return ConnectionEnv.dep().gray.getString("enable_sync_file_in_incognito_mode", "0");
    }

    public static String getA1NameList() {
        // Reads the key held in KEY_A1_NAME_LIST, the one key constant declared at the top of the
        // class.
        return ConnectionEnv.dep().gray.getString(KEY_A1_NAME_LIST, "");
    }

    public static boolean enableAudioClipBigEndian() {
        // Constant-false default; the literal equals KEY_ENABLE_AUDIO_CLIP_BIG_ENDIAN.
        return getBoolean("enable_audio_clip_big_endian_android", false, false);
    }

    public static boolean enableClipWaveSmooth() {
        return getBoolean("enable_clip_wave_smooth_0615", false, false);
    }

    public static boolean enableAudioRate() {
        return getBoolean("enable_audio_rate_0420", true, false);
    }

    public static boolean enableOptOpenApErr1010() {
        return getBoolean("key_a1_opt_open_ap_err_1010_android", true, false);
    }

    public static String getBleRetryIntervalMs(String defValue) {
        // The caller chooses the fallback, so different call sites can fall back to different
        // values under the same key while a configured value overrides them all.
        return ConnectionEnv.dep().gray.getString("ble_retry_interval_ms_0512", defValue);
    }

    // The third argument is not used; the switch value falls back to defaultValue.
    public static boolean getBoolean(String key, boolean defaultValue, boolean needInDebugMode) {
        // Every boolean switch except enableA1CallOneDialog and enableWifiTransferGray passes
        // through here, so a change to how booleans are read, such as logging or caching, belongs
        // in this one line.
        return ConnectionEnv.dep().gray.getBoolean(key, defaultValue);
    }

    public static long getScanDuration() {
        // Preset to 30 so that, if the lookup or conversion below throws, the method still returns
        // 30.
        long duration = 30;
        try {
            // Reads KEY_A1_BLE_SCAN_DURATION as text and converts it with
            // DingerConvertUtils.toLong, passing 30L as the second argument; the result is used as
            // a long with no further range check.
            duration = DingerConvertUtils.toLong(ConnectionEnv.dep().gray.getString(KEY_A1_BLE_SCAN_DURATION, ""), 30L);
        } catch (Exception e) {
            // Any Exception, including runtime ones from ConnectionEnv.dep() or the conversion, is
            // printed and swallowed, so this method never propagates an Exception.
            e.printStackTrace();
        }

        return duration;
    }

    public static String getScanResultTimeoutMs() {
        // Returned as text with "5000" as the fallback; conversion and its failure handling are
        // left to the caller.
        return ConnectionEnv.dep().gray.getString("ble_scan_result_timeout_ms_0421", "5000");
    }

    public static boolean enableFixVoiceMemosScrollBottom() {
        // KEY_ENABLE_A1_FIX_VOICE_MEMOS_SCROLL_BOTTOM is declared at the bottom of the class; Java
        // lets method bodies refer to static fields declared later.
        return getBoolean(KEY_ENABLE_A1_FIX_VOICE_MEMOS_SCROLL_BOTTOM, true, false);
    }

    public static boolean enableFixUploadAccountError() {
        return getBoolean(KEY_ENABLE_A1_FIX_ACCOUNT_ERROR, true, false);
    }

    public static boolean enableDingerVoiceDialogV2() {
        // The method name says V2 while the key constant is KEY_DINGER_VOICE_DIALOG_V3; the lookup
        // uses the V3 key string.
        return getBoolean(KEY_DINGER_VOICE_DIALOG_V3, Doraemon.getRunningMode() != 4, false);
    }

    public static boolean enableA1FileSize() {
        // The true third argument is ignored, so this behaves like any constant-true switch.
        return getBoolean(KEY_ENABLE_A1_FILE_SIZE, true, true);
    }

    public static boolean enableRename() {
        return getBoolean(KEY_ENABLE_RENAME, true, false);
    }

    public static boolean enableA1FixBlueBar() {
        return getBoolean(KEY_ENABLE_A1_FIX_BLUE_BAR, true, true);
    }

    public static boolean enableOptImBarText() {
        return getBoolean(KEY_ENABLE_OPT_IM_BAR_TEXT, true, false);
    }

    // Computed once from the SDK level and cached.
    public static boolean enableWifiTransferGray() {
        // Reads the field into a local once, so the null check and the returned value use the same
        // reference even if another thread writes the field meanwhile.
        Boolean enabled = sEnableA1WifiTransferGray;
        if (enabled == null) {
            // Build.VERSION.SDK_INT is fixed for the process, so the cached answer always matches
            // a fresh computation. Q is API level 29: a device at level 28 gets false, one at 29
            // or above gets true.
            boolean aboveAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
            Doraemon.isDebugMode();
            // Logged only on the call that fills the cache, not on later cached calls.
            DingerTraceUtils.i("DingerInnerGrayUtils", "[enableWifiTransferGray] isInBlackList=", Boolean.FALSE);
            enabled = aboveAndroidQ;
            // Two threads making the first call at once may each compute and store, but both store
            // the same SDK-derived value.
            sEnableA1WifiTransferGray = enabled;
        }
        // Unboxing is safe here because enabled has been set to a non-null value on the path
        // above.
        return enabled;
    }

    public static boolean enableDingerRecordOpenJsApi() {
        // The literal in KEY_ENABLE_RECORD_OPEN_JSAPI carries a 0122 suffix that the method name
        // lacks; the constant's string is what is read.
        return getBoolean(KEY_ENABLE_RECORD_OPEN_JSAPI, true, true);
    }

    public static boolean enableOtaCancelCmd() {
        // Constant-false default, read through KEY_ENABLE_A1_OTA_CANCEL_CMD.
        return getBoolean(KEY_ENABLE_A1_OTA_CANCEL_CMD, false, false);
    }

    public static boolean enableSkipUploadWhenFileExists() {
        return getBoolean(KEY_ENABLE_SKIP_UPLOAD_WHEN_FILE_EXISTS, true, false);
    }

    public static boolean enableUnbindState() {
        // KEY_ENABLE_A1_UNBIND_STATE holds a key naming file data, not only the unbind state in
        // the method name.
        return getBoolean(KEY_ENABLE_A1_UNBIND_STATE, true, true);
    }

    public static boolean enableRemoteDeviceFileSyncV2() {
        // Running-mode default, read through KEY_ENABLE_A1_REMOTE_DEVICE_FILE_SYNC_V2, whose
        // string adds a 1010 suffix.
        return getBoolean(KEY_ENABLE_A1_REMOTE_DEVICE_FILE_SYNC_V2, Doraemon.getRunningMode() != 4, false);
    }

    public static boolean enableH5OtaCheckOffset() {
        return getBoolean(KEY_ENABLE_A1_H5_OTA_CHECK_OFFSET, true, true);
    }

    public static boolean enableA1DeviceStatus0908() {
        // Two device-status switches exist: this one reads KEY_ENABLE_A1_DEVICE_STATUS_0908
        // through a constant, and enableA1DeviceStatus0604 below reads a literal key, so each can
        // be set independently.
        return getBoolean(KEY_ENABLE_A1_DEVICE_STATUS_0908, true, true);
    }

    public static boolean enableA1DeviceStatus0604() {
        return getBoolean("enable_a1_device_status_0604", true, false);
    }

    public static boolean enableStatistic0915() {
        // Reads KEY_ENABLE_A1_STATISTIC_0915 with a constant-true default.
        return getBoolean(KEY_ENABLE_A1_STATISTIC_0915, true, false);
    }

    public static boolean enableBleErrorCodeToast() {
        return getBoolean("enable_ble_error_code_toast_0407_android", Doraemon.getRunningMode() != 4, false);
    }

    public static boolean enableAllowEventDispatchRepeat() {
        return getBoolean("enable_allow_event_dispatch_repeat", true, false);
    }

    public static boolean enableAudioSourceDefault() {
        return getBoolean("enable_a1_audio_source_default_0612", Doraemon.getRunningMode() != 4, false);
    }

    public static boolean enableA1AudioFocusAndBtDisconnect() {
        return getBoolean("enable_a1_audio_focus_bt_disconnect_0407_android", true, false);
    }

    public static boolean enableA1VendorNotifyCallOpt() {
        return getBoolean("enable_a1_vendor_notify_call_opt_0407_android", true, false);
    }

    public static boolean enableCleerOptAbortOTA() {
        return getBoolean("enable_cleer_opt_abort_ota_0420", Doraemon.getRunningMode() != 4, false);
    }

    public static boolean enableA1AgentUnreadMsgChange() {
        return getBoolean("enable_a1_agent_unread_msg_change", true, false);
    }

    public static boolean enableCleerGattDirectConnect() {
        return getBoolean("enable_cleer_gatt_direct_connect_0407", Doraemon.getRunningMode() != 4, false);
    }

    public static boolean enableCleerFilterLongRecord() {
        return getBoolean("enable_cleer_filter_long_record_0528", false, false);
    }

    public static boolean enableImNativeRecord() {
        return getBoolean("enable_im_native_record_0508", false, false);
    }

    public static boolean fixRecordModeBug0915() {
        return getBoolean("fix_a1_default_record_mode_bug_0915", false, false);
    }

    public static boolean enableWifiSpecifierPreTimeout() {
        return getBoolean("enable_wifi_specifier_pre_timeout_android", Doraemon.getRunningMode() != 4, false);
    }

    public static boolean enableFixRemarkTimeMs() {
        // Reads KEY_ENABLE_FIX_REMARK_TIME_MS with a constant-true default.
        return getBoolean(KEY_ENABLE_FIX_REMARK_TIME_MS, true, false);
    }

    public static boolean enableCleerOtaStatisticsDialog() {
        return getBoolean("enable_cleer_ota_statistics_dialog_0602_android", Doraemon.getRunningMode() != 4, false);
    }

    public static boolean enableCleerOtaBluetoothStateMonitor() {
        return getBoolean("enable_cleer_ota_bluetooth_state_monitor_0407", true, false);
    }

    public static boolean enableA1BleTimeout() {
        // Running-mode default, read through KEY_ENABLE_A1_BLE_TIMEOUT.
        return getBoolean(KEY_ENABLE_A1_BLE_TIMEOUT, Doraemon.getRunningMode() != 4, false);
    }

    public static boolean enableA1StartBleRetry() {
        // The literal equals KEY_ENABLE_A1_START_BLE_RETRY; the true third argument is ignored.
        return getBoolean("enable_a1_start_ble_retry_android", true, true);
    }

    public static boolean enableA1DebugTrace() {
        // Constant-false default; the literal equals KEY_ENABLE_A1_DEBUG_TRACE, and the true third
        // argument does not make it default on in debug mode.
        return getBoolean("enable_a1_debug_trace_android", false, true);
    }

    public static boolean enableCleerBroadcast() {
        return getBoolean("enable_cleer_broadcast_0407", Doraemon.getRunningMode() != 4, false);
    }

    public static boolean fixCleerVersionBug() {
        return getBoolean("fix_cleer_version_bug_0602_android", true, false);
    }

    public static boolean enableA1FileListHaveMore() {
        // Running-mode default, read through KEY_ENABLE_A1_FILE_LIST_HAVE_MORE.
        return getBoolean(KEY_ENABLE_A1_FILE_LIST_HAVE_MORE, Doraemon.getRunningMode() != 4, false);
    }

    public static boolean enableFlashHomeUseImTab() {
        return getBoolean("enable_flash_home_use_im_tab_0407", true, false);
    }

    public static boolean enableOptBleConflict0915() {
        // Reads KEY_ENABLE_A1_OPT_BLE_CONFLICT_0915 with a constant-true default.
        return getBoolean(KEY_ENABLE_A1_OPT_BLE_CONFLICT_0915, true, false);
    }

    public static boolean enableA1RecordingSyncDurationTooLong() {
        return getBoolean("enable_a1_recording_sync_error_duration_0420", true, false);
    }

    public static boolean enableAudioRemarkGuard() {
        return getBoolean("enable_audio_remark_guard_android", true, false);
    }

    public static boolean enableA1FixExportFileError() {
        return getBoolean("enable_a1_fix_export_file_error_1211", true, false);
    }

    public static boolean enableA1FixSyncFileDismissFlashBug() {
        return getBoolean("enable_a1_fix_sync_file_dismiss_flash_bug_0305", true, false);
    }

    public static boolean enableA1SetDenoise0915() {
        return getBoolean("enable_a1_set_denoise_0915", false, false);
    }

    public static boolean enableHoldRecordPauseSync() {
        // Constant-true default on a literal key; as with every getBoolean switch, it is re-read
        // on each call rather than cached.
        return getBoolean("enable_hold_record_pause_sync_android_0528", true, false);
    }

    /**
     * Key strings for the switches; some are read through these constants above, while others hold
     * the same text that a method reads as a literal, so renaming a key means updating both
     * places.
     */
    private static final String KEY_ENABLE_TIP_TOAST = "enable_tip_toast_android";
    private static final String KEY_ENABLE_OPT_WIFI_TRANSFER_1120 = "enable_opt_wifi_transfer_1120_android";
    private static final String KEY_ENABLE_WIFI_TRANSFER_FLOW_1120 = "enable_wifi_transfer_flow_1120_android";
    private static final String KEY_ENABLE_OPT_WIFI_TEXT = "key_a1_opt_wifi_text_android";
    private static final String KEY_ENABLE_OPT_OPEN_AP_ERR_1010 = "key_a1_opt_open_ap_err_1010_android";
    private static final String KEY_ENABLE_OPT_CLOSE_WIFI_AP = "key_a1_opt_close_wifi_ap_v3_android";
    private static final String KEY_ENABLE_OPT_WIFI_TRANSFER_HIDE_SYNC_BAR = "key_a1_opt_wifi_transfer_hide_sync_bar_android";
    private static final String KEY_ENABLE_RENAME = "enable_rename_android";
    private static final String KEY_ENABLE_RECORD_OPEN_JSAPI = "enable_dinger_record_open_jsapi_0122_android";
    private static final String KEY_ENABLE_DISCARD_OVERSIZE_REMARK_FILE = "enable_discard_oversize_remark_file_android";
    private static final String KEY_ENABLE_A1_OTA_CANCEL_CMD = "enable_a1_ota_cancel_cmd_android";
    private static final String KEY_ENABLE_SKIP_UPLOAD_WHEN_FILE_EXISTS = "enable_skip_upload_when_file_exists_android";
    private static final String KEY_ENABLE_SYNC_STATE_MANAGER = "enable_sync_state_manager_0528_android_v3";
    private static final String KEY_ENABLE_OPT_WIFI_OTA_DISCONNECT = "enable_opt_wifi_ota_disconnect_android";
    private static final String KEY_ENABLE_OPT_IM_BAR_TEXT = "enable_opt_im_bar_text_1211_android";
    private static final String KEY_ENABLE_BLE_SCAN_THROTTLE_PROTECTION = "enable_ble_scan_throttle_protection_android";
    private static final String KEY_DINGER_VOICE_DIALOG_V3 = "enable_dinger_voice_dialog_v3_android";
    /**
     * Read only by getScanDuration, as text converted to a long.
     */
    private static final String KEY_A1_BLE_SCAN_DURATION = "key_a1_ble_scan_duration_and_0305";
    private static final String KEY_ENABLE_A1_FILE_SIZE = "enable_a1_file_size_android";
    private static final String KEY_ENABLE_A1_FIX_ACCOUNT_ERROR = "key_a1_fix_upload_account_error_android";
    private static final String KEY_ENABLE_A1_FIX_BLUE_BAR = "enable_a1_fix_blue_bar_android";
    private static final String KEY_ENABLE_A1_H5_OTA_CHECK_OFFSET = "enable_a1_h5_ota_check_offset_android";
    private static final String KEY_ENABLE_A1_SYNC_FILE_INTERCEPT_SEND_BLE = "enable_a1_sync_file_intercept_send_ble_android";
    private static final String KEY_ENABLE_A1_FIX_VOICE_MEMOS_SCROLL_BOTTOM = "enable_a1_fix_voice_memos_scroll_bottom_android";
    private static final String KEY_ENABLE_OFFLINE_VOICE_MEMO_BROADCAST = "enable_offline_voice_memo_broadcast_android";
    private static final String KEY_ENABLE_A1_REMOTE_DEVICE_FILE_SYNC_V2 = "enable_a1_remote_device_file_sync_v2_1010_android";
    private static final String KEY_ENABLE_A1_DEVICE_STATUS_0908 = "enable_a1_device_status_0908_android";
    private static final String KEY_ENABLE_A1_STATISTIC_0915 = "enable_a1_statistic_0915_android";
    private static final String KEY_ENABLE_A1_OPT_BLE_CONFLICT_0915 = "enable_a1_opt_ble_conflict_0915_android";
    private static final String KEY_ENABLE_A1_OPT_TRACE_0915 = "enable_a1_opt_trace_0915_android";
    /**
     * Read by enableUnbindState; its string differs from the constant's name.
     */
    private static final String KEY_ENABLE_A1_UNBIND_STATE = "enable_a1_file_data_unbind_state_android";
    private static final String KEY_ENABLE_OTA_UI_V2 = "enable_ota_ui_v2_0528_android";
    private static final String KEY_ENABLE_A1_FILE_LIST_HAVE_MORE = "enable_a1_file_list_have_more_android";
    private static final String KEY_ENABLE_A1_ERROR_CODE_0908 = "enable_a1_error_code_0908_android";
    private static final String KEY_ENABLE_A1_REPORT_PROPERTIES_0908 = "enable_a1_report_device_properties_0908_android";
    private static final String KEY_ENABLE_A1_OPT_LITTLE_0908 = "enable_a1_opt_little_0908_android";
    private static final String KEY_ENABLE_AUDIO_CLIP_BIG_ENDIAN = "enable_audio_clip_big_endian_android";
    private static final String KEY_ENABLE_SYNC_AFTER_SWITCH_MASTER = "enable_sync_after_switch_master_0422_android";
    private static final String KEY_ENABLE_FIX_AUDIO_EXPORT_0122 = "enable_fix_audio_export_0122_android";
    private static final String KEY_ENABLE_SCHEDULE_RECORD = "enable_a1_schedule_record_android_v2";
    private static final String KEY_ENABLE_CLIP_WAVE_SMOOTH = "enable_clip_wave_smooth_0615";
    private static final String KEY_ENABLE_A1_DEBUG_TRACE = "enable_a1_debug_trace_android";
    private static final String KEY_ENABLE_FIX_REMARK_TIME_MS = "enable_fix_remark_time_ms_android";
    private static final String KEY_ENABLE_OPT_BLE_TRANSFER_SPEED = "enable_opt_ble_transfer_speed_0512_android";
    private static final String KEY_ENABLE_A1_NOTIFY_UPLOAD_PROGRESS = "enable_a1_notify_upload_progress_android";
    private static final String KEY_ENABLE_FILTER_CRC_403 = "enable_filter_crc_403_android";
    private static final String KEY_FIX_INCOGNITO_MODE_OVERRIDE = "fix_incognito_mode_override_0422_android";
    private static final String KEY_ENABLE_A1_WEB_RELEASE_TRY_STOP_ASR = "enable_a1_web_release_try_stop_asr_android";
    private static final String KEY_ENABLE_EXPIRE_RECORD_CMD = "enable_expire_record_cmd_android";
    private static final String KEY_ENABLE_A1_UPDATED_FILE_DTO = "enable_a1_updated_file_dto_android";
    private static final String KEY_FIX_BLE_CONNECT_DEVICE_ID_RESET = "fix_ble_connect_device_id_reset_0529_android";
    private static final String KEY_ENABLE_A1_BLE_TIMEOUT = "enable_a1_ble_timeout_android";
    private static final String KEY_ENABLE_A1_START_BLE_RETRY = "enable_a1_start_ble_retry_android";
    private static final String KEY_ENABLE_SYNC_FILE_CODE_100 = "enable_sync_file_code_100_android";
    private static final String KEY_REFRESH_A1_CONNECT_STATE_1030 = "refresh_a1_connect_state_1030_android";
    private static final String KEY_ENABLE_OPT_HISTORY_DATA_0122 = "enable_opt_history_data_0122_android";
    private static final String KEY_ENABLE_OPT_DB_DATA_0122 = "enable_opt_db_data_0122_android";
    private static final String KEY_OPT_OTA_UPDATE_SPEED = "opt_start_ota_update_speed_android_1007";
    /**
     * Holds the same text as the literal key in enableFileListSupportExcludeMinutes.
     */
    private static final String KEY_ENABLE_FUSION_A1_DATA_EXCLUDE_MINUTES = "enable_fusion_a1_data_exclude_minutes_android";
}
