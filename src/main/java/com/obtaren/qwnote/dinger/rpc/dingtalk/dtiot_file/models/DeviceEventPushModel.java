/*
 * Holds one pushed device event: the shared eventType, eventTime and eventId plus six payload
 * slots for task command, file, setting, note, device task and audio memo list events. decode sets
 * one field per call, so a full event takes one call per index. Which payload gets filled depends
 * only on the indexes passed, since decode never reads eventType.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.DeviceTaskEventDTO;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.TaskCommandEventDTO;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class DeviceEventPushModel implements IntPayloadDecoder {
    @FieldIndex(11)
    public AudioMemoListEventDTO audioMemoListEventDTO;
    @FieldIndex(8)
    public DeviceTaskEventDTO deviceTaskEventDTO;
    @FieldIndex(3)
    public String eventId;
    @FieldIndex(2)
    public Long eventTime;
    @FieldIndex(1)
    public String eventType;
    @FieldIndex(5)
    public FileEventDTO fileEventDTO;
    @FieldIndex(7)
    public NoteEventDTO noteEventDTO;
    @FieldIndex(6)
    public SettingEventDTO settingEventDTO;
    @FieldIndex(4)
    public TaskCommandEventDTO taskCommandEventDTO;

    @Override
    public void decode(int i, Object obj) {
        // Index 11 is tested before the switch because the switch covers only 1 to 8; indexes 9
        // and 10 and any other value reach the default case and change nothing.
        if (i != 11) {
            switch (i) {
                case 1:
                    this.eventType = (String) obj;
                    return;
                case 2:
                    this.eventTime = (Long) obj;
                    return;
                case 3:
                    this.eventId = (String) obj;
                    return;
                case 4:
                    this.taskCommandEventDTO = (TaskCommandEventDTO) obj;
                    return;
                case 5:
                    this.fileEventDTO = (FileEventDTO) obj;
                    return;
                case 6:
                    this.settingEventDTO = (SettingEventDTO) obj;
                    return;
                case 7:
                    this.noteEventDTO = (NoteEventDTO) obj;
                    return;
                case 8:
                    this.deviceTaskEventDTO = (DeviceTaskEventDTO) obj;
                    return;
                default:
                    return;
            }
        } else {
            // The value must already be an AudioMemoListEventDTO instance; a null is stored as is,
            // because this class makes no null check.
            this.audioMemoListEventDTO = (AudioMemoListEventDTO) obj;
        }
    }
}
