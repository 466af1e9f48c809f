/*
 * Converts wukong IM conversations and messages into the open-service model objects of this
 * package. convertMessage turns the message id and sender id into strings, chooses an open type
 * and a content object from the wukong content type code, then attaches the result of
 * convertConversation. Only text, image, audio and video content is carried over; other codes
 * leave the message type at 0.
 */
package com.alibaba.android.dingtalkim.openapi;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.dingtalk.im.openservice.model.Conversation;
import com.alibaba.dingtalk.im.openservice.model.Message;
import com.alibaba.wukong.im.MessageContent;

public class ExternalObjectConvertUtils {

    /**
     * The group check runs before the single check, so an object answering true to both is treated
     * as a group. One that is neither keeps type 0 with only its id set. A group result never has
     * a peer id and a single result never has a title.
     */
    public static Conversation convertConversation(com.alibaba.wukong.im.Conversation paramConversation) {
        if (paramConversation == null) {
            return null;
        }
        ConversationObject object = new ConversationObject();
        object.setConversationId(paramConversation.conversationId());
        if (paramConversation.isGroupChat()) {
            object.setType(2);
            object.setTitle(paramConversation.title());
            return object;
        }
        if (paramConversation.isSingleChat()) {
            object.setType(1);
            // Concatenation with an empty string gives the text form of the peer id, for example
            // 12345 becomes "12345".
            object.setPeerId(paramConversation.getPeerId() + "");
        }
        return object;
    }

    public static Message convertMessage(com.alibaba.wukong.im.Message paramMessage) {
        // A message without content is dropped entirely rather than converted with empty content.
        if ((paramMessage == null) || (paramMessage.messageContent() == null)) {
            return null;
        }
        MessageObject object = new MessageObject();
        object.setMessageId(paramMessage.messageId() + "");
        object.setSenderId(paramMessage.senderId() + "");
        MessageContent content = paramMessage.messageContent();
        // Several wukong codes collapse into one open type: 2 and 251 give image type 2, 3 and 252
        // give audio 3, and 103, 202, 253 and 254 give video 4. The type is set before the
        // instanceof check, so a code whose content class does not match still yields that type
        // with null content. For example, code 251 carrying an ImageContent gives type 2 with
        // filename, width, height and url copied.
        switch (content.type()) {
            case 1:
                object.setType(1);
                if (content instanceof MessageContent.TextContent) {
                    TextContentImpl textContent = new TextContentImpl();
                    textContent.setText(((MessageContent.TextContent) content).text());
                    object.setContent(textContent);
                }
                break;
            case 2:
            case 251:
                object.setType(2);
                if (content instanceof MessageContent.ImageContent) {
                    ImageContentImpl imageContent = new ImageContentImpl();
                    MessageContent.ImageContent image = (MessageContent.ImageContent) content;
                    imageContent.setFilename(image.filename());
                    imageContent.setWidth(image.getWidth());
                    imageContent.setHeight(image.getHeight());
                    imageContent.setUrl(image.url());
                    object.setContent(imageContent);
                }
                break;
            case 3:
            case 252:
                object.setType(3);
                if (content instanceof MessageContent.AudioContent) {
                    AudioContentImpl audioContent = new AudioContentImpl();
                    MessageContent.AudioContent audio = (MessageContent.AudioContent) content;
                    audioContent.setDuration(audio.duration());
                    audioContent.setUrl(audio.url());
                    object.setContent(audioContent);
                }
                break;
            case 103:
            case 202:
            case 253:
            case 254:
                object.setType(4);
                if (content instanceof MessageContent.CommonVideoContent) {
                    VideoContentImpl videoContent = new VideoContentImpl();
                    MessageContent.CommonVideoContent video = (MessageContent.CommonVideoContent) content;
                    videoContent.setFileName(video.fileName());
                    videoContent.setWidth(video.getWidth());
                    videoContent.setHeight(video.getHeight());
                    videoContent.setUrl(video.url());
                    videoContent.setPicUrl(video.picUrl());
                    videoContent.setDuration(video.duration());
                    videoContent.setSize(video.size());
                    object.setContent(videoContent);
                }
                break;
            default:
                // any other content type, such as a file or link, comes back with type 0 and no
                // content
                IMInterface.getInstance().getClass();
                break;
        }
        // A null conversation gives a null conversation field.
        object.setConversation(convertConversation(paramMessage.conversation()));
        return object;
    }
}
