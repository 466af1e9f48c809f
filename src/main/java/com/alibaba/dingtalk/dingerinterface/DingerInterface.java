/*
 * Defines the Dinger service contract: callers obtain it through getInstance, then drive
 * recording, voice memos, audio sync, Bluetooth and Wi-Fi transfer, device binding and status
 * display by passing JSON parameters and receiving replies on Callback3, alongside methods that
 * register event listeners and header callbacks. In this base class every body is empty or returns
 * a fixed value such as null, false or an empty string, and createDingerFromConversation only
 * writes a log line. The string constants name the module, event kinds, message types and
 * transport channels used with those calls.
 */
package com.alibaba.dingtalk.dingerinterface;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.dingtalkbase.interfaces.BaseInterface;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import org.json.JSONObject;

import unnamed.Callback3;
import unnamed.Callback8;
import unnamed.DeviceHelper;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.PluginDeclaration;
import unnamed.ServiceLocator;

/**
 * Dinger module interface; the default implementations here do nothing.
 */

@PluginDeclaration("module_dinger")
public class DingerInterface extends BaseInterface {
    /**
     * Public and not final, so any class may reassign it; the log call in
     * createDingerFromConversation reads whatever value it holds at that moment.
     */
    public static String LOG_TAG = "DingerInterface";

    /**
     * None of the module, event, type or channel constants is read inside this class.
     */
    public static final String DINGER_MODULE = "dinger";
    /**
     * Event names come in start and finish pairs for recording, syncing, voice memos and Wi-Fi
     * transfer, plus pause, resume, sync cancel and Bluetooth link changes.
     */
    public static final String EVENT_RECORDING = "recording";
    public static final String EVENT_PAUSE = "pause";
    public static final String EVENT_RESUME = "resume";
    public static final String EVENT_RECORDING_FINISH = "recording_finish";
    public static final String EVENT_SYNCING = "syncing";
    public static final String EVENT_SYNCING_FINISH = "syncing_finish";
    public static final String EVENT_SYNCING_CANCEL = "syncing_cancel";
    public static final String EVENT_BLE_CONNECT = "ble_connect";
    public static final String EVENT_BLE_DISCONNECT = "ble_disconnect";
    public static final String EVENT_BLE_BONDED = "ble_bonded";
    public static final String EVENT_VOICE_MEMOS_START = "voice_memos_start";
    public static final String EVENT_VOICE_MEMOS_FINISH = "voice_memos_finish";
    public static final String EVENT_WIFI_TRANSFER_START = "wifi_transfer_start";
    public static final String EVENT_WIFI_TRANSFER_FINISH = "wifi_transfer_finish";
    /**
     * Kinds for record, sync and status display; the CHANNEL_ values name Bluetooth and Wi-Fi.
     */
    public static final String TYPE_RECORD = "record";
    public static final String TYPE_SYNC = "sync";
    public static final String TYPE_STATUS_SHOW = "status_show";
    public static final String CHANNEL_BLE = "ble";
    public static final String CHANNEL_WIFI = "wifi";

    public DingerInterface() {
    }

    /**
     * Forwards the flag to BaseInterface, which decides its meaning.
     */
    public DingerInterface(boolean flag) {
        super(flag);
    }

    /**
     * Resolved by class through the service locator; no instance is built here.
     */
    public static DingerInterface getInstance() {
        return ServiceLocator.getInstance().getService(DingerInterface.class);
    }

    /**
     * Neither this method nor removeHeaderObjectCallback stores anything, so this base object
     * never invokes a DingerHeaderObject callback.
     */
    public void setHeaderObjectCallback(Callback8<DingerHeaderObject> headerObjectCallback) {
    }

    public void removeHeaderObjectCallback(Callback8<DingerHeaderObject> headerObjectCallback) {
    }


    /**
     * Null in this base class, so callers must check before reading keys.
     */
    @Nullable
    public JSONObject getDefaultConfig() {
        return null;
    }

    public void setRecordingListener(DingerEventListener dingerEventListener) {
    }

    /**
     * Writes the cid to the info log and does nothing else; no activity or record is started here.
     */
    public void createDingerFromConversation(Activity activity, String cid) {
        Log.i(LOG_TAG, "[createDingerFromConversation] cid: " + cid);
    }

    public void removeRecordingListener(DingerEventListener dingerEventListener) {
    }

    public void setTitle(String title) {
    }

    //开始录音
    public void startRecording(JSONObject params, Callback3<JSONObject> callback3) {
    }

    //暂停录音
    public void pauseRecording(JSONObject params, Callback3<JSONObject> callback3) {
    }

    //恢复录音
    public void resumeRecording(JSONObject params, Callback3<JSONObject> callback3) {
    }

    //结束录音
    public void stopRecording(JSONObject params, Callback3<JSONObject> callback3) {
    }

    //开启语音备忘录
    public void startVoiceMemos(JSONObject params, Callback3<JSONObject> callback3) {
    }

    //结束语音备忘录
    public void stopVoiceMemos(JSONObject params, Callback3<JSONObject> callback3) {
    }

    //开始同步音频数据
    public void startSync(@NonNull JSONObject data, Callback3<JSONObject> callback3) {
    }

    //结束同步音频数据
    public void stopSync(JSONObject params, Callback3<JSONObject> callback3) {
    }

    //清除Dinger缓存的音频数据
    public void clearCache() {
    }

    //重置Dinger状态
    public void resetState() {
    }

    /**
     * Empty here, as is releaseDinger, so neither call sets up nor frees any state.
     */
    public void initDinger() {
    }

    public void releaseDinger() {
    }

    //查询dinger状态
    public void queryStatus(JSONObject params, Callback3<JSONObject> callback3) {
    }

    //查询录音结果
    public void queryRecords(JSONObject params, Callback3<JSONObject> callback3) {
    }

    public void getRecordInfo(JSONObject params, Callback3<JSONObject> callback3) {
    }

    //开启wifi传输音频服务
    public void startWifiTransfer(JSONObject params, Callback3<JSONObject> callback3) {
    }

    //结束wifi传输音频服务
    public void stopWifiTransfer(JSONObject params, Callback3<JSONObject> callback3) {
    }

    //申请权限
    public void requestPermission(JSONObject params, Callback3<JSONObject> callback3) {
    }

    //连接蓝牙
    public void connectBle(JSONObject params, Callback3<JSONObject> callback3) {
    }

    //检测Dinger蓝牙配对
    public void checkBleBonded(Callback3<JSONObject> callback3) {
    }

    //断开蓝牙
    public void disconnectBle(JSONObject params, Callback3<JSONObject> callback3) {
    }

    //绑定dinger设备
    public void bindDevice(JSONObject params, Callback3<JSONObject> callback3) {
    }

    //设备Info
    public void getDeviceInfo(JSONObject params, Callback3<JSONObject> callback3) {
    }

    //查询音频文件时长
    public void getRecordDuration(Bundle params, ApiEventListener<Long> mEventListener) {
    }

    //获取当前录音文件的 Id
    public void getDingerId(Bundle params, ApiEventListener<String> mEventListener) {
    }

    //打开Dinger页面
    public void openDingerPage(JSONObject params, Callback3<JSONObject> callback3) {
    }

    //更新设置
    public void updateSettings(JSONObject settings, Callback3<JSONObject> callback3) {
    }

    //删除dinger语音文件
    public void deleteDinger(JSONObject params, Callback3<JSONObject> callback3) {
    }

    //展示dinger状态动画
    public void showStatus(JSONObject params, Callback3<JSONObject> callback3) {
    }

    //隐藏dinger状态动画
    public void hideStatus(JSONObject params, Callback3<JSONObject> callback3) {
    }

    //发送命令到设备
    public void sendCommand(@NonNull JSONObject params, @NonNull Callback3<JSONObject> callback3) {
    }

    //获取Dinger是否正在录音
    public boolean isRecording() {
        // Fixed at false here, like isSyncing, so status checks on this base object always report
        // idle.
        return false;
    }

    //获取Dinger是否正在同步音频
    public boolean isSyncing() {
        return false;
    }

    /**
     * Events arrive as three strings; params is plain text rather than a JSONObject, so a listener
     * that needs individual fields must parse it.
     */
    public interface DingerEventListener {
        /**
         * event发生时的回调接口
         *
         * @param module 模块
         * @param type   事件类型
         * @param params 事件参数
         */
        void onEvent(String module, String type, String params);
    }

    /**
     * Returns an empty string rather than null, as getDeviceName does, so callers can concatenate
     * the result without a null check.
     */
    public String getChannelName() {
        return "";
    }

    public String getDeviceName() {
        return "";
    }

    /**
     * Registering and removing a DeviceHelper both do nothing in this base class.
     */
    public void setDeviceListener(DeviceHelper deviceHelper) {
    }

    public void removeDeviceListener(DeviceHelper deviceHelper) {
    }
}
