package com.alibaba.dingtalk.telebase.models;

import java.util.List;

/**
 * 视频通话邀请参数
 */
public class ConfInviteRequest {
    /**
     * 邀请人用户uid
     */
    public List<String> uids;
}
