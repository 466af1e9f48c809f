/*
 * decode fills seven fields by index: a ParagraphID list, the task uuid, a uid, the nickname, a
 * room name, a globalChange value and the current paragraph.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 批量修改段落人声名
 */
public final class MinutesBatchUpdateParagraphNickNameRequestModel implements IntPayloadDecoder {

    /**
     * paragraph id 列表
     */
    @FieldIndex(1)
    public List<ParagraphID> paragraphIDList;

    /**
     * 任务 uuid
     */
    @FieldIndex(2)
    public String taskUuid;

    /**
     * 用户 id
     */
    @FieldIndex(3)
    public String uid;

    /**
     * 人声名
     */
    @FieldIndex(4)
    public String nickName;

    /**
     * 房间名
     */
    @FieldIndex(5)
    public String roomName;

    /**
     * 是否全局修改
     */
    @FieldIndex(6)
    public String globalChange;

    /**
     * A single ParagraphID kept apart from paragraphIDList; nothing here requires it to appear in
     * that list.
     */
    @FieldIndex(7)
    public ParagraphID currentParagraph;

    @Override
    public void decode(int index, Object payload) {
        // globalChange is decoded as a String, not a Boolean, so a non-String value throws
        // ClassCastException. An unknown index is ignored.
        switch (index) {
            case 1:
                this.paragraphIDList = (List<ParagraphID>) payload;
                break;
            case 2:
                this.taskUuid = (String) payload;
                break;
            case 3:
                this.uid = (String) payload;
                break;
            case 4:
                this.nickName = (String) payload;
                break;
            case 5:
                this.roomName = (String) payload;
                break;
            case 6:
                this.globalChange = (String) payload;
                break;
            case 7:
                this.currentParagraph = (ParagraphID) payload;
                break;
        }
    }
}
