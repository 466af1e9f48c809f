package com.alibaba.android.mozisdk.mozi.idl.push;

import com.alibaba.android.mozisdk.mozi.idl.models.OperatorInfo;

import java.util.List;

/**
 * Handles one conference push type: ConfPushDelegateHandler finds the handler by the push's type,
 * takes the payload field of the handler's model class and hands it over with the push's message
 * id, time, channel and operator. Handlers that need only the models and time override
 * handlePush; those that also read the message id, channel or operator override handlePushData.
 */
public abstract class PushHandler<T> {
    public final int pushType;
    public final Class<T> modelClass;

    public PushHandler(int pushType, Class<T> modelClass) {
        this.pushType = pushType;
        this.modelClass = modelClass;
    }

    public int getPushType() {
        return pushType;
    }

    public Class<T> getModelClass() {
        return modelClass;
    }

    public void handlePushData(List<T> models, String messageId, long pushTime, String channel, OperatorInfo operator) {
        handlePush(models, pushTime);
    }

    public abstract void handlePush(List<T> models, long pushTime);
}
