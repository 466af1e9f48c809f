package cn.dalrinia.mobile.android.base.session;

/**
 * 当前设备无法生成 `User-Agent` 时使用的平台异常。
 */
public final class DeviceUserAgentUnavailable extends RuntimeException {
}
