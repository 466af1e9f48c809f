/*
 * Holds one record's six values in public final fields with matching getters, and gives it value
 * semantics: equals compares all six, with tags compared through Objects.equals and so by
 * List.equals, and hashCode folds the same six fields in the same order so that equal records hash
 * alike.
 */
package com.alibaba.dalrinia.core;

import java.util.List;
import java.util.Objects;

/**
 * One device choice of a desktop remote home task's target (DeviceItemState.record) as TaggedRecordConverter
 * reads it: its id, a timestamp, a code, its tags and two flags, in this order. The names are the converter's.
 */
public final class TaggedRecord {
    public final long id;
    public final long timestamp;
    public final short code;
    public final List<String> tags;
    public final boolean enabled;
    public final boolean archived;

    public TaggedRecord(long id, long timestamp, short code, List<String> tags, boolean enabled, boolean archived) {
        this.id = id;
        this.timestamp = timestamp;
        this.code = code;
        // The list is kept by reference with no copy, so later changes to the caller's list show
        // through getTags and change equals and hashCode.
        this.tags = tags;
        this.enabled = enabled;
        this.archived = archived;
    }

    public final long getId() {
        return this.id;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final short getCode() {
        return this.code;
    }

    public final List<String> getTags() {
        return this.tags;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final boolean getArchived() {
        return this.archived;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TaggedRecord)) {
            return false;
        }
        TaggedRecord other = (TaggedRecord) obj;
        return this.id == other.id && this.timestamp == other.timestamp && this.code == other.code && Objects.equals(this.tags, other.tags) && this.enabled == other.enabled && this.archived == other.archived;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the next field's hash; for id 1, timestamp 0 and
        // code 2 the running value goes 1, then 31, then 963 before tags are folded in.
        int result = Long.hashCode(this.id);
        result = result * 31 + Long.hashCode(this.timestamp);
        // The short widens with its sign, so code -1 adds -1.
        result = result * 31 + (int) this.code;
        result = result * 31 + this.tags.hashCode();
        result = result * 31 + Boolean.hashCode(this.enabled);
        result = result * 31 + Boolean.hashCode(this.archived);
        return result;
    }

    @Override
    public String toString() {
        return "TaggedRecord(" + "id=" + this.id + ", " + "timestamp=" + this.timestamp + ", " + "code=" + this.code + ", " + "tags=" + this.tags + ", " + "enabled=" + this.enabled + ", " + "archived=" + this.archived + ")";
    }
}
