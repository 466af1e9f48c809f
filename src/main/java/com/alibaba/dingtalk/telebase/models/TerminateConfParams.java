package com.alibaba.dingtalk.telebase.models;

/**
 * 结束会议参数模型类
 */

public class TerminateConfParams {

    /**
     * 会议id
     */
    public String confId;

    /**
     * 结束原因
     */
    public String reason;
}
