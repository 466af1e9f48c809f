/*
 * Describes one live session or recording, covering identity, schedule, play and stream addresses,
 * counts, visibility, sharing, interaction and display settings, plus nested objects for
 * resolution, backup streams, subtitles, ads, plugins and security. Every field is public and
 * mutable, and there is no constructor logic, so any field may be null or zero if the source left
 * it out. Several flags arrive as int codes: the is-methods turn each into a boolean by comparing
 * with 1, and setStore writes isStore the other way. Most @FieldKey strings match the field name,
 * but orgName uses "orgdName" and subtitleInfoObject uses "SubtitleInfoObject".
 */
package com.alibaba.android.dingtalk.livebase.model;

import com.alibaba.android.dingtalk.livebase.model.open.LiveRoomCustomExtensionObject;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import unnamed.FieldKey;
import unnamed.SerializationOptions;

/**
 * @Description 直播输出结构
 */
public class LiveInfoObject implements Serializable {

    /**
    * @Description: serialVersionUID
    */
    private static final long serialVersionUID = -2167014070998458077L;

    /**
     * 直播uuid
     */
    @SerializationOptions
    @FieldKey("liveUuid")
    public String liveUuid;

    /**
     * 直播标题
     */
    @SerializationOptions
    @FieldKey("title")
    public String title;

    /**
     * 直播开始时间
     */
    @SerializationOptions
    @FieldKey("startTime")
    public long startTime;

    /**
     * 预计开始时间
     */
    @SerializationOptions
    @FieldKey("preStartTime")
    public long preStartTime;

    /**
     * 直播结束时间
     */
    @SerializationOptions
    @FieldKey("preEndTime")
    public long preEndTime;

    /**
     * 直播播放地址
     */
    @SerializationOptions
    @FieldKey("playUrl")
    public String playUrl;

    /**
     * 会话id
     */
    @SerializationOptions
    @FieldKey("cid")
    public String cid;

    /**
     * 会话名称
     */
    @SerializationOptions
    @FieldKey("conversationName")
    public String conversationName;

    /**
     * 房间id
     */
    @SerializationOptions
    @FieldKey("conferenceId")
    public String conferenceId;

    /**
     * 主播id
     */
    @SerializationOptions
    @FieldKey("anchorId")
    public long anchorId;

    /**
     * 主播昵称
     */
    @SerializationOptions
    @FieldKey("anchorNickname")
    public String anchorNickname;

    /**
     * pv and uv are separate counters kept as received; this class derives neither and does not
     * check how they relate to each other.
     */
    @SerializationOptions
    @FieldKey("pv")
    public int pv;

    /**
     * Zero here cannot be told apart from an absent value, because a primitive int field defaults
     * to 0 when nothing sets it; the same holds for every primitive counter and flag in this
     * class.
     */
    @SerializationOptions
    @FieldKey("uv")
    public int uv;

    /**
     * 点赞数量
     */
    @SerializationOptions
    @FieldKey("praiseCount")
    public int praiseCount;

    /**
     * Kept next to startTime and duration, but no code here derives it from either, so the three
     * can disagree if they are set separately.
     */
    @SerializationOptions
    @FieldKey("hasLiveTime")
    public long hasLiveTime;

    /**
     * 直播时长
     */
    @SerializationOptions
    @FieldKey("duration")
    public long duration;

    /**
     * 封面
     */
    @SerializationOptions
    @FieldKey("coverUrl")
    public String coverUrl;

    /**
     * 小封面
     */
    @SerializationOptions
    @FieldKey("coverThumbUrl")
    public String coverThumbUrl;

    /**
     * 高斯模糊封面
     */
    @SerializationOptions
    @FieldKey("coverBlurUrl")
    public String coverBlurUrl;

    /**
     * 大封面
     */
    @SerializationOptions
    @FieldKey("largeCoverUrl")
    public String largeCoverUrl;

    /**
     * 跳转地址
     */
    @SerializationOptions
    @FieldKey("jumpUrl")
    public String jumpUrl;

    /**
     * 是否存储到回放列表, isStore = 1: 已存储
     */
    @SerializationOptions
    @FieldKey("isStore")
    public int isStore;

    /**
     * Maps true to 1 and false to 0 so that isStored reads it back; a value written straight to
     * isStore, such as 2, makes isStored return false.
     */
    public void setStore(boolean isStore) {
        this.isStore = isStore ? 1 : 0;
    }

    /**
     * 是否横屏
     */
    @SerializationOptions
    @FieldKey("isLandscape")
    public int isLandscape;

    /**
     * 流文件大小
     */
    @SerializationOptions
    @FieldKey("recordSize")
    public long recordSize;

    /**
     * 是否订阅
     */
    @SerializationOptions
    @FieldKey("hasSubscribed")
    public boolean hasSubscribed;

    /**
     * 是否观看
     */
    @SerializationOptions
    @FieldKey("hasWatched")
    public boolean hasWatched;

    /**
     * A raw int flag read through isLiveAbord, which treats only the value 1 as true.
     */
    @SerializationOptions
    @FieldKey("isLiveAbord")
    public int isLiveAbord;

    /**
     * 是否可以编辑章节
     */
    @SerializationOptions
    @FieldKey("allowEditChapter")
    public boolean allowEditChapter;

    /**
     * 是否有直播章节
     */
    @SerializationOptions
    @FieldKey("hasLiveChapter")
    public boolean hasLiveChapter;

    /**
     * 是否开启AI章节
     */
    @SerializationOptions
    @FieldKey("enableAIChapter")
    public boolean enableAIChapter;

    /**
     * 状态
     */
    @SerializationOptions
    @FieldKey("status")
    public int status;

    /**
     * 是否允许请求AI字幕
     */
    @SerializationOptions
    @FieldKey("allowRequestAISubtitle")
    public boolean allowRequestAISubtitle;

    /**
     * 直播时，主播所用设备
     */
    @SerializationOptions
    @FieldKey("anchorDevice")
    public String anchorDevice;

    /**
     * 是否开启多人连麦
     */
    @SerializationOptions
    @FieldKey("enableMultiLinkMic")
    public boolean enableMultiLinkMic;

    /**
     * 是否开启连麦
     */
    @SerializationOptions
    @FieldKey("enableLinkMic")
    public boolean enableLinkMic;

    /**
     * 连麦类型
     */
    @SerializationOptions
    @FieldKey("linkMicType")
    public int linkMicType;

    /**
     * 是否录播公开
     */
    @SerializationOptions
    @FieldKey("publicType")
    public int publicType;

    /**
     * 录播状态
     */
    @SerializationOptions
    @FieldKey("liveRecordStatus")
    public Integer liveRecordStatus;

    /**
     * 是否分享直播
     */
    @SerializationOptions
    @FieldKey("isShareLive")
    public boolean isShareLive;

    /**
     * 是否超级分享
     */
    @SerializationOptions
    @FieldKey("isSuperShare")
    public boolean isSuperShare;

    /**
     * 观众分享类型
     */
    @SerializationOptions
    @FieldKey("viewerShareType")
    public int viewerShareType;

    /**
     * 公众号落地页链接
     */
    @SerializationOptions
    @FieldKey("publicLandingUrl")
    public String publicLandingUrl;

    /**
     * 直播类型
     */
    @SerializationOptions
    @FieldKey("liveType")
    public int liveType;

    /**
     * 组织id
     */
    @SerializationOptions
    @FieldKey("orgId")
    public long orgId;

    /**
     * 观看模式
     */
    @SerializationOptions
    @FieldKey("viewType")
    public int viewType;

    /**
     * An opaque string kept as received; this class neither parses nor checks it, and it is
     * separate from mcsToken.
     */
    @SerializationOptions
    @FieldKey("token")
    public String token;

    /**
     * 互动相关设置
     */
    @SerializationOptions
    @FieldKey("liveInteractionSetting")
    public LiveInteractionSettingObject liveInteractionSetting;

    /**
     * 分享到的群idList
     */
    @SerializationOptions
    @FieldKey("shareToCids")
    public List<String> shareToCids;

    /**
     * 现在停止分享的群idList
     */
    @SerializationOptions
    @FieldKey("stoppedShareToCids")
    public List<String> stoppedShareToCids;

    /**
     * 介绍
     */
    @SerializationOptions
    @FieldKey("introduction")
    public String introduction;

    /**
     * 组织名称
     */
    @SerializationOptions
    @FieldKey("orgdName")
    public String orgName;

    /**
     * 可见组织列表
     */
    @SerializationOptions
    @FieldKey("orgIdList")
    public List<Long> orgIdList;

    /**
     * 源直播localId
     */
    @SerializationOptions
    @FieldKey("fromRoomId")
    public String fromRoomId;

    /**
     * 直播来源
     */
    @SerializationOptions
    @FieldKey("liveFromType")
    public int liveFromType;

    /**
     * 回放发布 0 普通 1 不发布
     */
    @SerializationOptions
    @FieldKey("playbackPublishing")
    public int playbackPublishing;

    /**
     * 观看进度，毫秒
     */
    @SerializationOptions
    @FieldKey("watchProgressMs")
    public long watchProgressMs;

    /**
     * 是否展示直播片段入口
     */
    @SerializationOptions
    @FieldKey("showLiveClip")
    public boolean showLiveClip;

    /**
     * 是否展示直播列表页签
     */
    @SerializationOptions
    @FieldKey("showLiveListTab")
    public boolean showLiveListTab;

    /**
     * 备用流地址
     */
    @SerializationOptions
    @FieldKey("backupLiveUrlObject")
    public BackupLiveUrlObject backupLiveUrlObject;

    /**
     * 直播媒体流地址
     */
    @SerializationOptions
    @FieldKey("liveUrlList")
    public String liveUrlList;

    /**
     * 下载类型
     */
    @SerializationOptions
    @FieldKey("downloadType")
    public int downloadType;

    /**
     * mcsToken and mcsConfig are plain strings that are paired only by name, and nothing in this
     * class checks or links either of them.
     */
    @SerializationOptions
    @FieldKey("mcsToken")
    public String mcsToken;

    /**
     * Held as a raw string rather than a parsed object, so callers parse it themselves, and a null
     * or empty value stays as received.
     */
    @SerializationOptions
    @FieldKey("mcsConfig")
    public String mcsConfig;

    /**
     * 是否为横屏
     */
    public boolean isLandscape() {
        // Only the code 1 counts as landscape; 0, which is also the default when the field is
        // missing, and any other code such as 2 return false.
        return isLandscape == 1;
    }

    public boolean isLiveAbord() {
        // Follows the same rule as isLandscape: true only when isLiveAbord equals 1, so a field
        // left at 0 gives false.
        return isLiveAbord == 1;
    }

    /**
     * 回放是否不发布
     */
    public boolean isPlaybackUnpublished() {
        // Returns true only for playbackPublishing 1; the normal value 0 and any unlisted code
        // return false.
        return playbackPublishing == 1;
    }

    /**
     * 录播公开
     */
    public boolean isRecordPublic() {
        // True only when publicType is 1; 0 and every other code return false, and this class
        // gives no names to the other values.
        return publicType == 1;
    }

    /**
     * 推流状态
     */
    @SerializationOptions
    @FieldKey("streamStatus")
    public int streamStatus;

    /**
     * 是否已存储
     */
    public boolean isStored() {
        // Reads back what setStore writes: setStore(true) and then isStored() gives true, while
        // setStore(false) gives false.
        return isStore == 1;
    }

    /**
     * 清晰度类型
     */
    @SerializationOptions
    @FieldKey("hdType")
    public HDTypeEnum hdType;

    /**
     * 分辨率地址
     */
    @SerializationOptions
    @FieldKey("resolutionUrlObject")
    public ResolutionUrlObject resolutionUrlObject;

    /**
     * 观看范围信息
     */
    @SerializationOptions
    @FieldKey("viewScopeInfo")
    public ViewScopeInfoObject viewScopeInfo;

    /**
     * 预热信息
     */
    @SuppressWarnings("CanBeFinal")
    @SerializationOptions
    @FieldKey("warmUpInfo")
    public WarmUpInfoObject warmUpInfo;

    /**
     * 进度条
     */
    @SerializationOptions
    @FieldKey("spritesObject")
    public SpritesObject spritesObject;

    /**
     * 直播输入流地址
     */
    @SerializationOptions
    @FieldKey("inputStreamUrl")
    public String inputStreamUrl;

    /**
     * 统一直播类型
     */
    @SerializationOptions
    @FieldKey("unifyLiveType")
    public int unifyLiveType;

    /**
     * 互动插件
     */
    @SerializationOptions
    @FieldKey("interactionPluginObject")
    public InteractionPluginObject interactionPluginObject;

    /**
     * 业务场景扩展
     */
    @SerializationOptions
    @FieldKey("bizSceneExtension")
    public Map<String, String> bizSceneExtension;

    /**
     * Ai问答配置参数
     */
    @SerializationOptions
    @FieldKey("aiAnswerInfoObject")
    public AiAnswerInfoObject aiAnswerInfoObject;

    /**
     * 预告用户列表
     */
    @SerializationOptions
    @FieldKey("forecastUserList")
    public List<UserAvatarObject> forecastUserList;

    /**
     * 是否支持H265编码
     */
    @SerializationOptions
    @FieldKey("enableH265")
    public boolean enableH265;

    /**
     * 广告信息
     */
    @SerializationOptions
    @FieldKey("advertisementInfoObject")
    public AdvertisementInfoObject advertisementInfoObject;

    /**
     * 直播间自定义扩展
     */
    @SerializationOptions
    @FieldKey("roomCustomExtension")
    public LiveRoomCustomExtensionObject roomCustomExtension;

    /**
     * 录播文件大小
     */
    @SerializationOptions
    @FieldKey("fileSize")
    public long fileSize;

    /**
     * 直播安全设置
     */
    @SerializationOptions
    @FieldKey("liveSecuritySettingObject")
    public LiveSecuritySettingObject liveSecuritySettingObject;

    /**
     * 授权密码
     */
    @SerializationOptions
    @FieldKey("authPassword")
    public AuthPasswordObject authPassword;

    /**
     * 昵称
     */
    @SerializationOptions
    @FieldKey("nick")
    public String nick;

    /**
     * 订阅数量
     */
    @SerializationOptions
    @FieldKey("subscribeCount")
    public int subscribeCount;

    /**
     * 所属组织id
     */
    @SerializationOptions
    @FieldKey("ownerOrgId")
    public long ownerOrgId;

    /**
     * 所属组织名称
     */
    @SerializationOptions
    @FieldKey("ownerOrgName")
    public String ownerOrgName;

    /**
     * 码流等级
     */
    @SerializationOptions
    @FieldKey("codeLevel")
    public int codeLevel;

    /**
     * AI字幕信息
     */
    @SerializationOptions
    @FieldKey("SubtitleInfoObject")
    public SubtitleInfoObject subtitleInfoObject;

    /**
     * 主播上报状态列表
     */
    @SerializationOptions
    @FieldKey("anchorReportStatusList")
    public List<Integer> anchorReportStatusList;

    /**
     * 时间
     */
    @SerializationOptions
    @FieldKey("datetime")
    public long datetime;

    /**
     * 设备id
     */
    @SerializationOptions
    @FieldKey("deviceId")
    public String deviceId;

    /**
     * 录播可见级别
     */
    @SerializationOptions
    @FieldKey("recordSeenLevel")
    public int recordSeenLevel;

}
