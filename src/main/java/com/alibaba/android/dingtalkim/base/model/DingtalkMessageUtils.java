/*
 * Works out and caches the display data for IM messages: a display type, and a parsed business
 * object stored under THIRD_PARTY_DO. Both live in the message's memory cache.
 * getCachedDisplayType computes them on the first request, and later calls only read the cache.
 * getThirdPartyDo picks a model class by content type code and fills it from the first custom
 * part's extension map through DoUtils.fromMap. OA messages also take action and background fields
 * from the message's own extension. Each time the display type is recomputed, the entry under
 * PROCESSOR is cleared.
 */
package com.alibaba.android.dingtalkim.base.model;

import android.text.TextUtils;

import com.aliaba.android.dingtalk.redpackets.base.models.LuckyTimeRedPacketsPlanDo;
import com.aliaba.android.dingtalk.redpackets.base.models.RedPacketsMessageBodyDo;
import com.alibaba.android.dingtalkbase.models.dos.DoUtils;
import com.alibaba.android.dingtalkbase.models.dos.announce.AnnounceMessageDo;
import com.alibaba.android.dingtalkbase.models.dos.crm.CRMLinkDO;
import com.alibaba.android.dingtalkbase.models.dos.mail.MailDo;
import com.alibaba.android.dingtalkbase.models.dos.namecard.NamecardDo;
import com.alibaba.android.dingtalkbase.models.dos.oa.OAActionDo;
import com.alibaba.android.dingtalkbase.models.dos.oa.OADo;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceLinkDo;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.RichTextModel;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.dingtalk.telebase.models.ConfStateDo;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.List;
import java.util.Map;

import unnamed.ServiceLocator3;
import android.annotation.Nullable;

/**
 * 存放消息展示的时候的一些数据，与缓存耦合
 *
 */
public class DingtalkMessageUtils {

    public static final String IGNORE_RECALL = "ignore_recall";

    public static final String IGNORE_SHIELD = "ignore_shield";  //是否需要处理屏蔽消息

    /**
     * getOADo reads this key by its literal string, not through this constant.
     */
    public static final String CONTENT_BACKGROUND = "c_bg";  //OA背景字段

    /**
     * getOADo compares actionParams against the literal "wait", which matches this value.
     */
    public static final String ACTION_WAIT = "wait";  //等待状态的动作参数

    // 感谢语动作
    public static final String THANKS_ACTION = "thanksAction";

    //内存缓存中存放的第三方消息实体
    public static final String THIRD_PARTY_DO = "thirdPartyDo";

    //扩展存放的消息显示类型
    public static final String MSG_DISPLAY_TYPE = "msgDisplayType";

    //本地图片的宽度
    public static final String LOCAL_IMAGE_WIDTH = "localImageWidth";

    //本地图片的高度
    public static final String LOCAL_IMAGE_HEIGHT = "localImageHeight";

    /**
     * updateDisplayType sets this memory-cache entry to null before each recompute, so anything
     * cached under it is dropped along with the old display type.
     */
    public static final String PROCESSOR = "processor";

    //计算消息展示类型
    public static MsgDisplayType computeDisplayType(Message message) {
        // Same as the two-argument form, with no recommend types.
        return computeDisplayType(message, null);
    }

    /**
     * Compares the current uid from the service locator with the sender id to get the
     * is-my-own-message flag, then hands the flag, the message and the optional recommend types to
     * MsgDisplayType. A null message yields FromUnknown. Nothing is cached here; updateDisplayType
     * stores the result.
     */
    public static MsgDisplayType computeDisplayType(Message message, List<String> messageRecommendTypes) {
        if (message == null) {
            return MsgDisplayType.FromUnknown;
        }
        boolean isMyself = ServiceLocator3.getInstance().getDDContext().getCurrentUid() == message.senderId();
        MsgDisplayType displayType;
        displayType =
                MsgDisplayType.getDisplayViewTypeWithIgnoreStatus(isMyself, message, messageRecommendTypes);
        return displayType;

    }

    //获取第一个消息内容
    public static MessageContent.CustomMessageContent getCustomMessageContent(MessageContent messageContent) {
        // Returns null unless the content is multi-part and its first element is a custom content.
        // Only element 0 is checked, so a custom part in second place is never found.
        if (!(messageContent instanceof MessageContent.MultiMessageContent)) {
            return null;
        }
        MessageContent.MultiMessageContent multiMessageContent = (MessageContent.MultiMessageContent) messageContent;
        if(multiMessageContent.contents() == null || multiMessageContent.contents().isEmpty()) {
            return null;
        }
        MessageContent firstContent = multiMessageContent.contents().get(0);
        if (!(firstContent instanceof MessageContent.CustomMessageContent)) {
            return null;
        }
        return (MessageContent.CustomMessageContent) firstContent;
    }

    //第一个自定义消息
    public static Map<String, String> getFirstCustomExtension(MessageContent messageContent) {
        // Null when there is no leading custom part; otherwise the extension map exactly as that
        // part returns it.
        MessageContent.CustomMessageContent customMessageContent = getCustomMessageContent(messageContent);
        if (customMessageContent == null) {
            return null;
        }
        return customMessageContent.extension();
    }

    //直接是自定义消息
    public static Map<String, String> getCustomExtension(MessageContent m) {
        // Unlike getFirstCustomExtension, this expects the content itself to be custom, not
        // wrapped in a multi-part content.
        if (!(m instanceof MessageContent.CustomMessageContent)) {
            return null;
        }
        MessageContent.CustomMessageContent customMessageContent = (MessageContent.CustomMessageContent) m;
        return customMessageContent.extension();
    }

    //从缓存获取消息展示类型
    public static MsgDisplayType getCachedDisplayType(Message message) {
        return getCachedDisplayType(message, null);
    }

    //首先从缓存中获取
    public static MsgDisplayType getCachedDisplayType(Message message, @Nullable List<String> messageRecommendTypes) {
        if (message == null) {
            return MsgDisplayType.FromUnknown;
        }
        MsgDisplayType msgDisplayType = (MsgDisplayType) message.getMemoryCache(MSG_DISPLAY_TYPE);
        // On a cache miss, recomputes the display type, then rebuilds the third-party object with
        // reEvaluate set to true. It returns whatever updateDisplayType stored, which can still be
        // null.
        if (msgDisplayType == null) {
            updateDisplayType(message, messageRecommendTypes);
            cacheThirdPartyDo(message);
            return (MsgDisplayType) message.getMemoryCache(MSG_DISPLAY_TYPE);
        }
        return msgDisplayType;
    }

    //解析markdown扩展
    public static MarkdownExtendDo getMarkdownExtendDo(MessageContent m) {
        // Any content other than robot markdown yields null.
        if (!(m instanceof MessageContent.RobotMarkdownContent)) {
            return null;
        }
        MessageContent.RobotMarkdownContent robotMarkdownContent = (MessageContent.RobotMarkdownContent) m;
        Map extension = robotMarkdownContent.extension();
        return DoUtils.fromMap(extension, MarkdownExtendDo.class);
    }

    public static Object getThirdPartyDo(Message message) {
        return getThirdPartyDo(message, false);
    }

    /**
     * With reEvaluate false, a cached object is returned as is. With true, the cache is bypassed,
     * but the cached object o is still the fallback when no branch has anything to parse or an
     * exception is caught. The result is not stored here; cacheThirdPartyDo does that.
     */
    public static Object getThirdPartyDo(Message message, boolean reEvaluate) {
        if (message == null) {
            return null;
        }
        Object o = message.getMemoryCache(THIRD_PARTY_DO);
        if (o != null && !reEvaluate) {
            return o;
        }
        IMInterface.getInstance();
        IMInterface.getInstance();
        try {
            MessageContent m = message.messageContent();
            // System-created messages skip the type switch. The two markdown icon kinds parse the
            // content extension only when both the instanceof check and the exact type code match.
            // Every other system message parses the message-level extension as SystemLinkDo, or
            // returns o when that extension is null.
            if (message.creatorType() == Message.CreatorType.SYSTEM) {
                if ((m instanceof MessageContent.RobotMarkdownIconContent) && m.type() == 1202) {
                    return (MarkdownExtendDo) DoUtils.fromMap(((MessageContent.RobotMarkdownContent) m).extension(), MarkdownExtendDo.class);
                }
                if ((m instanceof MessageContent.RobotMarkdownIconExContent) && m.type() == 1204) {
                    return (MarkdownExtendDo) DoUtils.fromMap(((MessageContent.RobotMarkdownContent) m).extension(), MarkdownExtendDo.class);
                }
                Map extension = message.extension();
                return extension != null ? (SystemLinkDo) DoUtils.fromMap(extension, SystemLinkDo.class) : o;
            }
            // Each case maps a content type code to the model class that the first custom
            // extension is parsed into. Codes not listed return o, which is null if nothing was
            // cached.
            switch (m.type()) {
                case 300:
                case 301:
                    return getOADo(message);
                case 400:
                    return getExtensionAs(m, MailDo.class);
                case 500:
                case 501:
                case 502:
                case 503:
                case 506:
                    return getExtensionAs(m, SpaceDo.class);
                case 504:
                    return getExtensionAs(m, SpaceLinkDo.class);
                case 600:
                    return getExtensionAs(m, NamecardDo.class);
                case 700:
                    return getExtensionAs(m, AnnounceMessageDo.class);
                case 800: {
                    //crm的详情页地址通过 MessageContent 的 url，来获取信息。
                    MessageContent.CustomMessageContent custom = getCustomMessageContent(m);
                    if (custom != null) {
                        CRMLinkDO crmLinkDo = DoUtils.fromMap(
                                custom.extension(), CRMLinkDO.class);
                        if (crmLinkDo != null) {
                            crmLinkDo.url = custom.url();
                        }
                        return crmLinkDo;
                    }
                    // With no leading custom part, the previously cached object is kept.
                    return o;
                }
                case 900:
                case 901:
                case 902:
                case 905:
                case 908: {
                    RedPacketsMessageBodyDo redPacketsDo = getExtensionAs(m, RedPacketsMessageBodyDo.class);
                    if (redPacketsDo != null) {
                        // The parsed body is stamped with the message id and its receivers are
                        // sorted before it is returned.
                        redPacketsDo.mid = message.messageId();
                        redPacketsDo.sortReceivers();
                    }
                    return redPacketsDo;
                }
                case 904:
                    return getExtensionAs(m, AlipayRedPacketsMessageBodyDo.class);
                case 906:
                    return getExtensionAs(m, LuckyTimeRedPacketsPlanDo.class);
                case 907:
                    return getExtensionAs(m, LuckyTimeRedPacketsRemindDo.class);
                case 1000:
                    return getExtensionAs(m, GISMessageBodyDo.class);
                case 1101:
                    return getExtensionAs(m, ConfStateDo.class);
                // These codes and 1400 go through getMarkdownExtendDo, which returns null unless
                // the content is RobotMarkdownContent.
                case 1200:
                case 1201:
                    return getMarkdownExtendDo(m);
                case 1203:
                    return getExtensionAs(m, MiniAppDo.class);
                case 1400:
                    return getMarkdownExtendDo(m);
                case 1801:
                    return getExtensionAs(m, BizNameCardDo.class);
                case 1800:
                    return getExtensionAs(m, GmicNameCardDo.class);
                case 1900:
                    return getExtensionAs(m, GroupBillDo.class);
                case 2000:
                case 2001:
                case 2002:
                case 2003:
                    return getExtensionAs(m, NewRetailCardDo.class);
                case 2400:
                    return getExtensionAs(m, LiveRecordDo.class);
                case 2501:
                    return getExtensionAs(m, ResumeCardDo.class);
                case 2502:
                    return getExtensionAs(m, ResumeAuthDo.class);
                case 2500:
                    return getExtensionAs(m, JobCardDo.class);
                case 2601:
                    return getExtensionAs(m, GuideChatEmotionObject.class);
                case 2602:
                    return getExtensionAs(m, RemindInfoModel.class);
                case 2800: {
                    // Rich text is read only from the first custom part; if there is none, the
                    // cached object stays.
                    Map<String, String> customExtension = getFirstCustomExtension(m);
                    if (customExtension != null) {
                        return DoUtils.fromMap(customExtension, RichTextModel.class);
                    }
                    return o;
                }
                case 2806:
                    return getExtensionAs(m, AttendanceInfoModel.class);
                default:
                    return o;
            }
        } catch (Exception e) {
            TraceUtils.trace("im", null, StringUtils.concat2("getMessageExtraProperty error=", e.getMessage()));
            return o;
        }

    }


    public static Object getThirdPartyDo2(Message message) {
        if (message == null) {
            return null;
        }
        // Behaves like the one-argument getThirdPartyDo, reading the cache first.
        return getThirdPartyDo(message, false);
    }


    //解析自定义消息
    public static <T> T getExtensionAs(MessageContent messageContent, Class<T> clz) {
        // Passes the first custom extension, which may be null, to DoUtils.fromMap with the
        // requested class; the unchecked cast relies on clz matching T.
        Map map = getFirstCustomExtension(messageContent);
        return (T) DoUtils.fromMap(map, clz);
    }

    //解析OA消息
    public static OADo getOADo(Message message) {
        if (message == null) {
            return null;
        }
        // OA data comes from the first custom part's extension; the message-level extension values
        // are added to that map before parsing.
        Map oaMap = getFirstCustomExtension(message.messageContent());
        if (oaMap == null) {
            return null;
        }
        // receiverAction and senderAction are copied in, then removed again when null or empty, so
        // the parser sees either a non-empty value or no key at all.
        oaMap.put("receiverAction", message.extension("receiverAction"));
        if (TextUtils.isEmpty((CharSequence) oaMap.get("receiverAction"))) {
            oaMap.remove("receiverAction");
        }
        oaMap.put("senderAction", message.extension("senderAction"));
        if (TextUtils.isEmpty((CharSequence) oaMap.get("senderAction"))) {
            oaMap.remove("senderAction");
        }
        // thanksAction is added only when non-empty, using the literal key that THANKS_ACTION
        // holds.
        if (!TextUtils.isEmpty(message.extension("thanksAction"))) {
            oaMap.put("thanksAction", message.extension("thanksAction"));
        }
        // A non-empty c_bg from the message wins, and the action-based background choice below is
        // skipped.
        if (!TextUtils.isEmpty(message.extension("c_bg"))) {
            oaMap.put("c_bg", message.extension("c_bg"));
            return DoUtils.fromMap(oaMap, OADo.class);
        }
        OADo oADo = DoUtils.fromMap(oaMap, OADo.class);
        OAActionDo[] oaReceiverActionDos = oADo.oaReceiverActionDos;
        OAActionDo[] oaSenderActionDos = oADo.oaSenderActionDos;
        // With neither action array present, contentBackground is left as parsed.
        if (oaReceiverActionDos == null && oaSenderActionDos == null) {
            return oADo;
        }
        // The wait background applies when either side has exactly one action whose actionParams
        // equal "wait". For example, one waiting receiver action qualifies even if the sender has
        // two actions. Every other combination, including a single non-wait action, gets the value
        // below.
        if ((oaReceiverActionDos != null && oaReceiverActionDos.length == 1 && TextUtils.equals(oaReceiverActionDos[0].actionParams, "wait")) || (oaSenderActionDos != null && oaSenderActionDos.length == 1 && TextUtils.equals(oaSenderActionDos[0].actionParams, "wait"))) {
            oADo.contentBackground = "0xFFFCF7DC";
            return oADo;
        }
        oADo.contentBackground = "0xFFFFFFFF";
        return oADo;
    }

    //设置
    public static void setDisplayType(Message message, MsgDisplayType type) {
        // A null type is ignored, so this cannot clear the cache; only updateDisplayType can store
        // null.
        if (message == null || type == null) {
            return;
        }
        message.putMemoryCache(MSG_DISPLAY_TYPE, type);
    }

    public static void setThirdPartyDo(Message message, Object o) {
        // A null object is not stored, so any older cached object remains.
        if (message == null || o == null) {
            return;
        }
        message.putMemoryCache(THIRD_PARTY_DO, o);
    }

    /**
     * 更新
     * @param message
     */
    public static void updateDisplayType(Message message) {
        updateDisplayType(message, null);
    }

    public static void updateDisplayType(Message message, List<String> messageRecommendTypes) {
        if (message == null) {
            return;
        }
        // Cleared first so that nothing under PROCESSOR outlives the display type it was built
        // for.
        message.putMemoryCache(PROCESSOR, null);
        MsgDisplayType msgDisplayType = computeDisplayType(message, messageRecommendTypes);
        if (msgDisplayType == null) {
            //用来上报消息显示为空的错误.
            TraceUtils.trace("im", null, StringUtils.concatObjects("updateDisplayType msgDisplayType=null, mid=", Long.valueOf(message.messageId()), ", type=", message.messageContent() != null ? Integer.valueOf(message.messageContent().type()) : "none", ", cid=", message.conversation() != null ? message.conversation().conversationId() : null, ", uid=", Long.valueOf(message.senderId())));
        }
        // The value is stored even when null, and a null cached value makes the next
        // getCachedDisplayType recompute.
        message.putMemoryCache(MSG_DISPLAY_TYPE, msgDisplayType);
    }

    public static void cacheThirdPartyDo(Message message) {
        Object msgDisplayType;
        // Always re-parses with reEvaluate true; a null result is not stored and leaves any older
        // cached object in place.
        if (message != null && (msgDisplayType = getThirdPartyDo(message, true)) != null) {
            message.putMemoryCache(THIRD_PARTY_DO, msgDisplayType);
        }

    }
}
