/*
 * Holds the data for one splash-screen entry as fastjson fills it: identity and type, display
 * window, media references and checksum, jump and deep-link targets, ad reporting URL lists and
 * display counters. Annotated fields map to the named JSON key, and unannotated public fields are
 * mapped under their own names by fastjson's default field handling. Entries are Serializable and
 * compare only by priority, so sorting a list puts lower priority values first. toString gives a
 * one-line summary for logging.
 */
package com.alibaba.android.dingtalkbase.splash;

import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import android.annotation.NonNull;

/**
 * 启动页上所有组件的数据；
 *
 */
public class SplashDataObject implements Serializable, Comparable<SplashDataObject> {

    /**
     * Fixed so that serialized entries stay readable after compatible changes to the class, such
     * as added fields.
     */
    private static final long serialVersionUID = -314384174876641340L;

    @JSONField(name = "splashId")
    public String splashId;

    @JSONField(name = "type")
    public int type;

    @JSONField(name = "startTime")
    public long startTime;

    @JSONField(name = "endTime")
    public long endTime;

    @JSONField(name = "mediaId")
    public String mediaId;

    /**
     * The only field compareTo looks at.
     */
    @JSONField(name = "priority")
    public int priority;

    @JSONField(name = "mediaMd5")
    public String mediaMd5;

    @JSONField(name = "jumpUrl")
    public String jumpUrl;

    @JSONField(name = "extension")
    public String extension;

    @JSONField(name = "duration")
    public long duration;

    @JSONField(name = "startLoadTime")
    public long startLoadTime;

    @JSONField(name = "isDownloaded")
    public boolean isDownloaded;

    /**
     * 广告位图片
     */
    public String attachmentMediaId;

    /**
     * 自定义布局类型，默认为0
     */
    public int layoutType = 0;

    public String crid;

    public String textColor;

    /**
     * orgId 企业ID
     */
    public long orgId = 0;

    /**
     * 启动页状态
     */
    public int status;

    /**
     * 静默时间范围
     */
    public String forbiddenIntervals;

    /**
     * 动态组件素材
     */
    public String mediaType;
    public String videoMediaId;
    public String videoCoverMediaId;

    public String adOperationType;

    /**
     * 静默显示时间
     */
    public long silenceTime = 0;

    /**
     * 启动页下载、展示的版本控制
     */
    @JSONField(name = "version")
    public String appVersion;

    /**
     * 启动页业务数据
     */
    public String bizData;

    /**
     * 启动页业务类型
     */
    public String bizType;

    public String deepLinkUrl;
    /**
     * Holds EventTrackerModel objects, while eventUrls below holds SimpleEventTrackerModel
     * objects.
     */
    public List<EventTrackerModel> trackingUrl;

    public List<String> androidVariables;

    /**
     * 是否为广告
     */
    public int advertisement;

    /**
     * 请求开屏广告serverTime
     */
    public long serverTime = 0L;

    public String actionText;

    public String businessText;

    public String businessUrl;

    public String requestId;

    public long dailyStart;

    public long dailyEnd;

    public int routeType = 0;

    public List<SimpleEventTrackerModel> eventUrls;

    /**
     * 广告点击事件上报地址
     */
    public List<String> clickUrls;

    /**
     * 广告曝光事件上报地址
     */
    public List<String> exposeUrls;

    public String adxSource;

    public String h5Url;

    public String wechatAppExtData;

    public String wechatAppPath;

    public String wechatAppUsername;

    public String wechatCanvas;

    /**
     * 展示次数
     */
    public int exposedCount;

    public int dailyShowCount;

    /**
     * 抖动方式
     */
    public int shakeType;

    /**
     * Orders by priority alone: 3 against 5 returns -1 and 5 against 3 returns 1. Equal priorities
     * return 0 whatever the other fields hold, so such entries count as equal.
     */
    @Override
    public int compareTo(@NonNull SplashDataObject otherObject) {
        // Despite the NonNull annotation a null argument is accepted, and this object then ranks
        // above it with 1.
        if (null == otherObject) {
            return 1;
        }
        int priority = this.priority;
        int otherPriority = otherObject.priority;
        if (priority == otherPriority) {
            return 0;
        }
        // Compares directly rather than subtracting, so extreme int priorities cannot overflow the
        // result.
        return priority > otherPriority ? 1 : -1;
    }

    //每次随着功能升级新增字段时，记得在此处同步；
    @Override
    public String toString() {
        // Joins labels and values into one string. Most numbers are converted with String.valueOf,
        // while isDownloaded, exposedCount and routeType are passed as objects for concatObjects
        // to turn into text. Lists and several ad and link fields do not appear in the output.
        return StringUtils.concatObjects(
                "id = ", splashId, " type = ", String.valueOf(type), " layoutType = ", String.valueOf(layoutType),
                " mediaId = ", mediaId, " mediaIdMd5 = ", mediaMd5, " jumpUrl = ",
                jumpUrl, " startTime = ", String.valueOf(startTime), " endTime = ", String.valueOf(endTime),
                " startLoadTime = ", String.valueOf(startLoadTime), " duration = ", String.valueOf(duration),
                " priority = ", String.valueOf(priority), " attachmentMediaId = ", attachmentMediaId,
                " orgId = ", String.valueOf(orgId), " status = ", String.valueOf(status), " silenceTime = ",
                String.valueOf(silenceTime), " appVersion = ", appVersion, " bizData = ", bizData, " bizType = ", bizType,
                " extension = ", extension, " isDownloaded = ", isDownloaded,
                " advertisement = ", String.valueOf(advertisement), " dailyStart = ", String.valueOf(dailyStart),
                " dailyEnd = ", String.valueOf(dailyEnd),
                " actionText = ", actionText, " mediaType = ", mediaType, " videoMediaId = ", videoMediaId,
                " videoCoverMediaId = ", videoCoverMediaId, " dailyShowCount ", String.valueOf(dailyShowCount),
                " businessText ",
                businessText, " businessUrl ", businessUrl, " exposedCount ", exposedCount, " routeType ", routeType,
                " crid ", crid
                );
    }
}
