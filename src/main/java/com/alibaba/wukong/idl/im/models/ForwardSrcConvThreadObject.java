/*
 * Builds a caller-facing object from a ForwardSrcConvThreadModel. It copies the two string fields
 * as they are and passes the thread info through MessageConverter.
 */
package com.alibaba.wukong.idl.im.models;

import com.alibaba.wukong.im.ConvThreadObject;
import com.alibaba.wukong.im.message.MessageConverter;

public class ForwardSrcConvThreadObject {
    /**
     * 源会话主题信息
     */
    public ConvThreadObject convThread;

    /**
     * 源会话主题的父主题的标题
     */
    public String parentTitle;

    /**
     * 源会话主题的会话主题创建人昵称
     */
    public String creatorNick;

    public static ForwardSrcConvThreadObject fromModel(ForwardSrcConvThreadModel model) {
        // A null model yields null rather than an empty object, so callers must check the result.
        if (model == null) {
            return null;
        }
        ForwardSrcConvThreadObject result = new ForwardSrcConvThreadObject();
        result.convThread = MessageConverter.toConvThreadObject(model.convThreadInfo);
        result.parentTitle = model.srcParentTitle;
        result.creatorNick = model.srcCreatorNick;
        return result;
    }
}
