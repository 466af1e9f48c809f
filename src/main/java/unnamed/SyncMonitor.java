/*
 * Reports sync health to StatisticsTools as JSON payloads. Timeouts, internal errors and unknown
 * object types are counted as sub-count events and also logged as rate failures under the sync
 * module. Successful timings are logged as rate successes, and each tracked push gets a status
 * event posted through the executor. Payload fields come from the push model, with the object type
 * taken from its data items and a real-time flag derived from a fixed type set. Exceptions while
 * building payloads are caught and written to the trace log, and one shared instance is reached
 * through getInstance.
 */
package unnamed;

import com.alibaba.wukong.analytics.StatisticsTools;
import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.auth.AuthManager;
import com.alibaba.wukong.idl.sync.models.SyncDataModel;
import com.alibaba.wukong.idl.sync.models.SyncPushModel;
import com.alibaba.wukong.idl.sync.models.SyncPushPackageModel;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncType;
import com.alibaba.wukong.sync.util.SyncPushUtils;
import com.selrovel.protocol.core.Constants;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class SyncMonitor {

    public static final String TAG = "SyncMonitor";

    /**
     * These codes go to commitRateFailureDetail as the failure-code string. onStatus uses the
     * status's own code instead, and falls back to CODE_INTERNAL_ERROR only when the status is
     * null.
     */
    public static final int CODE_UNKNOWN_TYPE = -1;
    public static final int CODE_INTERNAL_ERROR = -2;
    public static final int CODE_TIMEOUT = -3;


    public static final String SYNC_MODULE = "sync";
    /**
     * Unexpected types of events
     */
    public static final String UNKNOWN_TYPE_EVENT = "unknown_type";
    /**
     * Unknown black list types of events
     */
    public static final String UNKNOWN_TYPE_BLACK_LIST_EVENT = "unknown_type_black_list";
    /**
     * Synchronization timeout event
     */
    public static final String TIMEOUT_EVENT = "timeout";
    /**
     * Internal error event
     */
    public static final String INTERNAL_ERROR_EVENT = "internal_error";
    /**
     * Synchronization data associated status information
     */
    public static final String STATUS_EVENT = "status";

    public static final String REAL_TIME = "real_time";
    public static final String NOT_REAL_TIME = "not_real_time";


    /**
     * Receives the status-report task posted by trackStatus.
     */
    public final PriorityExecutor executor;

    /**
     * A List of Integer, so contains boxes the int argument and compares by value. Types listed
     * here are counted under UNKNOWN_TYPE_BLACK_LIST_EVENT instead of UNKNOWN_TYPE_EVENT.
     */
    public final List<Integer> blackListTypes;

    /**
     * Read by resolveRealTimeFlag. A push counts as real-time when any of its object types is in
     * this set.
     */
    public final Set<Integer> realTimeTypes;

    public SyncMonitor() {
        executor = new TaskThreadGroup(TAG,4);
        // object types reported as real-time
        realTimeTypes = new HashSet<>();
        realTimeTypes.add(1000);
        realTimeTypes.add(1016);
        realTimeTypes.add(2434);

        // object types reported under the black list event
        blackListTypes = new ArrayList<>();
        blackListTypes.add(16002);
        blackListTypes.add(16130);
    }

    public static SyncMonitor getInstance() {
        return SyncMonitorHolder.getInstance();
    }

    /**
     * INSTANCE is created when the holder class is first initialized, which the JVM does once and
     * thread-safely, so getInstance returns the same monitor on every call.
     */
    public static final class SyncMonitorHolder {
        public static final SyncMonitor INSTANCE = new SyncMonitor();

        public static SyncMonitor getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Commits a timeout sub-count whose payload lists the timed-out acks through Set.toString,
     * then a rate failure under CODE_TIMEOUT. isTooLong2 is true only when
     * SyncPushUtils.getExtraType returns 2.
     */
    public void reportTimeout(String topic, SyncPushModel pushModel,
                              Set<SyncAck> timeoutAcks, boolean isDispatchInBackground) {
        try {
            JSONObject object = new JSONObject();
            object.put("topic", topic);
            object.put("isTooLong2", SyncPushUtils.getExtraType(pushModel) == 2);
            object.put("timeout", timeoutAcks.toString());
            object.put("isDispatchBackground", isDispatchInBackground);
            object.put("isTimeoutBackground", AuthManager.getInstance().isInBackground());
            StatisticsTools.commitSubCountEvent(TIMEOUT_EVENT, object.toString(), 1.0);

            // objectType comes from the push model when it has one. The payload carries syncTime 0
            // and costTime 20000.
            reportEvent(topic, pushModel, CODE_TIMEOUT, TIMEOUT_EVENT, 0, 20000, isDispatchInBackground);
        } catch (Exception e) {
            logError(e);
        }
    }

    /**
     * The topic is the SyncType's name(), or empty text for a null type. The reason text doubles
     * as the failure message. With no push model, the objectType value is null, and JSONObject.put
     * with null leaves that key out.
     */
    public void reportInternalError(SyncType syncType, String messageId, String reason) {
        try {
            JSONObject object = new JSONObject();
            String topic = syncType != null ? syncType.name() : "";
            object.put("topic", topic);
            object.put("mid", messageId);
            object.put("reason", reason);
            StatisticsTools.commitSubCountEvent(INTERNAL_ERROR_EVENT, object.toString(), 1.0);

            reportEvent(topic, null, CODE_INTERNAL_ERROR, reason, 0, 0, AuthManager.getInstance().isInBackground());
        } catch (Exception e) {
            logError(e);
        }
    }

    /**
     * Example: objectType 16002 is in blackListTypes, so it is counted under
     * unknown_type_black_list, while 1000 goes to unknown_type. Both cases then log a rate failure
     * with CODE_UNKNOWN_TYPE and the message "unknown type".
     */
    public void reportUnknownType(SyncType syncType, int objectType) {
        JSONObject object = new JSONObject();
        String topic = "";
        try {
            topic = syncType != null ? syncType.name() : "";
            object.put("topic", topic);
            object.put("objectType", objectType);
            String event = blackListTypes.contains(objectType) ? UNKNOWN_TYPE_BLACK_LIST_EVENT : UNKNOWN_TYPE_EVENT;
            StatisticsTools.commitSubCountEvent(event, object.toString(), 1.0);

            reportEvent(topic, null, CODE_UNKNOWN_TYPE, "unknown type", 0, 0, AuthManager.getInstance().isInBackground());
        } catch (Exception e) {
            logError(e);
        }
    }

    /**
     * Shared failure path: it builds the cost payload and commits it with the error code turned
     * into text, so CODE_TIMEOUT becomes "-3". When buildCostJson fails, the payload is empty
     * text.
     */
    public void reportEvent(String topic, SyncPushModel pushModel, int errorCode, String errorMsg,
                            long syncStartTime, long syncEndTime, boolean isDispatchInBackground) {
        String metricInfo = buildCostJson(topic, pushModel, syncStartTime, syncEndTime, isDispatchInBackground);
        StatisticsTools.commitRateFailureDetail(SYNC_MODULE, metricInfo, String.valueOf(errorCode), errorMsg);
    }

    /**
     * Posts a status event for the push and returns an ErrorCallback around the given callback.
     * The caller uses the returned callback in place of its own, so later text or status replies
     * for this topic get reported.
     */
    public TopicMessageHandler.Callback trackStatus(final String topic, final SyncPushModel pushModel,
                                                     final TopicMessageHandler.Callback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                StatisticsTools.commitSubCountEvent(STATUS_EVENT, buildStatusJson(topic, pushModel), 1.0);
            }
        });

        return new ErrorCallback(topic, pushModel, callback);
    }

    /**
     * The two time parameters fill syncTime and costTime as given. reportEvent passes start and
     * end times here, while reportSyncTime passes total and parse time into the same fields.
     * Returns empty text when building fails.
     */
    public final String buildCostJson(String topic, SyncPushModel pushModel,
                                 long syncStartTime, long syncEndTime, boolean isDispatchInBackground) {
        try {
            JSONObject object = new JSONObject();
            object.put("topic", topic);
            object.put("isTooLong2", SyncPushUtils.getExtraType(pushModel) == 2);
            object.put("syncTime", syncStartTime);
            object.put("costTime", syncEndTime);
            object.put("objectType", findObjectType(pushModel));
            object.put("isDispatchBackground", isDispatchInBackground);
            object.put("isTimeoutBackground", AuthManager.getInstance().isInBackground());
            return object.toString();
        } catch (Exception e) {
            logError(e);
        }
        return "";
    }

    /**
     * Simply access to a single item of data from a SyncPushModel
     * This method doesn't handle multiple items of data
     * and just gets the last item of data by default
     */
    public final Integer findObjectType(SyncPushModel pushModel) {
        // Example: data items with object types 1000 and then 2434 give 2434. A null model, or no
        // typed items, gives null, and the objectType key is then left out of the payload.
        List<Integer> allTypes = collectObjectTypes(pushModel);
        if (allTypes == null || allTypes.isEmpty()) {
            return null;
        }
        for (int i = allTypes.size() - 1; i >= 0; i--) {
            Integer type = allTypes.get(i);
            if (type != null) {
                return type;
            }
        }
        return null;
    }

    /**
     * Returns null only for a null model. Otherwise it returns a list, possibly empty, of the
     * non-null object types in data order, skipping null items and a missing package or data list.
     */
    public final List<Integer> collectObjectTypes(SyncPushModel pushModel) {
        if (pushModel == null) {
            return null;
        }
        List<Integer> types = new ArrayList<>();
        SyncPushPackageModel pushPackage = pushModel.syncPushPackage;
        if (pushPackage != null && pushPackage.data != null) {
            for (SyncDataModel data : pushPackage.data) {
                if (data != null && data.objectType != null) {
                    types.add(data.objectType);
                }
            }
        }
        return types;
    }

    /**
     * Returns the text "null" for a null or empty list. Example: [1016, 5] keeps 1016 after
     * retainAll on the copy, giving real_time, while [5, 7] keeps nothing, giving not_real_time.
     * The copy leaves the caller's list unchanged.
     */
    public final String resolveRealTimeFlag(List<Integer> syncTypes) {
        if (syncTypes == null || syncTypes.size() <= 0) {
            return "null";
        }

        Set<Integer> collectSet = new HashSet<>(syncTypes);
        collectSet.retainAll(realTimeTypes);

        return collectSet.isEmpty() ? NOT_REAL_TIME : REAL_TIME;
    }

    /**
     * isMultiple counts typed data items, duplicates included, so two items that both have type
     * 1000 still give true. findObjectType collects the types again on its own.
     */
    public final String buildStatusJson(String topic, SyncPushModel pushModel) {
        try {
            JSONObject object = new JSONObject();
            object.put("topic", topic);
            object.put("isTooLong2", SyncPushUtils.getExtraType(pushModel) == 2);
            List<Integer> allTypes = collectObjectTypes(pushModel);
            object.put("objectType", findObjectType(pushModel));
            object.put("realTime", resolveRealTimeFlag(allTypes));
            object.put("isBackground", AuthManager.getInstance().isInBackground());
            object.put("isMultiple", allTypes != null && allTypes.size() > 1);
            object.put("isReconnect", SyncPushUtils.needReconnect(pushModel));
            return object.toString();
        } catch (Exception e) {
            logError(e);
        }
        return "";
    }

    /**
     * Success counterpart of reportEvent. allTime lands in syncTime and parseTime in costTime. The
     * commit is not inside a try, so an exception from it propagates to the caller.
     */
    public void reportSyncTime(String topic, SyncPushModel pushModel,
                               long allTime, long parseTime, boolean isDispatchInBackground) {
        StatisticsTools.commitRateSuccessDetail(SYNC_MODULE,
                buildCostJson(topic, pushModel, allTime, parseTime, isDispatchInBackground));
    }

    /**
     * Only the exception's message is traced, not its stack.
     */
    public final void logError(Exception e) {
        TraceUtils.logTraceInfo("[TAG] Sync Monitor", "error:" + e.getMessage(), "base");
    }

    /**
     * The callback trackStatus hands back: every outcome goes on to the caller's callback; a
     * failure (a text reply or a status, as SyncAckProxy counts them) is also reported for the
     * push's topic, under the status code or CODE_INTERNAL_ERROR for a text reply.
     */
    public final class ErrorCallback implements TopicMessageHandler.Callback {
        public final String topic;
        public final SyncPushModel pushModel;
        public final TopicMessageHandler.Callback callback;

        public ErrorCallback(String topic, SyncPushModel pushModel, TopicMessageHandler.Callback callback) {
            this.topic = topic;
            this.pushModel = pushModel;
            this.callback = callback;
        }

        @Override
        public void onEmpty() {
            if (callback != null) {
                callback.onEmpty();
            }
        }

        /**
         * The report is made before forwarding, so it happens even if the wrapped callback then
         * throws.
         */
        @Override
        public void onText(String text) {
            reportEvent(topic, pushModel, CODE_INTERNAL_ERROR, text, 0, 0, AuthManager.getInstance().isInBackground());
            if (callback != null) {
                callback.onText(text);
            }
        }

        @Override
        public void onMessage(IntPayloadDecoder message) {
            if (callback != null) {
                callback.onMessage(message);
            }
        }

        @Override
        public void onBinary(int opcode, byte[] data) {
            if (callback != null) {
                callback.onBinary(opcode, data);
            }
        }

        @Override
        public void onStatus(Constants.Status status, String message) {
            // Every status is reported as a failure, whatever its code. A null status is reported
            // under CODE_INTERNAL_ERROR and still forwarded as null.
            reportEvent(topic, pushModel, status != null ? status.code : CODE_INTERNAL_ERROR, message, 0, 0,
                    AuthManager.getInstance().isInBackground());
            if (callback != null) {
                callback.onStatus(status, message);
            }
        }

        @Override
        public String getId() {
            // Returns null when no callback was wrapped; the other methods likewise skip
            // forwarding for a null callback.
            return callback != null ? callback.getId() : null;
        }
    }
}
