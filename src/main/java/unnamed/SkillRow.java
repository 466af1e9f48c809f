/*
 * Mutable data holder for one row: key, title, summary, optional icon URL, action and installed
 * state. It offers value equality and hashing over all six properties, componentN accessors in
 * declaration order, a copy method, and a mask-driven copy$default that lets callers replace only
 * some properties. Because every property has a setter and takes part in hashCode, changing a row
 * held in a hash-based collection breaks lookups.
 */
package unnamed;

import android.annotation.Nullable;
import com.alibaba.dalrinia.core.SkillRowAction;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;

public final class SkillRow {
    @NotNull
    public static final Companion Companion = new Companion(0);
    @NotNull
    public ReferenceKey key;
    @NotNull
    public String title;
    @NotNull
    public String summary;
    /**
     * The only property that may be null; hashCode and toString both handle it.
     */
    @Nullable
    public String iconUrl;
    @NotNull
    public SkillRowAction action;
    public boolean installed;

    public SkillRow(@NotNull ReferenceKey key, @NotNull String title, @NotNull String summary,
            @Nullable String iconUrl, @NotNull SkillRowAction action, boolean installed) {
        this.key = key;
        this.title = title;
        this.summary = summary;
        this.iconUrl = iconUrl;
        this.action = action;
        this.installed = installed;
    }

    // Each set bit of mask keeps the current value of the matching property
    public static SkillRow copy$default(SkillRow skillRow, ReferenceKey key, String title, String summary,
            String iconUrl, SkillRowAction action, boolean installed, int mask, Object marker) {
        // Bit 1 is key, 2 title, 4 summary, 8 iconUrl, 0x10 action, 0x20 installed. With mask 0x3E
        // only key is taken from the argument; every other property keeps the row's current value.
        return skillRow.copy((mask & 1) != 0 ? skillRow.key : key, (mask & 2) != 0 ? skillRow.title : title,
                (mask & 4) != 0 ? skillRow.summary : summary, (mask & 8) != 0 ? skillRow.iconUrl : iconUrl,
                (mask & 0x10) != 0 ? skillRow.action : action, (mask & 0x20) != 0 ? skillRow.installed : installed);
    }

    @NotNull
    public final ReferenceKey component1() {
        return key;
    }

    @NotNull
    public final String component2() {
        return title;
    }

    @NotNull
    public final String component3() {
        return summary;
    }

    @Nullable
    public final String component4() {
        return iconUrl;
    }

    @NotNull
    public final SkillRowAction component5() {
        return action;
    }

    /**
     * Key and strings are compared through EqualityChecks.areEqual, action by identity, installed
     * by value; any mismatch returns false at once.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SkillRow)) {
            return false;
        }
        SkillRow skillRow = (SkillRow) other;
        if (!EqualityChecks.areEqual(key, skillRow.key)) {
            return false;
        }
        if (!EqualityChecks.areEqual(title, skillRow.title)) {
            return false;
        }
        if (!EqualityChecks.areEqual(summary, skillRow.summary)) {
            return false;
        }
        if (!EqualityChecks.areEqual(iconUrl, skillRow.iconUrl)) {
            return false;
        }
        if (action != skillRow.action) {
            return false;
        }
        return installed == skillRow.installed;
    }

    /**
     * Returns installed, the sixth property, matching its position in copy and the constructor.
     */
    public final boolean component6() {
        return installed;
    }

    @NotNull
    public final SkillRow copy(@NotNull ReferenceKey key, @NotNull String title,
            @NotNull String summary, @Nullable String iconUrl, @NotNull SkillRowAction action,
            boolean installed) {
        return new SkillRow(key, title, summary, iconUrl, action, installed);
    }

    /**
     * Folds each property into a running total multiplied by 31 after each step, in declaration
     * order, with a null iconUrl counting as 0.
     */
    @Override
    public int hashCode() {
        int result = key.hashCode() * 31;
        result = (result + title.hashCode()) * 31;
        result = (result + summary.hashCode()) * 31;
        result = (result + (iconUrl == null ? 0 : iconUrl.hashCode())) * 31;
        result = (action.hashCode() + result) * 31;
        return Boolean.hashCode(installed) + result;
    }

    @NotNull
    public final SkillRowAction getAction() {
        return action;
    }

    @Nullable
    public final String getIconUrl() {
        return iconUrl;
    }

    public final boolean getInstalled() {
        return installed;
    }

    @NotNull
    public final ReferenceKey getKey() {
        return key;
    }

    @NotNull
    public final String getSummary() {
        return summary;
    }

    @NotNull
    public final String getTitle() {
        return title;
    }

    /**
     * Setters change the row in place; unlike copy they keep the same object, so every holder of a
     * reference sees the change.
     */
    public final void setAction(@NotNull SkillRowAction action) {
        this.action = action;
    }

    public final void setIconUrl(@Nullable String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public final void setKey(@NotNull ReferenceKey key) {
        this.key = key;
    }

    public final void setSummary(@NotNull String summary) {
        this.summary = summary;
    }

    public final void setTitle(@NotNull String title) {
        this.title = title;
    }

    /**
     * Produces text such as SkillRow(key=…, title=…, summary=…, iconUrl=null, action=…,
     * installed=false).
     */
    @Override
    @NotNull
    public String toString() {
        return new StringBuilder("SkillRow(key=").append(key).append(", title=")
                .append(title).append(", summary=").append(summary).append(", iconUrl=").append(iconUrl)
                .append(", action=").append(action).append(", installed=").append(installed).append(')').toString();
    }

    /**
     * Holds no state; its three constructors all do nothing.
     */
    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }
}
