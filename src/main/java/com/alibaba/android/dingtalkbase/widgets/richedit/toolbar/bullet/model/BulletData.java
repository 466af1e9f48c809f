/*
 * A Serializable model of one bullet's style: a non-null type, an optional ListRule, an optional
 * emotion key, a level that starts at 1, and a first-item flag. The companion answers whether data
 * is ORDERED and makes copies. Copies carry only the type and the rule, so the emotion key, level
 * and first flag return to their defaults. The static newInstance and isOrderedBullet forward to
 * the companion for Java callers.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model;

import com.alibaba.android.dingtalkbase.widgets.richedit.model.ListRule;

import java.io.Serializable;

import android.annotation.NonNull;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

public final class BulletData implements Serializable {

    /**
     * Fixed so the serialization stream identifier does not depend on the class's member layout.
     */
    private static final long serialVersionUID = 3036426889615425417L;

    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    private BulletTypeEnum type;

    @Nullable
    private ListRule rule;

    /**
     * Null until set through setEmotionKey. Copies never carry it.
     */
    @Nullable
    private String emotionKey;

    /**
     * Set to 1 by the constructor. setLevel accepts any int without a range check.
     */
    private int level;

    /**
     * Defaults to false and is reset to false in copies.
     */
    private boolean isFirst;

    public static final class Companion {

        public Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion(int unused) {
            this();
        }

        public final boolean isOrdered(@Nullable BulletData data) {
            // Null data yields null, which never equals ORDERED, so the result is false.
            if ((data != null ? data.getType() : null) == BulletTypeEnum.ORDERED) {
                return true;
            }
            return false;
        }

        @Nullable
        @JvmStatic
        public final BulletData copy(@Nullable BulletData d) {
            if (d == null) {
                return null;
            }
            return new BulletData(d.getType(), d.getRule());
        }
    }

    public BulletData(@NonNull BulletTypeEnum type, @Nullable ListRule listRule) {
        this.type = type;
        this.rule = listRule;
        // Every instance starts at level 1, whichever constructor path is taken.
        this.level = 1;
    }

    // Bit 2 of the mask drops the given rule in favour of null.
    public BulletData(BulletTypeEnum bulletTypeEnum, ListRule listRule, int mask, DefaultConstructorMarker marker) {
        this(bulletTypeEnum, (mask & 2) != 0 ? null : listRule);
    }

    @JvmStatic
    @Nullable
    public static final BulletData newInstance(@Nullable BulletData data) {
        // Same as Companion.copy: returns null for null input, and only type and rule survive.
        return Companion.copy(data);
    }

    /**
     * Companion.isOrdered for callers outside the class: false for null data.
     */
    public static boolean isOrderedBullet(@Nullable BulletData data) {
        return Companion.isOrdered(data);
    }

    @Nullable
    public final String getEmotionKey() {
        return this.emotionKey;
    }

    public final int getLevel() {
        return this.level;
    }

    @Nullable
    public final ListRule getRule() {
        return this.rule;
    }

    @NonNull
    public final BulletTypeEnum getType() {
        return this.type;
    }

    public final boolean isFirst() {
        return this.isFirst;
    }

    public final void setEmotionKey(@Nullable String emotionKey) {
        this.emotionKey = emotionKey;
    }

    public final void setFirst(boolean first) {
        this.isFirst = first;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setRule(@Nullable ListRule listRule) {
        this.rule = listRule;
    }

    public final void setType(@NonNull BulletTypeEnum bulletTypeEnum) {
        this.type = bulletTypeEnum;
    }
}
