/*
 * Defines an enum-like registry of chat message display types and chooses the one a Message is
 * shown with. Each type has a numeric type value, a sent/received flag and an ordinal set by
 * creation order. The constructors append each instance, up to MAX_COUNT, to a shared list under
 * the class lock, so the declaration order of the constants fixes the ordinals that values(),
 * getTypeByOrdinal, equals and hashCode rely on. getDisplayViewTypeWithIgnoreStatus runs ordered
 * checks in which the first step that sets a type wins, falling back to an unknown type. Helper
 * methods return null for content they don't recognise, so the caller can try the next rule.
 */
package com.alibaba.android.dingtalkim.base.model;

import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceLinkDo;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.util.CSpaceUtils;
import com.alibaba.android.dingtalkim.base.util.IMGrayUtil;
import com.alibaba.android.dingtalkim.base.util.ListUtils;
import com.alibaba.android.dingtalkim.base.util.OpenEncryptCompatibleUtils;
import com.alibaba.android.dingtalkim.base.util.RichTextUtils;
import com.alibaba.android.dingtalkim.base.util.SpaceDoUtils;
import com.alibaba.android.encrypt.OpenEncryptModule;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.gray.GrayUtils;
import com.alibaba.wukong.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ExceptionHelper3;
import unnamed.ServiceLocator3;

public class MsgDisplayType implements Serializable {
    /**
     * 忽略撤回状态 消息
     */
    public static final String IGNORE_RECALL = "ignore_recall";
    /**
     * 忽略屏蔽状态 消息
     */
    public static final String IGNORE_SHIELD = "ignore_shield";

    /**
     * Upper bound on registered instances, so ordinals run from 0 to 1023. Any constructor call
     * after that gets ordinal 0 and is not added to the registry.
     */
    public static final int MAX_COUNT = 1024;
    /**
     * Next ordinal to hand out. It is read and incremented only inside the constructors, and it
     * equals the registry size for every registered instance.
     */
    private static int sOrdinal;
    /**
     * One past the largest type value seen so far. After all the constants below are built, the
     * largest value is 616, so this holds 617, and that is the first value the public constructor
     * hands out.
     */
    private static int sTypeValue;
    private static final long serialVersionUID = -1660632654874758257L;
    /**
     * Read once when the class is initialised, so a later change to the gray switch doesn't affect
     * markdown-to-rich-text routing in this process.
     */
    private static final boolean mIsEnableMarkdownToRichText = GrayUtils.isMarkdownToRichTextEnabled();
    /**
     * Must be initialised before the constants that follow, because each constant's constructor
     * adds itself to this list while the static initialisers run in declaration order. Moving it
     * below them would leave it null during construction.
     */
    private static final List<MsgDisplayType> sValus = new ArrayList<>();
    private static SparseArray<MsgDisplayType> sTypeCache = new SparseArray<>();
    private static SparseArray<MsgDisplayType> sOrdinalCache = new SparseArray<>();

    /**
     * As the first constant, this gets ordinal 0, FromUnknown gets 1, System gets 2, and so on.
     * Inserting a constant anywhere but at the end shifts every later ordinal, so any ordinal
     * stored elsewhere would then map to a different type.
     */
    public static final MsgDisplayType ToUnknown = new MsgDisplayType(1, true);
    public static final MsgDisplayType FromUnknown = new MsgDisplayType(2, false);
    public static final MsgDisplayType System = new MsgDisplayType(9, false);
    public static final MsgDisplayType FromText = new MsgDisplayType(10, false);
    public static final MsgDisplayType ToText = new MsgDisplayType(11, true);
    public static final MsgDisplayType FromPicture = new MsgDisplayType(12, false);
    public static final MsgDisplayType ToPicture = new MsgDisplayType(13, true);
    public static final MsgDisplayType FromVoice = new MsgDisplayType(14, false);
    public static final MsgDisplayType ToVoice = new MsgDisplayType(15, true);
    public static final MsgDisplayType FromFile = new MsgDisplayType(16, false);
    public static final MsgDisplayType ToFile = new MsgDisplayType(17, true);
    public static final MsgDisplayType ToDingText = new MsgDisplayType(100, true);
    public static final MsgDisplayType ToDingPicture = new MsgDisplayType(101, true);
    public static final MsgDisplayType ToDingVoice = new MsgDisplayType(102, true);
    public static final MsgDisplayType FromDingText = new MsgDisplayType(110, false);
    public static final MsgDisplayType FromDingPicture = new MsgDisplayType(111, false);
    public static final MsgDisplayType FromDingVoice = new MsgDisplayType(112, false);
    public static final MsgDisplayType FromMail = new MsgDisplayType(113, false);
    public static final MsgDisplayType FromLink = new MsgDisplayType(114, false);
    public static final MsgDisplayType ToLink = new MsgDisplayType(115, true);
    public static final MsgDisplayType Card = new MsgDisplayType(116, false);
    public static final MsgDisplayType FromOA = new MsgDisplayType(118, false);
    public static final MsgDisplayType ToOA = new MsgDisplayType(119, true);
    public static final MsgDisplayType FromCMail = new MsgDisplayType(120, false);
    public static final MsgDisplayType ToCMail = new MsgDisplayType(121, true);
    public static final MsgDisplayType FromSpace = new MsgDisplayType(122, false);
    public static final MsgDisplayType ToSpace = new MsgDisplayType(123, true);
    public static final MsgDisplayType FromNamecard = new MsgDisplayType(124, false);
    public static final MsgDisplayType ToNamecard = new MsgDisplayType(125, true);
    /**
     * Chosen for any message whose recall status is 1, unless the caller passes IGNORE_RECALL.
     * Shield still takes priority when both statuses are set.
     */
    public static final MsgDisplayType ReCall = new MsgDisplayType(126, false);
    public static final MsgDisplayType FromAnnounce = new MsgDisplayType(127, false);
    public static final MsgDisplayType ToAnnounce = new MsgDisplayType(128, true);
    public static final MsgDisplayType FromCRMLink = new MsgDisplayType(129, false);
    public static final MsgDisplayType ToCRMLink = new MsgDisplayType(130, true);
    public static final MsgDisplayType FromEnterpriseRedPackets = new MsgDisplayType(131, false);
    public static final MsgDisplayType ToEnterpriseRedPackets = new MsgDisplayType(132, true);
    public static final MsgDisplayType FromNormalRedPackets = new MsgDisplayType(133, false);
    public static final MsgDisplayType ToNormalRedPackets = new MsgDisplayType(134, true);
    public static final MsgDisplayType FromRandomRedPackets = new MsgDisplayType(135, false);
    public static final MsgDisplayType ToRandomRedPackets = new MsgDisplayType(136, true);
    public static final MsgDisplayType FromAlipayRedPackets = new MsgDisplayType(137, false);
    public static final MsgDisplayType ToAlipayRedPackets = new MsgDisplayType(138, true);
    public static final MsgDisplayType FromGIS = new MsgDisplayType(139, false);
    public static final MsgDisplayType ToGIS = new MsgDisplayType(140, true);
    public static final MsgDisplayType FromVideo = new MsgDisplayType(141, false);
    public static final MsgDisplayType ToVideo = new MsgDisplayType(142, true);
    public static final MsgDisplayType FromUnknownEncrypt = new MsgDisplayType(143, false);
    public static final MsgDisplayType ToUnknownEncrypt = new MsgDisplayType(144, true);
    public static final MsgDisplayType FromConfResult = new MsgDisplayType(145, false);
    public static final MsgDisplayType ToConfResult = new MsgDisplayType(146, true);
    public static final MsgDisplayType FromCommonVideo = new MsgDisplayType(147, false);
    public static final MsgDisplayType ToCommonVideo = new MsgDisplayType(148, true);
    public static final MsgDisplayType FromEncryptedFile = new MsgDisplayType(150, false);
    public static final MsgDisplayType ToEncryptedFile = new MsgDisplayType(151, true);
    public static final MsgDisplayType FromEncryptedImage = new MsgDisplayType(152, false);
    public static final MsgDisplayType ToEncryptedImage = new MsgDisplayType(153, true);
    public static final MsgDisplayType FromEncryptedAudio = new MsgDisplayType(154, false);
    public static final MsgDisplayType ToEncryptedAudio = new MsgDisplayType(155, true);
    public static final MsgDisplayType FromEncryptedVideo = new MsgDisplayType(156, false);
    public static final MsgDisplayType ToEncryptedVideo = new MsgDisplayType(157, true);
    public static final MsgDisplayType FromEncryptedCommonVideo = new MsgDisplayType(158, false);
    public static final MsgDisplayType ToEncryptedCommonVideo = new MsgDisplayType(159, true);
    public static final MsgDisplayType FromFestivalRedPackets = new MsgDisplayType(160, false);
    public static final MsgDisplayType ToFestivalRedPackets = new MsgDisplayType(161, true);
    public static final MsgDisplayType ToRobotMarkdownText = new MsgDisplayType(162, true);
    public static final MsgDisplayType FromRobotMarkdownText = new MsgDisplayType(163, false);
    public static final MsgDisplayType FromLuckyTimeRedPacketsPlan = new MsgDisplayType(164, false);
    public static final MsgDisplayType ToLuckyTimeRedPacketsPlan = new MsgDisplayType(165, true);
    public static final MsgDisplayType FromLuckyTimeRedPacketsRemind = new MsgDisplayType(166, false);
    public static final MsgDisplayType ToLuckyTimeRedPacketsRemind = new MsgDisplayType(167, true);
    public static final MsgDisplayType MultipleLink = new MsgDisplayType(168, false);
    public static final MsgDisplayType ToRobotMarkdownExText = new MsgDisplayType(169, true);
    public static final MsgDisplayType FromRobotMarkdownExText = new MsgDisplayType(170, false);
    public static final MsgDisplayType RobotMarkdownNoAvatarExText = new MsgDisplayType(171, false);
    /**
     * Chosen first for any message whose shield status is 1, unless IGNORE_SHIELD is passed. It
     * therefore overrides recall and every content-based type.
     */
    public static final MsgDisplayType Shield = new MsgDisplayType(172, false);
    public static final MsgDisplayType ToForwardCombine = new MsgDisplayType(173, true);
    public static final MsgDisplayType FromForwardCombine = new MsgDisplayType(174, false);
    public static final MsgDisplayType ToDingCard = new MsgDisplayType(175, true);
    public static final MsgDisplayType FromDingCard = new MsgDisplayType(176, false);
    public static final MsgDisplayType FromEnterpriseRedPacketsB2C = new MsgDisplayType(177, false);
    public static final MsgDisplayType ToEnterpriseRedPacketsB2C = new MsgDisplayType(178, true);
    public static final MsgDisplayType ToAnnounceDingCard = new MsgDisplayType(179, true);
    public static final MsgDisplayType FromAnnounceDingCard = new MsgDisplayType(180, false);
    public static final MsgDisplayType ToSpacePicture = new MsgDisplayType(181, true);
    public static final MsgDisplayType FromSpacePicture = new MsgDisplayType(182, false);
    public static final MsgDisplayType ToSpaceVideo = new MsgDisplayType(183, true);
    public static final MsgDisplayType FromSpaceVideo = new MsgDisplayType(184, false);
    public static final MsgDisplayType ToTaoCard = new MsgDisplayType(185, true);
    public static final MsgDisplayType FromTaoCard = new MsgDisplayType(186, false);
    public static final MsgDisplayType ToTaoCouponCard = new MsgDisplayType(187, true);
    public static final MsgDisplayType FromTaoCouponCard = new MsgDisplayType(188, false);
    public static final MsgDisplayType ToTaoRedPackage = new MsgDisplayType(189, true);
    public static final MsgDisplayType FromTaoRedPackage = new MsgDisplayType(190, false);
    public static final MsgDisplayType ToTaoResCard = new MsgDisplayType(191, true);
    public static final MsgDisplayType FromTaoResCard = new MsgDisplayType(192, false);
    public static final MsgDisplayType SystemMarkdown = new MsgDisplayType(193, false);
    public static final MsgDisplayType ToMiniApp = new MsgDisplayType(194, true);
    public static final MsgDisplayType FromMiniApp = new MsgDisplayType(195, false);
    public static final MsgDisplayType ToGmicNameCard = new MsgDisplayType(196, true);
    public static final MsgDisplayType FromGmicNameCard = new MsgDisplayType(197, false);
    /**
     * add for system Markdown instruction
     */
    public static final MsgDisplayType SystemMarkdownEx = new MsgDisplayType(198, false);
    public static final MsgDisplayType FromLiveCardRecord = new MsgDisplayType(199, false);
    public static final MsgDisplayType ToLiveCardRecord = new MsgDisplayType(200, true);
    /**
     * 无目录外链
     */
    public static final MsgDisplayType FromNoMenuLink = new MsgDisplayType(201, false);
    public static final MsgDisplayType ToNoMenuLink = new MsgDisplayType(202, true);

    public static final MsgDisplayType FromJobCard = new MsgDisplayType(203, false);
    public static final MsgDisplayType ToJobCard = new MsgDisplayType(204, true);
    public static final MsgDisplayType FromResumeCard = new MsgDisplayType(205, false);
    public static final MsgDisplayType ToResumeCard = new MsgDisplayType(206, true);
    public static final MsgDisplayType FromResumeAuthCard = new MsgDisplayType(207, false);
    public static final MsgDisplayType ToResumeAuthCard = new MsgDisplayType(208, true);

    public static final MsgDisplayType ToSpaceLink = new MsgDisplayType(209, true);
    public static final MsgDisplayType FromSpaceLink = new MsgDisplayType(210, false);
    public static final MsgDisplayType ToGroupBill = new MsgDisplayType(211, false);
    public static final MsgDisplayType FromGroupBill = new MsgDisplayType(212, false);

    public static final MsgDisplayType CombinedPraises = new MsgDisplayType(213, false);
    public static final MsgDisplayType AdsChatStyle = new MsgDisplayType(214, false);
    public static final MsgDisplayType RemindStyle = new MsgDisplayType(215, false);
    public static final MsgDisplayType GroupActivityCardStyle = new MsgDisplayType(216, false);

    public static final MsgDisplayType ElegantCard = new MsgDisplayType(217, false);

    public static final MsgDisplayType FromForwardElegantCard = new MsgDisplayType(218, false);
    public static final MsgDisplayType ToForwardElegantCard = new MsgDisplayType(219, false);

    public static final MsgDisplayType ToBizNameCardStyle = new MsgDisplayType(220, false);
    public static final MsgDisplayType FromBizNameCardStyle = new MsgDisplayType(221, false);

    public static final MsgDisplayType ToCalendarCard = new MsgDisplayType(222, true);
    public static final MsgDisplayType FromCalendarCard = new MsgDisplayType(223, false);
    public static final MsgDisplayType ToReplyMessage = new MsgDisplayType(224, true);
    public static final MsgDisplayType FromReplyMessage = new MsgDisplayType(225, false);
    public static final MsgDisplayType ToRichTextReplyMessage = new MsgDisplayType(226, true);
    public static final MsgDisplayType FromRichTextReplyMessage = new MsgDisplayType(227, false);

    public static final MsgDisplayType ToUnknownV2 = new MsgDisplayType(228, true);
    public static final MsgDisplayType FromUnknownV2 = new MsgDisplayType(229, false);

    public static final MsgDisplayType CombinedSystemMarkdown = new MsgDisplayType(230, false);
    public static final MsgDisplayType CombinedTemplateMsg = new MsgDisplayType(231, false);
    public static final MsgDisplayType CombinedPraisesMsgV2 = new MsgDisplayType(232, false);

    public static final MsgDisplayType CombinedDupTextMsg = new MsgDisplayType(233, false);
    public static final MsgDisplayType CombinedRedPacketMsg = new MsgDisplayType(234, false);
    public static final MsgDisplayType CombinedDupTextMsgRealTime = new MsgDisplayType(235, false);
    public static final MsgDisplayType CombinedPraiseRealTime = new MsgDisplayType(236, false);
    public static final MsgDisplayType CombinedBlessing = new MsgDisplayType(237, false);
    public static final MsgDisplayType CombinedKeyword = new MsgDisplayType(238, false);
    public static final MsgDisplayType CombinedTextSystemMarkdown = new MsgDisplayType(239, false);

    public static final MsgDisplayType ToComment = new MsgDisplayType(240, true);
    public static final MsgDisplayType FromComment = new MsgDisplayType(241, false);

    public static final MsgDisplayType ToRichTextOnlyText = new MsgDisplayType(250, true);
    public static final MsgDisplayType ToRichTextImageText = new MsgDisplayType(251, true);
    public static final MsgDisplayType ToRichTextLong = new MsgDisplayType(252, true);
    public static final MsgDisplayType ToRichTextV2 = new MsgDisplayType(253, true);
    public static final MsgDisplayType ToRichTextAlbum = new MsgDisplayType(254, true);

    public static final MsgDisplayType FromRichTextOnlyText = new MsgDisplayType(260, false);
    public static final MsgDisplayType FromRichTextImageText = new MsgDisplayType(261, false);
    public static final MsgDisplayType FromRichTextLong = new MsgDisplayType(262, false);
    public static final MsgDisplayType FromRichTextV2 = new MsgDisplayType(263, false);
    public static final MsgDisplayType FromRichTextAlbum = new MsgDisplayType(264, false);

    //other reply message
    public static final MsgDisplayType ToPictureReply = new MsgDisplayType(265, true);
    public static final MsgDisplayType FromPictureReply = new MsgDisplayType(266, false);
    public static final MsgDisplayType ToEncryptPictureReply = new MsgDisplayType(267, true);
    public static final MsgDisplayType FromEncryptPictureReply = new MsgDisplayType(268, false);

    // 卡片消息
    public static final MsgDisplayType ToInteractiveCard = new MsgDisplayType(300, true);
    /**
     * Shares type value 300 with ToInteractiveCard but gets its own ordinal. Because equality and
     * hashing use the ordinal, the two count as different types.
     */
    public static final MsgDisplayType ToInteractiveCardDX = new MsgDisplayType(300, true);
    public static final MsgDisplayType FromInteractiveCard = new MsgDisplayType(400, false);
    public static final MsgDisplayType FromInteractiveCardDX = new MsgDisplayType(400, false);
    public static final MsgDisplayType InteractiveCardNoAvatar = new MsgDisplayType(500, false);
    public static final MsgDisplayType InteractiveCardDXNoAvatar = new MsgDisplayType(500, false);
    /**
     * Shares type value 500 with the two preceding no-avatar types, yet it is still a distinct
     * instance with its own ordinal.
     */
    public static final MsgDisplayType AggregationCard = new MsgDisplayType(500, false);

    //dingcard
    public static final MsgDisplayType ToDingCardV2 = new MsgDisplayType(600, true);
    public static final MsgDisplayType FromDingCardV2 = new MsgDisplayType(601, false);

    public static final MsgDisplayType ToMultiLink = new MsgDisplayType(602, true);
    public static final MsgDisplayType FromMultiLink = new MsgDisplayType(603, false);

    public static final MsgDisplayType ToUnknownQuit = new MsgDisplayType(604, true);
    public static final MsgDisplayType FromUnknownEncryptV2 = new MsgDisplayType(605, false);
    public static final MsgDisplayType ToUnknownEncryptV2 = new MsgDisplayType(606, true);
    public static final MsgDisplayType FromAttendanceCard = new MsgDisplayType(607, false);
    public static final MsgDisplayType ToAttendanceCard = new MsgDisplayType(608, true);

    public static final MsgDisplayType ToCustomFile = new MsgDisplayType(609, true);
    public static final MsgDisplayType FromCustomFile = new MsgDisplayType(610, false);

    public static final MsgDisplayType ToIncompatibleEncryptMsg = new MsgDisplayType(611, true);
    public static final MsgDisplayType FromIncompatibleEncryptMsg = new MsgDisplayType(612, false);

    public static final MsgDisplayType ToSecurityInvalidMsg = new MsgDisplayType(613, true);
    public static final MsgDisplayType FromSecurityInvalidMsg = new MsgDisplayType(614, false);

    public static final MsgDisplayType ToNativieCovCard = new MsgDisplayType(615, true);
    /**
     * Last constant registered. Its value, 616, leaves sTypeValue at 617 for instances made later
     * through the public constructor.
     */
    public static final MsgDisplayType FromNativieCovCard = new MsgDisplayType(616, false);

    /**
     * Numeric type value, which is not unique across constants. It does not take part in equals or
     * hashCode.
     */
    private final int mTypeValue;
    /**
     * True for the "To" side of a pair. The resolver chooses the To or From variant from its isTo
     * argument rather than from this field.
     */
    private final boolean mIsTo;
    /**
     * Position in the registry, given in creation order. It is the identity used by equals,
     * hashCode and getTypeByOrdinal.
     */
    private final int mOrdinal;

    private MsgDisplayType(int typeValue, boolean isTo) {
        this.mTypeValue = typeValue;
        this.mIsTo = isTo;
        // Past the cap, the instance is neither registered nor numbered. It keeps ordinal 0, which
        // is the same ordinal as ToUnknown.
        if (sOrdinal < MAX_COUNT) {
            synchronized (MsgDisplayType.class) {
                // Keeps sTypeValue one past the largest value seen. For example, registering 616
                // after 615 moves it from 616 to 617, while re-registering a smaller value such as
                // 300 leaves it unchanged.
                if (typeValue >= sTypeValue) {
                    sTypeValue = typeValue + 1;
                }
                this.mOrdinal = sOrdinal++;
                // The ordinal is assigned and the list is appended inside the same lock, so list
                // position and ordinal stay equal. values() and getTypeByOrdinal depend on that.
                sValus.add(this);
            }
        } else {
            mOrdinal = 0;
            if (Doraemon.getRunningMode() != 4) {
                ExceptionHelper3.fail("MsgDisplayType count too large.");
            }
        }
    }

    /**
     * 如果该消息包含渲染相关信息，则只有针对该渲染信息能支持时，才允许将该消息认为是可识别的markdown消息
     */
    private static boolean canMarkdownRecognise(Object thirdPartyDo) {
        // Anything that is not a MarkdownBaseDo, null included, carries no render version and is
        // always treated as recognisable.
        if (!(thirdPartyDo instanceof MarkdownBaseDo)) {
            return true;
        }

        MarkdownBaseDo mDo = (MarkdownBaseDo) thirdPartyDo;
        // Versions up to 5 are always accepted. For example, mdVersion 5 gives true, while
        // mdVersion 6 goes on to the force-update check.
        if (mDo.mdVersion <= 5) {
            return true;
        }

        // A newer version is rejected only when it demands a forced update. For example, mdVersion
        // 7 with isForceUpdate() true gives false, so the message ends up as an unknown type.
        if (mDo.isForceUpdate()) {
            return false;
        } else {
            return true;
        }
    }

    private static synchronized MsgDisplayType createMsgDisplayType(int typeValue, boolean isTo) {
        if (sTypeCache.indexOfKey(typeValue) >= 0) {
            return sTypeCache.get(typeValue);
        } else {
            MsgDisplayType type = new MsgDisplayType(typeValue, isTo);
            sTypeCache.put(typeValue, type);
            sOrdinalCache.put(type.ordinal(), type);
            return type;
        }
    }

    public static MsgDisplayType getDisplayViewType(boolean isTo, Message msg) {
        // Same resolution with no statuses ignored, so shield and recall always win when they are
        // set.
        return getDisplayViewTypeWithIgnoreStatus(isTo, msg, null);
    }

    /**
     * 如果忽略状态(IGNORE_RECALL、IGNORE_SHIELD)，则即使消息有撤回/屏蔽状态，仍然会按照消息内容返回消息型.
     */
    public static MsgDisplayType getDisplayViewTypeWithIgnoreStatus(boolean isTo, Message msg, List<String> ignoreStatus) {
        // Each step below runs only while result is still null, so the order of the blocks sets
        // the priority: shield, recall, open-encryption, streaming card, ding, mail, then system
        // or content type, with unknown last.
        MsgDisplayType result = null;
        if (msg != null && msg.shieldStatus() == 1
                && (ListUtils.isNullOrEmpty(ignoreStatus) || !ignoreStatus.contains(IGNORE_SHIELD))) {
            result = MsgDisplayType.Shield;
        }
        if (result == null && msg != null && msg.recallStatus() == 1
                && (ListUtils.isNullOrEmpty(ignoreStatus) || !ignoreStatus.contains(IGNORE_RECALL))) {
            result = MsgDisplayType.ReCall;
        }

        if (result != null) {
            // A shield or recall result is passed to the open-encryption compatibility resolver,
            // and whatever it returns replaces the status type before the remaining null checks.
            result = OpenEncryptCompatibleUtils.resolveDisplayType(msg, isTo, result);
        }
        // When no status type applies and the open-encryption module says the message can't be
        // displayed, the V2 unknown-encrypt type is chosen before any content is inspected.
        if (result == null && !OpenEncryptModule.getInstance().isOpenEncryptMessageEnableToDisplay(msg)) {
            result = isTo ? MsgDisplayType.ToUnknownEncryptV2 : MsgDisplayType.FromUnknownEncryptV2;
        }

        if (result == null) {
            // A hook into the IM interface at this point of resolution. Any Throwable it raises is
            // swallowed so that it can't stop the type lookup.
            try {
                IMInterface.getInterfaceImpl().getDisplayViewTypeForthStep();
            } catch (Throwable ignore) {
            }
        }

        if (result == null && MsgCovCardInfo.isCardMessage(msg)) {
            // 原生卡片-流式卡片
            result = isTo ? ToNativieCovCard : FromNativieCovCard;
        }

        // Ding messages are those whose private tag equals the ding constant. Only common, silent
        // or already-decrypted encrypted messages are mapped here, and any other type falls
        // through to the later steps.
        if (result == null && msg != null && msg.privateTag() == DingtalkBaseConsts.DING_PRIVATE_TAG.longValue()) {
            if (msg.messageType() == Message.MessageType.COMMON || msg.messageType() == Message.MessageType.SILENT
                    || (msg.messageType() == Message.MessageType.ENCRYPT && msg.isDecrypted())) {

                MessageContent content = msg.messageContent();
                if (content != null) {
                    int type = content.type();
                    if (msgToDingShowNewStyle(msg)) {
                        if (!TextUtils.isEmpty(msg.privateExtension("senderIdentity"))) {
                            result = isTo ? ToDingCardV2 : FromDingCardV2;
                        } else {
                            result = isTo ? ToDingCard : FromDingCard;
                        }
                    } else {
                        if (1 == type) {
                            result = isTo ? ToDingText : FromDingText;
                        } else if (2 == type || 251 == type) {
                            // Only an ImageContent without an "e_id" extension becomes a ding
                            // picture. Otherwise result stays null and the message is handled by
                            // the general content table further down.
                            if ((msg.messageContent() instanceof MessageContent.ImageContent)) {
                                MessageContent.ImageContent content1 = (MessageContent.ImageContent) msg.messageContent();
                                Map<String, String> ext = content1.getExtension();
                                if (ext == null || ext.get("e_id") == null) {
                                    // With a sender identity and ding biz type "0", the ding is
                                    // drawn as the V2 ding card instead of a ding picture.
                                    if (showDing(msg)) {
                                        result = isTo ? ToDingCardV2 : FromDingCardV2;
                                    } else {
                                        result = isTo ? ToDingPicture : FromDingPicture;
                                    }
                                }
                            }
                        } else if (3 == type || 252 == type) {
                            result = isTo ? ToDingVoice : FromDingVoice;
                        } else if (700 == type) {
                            result = isTo ? ToAnnounceDingCard : FromAnnounceDingCard;
                        } else if (1500 == type && IMGrayUtil.isForwardCombineMsgDingEnabled() ||
                                3100 == type && IMGrayUtil.isRichTextToDingWithMessageIdEnabled()) {
                            if (showDing(msg)) {
                                result = isTo ? ToDingCardV2 : FromDingCardV2;
                            } else {
                                result = isTo ? ToForwardCombine : FromForwardCombine;
                            }
                        }
                    }
                }
            }
        }

        // Mail-tagged messages always get FromMail, whichever side sent them.
        if (result == null && msg != null && msg.tag() == DingtalkBaseConsts.MAIL_TAG.longValue()) {
            result = FromMail;
        }

        if (result == null && msg != null) {
            MessageContent content = msg.messageContent();
            // System-created messages default to System. Only content types 1202 and 1204 are
            // tried as markdown, and if that check returns null the message drops to the unknown
            // type at the end.
            if (msg.creatorType() == Message.CreatorType.SYSTEM) {
                result = System;
                if (content != null) {
                    int type = content.type();
                    if (1202 == type || 1204 == type) {
                        // For example, a 1202 message whose extra data is a MarkdownBaseDo with
                        // mdVersion 6 and isForceUpdate() true fails canMarkdownRecognise. Result
                        // then becomes null, and getUnknownType returns ToUnknown or FromUnknown.
                        result = getMarkdownMsgTypeFromMsg(DingtalkMessageUtils.getThirdPartyDo(msg, false), msg, isTo);
                    }
                }
            } else {
                if (content != null) {
                    switch (msg.messageType()) {
                        case COMMON:
                        case SILENT:
                            // The content-type table is tried first and markdown only second.
                            // Because the table maps 1205 to the reply types, 1205 reaches the
                            // markdown check only through isSupportedMarkdown.
                            result = getMsgDisplayTypeFromMessage(msg, isTo);
                            if (result == null) {
                                result = getMarkdownMsgTypeFromMsg(DingtalkMessageUtils.getThirdPartyDo(msg, false), msg, isTo);
                            }
                            break;
                        case ENCRYPT:
                            if (msg.isDecrypted()) {
                                result = getMsgDisplayTypeFromMessage(msg, isTo);
                                if (result == null) {
                                    result = getMarkdownMsgTypeFromMsg(DingtalkMessageUtils.getThirdPartyDo(msg, false), msg, isTo);
                                }
                            } else {
                                // An encrypted message that is not yet decrypted is recognised
                                // only when its content is text, showing as the unknown-encrypt
                                // type. Every other content type falls back to unknown.
                                if (1 == content.type()) {
                                    result = isTo ? MsgDisplayType.ToUnknownEncrypt : MsgDisplayType.FromUnknownEncrypt;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        if (result == null) {
            // Final fallback, so the method never returns null.
            result = getUnknownType(isTo);
        }

        return result;
    }

    private static MsgDisplayType getMarkdownMsgTypeFromMsg(Object thirdPartyObject, Message msg, boolean isTo) {
        // Returns null both for missing content and for unrecognised types, leaving the caller to
        // pick the next rule or the unknown type.
        if (msg == null || msg.messageContent() == null) {
            return null;
        }

        MessageContent content = msg.messageContent();
        int type = content.type();
        if (msg.creatorType() == Message.CreatorType.SYSTEM) {
            // System markdown is accepted only for 1202 and 1204, and only when the attached
            // render info passes canMarkdownRecognise. Any other system type returns null.
            if (type == 1202) {
                if (canMarkdownRecognise(thirdPartyObject)) {
                    return SystemMarkdown;
                }
            } else if (type == 1204) {
                // add for system Markdown instruction
                if (canMarkdownRecognise(thirdPartyObject)) {
                    return SystemMarkdownEx;
                }
            }
        } else {
            switch (type) {
                case 1200:
                    if (!(content instanceof MessageContent.RobotMarkdownContent)) {
                        break;
                    }
                    // When the gray switch was on at class load and the robot markdown carries
                    // rich text, the rich-text V2 layout is chosen before any render-version
                    // check.
                    if (mIsEnableMarkdownToRichText
                            && ((MessageContent.RobotMarkdownContent) content).getRichTextContent() != null) {
                        return isTo ? MsgDisplayType.ToRichTextV2 : MsgDisplayType.FromRichTextV2;
                    }
                    if (canMarkdownRecognise(thirdPartyObject)) {
                        return isTo ? MsgDisplayType.ToRobotMarkdownText : MsgDisplayType.FromRobotMarkdownText;
                    }
                    break;

                case 1201:
                    if (!(content instanceof MessageContent.RobotMarkdownExContent)) {
                        break;
                    }
                    if (canMarkdownRecognise(thirdPartyObject)) {
                        return isTo ? MsgDisplayType.ToRobotMarkdownExText : MsgDisplayType.FromRobotMarkdownExText;
                    }
                    break;
                case 1203:
                    if (canMarkdownRecognise(thirdPartyObject)) {
                        return isTo ? ToMiniApp : FromMiniApp;
                    }
                    break;
                case 1205:
                    if (content instanceof MessageContent.ReplyMessageContent) {
                        MessageContent.RobotMarkdownContent robotMarkdownContent = ((MessageContent.ReplyMessageContent) content).getCompatibleMessage();
                        if (robotMarkdownContent == null) {
                            break;
                        }
                        // Without caller-supplied extra data, the render info is taken from the
                        // markdown embedded in the reply, so the version check still applies to
                        // it.
                        Object thirdObject = thirdPartyObject == null ? DingtalkMessageUtils.getMarkdownExtendDo(robotMarkdownContent) : thirdPartyObject;
                        if (canMarkdownRecognise(thirdObject)) {
                            return isTo ? MsgDisplayType.ToRobotMarkdownText : MsgDisplayType.FromRobotMarkdownText;
                        }
                    }
                    break;
                case 1400:
                    if (content instanceof MessageContent.CommentContent) {
                        if (canMarkdownRecognise(thirdPartyObject)) {
                            return isTo ? ToComment : FromComment;
                        }
                    }
                    break;
                // These types are mapped without any render-version check. The last three map to a
                // single shared type on both sides.
                case 1900:
                    return isTo ? ToGroupBill : FromGroupBill;
                case 2400:
                    return isTo ? ToLiveCardRecord : FromLiveCardRecord;
                case 2601:
                    return AdsChatStyle;
                case 2602:
                    return RemindStyle;
                case 2603:
                    return GroupActivityCardStyle;
                // Unlisted types return null here. Types handled only by the content table never
                // reach this point from the main resolver once that table has matched them.
                default:
                    return null;
            }
        }
        return null;
    }

    private static MsgDisplayType getMsgDisplayTypeFromMessage(Message msg, boolean isTo) {
        // Maps content type to display type. It returns null for unknown types, or when a type's
        // extra conditions fail, so the caller can try markdown next.
        if (msg == null || msg.messageContent() == null) {
            return null;
        }

        final MessageContent content = msg.messageContent();
        switch (content.type()) {
            case 1:
                // Text that the open-encryption module cannot decrypt is shown as the V2
                // unknown-encrypt type instead of as plain text.
                if (OpenEncryptModule.getInstance().isTextMsgDecrypt(msg)) {
                    return isTo ? ToText : FromText;
                }
                return isTo ? ToUnknownEncryptV2 : FromUnknownEncryptV2;
            case 2:
            // The 25x codes are grouped with their base media codes (picture, voice, video, common
            // video) and share their display types.
            case 251:
                return isTo ? ToPicture : FromPicture;
            case 3:
            case 252:
                return isTo ? ToVoice : FromVoice;
            case 4:
                return isTo ? ToFile : FromFile;
            case 300:
            case 301:
                return isTo ? ToOA : FromOA;
            case 1212:
                return CombinedSystemMarkdown;
            case 1213:
                return CombinedTextSystemMarkdown;
            case 1300:
                return isTo ? ToMultiLink : FromMultiLink;
            case 1301:
                return isTo ? ToNoMenuLink : FromNoMenuLink;
            case 101:
            case 201:
                return Card;
            case 102:
                return isTo ? ToLink : FromLink;
            case 103:
            case 253:
                return isTo ? ToVideo : FromVideo;
            case 104:
            case 1000:
                return isTo ? ToGIS : FromGIS;
            case 1800:
                return isTo ? ToGmicNameCard : FromGmicNameCard;
            case 1801:
                return isTo ? ToBizNameCardStyle : FromBizNameCardStyle;
            case 2604:
                return CombinedTemplateMsg;
            case 2605:
                return CombinedPraisesMsgV2;
            case 202:
            case 254:
                return isTo ? ToCommonVideo : FromCommonVideo;
            case 203:
                return isTo ? ToEncryptedImage : FromEncryptedImage;
            case 204:
                return isTo ? ToEncryptedAudio : FromEncryptedAudio;
            case 205:
                return isTo ? ToEncryptedVideo : FromEncryptedVideo;
            case 206:
                return isTo ? ToEncryptedCommonVideo : FromEncryptedCommonVideo;
            case 400:
                return isTo ? ToCMail : FromCMail;
            case 500:
            case 501:
            case 506:
                // Space file messages are refined into picture or video previews by the helper,
                // which always returns a non-null space type.
                return getMsgDisplayTypeOfSpaceMessage(msg, isTo);
            case 502:
                return isTo ? ToEncryptedFile : FromEncryptedFile;
            case 503:
                return isTo ? ToSpace : FromSpace;
            case 504:
                // Space link messages may return null when their link data is missing or too new.
                return getMsgDisplayTypeOfSpaceLinkMessage(msg, isTo);
            case 600:
                return isTo ? ToNamecard : FromNamecard;
            case 700:
                return isTo ? ToAnnounce : FromAnnounce;
            case 800:
                return isTo ? ToCRMLink : FromCRMLink;
            case 900:
                return isTo ? ToEnterpriseRedPackets : FromEnterpriseRedPackets;
            case 901:
                return isTo ? ToRandomRedPackets : FromRandomRedPackets;
            case 902:
                return isTo ? ToNormalRedPackets : FromNormalRedPackets;
            case 904:
                return isTo ? ToAlipayRedPackets : FromAlipayRedPackets;
            case 905:
                return isTo ? ToFestivalRedPackets : FromFestivalRedPackets;
            case 906:
                return isTo ? ToLuckyTimeRedPacketsPlan : FromLuckyTimeRedPacketsPlan;
            case 907:
                return isTo ? ToLuckyTimeRedPacketsRemind : FromLuckyTimeRedPacketsRemind;
            case 908:
                return isTo ? ToEnterpriseRedPacketsB2C : FromEnterpriseRedPacketsB2C;
            case 1101:
                return isTo ? ToConfResult : FromConfResult;
            case 1205:
                return isTo ? ToReplyMessage : FromReplyMessage;
            case 1500:
                return isTo ? ToForwardCombine : FromForwardCombine;
            case 1600:
                if (content instanceof MessageContent.DingCardContent) {
                    final MessageContent.DingCardContent content1 = (MessageContent.DingCardContent) content;
                    // Ding cards with a card version above 1 are left unrecognised and return
                    // null, so they end up as the unknown type.
                    if (Utils.parseIntOrZero(content1.cardVersion()) > 1) {
                        return null;
                    }
                    // An old-style card with a sender identity and biz type 0 is upgraded to the
                    // V2 ding card; every other version 0 or 1 card uses the classic ding card.
                    if (!TextUtils.isEmpty(msg.privateExtension("senderIdentity"))
                            && ConvertVoUtil.toInteger(content1.bizType()) == 0) {
                        //旧的 Ding 卡片 统一展示类型，修改为新样式
                        return isTo ? ToDingCardV2 : FromDingCardV2;
                    }
                    return isTo ? ToDingCard : FromDingCard;
                }
                return null;
            case 1602:
                if (!(content instanceof MessageContent.MultiMessageContent)) {
                    return null;
                }
                MessageContent.MultiMessageContent mc = (MessageContent.MultiMessageContent) content;
                // A calendar card is recognised only when the first sub-content is custom content
                // with a "cardVersion" extension of 0 or 1. For example, a version of 2 returns
                // null.
                if (mc.contents() != null && !mc.contents().isEmpty() && mc.contents().get(0) instanceof MessageContent.CustomMessageContent) {
                    MessageContent.CustomMessageContent customMessageContent = (MessageContent.CustomMessageContent) mc.contents().get(0);
                    if (customMessageContent.extension() != null && customMessageContent.extension().containsKey("cardVersion")) {
                        int cardVersion = ConvertVoUtil.toInt(customMessageContent.extension().get("cardVersion"), 0);
                        if (cardVersion >= 0 && cardVersion <= 1) {
                            return isTo ? ToCalendarCard : FromCalendarCard;
                        }
                        return null;
                    }
                }
                return null;
            case 2000:
                return isTo ? ToTaoCard : FromTaoCard;
            case 2001:
                return isTo ? ToTaoCouponCard : FromTaoCouponCard;
            case 2002:
                return isTo ? ToTaoRedPackage : FromTaoRedPackage;
            case 2003:
                return isTo ? ToTaoResCard : FromTaoResCard;
            case 2500:
                return isTo ? ToJobCard : FromJobCard;
            case 2501:
                return isTo ? ToResumeCard : FromResumeCard;
            case 2502:
                return isTo ? ToResumeAuthCard : FromResumeAuthCard;
            case 2600:
                return CombinedPraises;
            case 2607:
                return CombinedDupTextMsg;
            case 2608:
                return CombinedRedPacketMsg;
            case 2609:
                return CombinedDupTextMsgRealTime;
            case 2610:
                return CombinedPraiseRealTime;
            case 2611:
                return CombinedBlessing;
            case 2612:
                return CombinedKeyword;
            case 2700:
            case 2702:
                // Elegant cards depend on the "im"/"message_fine_card" config switch. When it is
                // off, null is returned and the message falls to markdown and then unknown.
                if (!ContactInterface.getInterfaceImpl().getConfigSwitch("im", "message_fine_card")) {
                    return null;
                }
                return ElegantCard;
            case 2701:
            case 2703:
                if (!ContactInterface.getInterfaceImpl().getConfigSwitch("im", "message_fine_card")) {
                    return null;
                }
                return isTo ? ToForwardElegantCard : FromForwardElegantCard;
            case 2806:
            case 6000:
                return isTo ? ToAttendanceCard : FromAttendanceCard;
            case 3100:
                // Rich text is checked in this order: reply info first, then payload V2 (shown as
                // an album only if it is an image album and the download gray switch is on), then
                // the legacy layout type.
                if (RichTextUtils.hasReplyInfo(msg)) {
                    return isTo ? MsgDisplayType.ToRichTextReplyMessage : MsgDisplayType.FromRichTextReplyMessage;
                }
                if (RichTextUtils.hasPayloadV2(msg)) {
                    //图集富文本
                    if (RichTextUtils.isImageAlbum(msg) && IMGrayUtil.isImageAlbumDownloadEnabled()) {
                        return isTo ? MsgDisplayType.ToRichTextAlbum : MsgDisplayType.FromRichTextAlbum;
                    }
                    return isTo ? MsgDisplayType.ToRichTextV2 : MsgDisplayType.FromRichTextV2;
                }
                // Layout 1 is text only and 3 is long form. Any other value, including 2, uses the
                // image-and-text layout.
                switch (RichTextUtils.getLayoutType(msg)) {
                    case 1:
                        return isTo ? MsgDisplayType.ToRichTextOnlyText : MsgDisplayType.FromRichTextOnlyText;
                    case 3:
                        return isTo ? MsgDisplayType.ToRichTextLong : MsgDisplayType.FromRichTextLong;
                    default:
                        return isTo ? MsgDisplayType.ToRichTextImageText : MsgDisplayType.FromRichTextImageText;
                }
            default:
                return null;
        }
    }

    private static MsgDisplayType getMsgDisplayTypeOfSpaceLinkMessage(Message message, boolean isTo) {
        // Only SpaceLinkDo data with version 0 or 1 (or lower) maps to the space link types. A
        // version of 2 or more, or other data, returns null.
        Object thirdPartyDo = DingtalkMessageUtils.getThirdPartyDo2(message);
        if (!(thirdPartyDo instanceof SpaceLinkDo)) {
            return null;
        }
        final int version = ((SpaceLinkDo) thirdPartyDo).version;
        if (version <= 1) {
            return isTo ? ToSpaceLink : FromSpaceLink;
        } else {
            return null;
        }
    }

    private static MsgDisplayType getMsgDisplayTypeOfSpaceMessage(Message message, boolean isTo) {
        Object thirdPartyDo = DingtalkMessageUtils.getThirdPartyDo2(message);
        if (thirdPartyDo instanceof SpaceDo) {
            // The space data is resolved against the message before its fields are read.
            SpaceDo spaceDo = SpaceDoUtils.resolveSpaceDo((SpaceDo) thirdPartyDo, message);
            String mediaAuthUrl = spaceDo.picAuthUrl;
            // A non-empty "sp_mediaAuthUrl" extension overrides the auth URL from the space data.
            if (!TextUtils.isEmpty(message.extension("sp_mediaAuthUrl"))) {
                mediaAuthUrl = message.extension("sp_mediaAuthUrl");
            }
            boolean malicious = ConvertVoUtil.toInteger(message.extension("sp_picStatus")) == 6;
            boolean contentChecking = TextUtils.equals("in_check", spaceDo.fileContentCheckStatus)
                    || TextUtils.equals("check_deny", spaceDo.fileContentCheckStatus);
            // Any missing file type or auth URL, a "sp_picStatus" of 6, or a content-check status
            // of "in_check" or "check_deny" keeps the plain space file card instead of a media
            // preview.
            if (TextUtils.isEmpty(spaceDo.fileType) || TextUtils.isEmpty(mediaAuthUrl) || malicious || contentChecking) {
                return isTo ? ToSpace : FromSpace;
            } else if (CSpaceUtils.matchesAnyPattern(spaceDo.fileType, CSpaceUtils.VIDEO_EXTENSIONS)) {
                return isTo ? ToSpaceVideo : FromSpaceVideo;
            } else if (CSpaceUtils.matchesAnyPattern(spaceDo.fileType, CSpaceUtils.IMAGE_EXTENSIONS_WITH_GIF)) {
                return isTo ? ToSpacePicture : FromSpacePicture;
            } else {
                return isTo ? ToSpace : FromSpace;
            }
        } else {
            return isTo ? ToSpace : FromSpace;
        }
    }

    public static MsgDisplayType getTypeByOrdinal(int ordinal) {
        // Builds a fresh snapshot on every call. For example, ordinal 0 returns ToUnknown, while
        // -1 or any value past the registry size returns FromUnknown.
        final MsgDisplayType[] valus = MsgDisplayType.values();
        if(ordinal >= 0 && ordinal < valus.length) {
            return valus[ordinal];
        }
        return MsgDisplayType.FromUnknown;
    }

    private static MsgDisplayType getUnknownType(boolean isTo) {
        if (isTo) {
            return MsgDisplayType.ToUnknown;
        }

        return MsgDisplayType.FromUnknown;
    }

    /**
     * Reports whether the markdown rules alone recognise the message. Shield, recall, ding and the
     * content-type table are not consulted.
     */
    public static boolean isSupportedMarkdown(Message message) {
        MsgDisplayType type = null;
        if (message != null && message.messageType() != null) {
            // The direction is derived here by comparing the current user id with the sender id,
            // because no isTo argument is passed in.
            boolean isTo = ServiceLocator3.getInstance().getDDContext().getCurrentUid() == message.senderId();
            switch (message.messageType()) {
                case COMMON:
                case SILENT:
                    type = getMarkdownMsgTypeFromMsg(DingtalkMessageUtils.getThirdPartyDo(message, false), message, isTo);
                    break;
                case ENCRYPT:
                    // Encrypted messages count only once they are decrypted. Other message types,
                    // or a null message type, give false.
                    if (message.isDecrypted()) {
                        type = getMarkdownMsgTypeFromMsg(DingtalkMessageUtils.getThirdPartyDo(message, false), message, isTo);
                    }
                    break;
                default:
                    break;
            }
        }

        if (type != null) {
            return true;
        }

        return false;
    }

    private static boolean isUnknownMessageHasExtraInfo(Message mDo) {
        if (mDo == null || mDo.messageContent() == null) {
            return false;
        }

        Map<String, String> map = mDo.extension();
        if (map == null) {
            return false;
        }

        return map.containsKey("biz_custom_title") || map.containsKey("biz_custom_action_url");
    }

    private static boolean msgToDingShowNewStyle(Message message) {
        if (message == null) {
            return false;
        }
        if (TextUtils.isEmpty(message.privateExtension("ding_draw_text_msg_card"))) {
            return false;
        } else {
            return false;
        }
    }

    // A ding message with a sender identity and the base ding biz type is shown as the new ding card.
    private static boolean showDing(Message msg) {
        // The biz type is compared as the string "0", so a missing value or a differently
        // formatted zero does not match.
        return !TextUtils.isEmpty(msg.privateExtension("senderIdentity")) && TextUtils.equals(msg.privateExtension("dingBizType"), String.valueOf(0));
    }

    /**
     * Copies the registry under the class lock into a new array, so callers can change the array
     * without affecting registration. The index of each element equals its ordinal.
     */
    public static synchronized MsgDisplayType[] values() {
        MsgDisplayType[] suites = new MsgDisplayType[sValus.size()];
        sValus.toArray(suites);
        return suites;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof MsgDisplayType)) {
            return false;
        }

        // Identity is the ordinal alone. Two instances with equal type values but different
        // ordinals are unequal, and deserialised copies equal the constant with the same ordinal.
        return ((MsgDisplayType) obj).ordinal() == this.ordinal();
    }

    @Override
    public int hashCode() {
        // Uses the ordinal so that equal instances always hash alike.
        return ordinal();
    }

    public final boolean isTo() {
        return mIsTo;
    }

    public final int ordinal() {
        return mOrdinal;
    }

    public final int typeValue() {
        return mTypeValue;
    }

    // Creates a type whose type value follows the largest one registered so far.
    public MsgDisplayType(boolean isTo) {
        this.mIsTo = isTo;
        // Type values continue from the largest registered one. For example, the first call after
        // class load gets value 617 and the next gets 618.
        if (sOrdinal < MAX_COUNT) {
            synchronized (MsgDisplayType.class) {
                this.mTypeValue = sTypeValue++;
                this.mOrdinal = sOrdinal++;
                sValus.add(this);
                return;
            }
        }
        // Over the cap, both the type value and the ordinal are 0, and the instance is not
        // registered.
        mTypeValue = 0;
        mOrdinal = 0;
        if (Doraemon.getRunningMode() != 4) {
            ExceptionHelper3.fail("MsgDisplayType count too large.");
        }
    }
}
