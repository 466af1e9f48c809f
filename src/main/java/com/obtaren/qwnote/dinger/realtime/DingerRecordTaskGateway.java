/*
 * Queries, creates and updates device record tasks, delivering every result through a QNCallback.
 * A query yields DingerRecordTaskIncognitoSettings, creation yields a DingerRecordTaskReceipt, and
 * an update reports only completion as Unit.
 */
package com.obtaren.qwnote.dinger.realtime;

import com.obtaren.qwnote.base.utils.QNCallback;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.CreateRecordTaskRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.QueryRecordTaskRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.UpdateRecordTaskRequestModel;

import android.annotation.NonNull;
import kotlin.Unit;
public interface DingerRecordTaskGateway {
    void queryTask(@NonNull QueryRecordTaskRequestModel request, @NonNull QNCallback<DingerRecordTaskIncognitoSettings> callback);

    void createTask(@NonNull CreateRecordTaskRequestModel request, @NonNull QNCallback<DingerRecordTaskReceipt> callback);

    void updateTask(@NonNull UpdateRecordTaskRequestModel request, @NonNull QNCallback<Unit> callback);
}
