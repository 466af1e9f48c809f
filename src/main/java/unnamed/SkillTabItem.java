/*
 * A mutable Kotlin-style data holder for one tab entry: a SkillTab, a nullable UInt count and a
 * selected flag, all settable. It offers componentN accessors, a copyItem builder with a
 * default-mask helper, and value-based equals, hashCode and toString over all three fields.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.SkillTab;

import kotlin.UInt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SkillTabItem {
    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public SkillTab tab;

    @Nullable
    public UInt count;

    public boolean selected;

    public SkillTabItem(SkillTab tab, UInt count, boolean selected) {
        this.tab = tab;
        this.count = count;
        this.selected = selected;
    }

    /**
     * Each set bit in i replaces the matching argument with the source item's own value: bit 1
     * tab, bit 2 count, bit 4 selected. With i = 5 the copy keeps tab and selected and takes the
     * given count.
     */
    public static SkillTabItem copyItem$default(SkillTabItem skillTabItem, SkillTab skillTab, UInt uInt, boolean z, int i, Object obj) {
        if ((i & 1) != 0) {
            skillTab = skillTabItem.tab;
        }
        if ((i & 2) != 0) {
            uInt = skillTabItem.count;
        }
        if ((i & 4) != 0) {
            z = skillTabItem.selected;
        }
        return skillTabItem.copyItem(skillTab, uInt, z);
    }

    @NonNull
    public final SkillTab component1() {
        return this.tab;
    }

    @Nullable
    public final UInt component2() {
        return this.count;
    }

    public final boolean component3() {
        return this.selected;
    }

    @NonNull
    public final SkillTabItem copyItem(@NonNull SkillTab tab, @Nullable UInt unreadCount, boolean selected) {
        return new SkillTabItem(tab, unreadCount, selected);
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SkillTabItem)) {
            return false;
        }
        SkillTabItem skillTabItem = (SkillTabItem) object;
        // tab is compared by identity; count goes through Intrinsics.areEqual, so two null counts can match.
        return this.tab == skillTabItem.tab && Intrinsics.areEqual(this.count, skillTabItem.count) && this.selected == skillTabItem.selected;
    }

    @Nullable
    public final UInt getCount() {
        return this.count;
    }

    public final boolean getSelected() {
        return this.selected;
    }

    @NonNull
    public final SkillTab getTab() {
        return this.tab;
    }

    @Override
    public int hashCode() {
        // Calls tab.hashCode(), so tab must not be null here; the fields are combined with
        // multiplier 31, a null count contributing 0.
        int iHashCode = this.tab.hashCode() * 31;
        UInt uInt = this.count;
        return ((iHashCode + (uInt == null ? 0 : uInt.hashCode())) * 31) + Boolean.hashCode(this.selected);
    }

    /**
     * All three setters change fields used by equals and hashCode, so mutating an item while it
     * sits in a hash-based collection leaves it under its old hash.
     */
    public final void setCount(@Nullable UInt uInt) {
        this.count = uInt;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final void setTab(@NonNull SkillTab skillTab) {
        this.tab = skillTab;
    }

    @Override
    @NonNull
    public String toString() {
        return "SkillTabItem(tab=" + this.tab + ", count=" + this.count + ", selected=" + this.selected + ')';
    }

    /**
     * The marker argument is ignored and the call forwards to the three-argument constructor.
     */
    public SkillTabItem(SkillTab skillTab, UInt uInt, boolean z, DefaultConstructorMarker defaultConstructorMarker) {
        this(skillTab, uInt, z);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Companion has no members beyond its constructors; the int argument is ignored.
         */
        public Companion(int i) {
        }
    }
}
