package com.alibaba.dingtalk.telebase.models;

import unnamed.Nullable3;

/**
 * getJoinInfoWithRoomCode参数模型
 */
public class MoziGetJoinInfoWithRoomCodeObject {

    /**
     * 会议房间号roomCode
     */
    @Nullable3
    public String roomCode;
}
