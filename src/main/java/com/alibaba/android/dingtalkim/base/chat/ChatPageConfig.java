/*
 * Mutable settings holder for a chat page, made of public fields and final accessor pairs that
 * read and write them directly. Setters store the value exactly as given, with no range or
 * consistency checks, so callers that need limits must enforce them before calling. Direct field
 * access and the accessors share the same storage, so either path sees changes made through the
 * other.
 */
package com.alibaba.android.dingtalkim.base.chat;

import android.annotation.Nullable;

public final class ChatPageConfig {
    /**
     * Stays 0 until set, since a long field defaults to zero.
     */
    public long timestamp;
    /**
     * Boxed so that null can mean "not set", which is distinct from a count of 0; it starts as
     * null, and unboxing it into an int while null throws NullPointerException.
     */
    @Nullable
    public Integer badgeCount;
    /**
     * Every int field here starts at 0 and every boolean field starts at false until its setter or
     * the field itself is assigned.
     */
    public int maxLines;
    public boolean expanded;
    public boolean visible;
    public boolean enabled;
    public boolean locked;
    public boolean pinned;
    public boolean hidden;
    public boolean muted;
    public int inputMode;
    public int recordLimit;
    public int scrollOffset;
    public int fontSize;
    public int minLines;

    public final long getTimestamp() {
        return timestamp;
    }

    public final void setTimestamp(long value) {
        timestamp = value;
    }

    @Nullable
    public final Integer getBadgeCount() {
        return badgeCount;
    }

    /**
     * Passing null clears the count back to the unset state rather than storing zero.
     */
    public final void setBadgeCount(@Nullable Integer value) {
        badgeCount = value;
    }

    public final int getMaxLines() {
        return maxLines;
    }

    public final void setMaxLines(int value) {
        maxLines = value;
    }

    public final boolean isExpanded() {
        return expanded;
    }

    public final void setExpanded(boolean value) {
        expanded = value;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final void setVisible(boolean value) {
        visible = value;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }

    public final boolean isLocked() {
        return locked;
    }

    public final void setLocked(boolean value) {
        locked = value;
    }

    public final boolean isPinned() {
        return pinned;
    }

    public final void setPinned(boolean value) {
        pinned = value;
    }

    public final boolean isHidden() {
        return hidden;
    }

    public final void setHidden(boolean value) {
        hidden = value;
    }

    public final boolean isMuted() {
        return muted;
    }

    public final void setMuted(boolean value) {
        muted = value;
    }

    public final int getInputMode() {
        return inputMode;
    }

    public final void setInputMode(int value) {
        inputMode = value;
    }

    public final int getRecordLimit() {
        return recordLimit;
    }

    public final void setRecordLimit(int value) {
        recordLimit = value;
    }

    public final int getScrollOffset() {
        return scrollOffset;
    }

    public final void setScrollOffset(int value) {
        scrollOffset = value;
    }

    public final int getFontSize() {
        return fontSize;
    }

    public final void setFontSize(int value) {
        fontSize = value;
    }

    public final int getMinLines() {
        return minLines;
    }

    public final void setMinLines(int value) {
        minLines = value;
    }
}
