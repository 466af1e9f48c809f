/*
 * Holds counters and metadata for one live stream as public fields and defines no methods, so
 * equals, hashCode and toString are Object's defaults. A freshly constructed instance holds Java
 * defaults, 0 for the numbers and null for coverUrl and title.
 */
package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;

import unnamed.FieldKey;
import unnamed.SerializationOptions;

public class LiveStatisticsObject implements Serializable {
    private static final long serialVersionUID = -7921591343963433771L;
    @SerializationOptions
    @FieldKey("coverUrl")
    public String coverUrl;
    /**
     * 直播时长
     */
    @SerializationOptions
    @FieldKey("duration")
    public long duration;
    @SerializationOptions
    @FieldKey("liveType")
    public int liveType;
    @SerializationOptions
    @FieldKey("memberCount")
    public int memberCount;
    @SerializationOptions
    @FieldKey("messageCount")
    public int messageCount;
    @SerializationOptions
    @FieldKey("onlineCount")
    public int onlineCount;
    /**
     * 总点赞数
     */
    @SerializationOptions
    @FieldKey("praiseCount")
    public int praiseCount;
    /**
     * 总浏览量
     */
    @SerializationOptions
    @FieldKey("pv")
    public int pv;
    /**
     * recordSeenLevel and recordSeenLevelReason are separate ints with no shared validation.
     */
    @SerializationOptions
    @FieldKey("recordSeenLevel")
    public int recordSeenLevel;
    @SerializationOptions
    @FieldKey("recordSeenLevelReason")
    public int recordSeenLevelReason;
    /**
     * 打卡人数
     */
    @SerializationOptions
    @FieldKey("totalPunchedCount")
    public int totalPunchedCount;
    /**
     * unViewAllCount and unviewedCount are distinct fields under distinct keys; neither is derived
     * from the other here.
     */
    @SerializationOptions
    @FieldKey("unViewAllCount")
    public int unViewAllCount;
    @SerializationOptions
    @FieldKey("unviewedCount")
    public int unviewedCount;
    @SerializationOptions
    @FieldKey("uv")
    public int uv;
    @SerializationOptions
    @FieldKey("viewerCount")
    public int viewerCount;
    @SerializationOptions
    @FieldKey("title")
    public String title;
}
