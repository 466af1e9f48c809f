/*
 * Holds an immutable set of four choices for opening the Extension page: the tab, the list
 * opening, the leading mode and the delivery target. It provides value equality, copying and a
 * readable string form. The mask constructor puts EXPERT_SUITE, MARKET, SIDEBAR and HOME_NEW_TASK
 * in place of masked arguments, and DEFAULT is built with all four masked. The Companion builds
 * instances in two ways: from a chat composer destination, gated by a sidebar width check, or from
 * four enum names, falling back field by field to DEFAULT.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures;

import cn.dalrinia.mobile.android.biz.chat.ui.ChatComposerFeatureDestination;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ThresholdChecks;
import unnamed.Unreachable;

/**
 * Describes how the extension page opens.
 */
public final class ExtensionPageOpening {
    @NonNull
    public static final Companion COMPANION = new Companion(0);
    /**
     * Mask 15 is 1|2|4|8, so every null argument is replaced, giving (EXPERT_SUITE, MARKET,
     * SIDEBAR, HOME_NEW_TASK); fromNames falls back to these fields.
     */
    @NonNull
    public static final ExtensionPageOpening DEFAULT = new ExtensionPageOpening(null, null, null, null, 15, null);
    @NonNull
    public final ExtensionTab tab;
    @NonNull
    public final ExtensionListOpening listOpening;
    @NonNull
    public final ExtensionLeadingMode leadingMode;
    @NonNull
    public final ExtensionDeliveryTarget deliveryTarget;

    /**
     * Every argument must be non-null, because hashCode calls hashCode() on each field and nothing
     * here substitutes a value.
     */
    public ExtensionPageOpening(@NonNull ExtensionTab tab, @NonNull ExtensionListOpening listOpening,
            @NonNull ExtensionLeadingMode leadingMode, @NonNull ExtensionDeliveryTarget deliveryTarget) {
        this.tab = tab;
        this.listOpening = listOpening;
        this.leadingMode = leadingMode;
        this.deliveryTarget = deliveryTarget;
    }

    /**
     * Fills in the defaults for every argument whose bit is set in {@code mask}.
     */
    public ExtensionPageOpening(ExtensionTab tab, ExtensionListOpening listOpening, ExtensionLeadingMode leadingMode,
            ExtensionDeliveryTarget deliveryTarget, int mask, DefaultConstructorMarker marker) {
        // Each bit selects one argument: 1 is the tab, 2 the list opening, 4 the leading mode and
        // 8 the delivery target. With mask 8 and tab SKILLS, only the delivery target becomes
        // HOME_NEW_TASK and SKILLS is kept. A cleared bit passes its argument through as given,
        // even a null.
        this((mask & 1) != 0 ? ExtensionTab.EXPERT_SUITE : tab,
                (mask & 2) != 0 ? ExtensionListOpening.MARKET : listOpening,
                (mask & 4) != 0 ? ExtensionLeadingMode.SIDEBAR : leadingMode,
                (mask & 8) != 0 ? ExtensionDeliveryTarget.HOME_NEW_TASK : deliveryTarget);
    }

    /**
     * Builds a distinct instance with DEFAULT's values, so equals still matches DEFAULT.
     */
    public ExtensionPageOpening() {
        this(null, null, null, null, 15, null);
    }

    @NonNull
    public final ExtensionTab getTab() {
        return tab;
    }

    @NonNull
    public final ExtensionListOpening getList() {
        return listOpening;
    }

    @NonNull
    public final ExtensionLeadingMode getLeading() {
        return leadingMode;
    }

    @NonNull
    public final ExtensionDeliveryTarget getDelivery() {
        return deliveryTarget;
    }

    /**
     * Positional accessors in declaration order; they return the same fields as the getters above.
     */
    @NonNull
    public final ExtensionTab component1() {
        return tab;
    }

    @NonNull
    public final ExtensionListOpening component2() {
        return listOpening;
    }

    @NonNull
    public final ExtensionLeadingMode component3() {
        return leadingMode;
    }

    @NonNull
    public final ExtensionDeliveryTarget component4() {
        return deliveryTarget;
    }

    @NonNull
    public final ExtensionPageOpening copy(@NonNull ExtensionTab tab, @NonNull ExtensionListOpening listOpening,
            @NonNull ExtensionLeadingMode leadingMode, @NonNull ExtensionDeliveryTarget deliveryTarget) {
        return new ExtensionPageOpening(tab, listOpening, leadingMode, deliveryTarget);
    }

    /**
     * Here a set bit keeps the existing field rather than taking the argument. For example,
     * copy$default(o, SKILLS, null, null, null, 14, null) keeps the list, leading and delivery
     * values (bits 2, 4, 8) and replaces only the tab with SKILLS. The marker is ignored.
     */
    public static ExtensionPageOpening copy$default(ExtensionPageOpening opening, ExtensionTab tab,
            ExtensionListOpening listOpening, ExtensionLeadingMode leadingMode, ExtensionDeliveryTarget deliveryTarget,
            int mask, Object marker) {
        return opening.copy((mask & 1) != 0 ? opening.tab : tab, (mask & 2) != 0 ? opening.listOpening : listOpening,
                (mask & 4) != 0 ? opening.leadingMode : leadingMode,
                (mask & 8) != 0 ? opening.deliveryTarget : deliveryTarget);
    }

    /**
     * Enum constants are singletons, so comparing each field by reference gives value equality.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExtensionPageOpening)) {
            return false;
        }
        ExtensionPageOpening opening = (ExtensionPageOpening) other;
        if (tab != opening.tab) {
            return false;
        }
        if (listOpening != opening.listOpening) {
            return false;
        }
        if (leadingMode != opening.leadingMode) {
            return false;
        }
        return deliveryTarget == opening.deliveryTarget;
    }

    /**
     * Combines the fields as ((tab*31 + list)*31 + leading)*31 + delivery. Enum hash codes are
     * identity-based, so the result differs between process runs and must not be persisted.
     */
    @Override
    public int hashCode() {
        int result = tab.hashCode() * 31;
        int result1 = (listOpening.hashCode() + result) * 31;
        int result2 = (leadingMode.hashCode() + result1) * 31;
        return deliveryTarget.hashCode() + result2;
    }

    /**
     * The labels are list, leading and delivery, matching the getter names rather than the field
     * names.
     */
    @Override
    @NonNull
    public String toString() {
        return "ExtensionPageOpening(tab=" + tab + ", list=" + listOpening + ", leading=" + leadingMode + ", delivery="
                + deliveryTarget + ")";
    }

    /**
     * Returns the one shared DEFAULT instance rather than building a new one.
     */
    public static final ExtensionPageOpening getDefault() {
        return DEFAULT;
    }

    /**
     * Stateless holder for the factory methods; its three constructors do nothing, and COMPANION
     * is created through the int one.
     */
    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int ignored) {
        }

        @NonNull
        public final ExtensionPageOpening defaultOpening() {
            return ExtensionPageOpening.getDefault();
        }

        /**
         * Returns null when the sidebar width in dp fails ThresholdChecks.isAboveThreshold, before
         * the destination is even looked at. Otherwise it maps the destination to the tab of the
         * same name and opens the MARKET list with a BACK leading mode, and mask 8 fills the
         * delivery target with HOME_NEW_TASK. Example: SKILLS with a passing width yields (SKILLS,
         * MARKET, BACK, HOME_NEW_TASK).
         */
        @Nullable
        public final ExtensionPageOpening fromDestination(@NonNull ChatComposerFeatureDestination destination,
                int sidebarWidthDp) {
            if (!ThresholdChecks.INSTANCE.isAboveThreshold(sidebarWidthDp)) {
                return null;
            }
            ExtensionTab tab;
            switch (destination) {
                case EXPERT_SUITE:
                    tab = ExtensionTab.EXPERT_SUITE;
                    break;
                case SKILLS:
                    tab = ExtensionTab.SKILLS;
                    break;
                case CONNECTORS:
                    tab = ExtensionTab.CONNECTORS;
                    break;
                // Any destination outside the three handled ones calls Unreachable.reached(); if
                // that returns, the caller gets null, just as for a sidebar that is too narrow.
                default:
                    Unreachable.reached();
                    return null;
            }
            return new ExtensionPageOpening(tab, ExtensionListOpening.MARKET, ExtensionLeadingMode.BACK, null, 8, null);
        }

        /**
         * Resolves each value by enum name, falling back to the default opening's value.
         */
        @NonNull
        public final ExtensionPageOpening fromNames$app_openClawDebug(@Nullable String tabName,
                @Nullable String listName, @Nullable String leadingName, @Nullable String deliveryName) {
            // Each of the four lookups is an independent linear scan that compares exactly, case
            // included, against Enum.name(). A null or unknown name matches nothing and leaves the
            // result null, so DEFAULT's value is used. Example: ("SKILLS", "bogus", null, null)
            // gives (SKILLS, MARKET, SIDEBAR, HOME_NEW_TASK).
            ExtensionTab[] tabs = ExtensionTab.values();
            int length = tabs.length;
            int i = 0;
            ExtensionDeliveryTarget target;
            ExtensionTab tab;
            while (true) {
                // target starts out null and stays null unless the delivery loop further down
                // finds a match.
                target = null;
                if (i >= length) {
                    tab = null;
                    break;
                }
                tab = tabs[i];
                if (Intrinsics.areEqual(tab.name(), tabName)) {
                    break;
                }
                i++;
            }
            if (tab == null) {
                tab = ExtensionPageOpening.getDefault().tab;
            }
            ExtensionListOpening[] openings = ExtensionListOpening.values();
            int length1 = openings.length;
            int i1 = 0;
            ExtensionListOpening opening;
            while (true) {
                if (i1 >= length1) {
                    opening = null;
                    break;
                }
                opening = openings[i1];
                if (Intrinsics.areEqual(opening.name(), listName)) {
                    break;
                }
                i1++;
            }
            if (opening == null) {
                opening = ExtensionPageOpening.getDefault().listOpening;
            }
            ExtensionLeadingMode[] modes = ExtensionLeadingMode.values();
            int length2 = modes.length;
            int i2 = 0;
            ExtensionLeadingMode mode;
            while (true) {
                if (i2 >= length2) {
                    mode = null;
                    break;
                }
                mode = modes[i2];
                if (Intrinsics.areEqual(mode.name(), leadingName)) {
                    break;
                }
                i2++;
            }
            if (mode == null) {
                mode = ExtensionPageOpening.getDefault().leadingMode;
            }
            ExtensionDeliveryTarget[] targets = ExtensionDeliveryTarget.values();
            // target is assigned only on a match, so a miss keeps the null it started with and the
            // next line picks DEFAULT's delivery target.
            for (ExtensionDeliveryTarget candidate : targets) {
                if (Intrinsics.areEqual(candidate.name(), deliveryName)) {
                    target = candidate;
                    break;
                }
            }
            ExtensionDeliveryTarget resolvedTarget = target == null ? ExtensionPageOpening.getDefault().deliveryTarget
                    : target;
            // Uses the plain constructor because every field is already resolved and non-null at
            // this point.
            return new ExtensionPageOpening(tab, opening, mode, resolvedTarget);
        }
    }
}
