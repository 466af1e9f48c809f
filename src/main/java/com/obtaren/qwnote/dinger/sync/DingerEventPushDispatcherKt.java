/*
 * Routes a cloud device push to the right consumer by its eventType string. Each public function
 * checks for one event type, reads the matching payload from the DeviceEventPushModel, checks its
 * required fields and then calls a listener or, for device tasks, Dinger4GRecordPushHandler. A
 * function returns true only when it consumed the event. A caller can therefore try the functions
 * one after another and stop at the first true. False covers both a different event type and a
 * matching type whose payload is missing or incomplete. No state is shared; the functions only
 * read string constants.
 */
package com.obtaren.qwnote.dinger.sync;

import com.obtaren.qwnote.dinger.rpc.dingtalk.device_setting.models.SettingDTO;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.DeviceTaskEventDTO;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.DeviceEventPushModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.FileEventDTO;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.NoteEventDTO;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.SettingEventDTO;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.models.NoteDTO;
import com.obtaren.qwnote.iot.util.DingerTraceUtils;
import com.obtaren.qwnote.paas.record.RealtimeMinutesMark;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import android.annotation.NonNull;
import unnamed.Equality;
import kotlin.Unit;
public final class DingerEventPushDispatcherKt {
    private static final int DINGER_EVENT_OBJECT_TYPE = 770000;
    @NonNull
    private static final String DINGER_STREAM_ID = "dtiot.dinger";
    @NonNull
    private static final String TAG = "DingerEventPush";

    @NonNull
    private static final String FILE_EVENT = "FILE_EVENT";

    @NonNull
    private static final String SETTING_UPDATED = "SETTING_UPDATED";

    @NonNull
    private static final String SETTING_EVENT = "SETTING_EVENT";

    @NonNull
    private static final String DEVICE_NOTE_EVENT = "DEVICE_NOTE_EVENT";
    public static final boolean dispatchDingerFileEvent(@NonNull DeviceEventPushModel deviceEventPushModel, @NonNull Function1<? super FileEventDTO, Unit> listener) {
        // The getClass calls throw NullPointerException right away if either argument is null,
        // before any field is read or the listener is touched.
        deviceEventPushModel.getClass();
        listener.getClass();
        if (!Equality.areEqual(deviceEventPushModel.eventType, FILE_EVENT)) {
            return false;
        }
        // A FILE_EVENT with no fileEventDTO still returns false, so the caller cannot tell it
        // apart from a push of another type.
        FileEventDTO fileEventDTO = deviceEventPushModel.fileEventDTO;
        if (fileEventDTO == null) {
            return false;
        }
        listener.invoke(fileEventDTO);
        return true;
    }

    @NonNull
    private static final String CLIENT_LOG_COLLECT_EVENT = "CLIENT_LOG_COLLECT_EVENT";

    public static final boolean dispatchDingerClientLogCollectEvent(@NonNull DeviceEventPushModel deviceEventPushModel, @NonNull Function1<? super String, Unit> listener) {
        deviceEventPushModel.getClass();
        listener.getClass();
        if (!Equality.areEqual(deviceEventPushModel.eventType, CLIENT_LOG_COLLECT_EVENT)) {
            return false;
        }
        String eventId = deviceEventPushModel.eventId;
        // A null eventId is turned into "" so that the blank check below rejects it.
        // Whitespace-only ids such as "  " are rejected too, and the listener never gets them.
        if (eventId == null) {
            eventId = "";
        }
        if (StringsKt.isBlank(eventId)) {
            return false;
        }
        listener.invoke(eventId);
        return true;
    }

    private static final int NOTE_STATE_PENDING = 0;
    private static final int NOTE_TYPE_MARK = 0;
    public static final boolean dispatchDingerNoteEvent(@NonNull DeviceEventPushModel deviceEventPushModel, @NonNull Function1<? super RealtimeMinutesMark, Unit> listener) {
        deviceEventPushModel.getClass();
        listener.getClass();
        if (!Equality.areEqual(deviceEventPushModel.eventType, DEVICE_NOTE_EVENT)) {
            return false;
        }
        NoteEventDTO noteEventDTO = deviceEventPushModel.noteEventDTO;
        if (noteEventDTO == null) {
            return false;
        }
        String subType = noteEventDTO.subType;
        // The subType must be non-blank for the event to go through, but only the note's fields
        // are passed on to the mark.
        if (subType == null || StringsKt.isBlank(subType)) {
            return false;
        }
        NoteDTO noteDTO = noteEventDTO.note;
        if (noteDTO == null) {
            return false;
        }
        String noteId = noteDTO.noteId;
        if (noteId == null) {
            noteId = "";
        }
        // Only an empty noteId is rejected here. Unlike the event id check above, a
        // whitespace-only id such as " " passes.
        if (noteId.length() == 0) {
            return false;
        }
        Long relativeTime = noteDTO.relativeTime;
        String content = noteDTO.content;
        Integer state = noteDTO.state;
        Integer noteType = noteDTO.noteType;
        // Missing numeric and text fields fall back to zero or empty values. For example, a note
        // with noteId "n1", content "hi" and nothing else becomes a mark with id "n1", time 0,
        // content "hi", state 0 and type 0.
        listener.invoke(new RealtimeMinutesMark(noteId, relativeTime == null ? 0L : relativeTime.longValue(), content == null ? "" : content, state == null ? 0 : state.intValue(), noteType == null ? 0 : noteType.intValue()));
        return true;
    }

    public static final boolean dispatchDingerSettingEvent(@NonNull DeviceEventPushModel deviceEventPushModel, @NonNull Function1<? super SettingDTO, Unit> listener) {
        deviceEventPushModel.getClass();
        listener.getClass();
        // Both setting event names are handled the same way. Each reads settingEventDTO, which
        // must carry a non-blank subType and a non-null setting.
        if (Equality.areEqual(deviceEventPushModel.eventType, SETTING_UPDATED) || Equality.areEqual(deviceEventPushModel.eventType, SETTING_EVENT)) {
            SettingEventDTO settingEventDTO = deviceEventPushModel.settingEventDTO;
            if (settingEventDTO == null) {
                return false;
            }
            String subType = settingEventDTO.subType;
            if (subType == null || StringsKt.isBlank(subType)) {
                return false;
            }
            SettingDTO setting = settingEventDTO.setting;
            if (setting == null) {
                return false;
            }
            listener.invoke(setting);
            return true;
        }
        return false;
    }

    /**
     * 分发云端 push 中的设备任务事件。
     *
     * eventType 为 "DEVICE_TASK_EVENT" 时交给 Dinger4GRecordPushHandler 处理；deviceTaskEventDTO 为空时只记录日志并跳过。
     *
     * @return eventType 命中返回 true，否则 false。
     */
    public static final boolean dispatchDingerDeviceTaskEvent(@NonNull DeviceEventPushModel deviceEventPushModel) {
        deviceEventPushModel.getClass();
        if (!Equality.areEqual(deviceEventPushModel.eventType, "DEVICE_TASK_EVENT")) {
            return false;
        }
        DeviceTaskEventDTO dto = deviceEventPushModel.deviceTaskEventDTO;
        if (dto == null) {
            DingerTraceUtils.i(TAG, "[dispatchDingerDeviceTaskEvent] deviceTaskEventDTO is null, skip");
            return true;
        }
        // The log line is written before the handler call, so the trace shows the dispatch even if
        // onEvent throws. taskType and recordTask are passed on without null checks.
        DingerTraceUtils.i(TAG, "[dispatchDingerDeviceTaskEvent] taskType=" + dto.taskType + ", dispatch to Dinger4GRecordPushHandler");
        Dinger4GRecordPushHandler.INSTANCE.onEvent(dto.taskType, dto.recordTask);
        return true;
    }
}
