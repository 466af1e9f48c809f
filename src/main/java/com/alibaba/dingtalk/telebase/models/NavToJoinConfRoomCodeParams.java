package com.alibaba.dingtalk.telebase.models;

/**
 * What joining a conference by its room code takes (TelConfInterface).
 */
public class NavToJoinConfRoomCodeParams {
}
