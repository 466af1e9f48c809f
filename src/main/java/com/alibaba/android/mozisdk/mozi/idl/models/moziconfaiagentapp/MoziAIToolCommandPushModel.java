/*
 * A push of an AI tool command holding a message id, conference id, tool name, parameters and
 * extension info. All five are strings, set by decode from tags 1 to 5.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * AI工具命令推送模型
 */
public final class MoziAIToolCommandPushModel implements IntPayloadDecoder {

    /**
     * 消息ID
     */
    @FieldIndex(1)
    public String messageId;

    /**
     * 会议ID
     */
    @FieldIndex(2)
    public String conferenceId;

    /**
     * 工具名
     */
    @FieldIndex(3)
    public String toolName;

    /**
     * 指令详细参数
     */
    @FieldIndex(4)
    public String params;

    /**
     * 扩展字段
     */
    @FieldIndex(5)
    public String extensionInfo;


    @Override
    public void decode(int tag, Object value) {
        // Every field is a String, so any other value, a number included, throws
        // ClassCastException at its cast.
        switch (tag) {
            case 1:
                messageId = (String) value;
                break;
            case 2:
                conferenceId = (String) value;
                break;
            case 3:
                toolName = (String) value;
                break;
            // params holds the command arguments as one string, and nothing here parses it.
            case 4:
                params = (String) value;
                break;
            case 5:
                extensionInfo = (String) value;
                break;
            default:
                break;
        }
    }
}
