/*
 * Lets message content expose its plain-text parts as a list of TextContent.
 */
package com.alibaba.wukong.im;

import java.util.List;

/**
 * 支持纯文本信息获取的消息内容接口
 */
public interface TextContentProvider {
    List<MessageContent.TextContent> getTextContents();
}
