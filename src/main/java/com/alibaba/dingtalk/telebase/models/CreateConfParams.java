/*
 * Everything needed to create a conference: member uids as Long while the owner id is a String,
 * plus conversation id, title, description, password and an IApiEventListener callback. The four
 * *_TYPE strings name kinds of conference, and CHAT_ROOM_TYPE equals TeleConstants.CHAT_ROOM_KEY.
 */
package com.alibaba.dingtalk.telebase.models;

import com.alibaba.android.dingtalkbase.bizframework.ipc.IApiEventListener;

import java.util.List;

/**
 * 创建会议参数
 */
public class CreateConfParams {
    public static final String CHAT_ROOM_TYPE = "chat_room";
    public static final String TEL_CONF_TYPE = "tel_conf";
    public static final String VIDEO_CONF_TYPE = "video_conf";
    public static final String AUDIO_CONF_TYPE = "audio_conf";

    /**
     * 参与者uid列表
     */
    public List<Long> memberIds;

    /**
     * 会议房间对象
     */
    public ConfRoomObject roomObject;

    /**
     * 会议Owner的uid
     */
    public String ownerId;

    /**
     * 会话id
     */
    public String conversationId;

    /**
     * 会议标题
     */
    public String name;

    /**
     * 会议描述
     */
    public String description;

    /**
     * 会议密码
     */
    public String password;

    /**
     * 创建会议回调
     */
    public IApiEventListener listener;

}
