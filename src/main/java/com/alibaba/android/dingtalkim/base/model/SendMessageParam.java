package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

public class SendMessageParam implements Serializable {

    private static final long serialVersionUID = 7664944261010499899L;

    public String cid;
    /**
     * json串
     * type:   // 消息体类型
     * <p>ack_ext:   // 带ack需求的消息体域
     * <p>base:   // 基础消息域<br/>
     * uuid:   // type=markdown时需带上客户端生成的uuid<br/>
     * partial:    // 是否分片消息<br/>
     * partialSync:  // 服务端分流/合流之间是否同步分片<br/>
     * targets:    // 消息的接受人,发给群传空即可，支持多人发<br/>
     * excludeUids  // 消息排除人
     * conversationId:    // 全局唯一的会话id<br/>
     * <p>media:    // media扩展域<br/>
     * text:
     * image:
     * audio:
     * video:
     * file:
     * location:
     * contact:
     * sticker:
     * custom:
     * face:
     * link:
     * miniapp:
     * tribege:

     */
    public String messageModel;

    @Override
    public String toString() {
        return "SendMessageParam{" +
                "cid='" + cid + '\'' +
                ", messageModel='" + messageModel + '\'' +
                '}';
    }
}
