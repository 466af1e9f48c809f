package com.alibaba.dingtalk.telebase.models;

/**
 * A conference mute request (TelConfInterface).
 */
public class ConfMuteRequest {
}
