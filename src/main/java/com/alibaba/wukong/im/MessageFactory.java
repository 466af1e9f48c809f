/*
 * Declares the factory that builds outgoing messages and their content for the IM client. Methods
 * named create... assemble a new Message or a MessageContent subtype from plain values such as
 * URLs, sizes, dimensions and extension maps. Methods named update..., set... and replaceContent
 * take an existing Message plus one field and return a Message, while applyExtension and
 * prepareMessage act on a Message and return nothing. Many create methods are overloads whose
 * longer forms add trailing parameters, and similar fields sit in different positions, so check
 * the argument order for each overload.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.idl.im.models.AttachmentExtensionModel;
import com.alibaba.wukong.idl.im.models.AttachmentNickModel;
import com.alibaba.wukong.idl.im.models.AuthMediaParam;
import com.alibaba.wukong.im.message.MessageBuilderParam;
import com.alibaba.wukong.im.model.RichTextParam;

import java.util.List;
import java.util.Map;

import android.annotation.NonNull;

/**
 * 消息工厂接口，提供各类消息及消息内容的创建
 */
public interface MessageFactory {

    /**
     * Longest of the three createCustomContent overloads. The five-parameter form is its prefix
     * and the six-parameter form adds authMedia. This one also adds attachment maps, raw bytes, an
     * int flag and a boolean.
     */
    MessageContent.CustomMessageContent createCustomContent(int type, int subType, String data, long id,
            Map<String, String> extensions, Map<String, AuthMediaParam> authMedia,
            Map<String, AttachmentNickModel> attachmentNicks,
            Map<String, AttachmentExtensionModel> attachmentExtensions, byte[] bytes, int flag, boolean enabled);

    /**
     * The only createCustomMessage overload that takes an id, a title and a content string.
     */
    Message createCustomMessage(int type, long id, String title, String content, Map<String, String> extensions);

    /**
     * Differs from the other map-and-list createRichTextMessage overload only by the summary
     * string after text.
     */
    Message createRichTextMessage(String title, String text, String summary, Map<Long, String> remindUsers,
            List<MessageContent.RichTextMessageContent.ImageModel> images, Map<String, String> extensions);

    Message createRobotMarkdownMessage(String title, String text, String url, List<MessageContent.RobotMarkdownExContent.BtnDes> buttons, String first,
            String second, String third, Map<String, String> extensions, Map<String, AuthMediaParam> authMedia);

    /**
     * Returns a Message; the signature does not say whether it is the argument itself, so callers
     * use the returned value.
     */
    Message updateCreatorType(Message message, Message.CreatorType creatorType);

    /**
     * Base image overload. Other forms append mediaId, then quality and thumbnail bytes, then
     * thumbnailSize and extra.
     */
    Message createImageMessage(String url, long size, String name, String type, int width, int height, int orientation, int flag);

    Message createCustomMessage(int type, int subType, int width, int height, String data, Map<String, String> extensions);

    /**
     * Puts name before size, while the url-first forms with two and four arguments put size before
     * name.
     */
    @Deprecated
    Message createFileMessage(String url, String name, long size, int type);

    Message createRemindMessage(String text, Map<Long, String> remindUsers);

    Message updateCreatedAt(Message message, long createdAt);

    void applyExtension(Message message, Map<String, String> extensions);

    /**
     * The long after size is a duration, so the two adjacent longs must not be swapped.
     */
    Message createFileMessage(String url, long size, long duration, String name);

    Message updateMessageType(Message message, int type);

    @Deprecated
    Message createVideoMessage(String url, String mediaId, long size, String name, String coverUrl, long duration, int width, int height, String type, String extra);

    /**
     * Puts name after height and coverSize after name, unlike the video overloads that place name
     * right after size.
     */
    Message createVideoMessage(String url, long size, String coverUrl, long duration, int width, int height, String name, long coverSize, String type, String extra);

    Message updateRemindUsers(Message message, Map<Long, String> remindUsers);

    /**
     * Here id comes before text; in the four-argument createPollMessage, text comes before id.
     */
    Message createPollMessage(String title, long id, String text, String extra, long time, List<Integer> options);

    @Deprecated
    Message updateMessageStatus(Message message, int status);

    Message createCommonVideoMessage(String url, long size, String name, String coverUrl, long duration, int width, int height, String type);

    MessageContent.DingCardContent createDingCardContent(Map<String, String> extensions);

    MessageContent.CustomMessageContent createCustomContent(int type, int subType, String data, long id, Map<String, String> extensions,
            Map<String, AuthMediaParam> authMedia);

    /**
     * Builds encrypted image content from an existing MessageContent plus dimensions and
     * extensions.
     */
    MessageContent.EncryptImageContent createEncryptedImageContent(MessageContent content, int width, int height, Map<String, String> extensions);

    /**
     * Returns a whole Message, whereas createMultiMessageContent returns only the content.
     */
    Message createMultiCustomMessage(int type, List<MessageContent.CustomMessageContent> contents);

    Message createMessageFromContent(MessageContent content);

    MessageContent buildMessageContent(Message message, Map<String, String> extensions);

    Message createPollMessage(String title, long id, List<Integer> options);

    void prepareMessage(Message message);

    /**
     * type, flag and quality are three adjacent ints at the end, so a misordered call still
     * compiles.
     */
    MessageContent.ImageContent createImageContent(String url, long size, String name, int width, int height, byte[] thumbnail, int orientation,
            Map<String, String> extensions, int type, int flag, int quality);

    Message createTextMessage(String text, String title, Map<String, String> extensions);

    /**
     * Same as the eight-argument createCommonVideoMessage plus a trailing int flag.
     */
    Message createCommonVideoMessage(String url, long size, String name, String coverUrl, long duration, int width, int height, String type, int flag);

    MessageContent.VideoContent createVideoContent(String url, long size, String name, String coverUrl, long duration, int width, int height, String type, long coverSize);

    /**
     * size, duration and coverSize are longs separated by other fields; key comes last.
     */
    Message createVideoMessage(String url, String mediaId, long size, String name, long duration, int width, int height, String coverUrl, long coverSize, String type,
            String extra, String key);

    @Deprecated
    Message createMediaMessage(String url, String mediaId, String name, long size, int width, int height, Map<String, String> extensions);

    @Deprecated
    Message createVideoMessage(String url, long size, String name, String coverUrl, long duration, int width, int height, String type);

    /**
     * Takes a List of ids, whereas updateRemindUsers and updateAtUsers take a map from id to
     * String.
     */
    Message setReceiverIds(Message message, List<Long> receiverIds);

    @Deprecated
    Message createFileMessage(String url, String name, long size, int width, int height);

    Message createLinkMessage(String url, String title, String text, String picUrl, Map<String, String> extensions);

    /**
     * The four-String createTextMessage overload has the same leading arguments without the
     * extensions map.
     */
    Message createTextMessage(String text, String title, String summary, String extra, Map<String, String> extensions);

    Message createLinkMessage(String url, String title, String text, String picUrl);

    Message setAtUids(Message message, List<Long> uids);

    Message createMarkdownMessage(String title, String text, Map<String, String> extensions, Map<String, AuthMediaParam> authMedia);

    Message updateSendInfo(Message message, MessageSendInfo sendInfo);

    @Deprecated
    Message createVideoMessage(String url, String mediaId, long size, String name, long duration, int width, int height, String coverUrl, long coverSize, String type,
            String extra);

    /**
     * The builder param is marked NonNull.
     */
    Message createTextMessageWithBuilder(@NonNull MessageBuilderParam messageBuilderParam);

    /**
     * Shortest createTextMessage overload. The deprecated two-String form has the same parameters
     * as createSimpleTextMessage.
     */
    Message createTextMessage(String text);

    MessageContent.MultiMessageContent createMultiMessageContent(int type, List<MessageContent> contents);

    /**
     * Lacks the trailing extra string of the other createAudioMessage. Size is an int here, while
     * other factory methods take sizes as long.
     */
    @Deprecated
    Message createAudioMessage(String url, String mediaId, String name, long duration, int size, int type, int flag, byte[] waveform, Map<String, String> extensions);

    @Deprecated
    Message createTextMessage(String text, String title);

    Message createFileMessage(String url, String name, long size, int width, int height, Map<String, String> extensions, String type);

    Message createImageMessage(String url, long size, String name, String type, int width, int height, int orientation, int flag, String mediaId, int quality, byte[] thumbnail);

    Message createCardMessage(String title, String text, Map<String, String> extensions, Map<String, AuthMediaParam> authMedia);

    Message updateAtUsers(Message message, Map<Long, String> atUsers);

    Message createRichTextMessage(String title, String text, Map<Long, String> remindUsers, List<MessageContent.RichTextMessageContent.ImageModel> images,
            Map<String, String> extensions);

    Message createPlainMessage(String text, boolean flag);

    /**
     * The param object is marked NonNull.
     */
    Message createRichTextMessage(@NonNull RichTextParam richTextParam);

    Message updateMessageText(Message message, String text);

    Message createSimpleTextMessage(String text, String title);

    Message replaceContent(Message message, MessageContent content);

    Message updateOpenIdExes(Message message, List<OpenIdExObject> openIdExes);

    /**
     * Coordinates are doubles, latitude before longitude.
     */
    Message createLocationMessage(String title, double latitude, double longitude, String address);

    @Deprecated
    Message updatePlainMessage(Message message, long createdAt, Map<String, String> extensions);

    Message createAttachmentMessage(String title, String text, Map<String, String> extensions, Map<String, AttachmentNickModel> attachmentNicks,
            Map<String, AttachmentExtensionModel> attachmentExtensions);

    Message createImageMessage(String url, long size, String name, String type, int width, int height, int orientation, int flag, String mediaId);

    Message createTextMessage(String text, String title, String summary, String extra);

    Message createSystemMessage(String text);

    Message createCustomMessage(int type, Map<String, String> extensions);

    Message createCustomMessage(int type, int subType, int width, int height, Map<String, String> extensions);

    Message createFileMessage(String url, long size);

    Message createMediaMessage(String url, String mediaId, String name, long size, int width, int height, Map<String, String> extensions, String type);

    Message createVideoMessage(String url, String mediaId, long size, String name, String coverUrl, long duration, int width, int height, String type, String extra,
            String key);

    Message createFileMessage(String url, String name, long size, int width, int height, String type);

    /**
     * Longest image overload; it adds thumbnailSize and extra after the thumbnail bytes.
     */
    Message createImageMessage(String url, long size, String name, String type, int width, int height, int orientation, int flag, String mediaId, int quality, byte[] thumbnail,
            long thumbnailSize, String extra);

    MessageContent.CustomMessageContent createCustomContent(int type, int subType, String data, long id, Map<String, String> extensions);

    Message createAudioMessage(String url, String mediaId, String name, long duration, int size, int type, int flag, byte[] waveform, Map<String, String> extensions,
            String extra);

    Message createFileMessage(String url, long size, String name, String type);

    Message createMentionMessage(String text, String title, List<String> mentions);

    @Deprecated
    Message createFileMessage(String url, String name, long size, int width, int height, Map<String, String> extensions);

    MessageContent.CommonVideoContent createCommonVideoContent(String url, long size, String name, String coverUrl, long duration, int width, int height, String type);

    Message createPollMessage(String title, String text, long id, List<Integer> options);

    Message createEncryptVideoMessage(String url, long size, String name, String coverUrl, long duration, int width, int height, String type, String extra);

    /**
     * Takes fourteen parameters, including runs of adjacent Strings and three longs, so positional
     * mistakes compile silently.
     */
    MessageContent.DingCardContent createDingCardContent(String title, String text, String url, String picUrl, String type, long id, long startTime, long endTime,
            String first, String second, List<Long> uids, String third, String fourth, String fifth);

    MessageContent.EncryptCommonVideoContent createEncryptCommonVideoContent(String url, long size, String name, String coverUrl, long duration, int width, int height,
            String type);

    @Deprecated
    Message createVideoMessage(String url, long size, String coverUrl, long duration, int width, int height, String name, long coverSize, String type);

    /**
     * Same as the other createRobotMarkdownMessage without the trailing authMedia map.
     */
    Message createRobotMarkdownMessage(String title, String text, String url, List<MessageContent.RobotMarkdownExContent.BtnDes> buttons, String first,
            String second, String third, Map<String, String> extensions);

    Message createResponseMessage(MessageResponseParams params);

    @Deprecated
    Message updateXpnInfo(Message message, XPNInfo xpnInfo);

    /**
     * Returns a Message, while applyExtension takes the same pair and returns void.
     */
    Message updateMessageExtension(Message message, Map<String, String> extensions);
}
