/*
 * Conversion contract that MessageConverter delegates to. One direction builds content and send
 * models from SDK messages for the wire; the other rebuilds messages and thread objects from
 * received models or from serialized strings.
 */
package unnamed;

import com.alibaba.wukong.idl.im.models.BaseMessageModel;
import com.alibaba.wukong.idl.im.models.ContentModel;
import com.alibaba.wukong.idl.im.models.ConvThreadInfoModel;
import com.alibaba.wukong.idl.im.models.MessageModel;
import com.alibaba.wukong.idl.im.models.SendMessageModel;
import com.alibaba.wukong.im.ConvThreadObject;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.OpenIdExObject;

import java.util.List;
import java.util.Map;

/**
 * The conversions between the IM SDK's objects and its wire models that MessageConverter hands on
 * (installed with MessageConverter.setConverter).
 */
public interface ConverterDelegate {

    ContentModel buildContentModel(MessageContent content, Map<Long, String> atOpenIds, Message message);

    /**
     * Same inputs as buildContentModel, plus the list of extended open id entries.
     */
    ContentModel buildContentModelWithOpenIds(MessageContent content, Map<Long, String> atOpenIds,
            List<OpenIdExObject> openIdExList, Message message);

    SendMessageModel toSendMessageModel(Message message, String deviceId);

    ConvThreadObject toConvThreadObject(ConvThreadInfoModel model);

    BaseMessageModel toBaseMessageModel(Message message);

    /**
     * Rebuilds an SDK message from a received model in the given conversation and session.
     */
    Message toMessage(MessageModel model, long sessionId, Conversation conversation);

    /**
     * Like toMessage, with the view type passed in explicitly.
     */
    Message toMessageWithType(MessageModel model, long sessionId, Conversation conversation, int viewType);

    /**
     * Both parse methods start from serialized text rather than from a model.
     */
    Message parseMessage(String data);

    <T> T parseObject(String data, Class<T> clazz);
}
