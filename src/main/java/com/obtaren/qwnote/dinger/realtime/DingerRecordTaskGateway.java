package com.obtaren.qwnote.dinger.realtime;

import com.obtaren.qwnote.base.utils.QNCallback;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.CreateRecordTaskRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.QueryRecordTaskRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.UpdateRecordTaskRequestModel;

import unnamed.NonNull3;
import kotlin.Unit;
/**
 * Record task calls. queryTask yields the incognito settings, createTask yields a receipt, and
 * updateTask only signals completion. Results and errors arrive through the callback.
 */
public interface DingerRecordTaskGateway {
    void queryTask(@NonNull3 QueryRecordTaskRequestModel request, @NonNull3 QNCallback<DingerRecordTaskIncognitoSettings> callback);

    void createTask(@NonNull3 CreateRecordTaskRequestModel request, @NonNull3 QNCallback<DingerRecordTaskReceipt> callback);

    void updateTask(@NonNull3 UpdateRecordTaskRequestModel request, @NonNull3 QNCallback<Unit> callback);
}
