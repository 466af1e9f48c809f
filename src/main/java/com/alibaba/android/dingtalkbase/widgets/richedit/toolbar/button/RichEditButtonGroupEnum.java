/*
 * Names the groups that toolbar button types are sorted into, and keeps one fixed list that gives
 * their display order. The static Companion only exposes that list.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button;

import java.util.List;

import java.util.Arrays;

import android.annotation.NonNull;

public enum RichEditButtonGroupEnum {
    AI,
    BASIC,
    AUXILIARY,
    DRAFT;

    @NonNull
    public static final Companion Companion = new Companion();
    /**
     * Holds the same four constants in declaration order. Arrays.asList makes the list fixed-size,
     * so add or remove throws, but set would still change the shared order for every caller.
     */
    @NonNull
    public static final List<RichEditButtonGroupEnum> groupOrder = Arrays.asList(new RichEditButtonGroupEnum[]{
            AI,
            BASIC,
            AUXILIARY,
            DRAFT
    });

    public static final class Companion {
        public Companion() {
        }

        /**
         * Returns the shared list itself, not a copy.
         */
        @NonNull
        public final List<RichEditButtonGroupEnum> getGroupOrder() {
            return groupOrder;
        }
    }
}
