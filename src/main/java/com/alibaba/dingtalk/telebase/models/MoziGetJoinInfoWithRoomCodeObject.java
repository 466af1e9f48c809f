package com.alibaba.dingtalk.telebase.models;

import android.annotation.Nullable;

/**
 * getJoinInfoWithRoomCode参数模型
 */
public class MoziGetJoinInfoWithRoomCodeObject {

    /**
     * 会议房间号roomCode
     */
    @Nullable
    public String roomCode;
}
