package com.alibaba.dingtalk.telebase.models;

/**
 * 离开会议参数模型类
 */

public class LeaveConfParams {

    /**
     * 会议id
     */
    public String confId;
}
