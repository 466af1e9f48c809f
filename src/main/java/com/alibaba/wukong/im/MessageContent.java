/*
 * Defines the payload side of a message. The root contract shared by every content kind covers its
 * integer type code, a cloneContent copy and two attachment-extension maps. Nested sub-interfaces
 * cover text, media, encrypted, card, markdown, reply, forward and combined content. MediaContent
 * holds url, size, auth and extension data for the media kinds. Video kinds descend through
 * FileContent and OriginVideoContent, and encrypted kinds through EncryptContent, which itself
 * extends FileContent. The trailing constant classes hold numeric type codes, image file-type
 * codes and template id strings, while small nested beans map JSON keys for fastjson through
 * @JSONField.
 */
package com.alibaba.wukong.im;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.wukong.idl.im.models.AttachmentExtensionModel;
import com.alibaba.wukong.idl.im.models.AttachmentNickModel;
import com.alibaba.wukong.idl.im.models.AuthMediaParam;
import com.alibaba.wukong.im.model.MediaUploadInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import unnamed.ReplyInfoHolder;

/**
 * 消息内容类型，每种消息都继承该类，并扩展自己的属性
 *
 *
 */
public interface MessageContent extends Serializable {

    /**
     * Holds both plain and encrypted text, each with its own setter; templateId and templateData
     * are exposed beside them.
     */
    interface TextContent extends MessageContent {
        String text();

        List<String> templateData();

        String templateId();

        void setText(String newContent);

        String encryptedText();

        void setEncryptedText(String newContent);
    }

    /**
     * Base for media kinds: size, url, an auth code, an auth url and an extension map, all
     * settable except size.
     */
    interface MediaContent extends MessageContent {

        long size();

        String url();

        String getAuthCode();

        void setAuthCode(String authCode);

        String getAuthUrl();

        void setAuthUrl(String authUrl);

        Map<String, String> getExtension();

        void setExtension(Map<String, String> extension);

        void setUrl(String newUrl);
    }

    /**
     * Also a ReplyInfoHolder. Besides width and height it can hold inline bytes through getData
     * and setData, paired with a carriedDataType int.
     */
    interface ImageContent extends MediaContent, ReplyInfoHolder {

        /**
         * Returns an int, the same type as the FileType constants below.
         */
        int fileType();

        int getWidth();

        int getHeight();

        String filename();
        int getOrientation();

        byte[] getData();

        void setData(byte[] newData);

        int getCarriedDataType();

        void setCarriedDataType(int carriedDataType);

        void setWidth(int width);

        void setHeight(int height);

        int picType();
    }

    /**
     * Audio exposes a duration, a volumns list of Integers, and two byte arrays from getData and
     * getOpusData.
     */
    interface AudioContent extends MediaContent {
        long duration();

        List<Integer> volumns();

        byte[] getData();
        byte[] getOpusData();
    }

    /**
     * fileType here returns a String, unlike the int fileType() of ImageContent.
     */
    interface FileContent extends MediaContent {

        String fileName();

        String fileType();

    }

    interface LinkedContent extends MediaContent {
        String text();

        String title();

        String picUrl();

        Map<String, String> extension();

        void setText(String newContent);

        void setPicUrl(String newContent);

        void setTitle(String newContent);

        @Override
        void setExtension(Map<String, String> extension);
    }

    /**
     * Adds raw bytes, a customType int, nick and enhanced-extension maps, and a per-key
     * AuthMediaParam map with its own setter.
     */
    interface CustomMessageContent extends MediaContent {
        byte[] data();

        Map<String, String> extension();

        @Override
        void setExtension(Map<String, String> extension);

        int carriedDataType();

        Map<String, AttachmentNickModel> nickMap();

        Map<String, AttachmentExtensionModel> enhancedExtension();

        int customType();

        Map<String, AuthMediaParam> authMediaParamMap();

        void setAuthMediaParamMap(Map<String, AuthMediaParam> authMediaParamMap);

        boolean isPreload();
    }

    /**
     * Container of child contents: add and remove change it, and size() and contents() read it.
     */
    interface MultiMessageContent extends MessageContent {
        void add(MessageContent content);

        void remove(MessageContent content);

        int size();

        List<MessageContent> contents();
    }

    /**
     * Video sits at the end of the chain FileContent, OriginVideoContent, CommonVideoContent,
     * VideoContent, so every video content is also a FileContent and a MediaContent.
     */
    interface VideoContent extends CommonVideoContent {

        long bitrate();

    }

    interface OriginVideoContent extends FileContent {

        /**
         * Each default returns null, so an implementation that does not override them yields null
         * for all four; isOriginVideo returns a String, not a boolean.
         */
        default String isOriginVideo() {
            return null;
        }

        default String getOriginUrl() {
            return null;
        }

        default List<String> getResolutions() {
            return null;
        }

        default String getOriginVideoSize() {
            return null;
        }
    }

    /**
     * Adds dimensions, duration and picture data; the picture url, auth url, auth code and mime
     * type each have a setter.
     */
    interface CommonVideoContent extends OriginVideoContent {

        int getWidth();

        int getHeight();

        String getPicAuthUrl();

        String getPicAuthCode();

        void setPicMimeType(String picMimeType);

        void setPicAuthUrl(String picAuthUrl);

        void setPicAuthCode(String picAuthCode);

        void setPicUrl(String picUrl);

        long duration();

        int getPicHeight();

        int getPicWidth();

        String picUrl();

    }

    /**
     * Coordinates as doubles, plus a location name and picture size.
     */
    interface GeoContent extends MediaContent {
        double longitude();

        double latitude();

        String locationName();

        int getPicHeight();

        int getPicWidth();

    }

    /**
     * Encrypted kinds extend FileContent, so they inherit fileName, fileType and the MediaContent
     * fields; setEncryptFileInfo takes a String map.
     */
    interface EncryptContent extends FileContent {
        boolean isEncrypt();

        String fileId();

        int priority();

        long orgId();

        String appId();

        String spaceId();

        void setEncryptFileInfo(Map<String, String> encryptFileInfo);


    }

    /**
     * Adds thumbnail name, id and size, each with a setter, plus carried bytes with their type and
     * the picture size.
     */
    interface EncryptImageContent extends EncryptContent, ReplyInfoHolder {
        int picType();

        String getThumbName();
        String getThumbId();
        long getThumbSize();
        void setThumbName(String thumbName);
        void setThumbId(String thumbId);
        void setThumbSize(long thumbSize);
        int getOrientation();

        byte[] getCarriedData();
        void setCarriedData(byte[] carriedData);
        int getCarriedDataType();

        int getPicWidth();

        int getPicHeight();

    }

    /**
     * Shared by encrypted video kinds: duration, picture url and dimensions; EncryptVideoContent
     * adds bitrate.
     */
    interface EncryptCommonVideoContent extends EncryptContent {

        long duration();

        String picUrl();

        int getWidth();

        int getHeight();

    }

    interface EncryptVideoContent extends EncryptCommonVideoContent {

        long bitrate();
    }

    interface EncryptAudioContent extends EncryptContent {
        long duration();

        List<Integer> volumns();
    }

    /**
     * Not a MediaContent, so it declares its own extension and AuthMediaParam maps;
     * getRichTextContent returns a RichTextMessageContent.
     */
    interface RobotMarkdownContent extends MessageContent {
        Map<String, AuthMediaParam> authMediaParamMap();

        void setAuthMediaParamMap(Map<String, AuthMediaParam> authMediaParamMap);

        Map<String, String> extension();

        void setExtension(Map<String, String> extension);

        String text();

        String title();

        void setText(String text);

        void setTitle(String title);

        RichTextMessageContent getRichTextContent();

    }

    /**
     * Adds a single button as a title and url, or a button list with an orientation; hideAvatar is
     * a String.
     */
    interface RobotMarkdownExContent extends RobotMarkdownContent {

        void setSingleBtTitle(String singleBtTitle) ;

        void setSingleBtUrl(String singleBtUrl);

        String singleBtTitle();

        String singleBtUrl();

        String hideAvatar();

        List<BtnDes> btnDesList();

        String btnOrientation();

        void setBtnOrientation(String btnOrientation);

        void setBtnDesList(List<BtnDes> btnDesList) ;

        void setHideAvatar(String hideAvatar) ;

        /**
         * JSON bean where actionUrl maps to the key action_url, while title and extension keep
         * their own names.
         */
        class BtnDes implements Serializable{
            /**
             * serialVersionUID:序列化ID.
             */
            private static final long serialVersionUID = 396257402746070467L;
            @JSONField(name="title")
            public String title;
            @JSONField(name="action_url")
            public String actionUrl;
            @JSONField(name="extension")
            public Map<String,String> extension;
        }
    }

     /**
      * Adds no members to RobotMarkdownContent.
      */
     interface CommentContent extends RobotMarkdownContent {
    }

    interface RobotMarkdownIconContent extends RobotMarkdownContent {
        String getMsgType();

        String getSystemCardDescription();

        List<SystemCardComponent> getSystemCardComponents();
        /**
         * JSON bean for one card component, with i18n text maps, a url, a bizType and an int
         * visibility.
         */
        class SystemCardComponent implements Serializable {

            /**
             * serialVersionUID:序列化ID.
             */
            private static final long serialVersionUID = 327885193330277472L;
            @JSONField(name="type")
            public String type;
            @JSONField(name="descriptionTextI18n")
            public Map<String, String> descriptionTextI18n;
            @JSONField(name="textI18n")
            public Map<String, String> textI18n;
            @JSONField(name="url")
            public String url;
            @JSONField(name="bizType")
            public String bizType;
            @JSONField(name="visibility")
            public int visibility;
        }

    }

    /**
     * Markdown variant with the same nick and enhanced-extension maps as CustomMessageContent.
     */
    interface RobotMarkdownIconExContent extends RobotMarkdownContent {
        Map<String, AttachmentNickModel> nickMap();
        Map<String, AttachmentExtensionModel> enhancedExtension();

    }

    interface RichTextMessageContent extends MessageContent {

        /**
         * Deprecated in favour of getPayloadV2, which also has a setter.
         */
        @Deprecated
        String getPayload();

        String getPayloadV2();

        void setPayloadV2(String newContent);

        List<ImageModel> getImages();

        String getDesc();

        Map<String, String> getExtra();

        Map<String, MediaUploadInfo> getMediaUploadMap();

        /**
         * Progress for a single upload, looked up by url; getMediaUploadMap returns the whole map.
         */
        int getMediaUploadProgress(final String url);

        /**
         * Reply info can be set, read and cleared.
         */
        void setReplyInfo(ReplyMessageContent replyMessage);

        MessageContent.ReplyMessageContent getReplyInfo();

        void clearReplyInfo();

        /**
         * JSON bean for an image entry: media id, picType and orientation.
         */
        class ImageModel implements Serializable {

            /**
             * serialVersionUID:序列化ID.
             */
            private static final long serialVersionUID = 396257402746070666L;
            @JSONField(name="mediaId")
            public String mediaId;
            @JSONField(name="picType")
            public int picType;
            @JSONField(name="orientation")
            public int orientation;
        }

    }

    /**
     * Holds the reply text, source conversation id, source Message and nick, plus a markdown
     * compatible form and partial-reference info, each with a setter.
     */
    interface ReplyMessageContent extends MessageContent {
        Map<String, String> extension();

        void setExtension(Map<String, String> extension);

        Map<String, String> localExtras();

        void setLocalExtras(Map<String, String> localExtras);

        String getReplyText();

        void setReplyText(String replyText);

        String getSourceCid();

        void setSourceCid(String sourceCid);

        Message getSourceMessage();

        void setSourceMessage(Message sourceMessage);

        String getSourceNick();

        void setSourceNick(String sourceNick);

        MessageContent.RobotMarkdownContent getCompatibleMessage();

        void setCompatibleMessage(MessageContent.RobotMarkdownContent compatibleMessage);

        PartialRefInfoObject getPartialRefInfoObject();

        void setPartialRefInfoObject(PartialRefInfoObject partialRefInfoObject);
    }

    /**
     * Unlike MultiMessageContent, the combined items are whole Message objects, with extensions
     * given as a list of String maps.
     */
    interface ForwardCombineContent extends MessageContent {
        String title();

        String summary();

        List<Map<String, String>> extensions();

        List<Message> contents();
    }

    /**
     * senderId here is a String, not the long of Message.senderId(); audio content and attachments
     * are untyped Objects, with attachments also available as a String.
     */
    interface DingCardContent extends MessageContent {
        String bizType();

        String cardVersion();

        String content();

        long dingId();

        String dingSubBizType();

        long startTime();

        long endTime();

        String location();

        String msgType();

        String senderId();

        Object getAudioContent();

        void setAudioContent(Object audioContent);

        String getAudioTranslation();

        void setAudioTranslation(String audioTranslation);

        Object getDingAttachments();

        void setDingAttachments(Object dingAttachments);

        String getDingAttachmentsStr();

        String getDingRemark();

        String getDingRepeatRule();

        List<Long> getExecutorUids();

        Map<String, String> toMap();
    }

    /**
     * Interactive card with an extension map, an app id, a long card id and a widget name.
     */
    interface InteractiveCardContent extends MessageContent {
        Map<String, String> extension();

        String getAppId();

        long getCardId();

        String getWidgetName();
    }

    /**
     * 获取消息的类型
     */
    int type();

    /**
     * Returns a copy of this content.
     */
    public MessageContent cloneContent();

    /**
     * Two extension families exist: attachmentExtension is updated locally by key or by map, while
     * extraAttachmentExtension is only added to or cleared as a whole.
     */
    String attachmentExtension(String key);

    Map<String, String> attachmentExtension();

    void updateLocalAttachmentExtension(String key, String value);

    void updateLocalAttachmentExtension(Map<String, String> extension);

    String extraAttachmentExtension(String key);

    Map<String, String> extraAttachmentExtension();

    void addExtraAttachmentExtension(Map<String, String> extension);

    void clearExtraAttachmentExtension();

    /**
     * Integer content-type codes, with INVALID at -1. They fall in ranges: 1 to 4 basic, 102 to
     * 104 media, 202 to 206 links and cards, 251 to 254 encrypted, 500 to 506 markdown, 1200 to
     * 1205 ding cards, and other kinds above 1000.
     */
    class MessageContentType {
        public static final int INVALID = -1;
        public static final int TEXT = 1;
        public static final int IMAGE = 2;
        public static final int AUDIO = 3;
        public static final int GEO = 4;

        public static final int ENCRYPT_IMAGE = 251;
        public static final int ENCRYPT_AUDIO = 252;
        public static final int ENCRYPT_VIDEO = 253;
        public static final int ENCRYPT_FILE = 254;

        public static final int VIDEO = 102;
        public static final int ORIGIN_VIDEO = 1301;

        public static final int FILE = 103;
        public static final int CUSTOM = 104;

        public static final int LINKED = 202;
        public static final int LINKED_CARD = 203;
        public static final int ACTION_CARD = 204;
        public static final int FEED_CARD = 205;
        public static final int INTERACTIVE_CARD = 206;

        public static final int FORWARD = 400;

        public static final int ROBOT_MARKDOWN = 500;
        public static final int ROBOT_MARKDOWN_EX = 501;
        public static final int ROBOT_MARKDOWN_ICON = 502;
        public static final int ROBOT_MARKDOWN_ICON_EX = 503;
        public static final int COMMENT = 504;
        public static final int REPLY = 506;

        public static final int DING_CARD_COMMON = 1200;

        public static final int DING_CARD = 1201;
        public static final int DING_CARD_EX = 1202;

        public static final int DYNAMIC_DING = 1204;

        public static final int DING_ANSWER = 1205;

        public static final int PARSE_ME = 3100;

        public static final int FORWARD_COMBINE = 1400;

        public static final int MULTI_MESSAGE = 1500;

        public static final int VIDEO_TO_AUDIO = 1600;

        // 富文本消息，需要解析payload
        public static final int RICH_TEXT = 2900;

        /**
         * A second rich-text code beside RICH_TEXT's 2900.
         */
        public static final int RICH_TEXT_V2 = 2950;
    }

    /**
     * Image format codes as ints, with INVALID at -1 as in MessageContentType.
     */
    class FileType {
        public static final int INVALID = -1;
        public static final int JPG = 1;
        public static final int PNG = 2;
        public static final int GIF = 3;
        public static final int WEBP = 4;
    }

    /**
     * Template id strings, each starting with im_; variants of a base key add suffixes such as
     * _markdown, _newmarkdown, _v2 or _recall.
     */
    class MessageTemplate {

        public static final String START_CHAT = "im_start_chat";
        public static final String MANAGER_START_CHAT = "im_manager_start_chat";
        public static final String MANAGER_START_CHAT_MARKDOWN = "im_manager_start_chat_markdown";
        public static final String MANAGER_START_CHAT_NEW_MARKDOWN = "im_manager_start_chat_newmarkdown";

        public static final String MANAGER_START_INTERNAL_CHAT = "im_manager_start_internal_chat";
        public static final String MANAGER_START_INTERNAL_CHAT_MARKDOWN = "im_manager_start_internal_chat_markdown";
        public static final String MANAGER_START_INTERNAL_CHAT_NEW_MARKDOWN = "im_manager_start_internal_chat_newmarkdown";

        public static final String ADD_MEMBER = "im_add_member";
        public static final String ADD_MEMBER_MARKDOWN = "im_add_member_markdown";
        public static final String ADD_MEMBER_MARKDOWN_V2 = "im_add_member_markdown_v2";
        public static final String ADD_MEMBER_MARKDOWN_RECALL = "im_add_member_markdown_recall";
        public static final String ADD_MEMBER_MARKDOWN_RECALL_V2 = "im_add_member_markdown_recall_v2";
        public static final String FREE_ADD_MEMBER_MARKDOWN_RECALL = "im_free_add_member_markdown_recall";

        public static final String REMOVE_MEMBER = "im_rm_member";
        public static final String UPDATE_GROUP_TITLE = "im_update_group_title";

        public static final String QUIT_GROUP = "im_quit_group";
        public static final String MANAGER_QUIT_GROUP = "im_manager_quit_group";
        public static final String MANAGER_QUIT_GROUP_MARKDOWN = "im_manager_quit_group_markdown";
        public static final String MANAGER_QUIT_GROUP_NEW_MARKDOWN = "im_manager_quit_group_newmarkdown";

        public static final String START_SECURED_CHAT = "im_start_secured_chat";
        public static final String GROUP_OWNER_CHANGED = "im_group_owner_changed";
    }
}
