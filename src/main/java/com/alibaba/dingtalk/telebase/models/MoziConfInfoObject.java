/*
 * Details of one conference, held as public fields and Serializable: result code and cause, ids
 * and names, member uid lists, status integers and feature flags. isJoinEnabled reads the two
 * status integers together.
 */
package com.alibaba.dingtalk.telebase.models;

import java.io.Serializable;
import java.util.List;

import android.annotation.Nullable;

/**
 * 会议详情数据
 */
public class MoziConfInfoObject implements Serializable {
    /**
     * A boxed Integer, so a missing code can be null instead of looking like 0.
     */
    @Nullable
    public Integer resultCode;

    @Nullable
    public String resultCause;

    /**
     * 会议ID
     */
    @Nullable
    public String confId;

    /**
     * 会议主题
     */
    @Nullable
    public String title;

    /**
     * 创建者ID
     */
    @Nullable
    public String callerId;

    /**
     * 创建者名称
     */
    @Nullable
    public String callerNick;

    /**
     * 自己的昵称
     */
    @Nullable
    public String selfNick;

    /**
     * 参会人列表
     */
    @Nullable
    public List<Long> confMembers;

    /**
     * 实际参会人
     */
    @Nullable
    public List<Long> activeConfMembers;

    /**
     * 会议状态：1-已经结束
     */
    public int confStatus;

    /**
     * 锁定状态：1-已锁定
     */
    public int lockStatus;

    @Nullable
    public boolean isWaitingRoomEnabled = false;

    /**
     * 额外信息JSON
     */
    @Nullable
    public String extInfo;

    /**
     * 业务类型
     */
    @Nullable
    public String bizType;

    /**
     * 是否允许相同userId多端加入
     */
    public boolean isMultiClientEnabled;

    /**
     * 是否允许修改昵称
     */
    @Nullable
    public boolean allowChangeNick = true;

    public String roomCode;

    /**
     * 会议未结束且未锁定时可加入
     */
    public boolean isJoinEnabled() {
        // Only the value 1 blocks joining. confStatus 1 or lockStatus 1 gives false; any other
        // number, such as 0 or 2, counts as open.
        return confStatus != 1 && lockStatus != 1;
    }

}
