package com.alibaba.android.dingtalkbase.uidic.indicator;

import android.text.TextUtils;

import unnamed.NewMessageIndicator;
import unnamed.UnreadCountIndicator;
import unnamed.UnreadDotIndicator;

/**
 * An unread mark a cell shows beside its title: a dot, a count or the "new" label. BaseCell hides
 * it while it is not unread and otherwise shows its text (a dot has none).
 */
public abstract class UnreadIndicator {
    public boolean unread;

    public UnreadIndicator(boolean unread) {
        this.unread = unread;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    /** The text shown, or null for none. */
    public abstract String getText();

    public void clear() {
        unread = false;
    }

    /** The kinds an indicator_type attribute names. GUESS: the values 1 dot, 2 count, 3 new. */
    public enum IndicatorType {
        DOT(1), COUNT(2), NEW(3);

        public final int value;

        IndicatorType(int value) {
            this.value = value;
        }

        /** An unknown value is a dot, the attribute's default. */
        public static IndicatorType fromValue(int value) {
            for (IndicatorType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return DOT;
        }
    }

    /**
     * The indicator of a type: a count takes count, the new label takes text when one is given
     * (NewMessageIndicator keeps one label for all).
     */
    public static UnreadIndicator create(IndicatorType type, boolean unread, int count, String text) {
        switch (type) {
            case COUNT:
                return new UnreadCountIndicator(unread, count);
            case NEW:
                NewMessageIndicator indicator = new NewMessageIndicator(unread, count);
                if (!TextUtils.isEmpty(text)) {
                    indicator.setNewLabel(text);
                }
                return indicator;
            default:
                return new UnreadDotIndicator(unread);
        }
    }
}
