package com.alibaba.selrovel.photokit;

import com.alibaba.wukong.im.Conversation;

import java.io.File;
import java.util.List;

/**
 * The photo kit's sender of picked pictures (Doraemon's "SENDER" artifact): sends them to a
 * conversation and compresses a picture before it is sent unless the original is asked for.
 */
public interface MessageSender {
    void sendMessage(Conversation conversation, List<String> urls, boolean isSendOrigin);

    File compressFile(String url, boolean isSendOrigin);
}
