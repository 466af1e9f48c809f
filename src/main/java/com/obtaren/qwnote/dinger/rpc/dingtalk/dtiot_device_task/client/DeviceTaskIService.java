/*
 * Declares the asynchronous remote calls for creating, querying, updating and commanding device
 * tasks, one method per operation. Every method returns void and takes a request model plus a
 * RequestHandler typed to the matching result model, so the outcome reaches the caller through the
 * handler rather than a return value. The request and result types are the IntPayloadDecoder
 * models in the models package, plus translation models from the audio memo and realtime packages.
 * The interface keeps no state between calls, so any order among them, such as creating a task
 * before updating it, is up to the callers.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.client;

import com.selrovel.idl.client.RequestHandler;
import com.obtaren.qwnote.dinger.audiomemo.rpc.model.CreateTranslateTaskRequestModel;
import com.obtaren.qwnote.dinger.audiomemo.rpc.model.CreateTranslateTaskResultModel;
import com.obtaren.qwnote.dinger.audiomemo.rpc.model.RequestTingwuRealtimeAsrResultModel;
import com.obtaren.qwnote.dinger.realtime.CreateRtcTranslateTaskRequestModel;
import com.obtaren.qwnote.dinger.realtime.CreateRtcTranslateTaskResultModel;
import com.obtaren.qwnote.dinger.realtime.UpdateRtcTranslateTaskRequestModel;
import com.obtaren.qwnote.dinger.realtime.UpdateRtcTranslateTaskResultModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.CreateGenerateMinutesTaskRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.CreateGenerateMinutesTaskResultModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.CreateRecordTaskRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.CreateRecordTaskResultModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.CreateSyncFileTaskRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.CreateSyncFileTaskResultModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.CreateUpgradeVersionTaskRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.CreateUpgradeVersionTaskResultModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.CreateUploadFileTaskRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.CreateUploadFileTaskResultModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.QueryRecordTaskRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.QueryRecordTaskResultModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.SendDeviceTaskCommandRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.SendDeviceTaskCommandResultModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.UpdateDeviceTaskRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.UpdateDeviceTaskResultModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.UpdateRecordTaskRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.UpdateRecordTaskResultModel;

import unnamed.ComponentName2;
import unnamed.RemoteServiceBase;
import unnamed.Tag2;

@Tag2("DeviceTaskI")
@ComponentName2("DD")
public interface DeviceTaskIService extends RemoteServiceBase {
  /**
   * The result arrives in the handler as a CreateGenerateMinutesTaskResultModel whose single field
   * holds a GenerateMinutesTaskDTO, which is the device task together with its minutes list and
   * async flag.
   */
  void createGenerateMinutesTask(CreateGenerateMinutesTaskRequestModel request, RequestHandler<CreateGenerateMinutesTaskResultModel> handler);

  /**
   * The request carries start time, state, state code, timestamp and fid alongside the account and
   * device, and the result wraps a RecordTaskDTO.
   */
  void createRecordTask(CreateRecordTaskRequestModel request,
      RequestHandler<CreateRecordTaskResultModel> handler);

  /**
   * The RTC translation create and update calls take their models from the realtime package, not
   * from the device task models package.
   */
  void createRtcTranslateTask(CreateRtcTranslateTaskRequestModel request,
      RequestHandler<CreateRtcTranslateTaskResultModel> handler);

  void createSyncFileTask(CreateSyncFileTaskRequestModel request,
      RequestHandler<CreateSyncFileTaskResultModel> handler);

  /**
   * The request and result here are audio memo translation models, not device task models.
   */
  void createTranslateTask(CreateTranslateTaskRequestModel request,
      RequestHandler<CreateTranslateTaskResultModel> handler);

  void createUpgradeVersionTask(CreateUpgradeVersionTaskRequestModel request,
      RequestHandler<CreateUpgradeVersionTaskResultModel> handler);

  void createUploadFileTask(CreateUploadFileTaskRequestModel request,
      RequestHandler<CreateUploadFileTaskResultModel> handler);

  void queryRecordTask(QueryRecordTaskRequestModel request,
      RequestHandler<QueryRecordTaskResultModel> handler);

  /**
   * This takes CreateTranslateTaskRequestModel, the same request type as createTranslateTask, but
   * hands back a RequestTingwuRealtimeAsrResultModel, so one request object fits either call's
   * signature.
   */
  void requestTingwuRealtimeAsr(CreateTranslateTaskRequestModel request, RequestHandler<RequestTingwuRealtimeAsrResultModel> handler);

  void sendDeviceTaskCommand(SendDeviceTaskCommandRequestModel request,
      RequestHandler<SendDeviceTaskCommandResultModel> handler);

  /**
   * The request and result are generic device task update models, separate from the
   * record-task-specific update below.
   */
  void updateDeviceTask(UpdateDeviceTaskRequestModel request,
      RequestHandler<UpdateDeviceTaskResultModel> handler);

  void updateRecordTask(UpdateRecordTaskRequestModel request,
      RequestHandler<UpdateRecordTaskResultModel> handler);

  void updateRtcTranslateTask(UpdateRtcTranslateTaskRequestModel request, RequestHandler<UpdateRtcTranslateTaskResultModel> handler);
}
