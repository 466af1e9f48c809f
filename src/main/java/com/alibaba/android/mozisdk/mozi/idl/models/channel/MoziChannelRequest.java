/*
 * Pairs a user request object with a channel id; decode assigns index 1 to the request and index 2
 * to the channel id, ignoring other indexes.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.channel;

import com.alibaba.android.mozisdk.mozi.idl.models.base.MoziUserRequest;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziChannelRequest implements IntPayloadDecoder {

    /**
     * 请求信息
     */
    @FieldIndex(1)
    public MoziUserRequest     request;

    /**
     * 频道 id
     */
    @FieldIndex(2)
    public String              channelId;

    @Override
    public void decode(int index, Object val) {
        switch (index) {
            case 1:
                // A value of any other type at this index throws ClassCastException.
                this.request = (MoziUserRequest)val;
                break;
            case 2:
                this.channelId = (String)val;
                break;
        }
    }
}
