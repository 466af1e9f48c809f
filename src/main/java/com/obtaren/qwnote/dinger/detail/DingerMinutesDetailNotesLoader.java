/*
 * Fetches the notes recorded against a device minutes detail and returns them as
 * MinutesNoteDetailModel objects. loadNotes checks that the detail's hardware file info carries a
 * positive numeric fid, builds a QueryNoteListRequestModel from that info and sends it through the
 * injected DeviceNoteIService or, failing that, the shared LiteRPC one. The anonymous callback
 * turns failures into a QNError with a non-blank code and message. On success it maps each NoteDTO
 * through toMinutesDetailNote, dropping entries that cannot be converted.
 */
package com.obtaren.qwnote.dinger.detail;

import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.obtaren.qwnote.base.utils.QNCallback;
import com.obtaren.qwnote.base.utils.QNError;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.client.DeviceNoteIService;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.models.NoteDTO;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.models.QueryNoteListRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.models.QueryNoteListResultModel;
import com.obtaren.qwnote.paas.detail.model.MinutesDetail;
import com.obtaren.qwnote.paas.detail.rpc.model.HardwareFileInfoModel;
import com.obtaren.qwnote.paas.record.idl.MinutesNoteDetailModel;
import com.obtaren.qwnote.rpc.LiteRPC;
import com.obtaren.qwnote.rpc.RpcHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Loads A1 device notes for a minutes detail.
 */
@SourceDebugExtension("SMAP\nDingerMinutesDetailNotesLoader.kt\nKotlin\n*S Kotlin\n*F\n+ 1 DingerMinutesDetailNotesLoader.kt\ncom/obtaren/qwnote/dinger/detail/DingerMinutesDetailNotesLoader\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,92:1\n1#2:93\n*E\n")
public final class DingerMinutesDetailNotesLoader {
    @NonNull
    private static final Companion Companion = new Companion(null);

    /**
     * Fallback error code used when the RPC failure carries a blank code.
     */
    @Deprecated
    @NonNull
    public static final String ERROR_QUERY_NOTES = "dinger_detail_notes_failed";
    /**
     * Reported without any RPC when the detail has no hardware file info or its fid is not a
     * positive number.
     */
    @Deprecated
    @NonNull
    public static final String ERROR_INVALID_IDENTITY = "dinger_detail_notes_invalid_identity";

    /**
     * When null, loadNotes fetches the service from LiteRPC; a non-null value takes precedence
     * over the shared one.
     */
    @Nullable
    private final DeviceNoteIService injectedService;

    /**
     * Default-argument constructor: when bit 1 of flags is set the service argument is ignored and
     * null is used, which is how the no-argument constructor leaves the service unset.
     */
    public /* synthetic */ DingerMinutesDetailNotesLoader(DeviceNoteIService service, int flags, DefaultConstructorMarker marker) {
        this((flags & 1) != 0 ? null : service);
    }

    /** Queries A1 notes for one minutes detail that owns hardware file info. */
    public final void loadNotes(@NonNull MinutesDetail detail, @NonNull QNCallback<List<MinutesNoteDetailModel>> callback) {
        // Throws NullPointerException right away if either argument is null.
        detail.getClass();
        callback.getClass();
        HardwareFileInfoModel hardwareFileInfo = detail.getPortalTaskModel().hardwareFileInfoModel;
        Long validFid = null;
        // The fid arrives as a string and only a long above zero counts, so "42" yields 42 while
        // "0", "-7" or "abc" leave validFid null.
        String cachedFid = hardwareFileInfo != null ? hardwareFileInfo.fid : null;
        if (cachedFid != null) {
            Long parsedFid = StringsKt.toLongOrNull(cachedFid);
            if (parsedFid != null && parsedFid.longValue() > 0) {
                validFid = parsedFid;
            }
        }
        // Missing info or an unusable fid ends the call here with the invalid identity error,
        // before any request is built.
        if (hardwareFileInfo == null || validFid == null) {
            callback.onException(new QNError(ERROR_INVALID_IDENTITY, "A1 detail has no valid fid"));
            return;
        }

        QueryNoteListRequestModel request = new QueryNoteListRequestModel();
        request.accountId = hardwareFileInfo.accountId;
        // An absent or non-numeric account type becomes null rather than failing the load.
        Integer accountType = null;
        String cachedAccountType = hardwareFileInfo.accountType;
        if (cachedAccountType != null) {
            accountType = StringsKt.toIntOrNull(cachedAccountType);
        }
        request.accountType = accountType;
        request.fid = validFid;
        request.fileId = hardwareFileInfo.fileId;
        request.requestId = RpcHelper.buildRequestId();

        // Resolved at call time, so the shared service is only looked up when none was injected.
        DeviceNoteIService service = this.injectedService;
        if (service == null) {
            service = LiteRPC.Companion.getInstance().getService(DeviceNoteIService.class);
        }
        service.queryNoteList(request, new RequestCallback<QueryNoteListResultModel>() {
            @Override
            public void onException(@NonNull String errorCode, @NonNull String errorMessage, @Nullable Throwable cause) {
                errorCode.getClass();
                errorMessage.getClass();
                // A blank code falls back to ERROR_QUERY_NOTES, so "  " becomes
                // "dinger_detail_notes_failed".
                String safeCode = errorCode;
                if (safeCode == null || StringsKt.isBlank(safeCode)) {
                    safeCode = null;
                }
                if (safeCode == null) {
                    safeCode = ERROR_QUERY_NOTES;
                }
                // Message fallback order: the RPC message if non-blank, else the cause's message
                // if non-blank, else the fixed text below.
                String safeMessage = errorMessage;
                if (safeMessage == null || StringsKt.isBlank(safeMessage)) {
                    safeMessage = null;
                }
                if (safeMessage == null) {
                    safeMessage = cause != null ? cause.getMessage() : null;
                    if (safeMessage == null || StringsKt.isBlank(safeMessage)) {
                        safeMessage = null;
                    }
                    if (safeMessage == null) {
                        safeMessage = "query A1 notes failed";
                    }
                }
                callback.onException(new QNError(safeCode, safeMessage));
            }

            @Override
            public void onLoadSuccess(@Nullable QueryNoteListResultModel result) {
                // A null result or null note list is treated as empty, so success always delivers
                // a list, possibly an empty one.
                List<NoteDTO> rawNotes = result != null ? result.noteList : null;
                if (rawNotes == null) {
                    rawNotes = (List) EmptyList.INSTANCE;
                }
                Iterable<NoteDTO> notes = (Iterable) rawNotes;
                List<MinutesNoteDetailModel> mapped = new ArrayList<>();
                for (NoteDTO item : notes) {
                    // Null entries and notes with a missing or blank id are skipped instead of
                    // failing the whole load.
                    MinutesNoteDetailModel converted = item != null ? toMinutesDetailNote(item) : null;
                    if (converted != null) {
                        mapped.add(converted);
                    }
                }
                callback.onSuccess(mapped);
            }
        });
    }

    /** Enables note loading only for A1 details that contain device file identity. */
    public final boolean supports(@NonNull MinutesDetail detail) {
        // Only checks that hardware file info exists; a detail that passes can still get
        // ERROR_INVALID_IDENTITY from loadNotes when its fid is unusable.
        detail.getClass();
        return detail.getPortalTaskModel().hardwareFileInfoModel != null;
    }

    /**
     * Returns null when noteId is null or blank; otherwise copies the note fields and derives the
     * audio start time.
     */
    final MinutesNoteDetailModel toMinutesDetailNote(NoteDTO dto) {
        String noteId = dto.noteId;
        if (noteId != null) {
            if (StringsKt.isBlank(noteId)) {
                noteId = null;
            }
            if (noteId != null) {
                Long absoluteTime = dto.noteTime;
                Long relativeTime = dto.relativeTime;
                MinutesNoteDetailModel note = new MinutesNoteDetailModel();
                // Recording start on the same clock as noteTime: an absolute time of 1,000,500
                // with a relative time of 500 gives 1,000,000; if either is missing the start
                // stays null.
                note.audioStartTime = (absoluteTime == null || relativeTime == null) ? null : Long.valueOf(absoluteTime.longValue() - relativeTime.longValue());
                note.noteTime = absoluteTime;
                note.type = dto.noteType;
                note.contentType = dto.contentType;
                note.content = dto.content;
                // A non-blank id that is not numeric, such as "n-1", is stored as 0 and the note
                // is still kept.
                Long noteIdValue = StringsKt.toLongOrNull(noteId);
                note.noteId = noteIdValue == null ? 0L : noteIdValue;
                note.relativeTimeMs = relativeTime;
                return note;
            }
        }
        return null;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public DingerMinutesDetailNotesLoader(@Nullable DeviceNoteIService injectedService) {
        this.injectedService = injectedService;
    }

    public DingerMinutesDetailNotesLoader() {
        this(null, 1, null);
    }
}
