/*
 * Request to deliver an extension app message within a conference, addressed by receiver uids and
 * by receiver roles, and tagged with a request id. decode stores each value in the field whose
 * FieldIndex matches the index; any other index changes nothing.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.extension;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziNotifyExtensionAppMessageRequestModel implements IntPayloadDecoder {

    /**
     * 会议 ID
     */
    @FieldIndex(1)
    public String                      conferenceId;

    /**
     * 消息体
     */
    @FieldIndex(2)
    public MoziExtensionAppMessageModel message;

    /**
     * 接收方列表
     */
    @FieldIndex(3)
    public List<Long>                  receiverUids;

    /**
     * 接收方角色列表
     */
    @FieldIndex(4)
    public List<Integer>               receiverRoles;

    /**
     * 请求标识
     */
    @FieldIndex(5)
    public String                      requestId;

    @Override
    public void decode(int index, Object val) {
        switch (index) {
            case 1:
                this.conferenceId = (String)val;
                break;
            case 2:
                this.message = (MoziExtensionAppMessageModel)val;
                break;
            case 3:
                // Both receiver lists are cast unchecked, so a list of the wrong element type is
                // accepted here and fails only when its elements are read.
                this.receiverUids = (List<Long>)val;
                break;
            case 4:
                this.receiverRoles = (List<Integer>)val;
                break;
            case 5:
                this.requestId = (String)val;
                break;
        }
    }
}
