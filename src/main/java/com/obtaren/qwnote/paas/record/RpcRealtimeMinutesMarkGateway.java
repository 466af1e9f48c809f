/*
 * Creates a time-stamped mark in a realtime minutes task by sending a createNote RPC and turning
 * the reply into a RealtimeMinutesMark or an error. createMark builds the request, and its
 * anonymous callback checks the returned note id and maps RPC exceptions to a code and a reason,
 * filling in fallbacks when either is blank. The no-argument constructor fetches the service from
 * LiteRPC.
 */
package com.obtaren.qwnote.paas.record;

import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.selrovel.idl.service.ResultError;
import com.obtaren.qwnote.paas.record.idl.MinutesNoteDetailModel;
import com.obtaren.qwnote.paas.record.idl.MinutesNoteI;
import com.obtaren.qwnote.paas.record.idl.MoziCreateNoteReqModel;
import com.obtaren.qwnote.paas.record.idl.MoziCreateNoteRspModel;
import com.obtaren.qwnote.rpc.LiteRPC;

import kotlin.text.StringsKt;

import unnamed.ConnectAddressProvider;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class RpcRealtimeMinutesMarkGateway implements RealtimeMinutesMarkGateway {
    @Deprecated
    @NonNull
    public static final String ERROR_CREATE_MARK = "realtime_mark_failed";
    @Deprecated
    @NonNull
    public static final String ERROR_EMPTY_RESPONSE = "realtime_mark_empty_response";
    /**
     * Note type for marks; createMark sends the same value as a literal.
     */
    @Deprecated
    public static final int MARK_NOTE_TYPE = 0;
    @NonNull
    private static final Companion Companion = new Companion();
    /**
     * RPC client for note operations, either injected or fetched from LiteRPC.
     */
    @NonNull
    private final MinutesNoteI service;

    public RpcRealtimeMinutesMarkGateway() {
        this(null, 1, null);
    }

    public RpcRealtimeMinutesMarkGateway(@NonNull MinutesNoteI minutesNoteI) {
        this.service = minutesNoteI;
    }

    @Override
    public void createMark(@NonNull String taskUuid, long relativeTimeMs, @NonNull RealtimeMinutesMarkCallback realtimeMinutesMarkCallback) {
        MoziCreateNoteReqModel moziCreateNoteReqModel = new MoziCreateNoteReqModel();
        moziCreateNoteReqModel.taskUuid = taskUuid;
        moziCreateNoteReqModel.type = 0;
        moziCreateNoteReqModel.relativeTimeMs = relativeTimeMs;
        this.service.createNote(moziCreateNoteReqModel, new RequestCallback<MoziCreateNoteRspModel>() {
            public void onLoadSuccess(@Nullable MoziCreateNoteRspModel moziCreateNoteRspModel) {
                MinutesNoteDetailModel minutesNoteDetailModel;
                Long noteId;
                if (moziCreateNoteRspModel != null) {
                    minutesNoteDetailModel = moziCreateNoteRspModel.note;
                } else {
                    minutesNoteDetailModel = null;
                }
                if (minutesNoteDetailModel != null) {
                    noteId = minutesNoteDetailModel.noteId;
                } else {
                    noteId = null;
                }
                // A missing response, note or note id all collapse to 0, so the single check below
                // treats them alike.
                long noteIdValue = 0;
                if (noteId != null) {
                    noteIdValue = noteId.longValue();
                }
                // Ids of zero or below mean there is no note; for example, a noteId of -5 fails
                // with realtime_mark_empty_response.
                if (noteIdValue <= 0) {
                    realtimeMinutesMarkCallback.onFailure("realtime_mark_empty_response", "createNote response has no note");
                    return;
                }
                // The note model is non-null here, because a positive id can only come from it.
                Long noteRelativeTimeMs = minutesNoteDetailModel.relativeTimeMs;
                // Uses the server's relative time when present and otherwise the requested one;
                // the id becomes a string and the remaining fields are empty or 0.
                realtimeMinutesMarkCallback.onSuccess(new RealtimeMinutesMark(String.valueOf(noteIdValue), noteRelativeTimeMs != null ? noteRelativeTimeMs.longValue() : relativeTimeMs, "", 0, 0));
            }

            public void onException(@NonNull String code, @NonNull String reason, @Nullable Throwable throwable) {
                // Wraps the code and reason in a ResultError whose fields are checked below.
                ResultError resultError = ConnectAddressProvider.createResultError(code, reason, code, reason);
                String errorCode = resultError.code;
                // A null or blank code falls back to realtime_mark_failed.
                if (errorCode != null) {
                    if (StringsKt.isBlank(errorCode)) {
                        errorCode = null;
                    }
                    if (errorCode == null) {
                        errorCode = "realtime_mark_failed";
                    }
                } else {
                    errorCode = "realtime_mark_failed";
                }
                String errorReason = resultError.reason;
                // A non-blank reason is sent at once, together with the resolved code.
                if (errorReason != null) {
                    if (StringsKt.isBlank(errorReason)) {
                        errorReason = null;
                    }
                    if (errorReason != null) {
                        realtimeMinutesMarkCallback.onFailure(errorCode, errorReason);
                        return;
                    }
                }
                // errorReason is always null at this point, so a non-blank throwable message is
                // used if there is one; otherwise the fixed text below applies.
                if (throwable != null) {
                    String message = throwable.getMessage();
                    if (message == null || StringsKt.isBlank(message)) {
                        message = null;
                    }
                    if (message != null) {
                        errorReason = message;
                    }
                }
                if (errorReason == null) {
                    errorReason = "create mark failed";
                }
                realtimeMinutesMarkCallback.onFailure(errorCode, errorReason);
            }
        });
    }

    public RpcRealtimeMinutesMarkGateway(MinutesNoteI minutesNoteI, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 0 of the mask set means the caller omitted the service, so it is fetched from
        // LiteRPC; the no-argument constructor passes mask 1.
        this((mask & 1) != 0 ? LiteRPC.Companion.getInstance().getService(MinutesNoteI.class) : minutesNoteI);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
