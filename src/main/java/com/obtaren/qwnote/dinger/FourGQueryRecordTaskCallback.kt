/*
 * Completes a 4G command by reading the record task from a query result and returning the command
 * body wrapped under a body key. With a task, its state and attributes are written into the body;
 * without one, the session prepares the body instead.
 */
package com.obtaren.qwnote.dinger

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.QueryRecordTaskResultModel
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.util.DingerTraceUtils

import org.json.JSONObject

/** 4G 设备查询录音任务的回调，把任务状态写入返回体。 */
internal class FourGQueryRecordTaskCallback(
    private val callback: Callback<JSONObject>,
    private val session: DingerSessionImpl,
    private val body: JSONObject
) : RequestCallback<QueryRecordTaskResultModel>() {
    /** 方法说明：处理异常结果。 */
    override fun onException(code: String, msg: String, error: Throwable?) {
        DingerTraceUtils.i("DingerSession", "[sendFourGCommand] queryRecordTask failed sn=${session.sn} code=$code msg=$msg")
        // An empty error code is replaced with a fixed code, so the caller always gets a non-empty
        // one.
        callback.onException(code.ifEmpty { "dinger_4g_query_record_task_exception" }, msg)
    }

    /** 方法说明：处理成功结果。 */
    override fun onLoadSuccess(model: QueryRecordTaskResultModel?) {
        val deviceTask = model?.recordTask?.deviceTask
        if (deviceTask == null) {
            callback.onSuccess(JSONObject().put("body", session.putRecordFieldsIfInactive(body)))
            return
        }
        // A null state becomes 0 and null attributes an empty map.
        val taskStatus = deviceTask.state ?: 0
        val attributes = deviceTask.attributes ?: emptyMap()
        session.putRecordTaskFields(body, taskStatus, attributes)
        callback.onSuccess(JSONObject().put("body", body))
    }
}
