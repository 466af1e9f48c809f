/*
 * Options for opening a conference and joining it: id or join code, password, auto-join, starting
 * microphone and camera mute states, and a listener for the join result.
 */
package com.alibaba.dingtalk.telebase.models;

import com.alibaba.android.dingtalkbase.bizframework.ipc.IApiEventListener;

/**
 * 会议跳转参数模型类
 */
public class NavToJoinConfParams {

    /**
     * 会议号
     */
    public String confId;

    /**
     * 会议密码
     */
    public String password;

    public static final String DING_PASSWORD_KEY = "dingPassword";

    /**
     * 是否自动入会
     */
    public boolean autoJoin;

    /**
     * 会议邀请码
     */
    public String joinCode;

    /**
     * 跳转后静音麦克风
     */
    public boolean muteAudio;

    /**
     * 跳转后关闭视频
     */
    public boolean muteVideo;

    /**
     * 入会回调
     */
    public IApiEventListener listener;
}
