/*
 * Lists Wi-Fi failure outcomes, each pairing a numeric code with a reason text that the getters
 * expose. The codes run from 12000 to 12011, rising by one per constant.
 */
package com.alibaba.android.dingtalk.common.device.network.wifi;

public enum WifiErrorEnum {
    ERROR_NOT_INVOKE_START_WIFI(12000, "未先调用startWifi接口"),
    ERROR_NOT_SUPPORT(12001, "当前系统不支持相关能力"),
    ERROR_PASSWORD_ERROR(12002, " Wi-Fi 密码错误"),
    ERROR_TIMEOUT(12003, "连接超时"),
    ERROR_DUPLICATE_CONNECT(12004, "重复连接 Wi-Fi"),
    ERROR_NOT_OPEN_WIFI(12005, "未打开 Wi-Fi 开关"),
    ERROR_NOT_OPEN_GPS_LOCATION(12006, "未打开 GPS 定位开关"),
    ERROR_USER_REJECT_AUTHORIZATION(12007, "用户拒绝授权链接 Wi-Fi"),
    ERROR_INVALID_SSID(12008, "无效SSID"),
    ERROR_SYSTEM_REJECT_CONNECT(12009, "系统运营商配置拒绝连接 Wi-Fi"),
    ERROR_OTHER(12010, "系统其他错误"),
    ERROR_NOT_CONFIG_WIFI_IN_BACKGROUND(12011, "应用在后台无法配置 Wi-Fi");
    
    /**
     * Set only in the constructor, so each constant's code and reason stay fixed for the life of
     * the process.
     */
    private int mErrorCode;
    private String mErrorReason;

    private WifiErrorEnum(int errorCode, String errorReason) {
        this.mErrorCode = errorCode;
        this.mErrorReason = errorReason;
    }

    public int getErrorCode() {
        return this.mErrorCode;
    }

    public String getErrorReason() {
        return this.mErrorReason;
    }

    @Override
    public String toString() {
        // Produces, for example, WifiErrorEnum{mErrorCode=12003, mErrorReason='...'}, with the
        // reason in single quotes.
        return "WifiErrorEnum{mErrorCode=" + this.mErrorCode + ", mErrorReason='" + this.mErrorReason + '\'' + '}';
    }
}
