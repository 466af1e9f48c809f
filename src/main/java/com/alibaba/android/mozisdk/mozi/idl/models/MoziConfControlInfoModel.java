/*
 * Holds conference control state (status, version, layout mode, audio stream id and a String-keyed
 * map of video streams), filled through decode and printed by toString.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.MapStringBuilderAppender;

public class MoziConfControlInfoModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer status;
    /**
     * Unlike the boxed fields, version is a primitive long, so it reads 0 when field 2 never
     * arrives, and decode(2, null) throws NullPointerException when the cast Long is unboxed.
     */
    @FieldIndex(2)
    public long version;
    @FieldIndex(3)
    public String layoutMode;
    @FieldIndex(4)
    public String audioStreamId;
    @FieldIndex(5)
    public Map<String, VideoStremInfo> videoStreams;

    /**
     * True only when status is exactly 0; the null check runs first so a missing status gives
     * false instead of an unboxing NullPointerException.
     */
    public boolean isControlStatus() {
        return status != null && status == 0;
    }

    @Override
    public void decode(int fieldNumber, Object cargo) {
        switch (fieldNumber) {
            case 1:
                status = (Integer) cargo;
                break;
            case 2:
                version = (Long) cargo;
                break;
            case 3:
                layoutMode = (String) cargo;
                break;
            case 4:
                audioStreamId = (String) cargo;
                break;
            case 5:
                videoStreams = (Map<String, VideoStremInfo>) cargo;
                break;
            default:
                break;
        }
    }

    @Override
    public String toString() {
        return MapStringBuilderAppender.appendAndClose(new StringBuilder("MoziConfControlInfoModel{status=")
                .append(status).append(", version=")
                .append(version).append(", layoutMode='").append(layoutMode).append("', audioStreamId='")
                .append(audioStreamId).append("', videoStreams="), videoStreams, '}');
    }
}
