/*
 * Batches call records and uploads them as a JSON array to MoziConfOpsService. record filters each
 * record, queues it in pending and calls scheduleFlush. scheduleFlush uploads at once when 50 are
 * queued, otherwise it posts flushTask 30 seconds out, and flushTask uploads and schedules again.
 * uploadPending snapshots and empties the queue, then sends the payload with a 5-second timeout.
 * On failure it puts the snapshot back if the queue is still short.
 */
package com.alibaba.android.mozisdk.statistic;

import android.text.TextUtils;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.mozi.idl.models.ops.MoziOpsGeneralResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.ops.MoziOpsUploadDataModel;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfOpsService;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.RequestCallback;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiError;
import unnamed.CallRecord;
import unnamed.HttpRequest2;
import unnamed.ServiceLocator2;

public class MoziOpsStatistic {

    public static final String TAG = "MoziOpsStatistic";

    public static final long FLUSH_DELAY_MS = 30_000L;
    public static final long FLUSH_THRESHOLD = 50L;
    public static final long UPLOAD_TIMEOUT_MS = 5_000L;
    public static final int UPLOAD_TYPE = 1;

    /**
     * Shared by record, uploadPending and the failure callback. Each add, snapshot-and-clear and
     * retry runs under a lock on this list, so a record cannot slip in between copying and
     * clearing and be lost.
     */
    public List<CallRecord> pending = new CopyOnWriteArrayList<>();
    public Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            uploadPending();
            scheduleFlush();
        }
    };

    public MoziOpsStatistic() {
    }

    /**
     * Turns records into JSON objects, skipping null records; a null list gives an empty array. A
     * JSONException drops only that record and is logged.
     */
    public final JSONArray buildPayload(List<CallRecord> records) {
        JSONArray array = new JSONArray();

        if (records == null) {
            return array;
        }

        for (CallRecord callRecord : records) {

            if (callRecord == null) {
                continue;
            }

            JSONObject obj = new JSONObject();

            try {
                // Falls back to the record's name when its id is empty.
                obj.put("roomId", TextUtils.isEmpty(callRecord.getId()) ? callRecord.getName() : callRecord.getId());
                obj.put("invoke_interface", callRecord.getTag());
                obj.put("date", callRecord.getStartTime());

                // A record with an error gets result_code and result_reason but no rt. One without
                // an error gets its duration as rt instead.
                if (callRecord.getListener() != null) {
                    obj.put("result_code", String.valueOf(callRecord.getListener().errorCode));
                    obj.put("result_reason", callRecord.getListener().message);
                } else {
                    obj.put("rt", callRecord.getDuration());
                }

                if (!TextUtils.isEmpty(getParticipantId())) {
                    obj.put("participantid", getParticipantId());
                }

                array.put(obj);
            } catch (JSONException e) {
                DDLog.logThrowable(TAG, e);
            }
        }

        return array;
    }


    public final void uploadPending() {

        if (pending.isEmpty()) {
            return;
        }

        // If the service is unavailable the queue is left untouched, so records wait for the next
        // flush.
        MoziConfOpsService opsService = ServiceLocator2.get(MoziConfOpsService.class);


        if (opsService == null) {
            return;
        }

        DDLog.warning(TAG, "upload mozi statistics to ops service");

        List<CallRecord> items;

        synchronized (pending) {
            items = new LinkedList<>(pending);
            pending.clear();
        }

        JSONArray array = buildPayload(items);

        // The snapshot was already removed from pending, so when no record produced JSON these
        // items are not retried.
        if (array.length() <= 0) {
            DDLog.warning(TAG, "data is empty, uploadData not called!");
            return;
        }

        MoziOpsUploadDataModel dataModel = new MoziOpsUploadDataModel();
        dataModel.data = array.toString();
        dataModel.type = UPLOAD_TYPE;


        opsService.uploadData(dataModel, new RequestCallback<MoziOpsGeneralResultModel>() {

            @Override
            public HttpRequest2.Builder getRequestBuilder() {
                HttpRequest2.Builder builder = super.getRequestBuilder();
                if (builder != null) {
                    builder.request.timeoutMillis = UPLOAD_TIMEOUT_MS;
                }
                return builder;
            }

            @Override
            public void onException(String code, String msg, Throwable cause) {
                //上传失败的，有条件就重议
                DDLog.warning(TAG, StringUtil.concat("mozi ops service upload statistics failed", code, ", ", msg));
                // Puts the failed batch back only while fewer than 50 records are queued. With 10
                // queued, all items return even if that passes 50; with 50 queued, the batch is
                // dropped.
                synchronized (pending) {
                    if (pending.size() < FLUSH_THRESHOLD) {
                        DDLog.warning(TAG, "mozi ops service upload statistics fail will retry");
                        pending.addAll(items);
                    }
                }
            }

            @Override
            public void onLoadSuccess(MoziOpsGeneralResultModel result) {
                DDLog.warning(TAG, "mozi ops service upload statistics success");
            }
        });
    }

    public final String getParticipantId() {
        IConfSession session = ConfEngine.getEngine().getCurrentSession();
        if (session == null) return null;
        return session.getSessionId();
    }

    /**
     * Drops null or disabled records. It also drops records tagged mcs_subscribe_sfu that carry no
     * error, so only failures of that tag are kept.
     */
    public final boolean shouldSkip(CallRecord record) {

        return record == null
            || !record.isEnabled()
            || ("mcs_subscribe_sfu".equals(record.getTag()) && (record.getListener() == null));
    }

    public void record(CallRecord record) {

        if (shouldSkip(record)) {
            return;
        }

        synchronized (pending) {
            pending.add(record);
        }

        scheduleFlush();
    }

    public void recordException(String body, int code, String description) {
        CallRecord record = new CallRecord("", body, "mcs_exception");
        record.listener = ApiError.of(code, description);
        record(record);
    }

    public final void scheduleFlush() {
        if (pending.isEmpty()) {
            return;
        }

        // Removing flushTask first keeps at most one delayed flush posted, and each call restarts
        // the 30-second wait.
        ThreadExecutor.getHandler().removeCallbacks(flushTask);

        // At 50 or more queued records, uploadPending runs at once within this call instead of
        // waiting.
        if (pending.size() >= FLUSH_THRESHOLD) {
            uploadPending();
        } else {
            ThreadExecutor.handler.postDelayed(flushTask, FLUSH_DELAY_MS);
        }
    }


    public static MoziOpsStatistic getInstance() {
        return MoziOpsHolder.getInstance();
    }

    /**
     * The JVM initializes this nested class on first use, so INSTANCE is created lazily and only
     * once.
     */
    public static final class MoziOpsHolder {

        public static final MoziOpsStatistic INSTANCE = new MoziOpsStatistic();

        public static MoziOpsStatistic getInstance() {
            return INSTANCE;
        }
    }


}
