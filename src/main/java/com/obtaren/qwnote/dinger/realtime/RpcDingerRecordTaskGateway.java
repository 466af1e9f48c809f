/*
 * Adapts the device-task RPC service to the DingerRecordTaskGateway interface by forwarding
 * create, query and update requests for a recording task. Each asynchronous RequestCallback reply
 * is turned into a QNCallback result. Each RPC failure goes through createResultError, then codeOr
 * and messageOr, so callers get a non-blank code and message with an operation-specific fallback.
 * Successful replies are reduced to small results: a keep-alive period on create, incognito flags
 * plus an optional location on query, and Unit on update. The only state is the service passed in,
 * or fetched from LiteRPC, at construction.
 */
package com.obtaren.qwnote.dinger.realtime;

import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.selrovel.idl.service.ResultError;
import com.obtaren.qwnote.base.utils.QNCallback;
import com.obtaren.qwnote.base.utils.QNError;
import com.obtaren.qwnote.dinger.location.DingerLocation;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.client.DeviceTaskIService;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.CreateRecordTaskRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.CreateRecordTaskResultModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.DeviceTaskDTO;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.LocationDTO;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.QueryRecordTaskRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.QueryRecordTaskResultModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.RecordTaskDTO;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.UpdateRecordTaskRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.UpdateRecordTaskResultModel;
import com.obtaren.qwnote.rpc.LiteRPC;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import unnamed.ConnectAddressProvider;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.Objects2;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.Unit;
@SourceDebugExtension("SMAP\nDingerRealtimeMinutesService.kt\nKotlin\n*S Kotlin\n*F\n+ 1 DingerRealtimeMinutesService.kt\ncom/obtaren/qwnote/dinger/realtime/RpcDingerRecordTaskGateway\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,1330:1\n1#2:1331\n*E\n")
public final class RpcDingerRecordTaskGateway implements DingerRecordTaskGateway {
    /**
     * The attribute keys and error codes declared here hold the same strings that the methods
     * below pass as literals, so changing one side means changing the other.
     */
    @Deprecated
    @NonNull
    public static final String ATTRIBUTE_ENABLE_INCOGNITO_MODE = "enable_incognito_mode";
    @Deprecated
    @NonNull
    public static final String ATTRIBUTE_ENABLE_INCOGNITO_TRANSCRIBE = "enable_incognito_transcribe";
    @Deprecated
    @NonNull
    public static final String ERROR_CREATE_TASK = "dinger_record_create_task_failed";
    @Deprecated
    @NonNull
    public static final String ERROR_INVALID_RESPONSE = "dinger_record_invalid_task_response";
    @Deprecated
    @NonNull
    public static final String ERROR_QUERY_TASK = "dinger_record_query_task_failed";
    @Deprecated
    @NonNull
    public static final String ERROR_UPDATE_TASK = "dinger_record_update_task_failed";
    @NonNull
    private static final RpcDingerRecordTaskGateway.Companion Companion = new RpcDingerRecordTaskGateway.Companion((DefaultConstructorMarker) null);
    /**
     * Set once in a constructor; all three operations delegate to it, and the class keeps no other
     * state.
     */
    @NonNull
    private final DeviceTaskIService service;

    /**
     * Any DeviceTaskIService can be injected here, which is the route that does not touch LiteRPC.
     */
    public RpcDingerRecordTaskGateway(@NonNull DeviceTaskIService service) {
        this.service = service;
    }

    // When bit 0 of the mask is set, the service is taken from LiteRPC.
    public RpcDingerRecordTaskGateway(DeviceTaskIService service, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? LiteRPC.Companion.getInstance().getService(DeviceTaskIService.class) : service);
    }

    /**
     * Passes mask 1 with a null service, so the delegating constructor always takes
     * DeviceTaskIService from LiteRPC.Companion.getInstance().
     */
    public RpcDingerRecordTaskGateway() {
        this(null, 1, null);
    }

    @Override
    public void createTask(@NonNull final CreateRecordTaskRequestModel request, @NonNull final QNCallback<DingerRecordTaskReceipt> callback) {
        this.service.createRecordTask(request, new RequestCallback<CreateRecordTaskResultModel>() {
            @Override
            public void onException(@NonNull String code, @NonNull String reason, @Nullable Throwable throwable) {
                // The code and reason are each passed twice to createResultError; the resulting
                // error is read only through codeOr and messageOr, with ERROR_CREATE_TASK's string
                // as the fallback for both.
                ResultError error = ConnectAddressProvider.createResultError(code, reason, code, reason);
                QNCallback errorCallback = callback;
                RpcDingerRecordTaskGateway gateway = RpcDingerRecordTaskGateway.this;
                errorCallback.onException(new QNError(gateway.codeOr(error, "dinger_record_create_task_failed"), gateway.messageOr(error, throwable, "dinger_record_create_task_failed")));
            }

            @Override
            public void onLoadSuccess(@Nullable CreateRecordTaskResultModel result) {
                // A null result and a result without recordTask are handled alike: the caller gets
                // the ERROR_INVALID_RESPONSE code instead of a success.
                RecordTaskDTO recordTask = result != null ? result.recordTask : null;
                if (recordTask == null) {
                    callback.onException(new QNError("dinger_record_invalid_task_response", "createRecordTask response is invalid"));
                } else {
                    Long keepAlivePeriodSecond = recordTask.keepAlivePeriodSecond;
                    QNCallback receiptCallback = callback;
                    long keepAlive;
                    // A missing keep-alive period becomes 0 seconds rather than failing the call;
                    // for example, a recordTask whose keepAlivePeriodSecond is null yields
                    // DingerRecordTaskReceipt(0).
                    if (keepAlivePeriodSecond != null) {
                        keepAlive = keepAlivePeriodSecond;
                    } else {
                        keepAlive = 0L;
                    }

                    receiptCallback.onSuccess(new DingerRecordTaskReceipt(keepAlive));
                }
            }
        });
    }

    @Override
    public void queryTask(@NonNull final QueryRecordTaskRequestModel request, @NonNull final QNCallback<DingerRecordTaskIncognitoSettings> callback) {
        this.service.queryRecordTask(request, new RequestCallback<QueryRecordTaskResultModel>() {
            @Override
            public void onException(@NonNull String code, @NonNull String reason, @Nullable Throwable throwable) {
                // Same mapping as in createTask, but the fallback is ERROR_QUERY_TASK's string.
                // For example, if the built error has a blank code and reason and the throwable
                // says "timeout", the result is code dinger_record_query_task_failed with message
                // "timeout".
                ResultError error = ConnectAddressProvider.createResultError(code, reason, code, reason);
                QNCallback errorCallback = callback;
                RpcDingerRecordTaskGateway gateway = RpcDingerRecordTaskGateway.this;
                errorCallback.onException(new QNError(gateway.codeOr(error, "dinger_record_query_task_failed"), gateway.messageOr(error, throwable, "dinger_record_query_task_failed")));
            }

            @Override
            public void onLoadSuccess(@Nullable QueryRecordTaskResultModel result) {
                RecordTaskDTO recordTask = result != null ? result.recordTask : null;
                if (recordTask == null) {
                    callback.onException(new QNError("dinger_record_invalid_task_response", "queryRecordTask response is invalid"));
                } else {
                    DeviceTaskDTO deviceTask = recordTask.deviceTask;
                    Map attributes = deviceTask != null ? deviceTask.attributes : null;
                    // A missing deviceTask or attribute map is replaced by MapsKt.emptyMap(), so both flag
                    // lookups below still run.
                    if (attributes == null) {
                        attributes = MapsKt.emptyMap();
                    }

                    // Each flag is the String stored under its key; an absent key gives null,
                    // which isEnabledValue does not treat as enabled.
                    boolean incognitoMode = RpcDingerRecordTaskGateway.this.isEnabledValue((String) attributes.get("enable_incognito_mode"));
                    boolean incognitoTranscribe = RpcDingerRecordTaskGateway.this.isEnabledValue((String) attributes.get("enable_incognito_transcribe"));
                    LocationDTO locationDTO = recordTask.location;
                    DingerLocation location;
                    if (locationDTO != null) {
                        // Each of the four location fields falls back to an empty string, so
                        // DingerLocation always receives non-null arguments.
                        String value = locationDTO.title;
                        String title;
                        if (value == null) {
                            title = "";
                        } else {
                            title = value;
                        }

                        value = locationDTO.desc;
                        String desc;
                        if (value == null) {
                            desc = "";
                        } else {
                            desc = value;
                        }

                        value = locationDTO.longitude;
                        String longitude;
                        if (value == null) {
                            longitude = "";
                        } else {
                            longitude = value;
                        }

                        value = locationDTO.latitude;
                        String latitude;
                        if (value == null) {
                            latitude = "";
                        } else {
                            latitude = value;
                        }

                        DingerLocation candidate = new DingerLocation(title, desc, longitude, latitude);
                        // The built location is kept only if isValid$qwen_note_dinger_release()
                        // accepts it; otherwise the settings carry a null location, as when the
                        // response has no location at all.
                        location = candidate.isValid$qwen_note_dinger_release() ? candidate : null;
                    } else {
                        location = null;
                    }

                    callback.onSuccess(new DingerRecordTaskIncognitoSettings(incognitoMode, incognitoTranscribe, location));
                }
            }
        });
    }

    @Override
    public void updateTask(@NonNull final UpdateRecordTaskRequestModel request, @NonNull final QNCallback<Unit> callback) {
        this.service.updateRecordTask(request, new RequestCallback<UpdateRecordTaskResultModel>() {
            @Override
            public void onException(@NonNull String code, @NonNull String reason, @Nullable Throwable throwable) {
                ResultError error = ConnectAddressProvider.createResultError(code, reason, code, reason);
                QNCallback errorCallback = callback;
                RpcDingerRecordTaskGateway gateway = RpcDingerRecordTaskGateway.this;
                errorCallback.onException(new QNError(gateway.codeOr(error, "dinger_record_update_task_failed"), gateway.messageOr(error, throwable, "dinger_record_update_task_failed")));
            }

            @Override
            public void onLoadSuccess(@Nullable UpdateRecordTaskResultModel result) {
                // The reply body is not inspected, so any load success, including a null result,
                // completes the callback with Unit.
                callback.onSuccess(Unit.INSTANCE);
            }
        });
    }

    /**
     * Returns error.code unless the error is null or the code is null or blank. For example, code
     * "E42" returns "E42", while a null error, a null code or "  " returns fallback.
     */
    final String codeOr(ResultError error, String fallback) {
        if (error != null) {
            String code = error.code;
            if (code != null) {
                // When StringsKt.isBlank(code) is true, the code is discarded here and the fallback is
                // returned.
                if (!(!StringsKt.isBlank(code))) {
                    code = null;
                }

                if (code != null) {
                    return code;
                }
            }
        }

        return fallback;
    }

    /**
     * Only values that Objects2.areEqual matches to "1" or "true" count as enabled; any other
     * text, or a missing attribute, reads as disabled.
     */
    final boolean isEnabledValue(String value) {
        return Objects2.areEqual(value, "1") || Objects2.areEqual(value, "true");
    }

    /**
     * Picks the first non-blank text in this order: the error's reason, then the throwable's
     * message, then fallback.
     */
    final String messageOr(ResultError error, Throwable throwable, String fallback) {
        if (error != null) {
            String reason = error.reason;
            if (reason != null) {
                // This is the same test codeOr applies: the reason is dropped when StringsKt.isBlank(reason) is
                // true.
                if (!(true ^ StringsKt.isBlank(reason))) {
                    reason = null;
                }

                if (reason != null) {
                    return reason;
                }
            }
        }

        String message = null;
        if (throwable != null) {
            String messageText = throwable.getMessage();
            // A blank throwable message is discarded just like a blank reason, so a null reason
            // with a message of " " still ends at the fallback.
            if (messageText != null && !(!StringsKt.isBlank(messageText))) {
                messageText = null;
            }

            if (messageText != null) {
                message = messageText.toString();
            } else {
                message = null;
            }
        }

        return message == null ? fallback : message;
    }

    /**
     * Has no members; its only instance is the one held by the private static Companion field.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
