package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button;

import java.util.List;

import java.util.Arrays;

import unnamed.NonNull3;

/**
 * Toolbar button groups. Each button type belongs to one group, and BASIC is the default.
 */
public enum RichEditButtonGroupEnum {
    AI,
    BASIC,
    AUXILIARY,
    DRAFT;

    @NonNull3
    public static final Companion Companion = new Companion();
    /**
     * This lists every constant in declaration order. Add any new group here too.
     */
    @NonNull3
    public static final List<RichEditButtonGroupEnum> groupOrder = Arrays.asList(new RichEditButtonGroupEnum[]{
            AI,
            BASIC,
            AUXILIARY,
            DRAFT
    });

    public static final class Companion {
        public Companion() {
        }

        @NonNull3
        public final List<RichEditButtonGroupEnum> getGroupOrder() {
            return groupOrder;
        }
    }
}
