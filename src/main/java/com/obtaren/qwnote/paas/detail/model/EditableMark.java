/*
 * Describes a mark over a span of text by start index and length, with an optional time range,
 * word id, type and note id. Only the index and length can change after construction, so deepCopy
 * lets a copy's span be moved without shifting the original.
 */
package com.obtaren.qwnote.paas.detail.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;
import android.annotation.NonNull;

public final class EditableMark {

    @Nullable
    private final Long endTime;
    private int index;
    private int length;

    @Nullable
    private final Long noteId;

    @Nullable
    private final Long startTime;

    @Nullable
    private final Integer type;

    @Nullable
    private final String wordId;

    // Arguments whose bit is set in the mask default to null
    public EditableMark(int i, int i2, Long l, Long l2, String str, Integer num, Long l3, int i3, DefaultConstructorMarker marker) {
        // Bits 1 and 2 are never tested, so index and length always pass through; a mask of 12 (4
        // plus 8) nulls startTime and endTime and keeps the rest.
        this(i, i2, (i3 & 4) != 0 ? null : l, (i3 & 8) != 0 ? null : l2, (i3 & 16) != 0 ? null : str, (i3 & 32) != 0 ? null : num, (i3 & 64) != 0 ? null : l3);
    }

    @NonNull
    public final EditableMark deepCopy() {
        return new EditableMark(this.index, this.length, this.startTime, this.endTime, this.wordId, this.type, this.noteId);
    }

    @Nullable
    public final Long getEndTime() {
        return this.endTime;
    }

    public final int getIndex() {
        return this.index;
    }

    public final int getLength() {
        return this.length;
    }

    @Nullable
    public final Long getNoteId() {
        return this.noteId;
    }

    @Nullable
    public final Long getStartTime() {
        return this.startTime;
    }

    @Nullable
    public final Integer getType() {
        return this.type;
    }

    @Nullable
    public final String getWordId() {
        return this.wordId;
    }

    public final void setIndex(int i) {
        this.index = i;
    }

    public final void setLength(int i) {
        this.length = i;
    }

    /**
     * Stores every argument as given, with no check on the index or length values.
     */
    public EditableMark(int i, int i2, Long l, Long l2, String str, Integer num, Long l3) {
        this.index = i;
        this.length = i2;
        this.startTime = l;
        this.endTime = l2;
        this.wordId = str;
        this.type = num;
        this.noteId = l3;
    }
}
