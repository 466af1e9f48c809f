package com.alibaba.android.dingtalk.smartwork;

/**
 * Listener the light app runtime registers for attendance machine events; nothing calls a member.
 */
public interface DingAtmListener {
}
