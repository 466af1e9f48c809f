/*
 * Immutable description of one context-menu entry: its id, label, icon, role, section flag and the
 * callback run when chosen. equals, hashCode, toString, copy and component1–component6 all cover
 * the same six fields in declaration order, so two items built from equal parts compare and hash
 * alike. The mask-taking constructor and copy$default fill omitted arguments, the first with fixed
 * defaults and the second with the receiver's current values.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.ui;

import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;

import kotlin.enums.EnumEntriesKt;

import unnamed.BooleanHashCombiner;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import unnamed.EqualityChecks;
import unnamed.HashUtils2;
import kotlin.jvm.functions.Function0;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;
/** One operation in the conversation context menu. */
public final class ConversationContextMenuItem {
    /**
     * Two roles only; the mask-taking constructor falls back to NORMAL when no role is supplied.
     */
    public enum Role {
        NORMAL,
        DESTRUCTIVE;

        /**
         * Built once when the enum class initialises, from values(), so getEntries hands back the
         * same list on every call.
         */
        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        @NonNull
        public static EnumEntries<Role> getEntries() {
            return $ENTRIES;
        }
    }

    @NonNull
    public final String id;
    @NonNull
    public final CharSequence label;
    @NonNull
    public final QWDesignAsset iconAsset;
    @NonNull
    public final Role role;
    public final boolean startsSection;
    @NonNull
    public final Function0<Unit> action;

    /**
     * Stores each argument as given, without checks or copies, so the label and action objects
     * remain shared with the caller.
     */
    public ConversationContextMenuItem(@NonNull String id, @NonNull CharSequence label, @NonNull QWDesignAsset iconAsset, @NonNull Role role, boolean startsSection, @NonNull Function0<Unit> action) {
        this.id = id;
        this.label = label;
        this.iconAsset = iconAsset;
        this.role = role;
        this.startsSection = startsSection;
        this.action = action;
    }

    /** Fills in the defaults for role and startsSection selected by the mask bits. */
    public ConversationContextMenuItem(String id, CharSequence label, QWDesignAsset iconAsset, Role role, boolean startsSection,
            Function0 action, int mask, DefaultConstructorMarker marker) {
        // Only bits 0x8 and 0x10 are read; id, label, icon and action always pass straight
        // through. For example, mask 0x18 gives Role.NORMAL and startsSection false, while mask
        // 0x8 gives Role.NORMAL and keeps the startsSection argument.
        this(id, label, iconAsset, (mask & 8) != 0 ? Role.NORMAL : role, (mask & 0x10) != 0 ? false : startsSection, action);
    }

    @NonNull
    public String getId() {
        return this.id;
    }

    @NonNull
    public CharSequence getLabel() {
        return this.label;
    }

    @NonNull
    public QWDesignAsset getIconAsset() {
        return this.iconAsset;
    }

    @NonNull
    public Role getRole() {
        return this.role;
    }

    public boolean isStartsSection() {
        return this.startsSection;
    }

    @NonNull
    public Function0<Unit> getAction() {
        return this.action;
    }

    /**
     * component1 to component6 return the fields in constructor order, which is the order
     * destructuring relies on.
     */
    @NonNull
    public final String component1() {
        return id;
    }

    @NonNull
    public final CharSequence component2() {
        return label;
    }

    @NonNull
    public final QWDesignAsset component3() {
        return iconAsset;
    }

    @NonNull
    public final Role component4() {
        return role;
    }

    public final boolean component5() {
        return startsSection;
    }

    @NonNull
    public final Function0<Unit> component6() {
        return action;
    }

    @NonNull
    public final ConversationContextMenuItem copy(@NonNull String id, @NonNull CharSequence label, @NonNull QWDesignAsset iconAsset,
            @NonNull Role role, boolean startsSection, @NonNull Function0<Unit> action) {
        return new ConversationContextMenuItem(id, label, iconAsset, role, startsSection, action);
    }

    /** Copies the item, keeping the current value for every field whose mask bit is set. */
    public static ConversationContextMenuItem copy$default(ConversationContextMenuItem item, String id, CharSequence label,
            QWDesignAsset iconAsset, Role role, boolean startsSection, Function0 action, int mask, Object unused) {
        // Bit values follow constructor order: 0x1 id, 0x2 label, 0x4 icon, 0x8 role, 0x10
        // startsSection, 0x20 action. For example, mask 0x21 keeps this item's id and action and
        // takes the other four fields from the arguments.
        return item.copy((mask & 1) != 0 ? item.id : id, (mask & 2) != 0 ? item.label : label,
                (mask & 4) != 0 ? item.iconAsset : iconAsset, (mask & 8) != 0 ? item.role : role,
                (mask & 0x10) != 0 ? item.startsSection : startsSection, (mask & 0x20) != 0 ? item.action : action);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConversationContextMenuItem)) {
            return false;
        }
        ConversationContextMenuItem item = (ConversationContextMenuItem) other;
        if (!EqualityChecks.areEqual(id, item.id)) {
            return false;
        }
        if (!EqualityChecks.areEqual(label, item.label)) {
            return false;
        }
        // The icon and the role are compared by reference rather than through EqualityChecks, so
        // two distinct but equivalent icon objects make the items unequal.
        if (iconAsset != item.iconAsset) {
            return false;
        }
        if (role != item.role) {
            return false;
        }
        if (startsSection != item.startsSection) {
            return false;
        }
        if (!EqualityChecks.areEqual(action, item.action)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order equals checks them, multiplying the running value by
        // 31 at each step, so items that are equal also hash alike.
        int result = this.id.hashCode() * 31;
        int labelHash = HashUtils2.computeHash(label, result, 31);
        int iconHash = (iconAsset.hashCode() + labelHash) * 31;
        int roleHash = (role.hashCode() + iconHash) * 31;
        int sectionHash = BooleanHashCombiner.combine(startsSection, roleHash, 31);
        return action.hashCode() + sectionHash;
    }

    @Override
    @NonNull
    public String toString() {
        return "ConversationContextMenuItem(id=" + id + ", label=" + label + ", iconAsset=" + iconAsset + ", role=" + role
                + ", startsSection=" + startsSection + ", action=" + action + ")";
    }
}
