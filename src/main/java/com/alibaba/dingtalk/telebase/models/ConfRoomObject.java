package com.alibaba.dingtalk.telebase.models;

/**
 * The conference room a new conference is created in (CreateConfParams.roomObject).
 */
public class ConfRoomObject {
}
