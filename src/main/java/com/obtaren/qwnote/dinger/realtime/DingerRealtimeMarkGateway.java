package com.obtaren.qwnote.dinger.realtime;

import com.obtaren.qwnote.base.utils.QNCallback;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.models.CreateNoteRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.models.DeleteNoteRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.models.QueryNoteListRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.models.UpdateNoteRequestModel;
import com.obtaren.qwnote.paas.record.RealtimeMinutesMark;

import java.util.List;

import android.annotation.NonNull;
import kotlin.Unit;
/**
 * Note operations for realtime minutes marks. Create and query return RealtimeMinutesMark values,
 * while update and delete only signal completion through Unit. All results and errors go
 * through the callback.
 */
public interface DingerRealtimeMarkGateway {
    void createNote(@NonNull CreateNoteRequestModel request, @NonNull QNCallback<RealtimeMinutesMark> callback);

    void updateNote(@NonNull UpdateNoteRequestModel request, @NonNull QNCallback<Unit> callback);

    void deleteNote(@NonNull DeleteNoteRequestModel request, @NonNull QNCallback<Unit> callback);

    void queryNotes(@NonNull QueryNoteListRequestModel request, @NonNull QNCallback<List<RealtimeMinutesMark>> callback);
}
