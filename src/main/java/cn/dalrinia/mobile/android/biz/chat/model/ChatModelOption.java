/*
 * Describes one selectable chat model as an immutable value: an id string, a required DisplayText
 * name, optional description and promotion texts, an optional CostTier, an IconPlan and a frontier
 * flag. DisplayText pairs a string with a Source tag. IconPlan pairs a required Builtin icon with
 * an optional RemoteDescriptor, which holds a URL string and a side length. Each of the four
 * classes has value-based equals and hashCode and a copy method that calls its constructor, and
 * copyWithDefaults routes through copy, so a changed option is always a new object.
 * RemoteDescriptor.Companion.create is the only path here that adjusts its input: it raises a side
 * length below 1 to 1 and logs a warning.
 */
package cn.dalrinia.mobile.android.biz.chat.model;

import cn.dalrinia.mobile.android.base.logging.Log;

import kotlin.Pair;
import kotlin.enums.EnumEntriesKt;

import unnamed.LogAttributesKt;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;
import unnamed.ToStringHelper;
import unnamed.ToStringHelper2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChatModelOption {

    /**
     * Hashed and compared first, and printed by toString under the label mode=.
     */
    @NonNull
    public final String modeId;
    @NonNull
    public final DisplayText name;
    /**
     * Null means no description; hashCode counts a null as 0 and equals treats two nulls as equal
     * through Intrinsics.areEqual.
     */
    @Nullable
    public final DisplayText description;
    /**
     * Null means no tier; equals compares tiers with != because each enum constant exists once.
     */
    @Nullable
    public final CostTier costTier;
    @Nullable
    public final DisplayText promotion;
    @NonNull
    public final IconPlan icon;
    /**
     * A primitive flag, so it has no null case; Boolean.hashCode adds 1231 for true and 1237 for
     * false to the option's hash.
     */
    public final boolean frontier;

    /**
     * Declaration order fixes ordinal() from 0 for FREE to 5 for VERY_HIGH, and getEntries lists
     * the constants in that order, so inserting or reordering constants changes both.
     */
    public enum CostTier {
        FREE,
        VERY_LOW,
        LOW,
        MODERATE,
        HIGH,
        VERY_HIGH;

        @NonNull
        public static EnumEntries<CostTier> getEntries() {
            return ChatModelOption.CostTier.ENTRIES;
        }

        /**
         * Built once from values() when the enum initializes; getEntries hands out this shared
         * list, while each values() call allocates a new array.
         */
        private static final EnumEntries<ChatModelOption.CostTier> ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    @Nullable
    public final CostTier getCostTier() {
        return (this).costTier;
    }

    @Nullable
    public final DisplayText getDescription() {
        return (this).description;
    }

    @NonNull
    public final IconPlan getIcon() {
        return (this).icon;
    }

    @NonNull
    public final String getModeId() {
        return (this).modeId;
    }

    @NonNull
    public final DisplayText getName() {
        return (this).name;
    }

    @Nullable
    public final DisplayText getPromotion() {
        return (this).promotion;
    }

    public ChatModelOption(@NonNull String modeId, @NonNull DisplayText name, @Nullable DisplayText description, @Nullable CostTier costTier, @Nullable DisplayText promotion, @NonNull IconPlan icon, boolean frontier) {
        super();
        (this).modeId = modeId;
        (this).name = name;
        (this).description = description;
        (this).costTier = costTier;
        (this).promotion = promotion;
        (this).icon = icon;
        (this).frontier = frontier;
    }

    // Each set bit in the mask keeps the current value of the matching argument.
    public static ChatModelOption copyWithDefaults(ChatModelOption chatmodeloption, String s, DisplayText displaytext, DisplayText displaytext1, CostTier chatmodeloption_costtier, DisplayText displaytext2, IconPlan iconplan, boolean z, int i, Object obj) {
        // Example: i = 65 (bits 1 and 64) keeps modeId and frontier and takes the other five
        // values from the arguments; i = 127 keeps all seven and yields an option equal to the
        // original.
        return chatmodeloption.copy((i & 1) != 0 ? chatmodeloption.modeId : s, (i & 2) != 0 ? chatmodeloption.name : displaytext, (i & 4) != 0 ? chatmodeloption.description : displaytext1, (i & 8) != 0 ? chatmodeloption.costTier : chatmodeloption_costtier, (i & 16) != 0 ? chatmodeloption.promotion : displaytext2, (i & 32) != 0 ? chatmodeloption.icon : iconplan, (i & 64) != 0 ? chatmodeloption.frontier : z);
    }

    public final boolean getFrontier() {
        return (this).frontier;
    }

    /**
     * This getter and the six after it are aliases that delegate to the plain getters above, so
     * each pair returns the same field.
     */
    @NonNull
    public final IconPlan getIconPlan() {
        return this.getIcon();
    }

    @NonNull
    public final String getModel() {
        return this.getModeId();
    }

    @NonNull
    public final DisplayText getDisplayName() {
        return this.getName();
    }

    @Nullable
    public final ChatModelOption.CostTier getCostTierOrNull() {
        return this.getCostTier();
    }

    @Nullable
    public final ChatModelOption.DisplayText getPromotionText() {
        return this.getPromotion();
    }

    @Nullable
    public final ChatModelOption.DisplayText getDescriptionText() {
        return this.getDescription();
    }

    public final boolean isFrontier() {
        return this.getFrontier();
    }

    @NonNull
    public final ChatModelOption copy(@NonNull String modeId, @NonNull DisplayText name, @Nullable DisplayText description, @Nullable CostTier costTier, @Nullable DisplayText promotion, @NonNull IconPlan icon, boolean frontier) {
        // The DisplayText and IconPlan references are stored as passed, so a copy and its source
        // can share those immutable instances.
        return new ChatModelOption(modeId, name, description, costTier, promotion, icon, frontier);
    }

    @Override
    public int hashCode() {
        // Fields are folded in declaration order with multiplier 31 and null counting as 0;
        // description ends up multiplied by 31^4 (wrapping in int), so changing only the
        // description from null to a text with hash h shifts the result by h·923521.
        int builtin = ((this).modeId.hashCode() * 31 + (this).name.hashCode()) * 31 + ((this).description == null ? 0 : (this).description.hashCode());
        int result = (builtin * 31 + ((this).costTier == null ? 0 : (this).costTier.hashCode()));
        result = (result * 31 + ((this).promotion == null ? 0 : (this).promotion.hashCode()));
        return (result * 31 + (this).icon.hashCode()) * 31 + Boolean.hashCode((this).frontier);
    }

    @Override
    @NonNull
    public String toString() {
        // StringBuilder.append prints null optional fields as null; the builder, frontier and the
        // closing ')' are handed to ToStringHelper.appendClosing to finish the string.
        return ToStringHelper.appendClosing(new StringBuilder("ChatModelOption(mode=").append((this).modeId).append(", name=").append((this).name).append(", description=").append((this).description).append(", costTier=").append((this).costTier).append(", promotion=").append((this).promotion).append(", icon=").append((this).icon).append(", frontier="), (this).frontier, ')');
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if ((this) == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false; fields are then checked in
        // declaration order and the first mismatch returns false.
        if (!(obj instanceof ChatModelOption)) {
            return false;
        }
        ChatModelOption option = (ChatModelOption) obj;
        if (!Intrinsics.areEqual((this).modeId, (option.modeId))) {
            return false;
        }
        if (!Intrinsics.areEqual((this).name, (option.name))) {
            return false;
        }
        if (!Intrinsics.areEqual((this).description, (option.description))) {
            return false;
        }
        if ((this).costTier != (option.costTier)) {
            return false;
        }
        if (!Intrinsics.areEqual((this).promotion, (option.promotion))) {
            return false;
        }
        if (!Intrinsics.areEqual((this).icon, (option.icon))) {
            return false;
        }
        return (this).frontier == (option.frontier);
    }

    /**
     * builtin is required and remote is optional, so every plan names one Builtin constant even
     * when it has no remote descriptor.
     */
    public static final class IconPlan {

        @Nullable
        public final RemoteDescriptor remote;
        @NonNull
        public final Builtin builtin;

        /**
         * getEntries lists these constants in declaration order; their ordinals change if
         * constants are inserted or reordered.
         */
        public enum Builtin {
            LEAF,
            BOLT,
            REASONING,
            BRAIN,
            QWEN38,
            DEEPSEEK_V4_PRO,
            GLM53,
            QWEN_OUTLINE,
            ATOM;

            @NonNull
            public static EnumEntries<Builtin> getEntries() {
                return ChatModelOption.IconPlan.Builtin.ENTRIES;
            }

            /**
             * Created once from values() and shared by every getEntries call.
             */
            private static final EnumEntries<Builtin> ENTRIES = EnumEntriesKt.enumEntries(values());
        }

        @NonNull
        public final Builtin getBuiltin() {
            return (this).builtin;
        }

        @Nullable
        public final RemoteDescriptor getRemote() {
            return (this).remote;
        }

        public IconPlan(@Nullable RemoteDescriptor remote, @NonNull Builtin builtin) {
            super();
            (this).remote = remote;
            (this).builtin = builtin;
        }

        // Each set bit in the mask keeps the current value of the matching argument.
        public static IconPlan copyWithDefaults(IconPlan iconplan, RemoteDescriptor chatmodeloption_iconplan_remotedescriptor, Builtin chatmodeloption_iconplan_builtin, int i, Object obj) {
            // Example: i = 1 keeps remote and replaces only builtin; i = 2 keeps builtin and takes
            // remote from the argument, so passing null there drops the remote descriptor.
            return iconplan.copy((i & 1) != 0 ? iconplan.remote : chatmodeloption_iconplan_remotedescriptor, (i & 2) != 0 ? iconplan.builtin : chatmodeloption_iconplan_builtin);
        }

        @NonNull
        public final Builtin getBuiltinKind() {
            return this.getBuiltin();
        }

        @Nullable
        public final RemoteDescriptor getRemoteDescriptor() {
            return this.getRemote();
        }

        @NonNull
        public final IconPlan copy(@Nullable RemoteDescriptor remote, @NonNull Builtin builtin) {
            return new IconPlan(remote, builtin);
        }

        @Override
        public int hashCode() {
            // A null remote counts as 0, so a plan without a remote hashes to builtin.hashCode()
            // alone.
            int remote = ((this).remote == null ? 0 : (this).remote.hashCode()) * 31;
            return remote + (this).builtin.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            // String concatenation prints a missing remote as null.
            return "IconPlan(remote=" + (this).remote + ", builtin=" + (this).builtin + ")";
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if ((this) == obj) {
                return true;
            }
            if (!(obj instanceof IconPlan)) {
                return false;
            }
            IconPlan plan = (IconPlan) obj;
            if (!Intrinsics.areEqual((this).remote, (plan.remote))) {
                return false;
            }
            // builtin is an enum, so identity comparison decides equality; remote above uses
            // Intrinsics.areEqual, which also accepts both sides null.
            return (this).builtin == (plan.builtin);
        }
    }

    /**
     * Both fields are required and both must match in equals, so a LITERAL text and a
     * LOCALIZATION_KEY text with the same value string are different values.
     */
    public static final class DisplayText {

        @NonNull
        public final Source source;
        @NonNull
        public final String value;

        public enum Source {
            LOCALIZATION_KEY,
            LITERAL;

            @NonNull
            public static EnumEntries<Source> getEntries() {
                return ChatModelOption.DisplayText.Source.ENTRIES;
            }

            private static final EnumEntries<Source> ENTRIES = EnumEntriesKt.enumEntries(values());
        }

        @NonNull
        public final Source getSource() {
            return (this).source;
        }

        @NonNull
        public final String getValue() {
            return (this).value;
        }

        public DisplayText(@NonNull Source source, @NonNull String value) {
            super();
            (this).source = source;
            (this).value = value;
        }

        // Each set bit in the mask keeps the current value of the matching argument.
        public static DisplayText copyWithDefaults(DisplayText chatmodeloption_displaytext, Source chatmodeloption_displaytext_source, String s, int i, Object obj) {
            // Example: i = 1 keeps source and takes the new value string; i = 3 returns an equal
            // copy.
            return chatmodeloption_displaytext.copy((i & 1) != 0 ? chatmodeloption_displaytext.source : chatmodeloption_displaytext_source, (i & 2) != 0 ? chatmodeloption_displaytext.value : s);
        }

        @NonNull
        public final Source getSourceKind() {
            return this.getSource();
        }

        @NonNull
        public final String getValueText() {
            return this.getValue();
        }

        @NonNull
        public final DisplayText copy(@NonNull Source source, @NonNull String value) {
            return new DisplayText(source, value);
        }

        @Override
        public int hashCode() {
            // Enum hashCode is identity-based, so this hash, and every hash built from it, can
            // differ between process runs even for equal texts.
            return (this).source.hashCode() * 31 + (this).value.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return StringAppender.appendClosing(new StringBuilder("DisplayText(source=").append((this).source).append(", value="), (this).value, ')');
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if ((this) == obj) {
                return true;
            }
            if (!(obj instanceof DisplayText)) {
                return false;
            }
            DisplayText text = (DisplayText) obj;
            if ((this).source != (text.source)) {
                return false;
            }
            // Checked only after the sources match, because the source test exits early on a
            // mismatch.
            return Intrinsics.areEqual((this).value, (text.value));
        }
    }

    /**
     * The constructors store sideLength exactly as given, including zero or negative values; only
     * Companion.create raises values below 1.
     */
    public static final class RemoteDescriptor {

        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final String httpsUrl;
        public final int sideLength;

        public RemoteDescriptor(String httpsUrl, int sideLength) {
            super();
            (this).httpsUrl = httpsUrl;
            (this).sideLength = sideLength;
        }

        // Each set bit in the mask keeps the current value of the matching argument.
        public static RemoteDescriptor copyWithDefaults(RemoteDescriptor descriptor, String s, int i, int i1, Object obj) {
            // The mask is the last int, i1, while the first int, i, is the replacement side
            // length; i1 = 1 keeps httpsUrl and sets sideLength to i, and i1 = 3 returns an equal
            // copy.
            return descriptor.copy((i1 & 1) != 0 ? descriptor.httpsUrl : s, (i1 & 2) != 0 ? descriptor.sideLength : i);
        }

        /**
         * getHttpsUrlValue and getSideLengthValue read the same fields as getHttpsUrl and
         * getSideLength.
         */
        @NonNull
        public final String getHttpsUrlValue() {
            return (this).httpsUrl;
        }

        public final int getSideLengthValue() {
            return (this).sideLength;
        }

        @NonNull
        public final RemoteDescriptor copy(@NonNull String httpsUrl, int sideLength) {
            return new RemoteDescriptor(httpsUrl, sideLength);
        }

        @NonNull
        public final String getHttpsUrl() {
            return (this).httpsUrl;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if ((this) == obj) {
                return true;
            }
            if (!(obj instanceof RemoteDescriptor)) {
                return false;
            }
            RemoteDescriptor descriptor = (RemoteDescriptor) obj;
            if (!Intrinsics.areEqual((this).httpsUrl, (descriptor.httpsUrl))) {
                return false;
            }
            return (this).sideLength == (descriptor.sideLength);
        }

        public final int getSideLength() {
            return (this).sideLength;
        }

        @Override
        public int hashCode() {
            int httpsUrl = (this).httpsUrl.hashCode() * 31;
            // Integer.hashCode returns the int itself, so a side length of 48 adds exactly 48 to
            // the URL hash times 31.
            return Integer.hashCode((this).sideLength) + httpsUrl;
        }

        @Override
        @NonNull
        public String toString() {
            // The builder, the side length and the closing ')' are passed to
            // ToStringHelper2.appendClosing to finish the string.
            return ToStringHelper2.appendClosing(new StringBuilder("RemoteDescriptor(httpsUrl=").append((this).httpsUrl).append(", sideLength="), (this).sideLength, ')');
        }

        public RemoteDescriptor(String httpsUrl, int sideLength, DefaultConstructorMarker marker) {
            // The marker argument is ignored; the call behaves like the two-argument constructor.
            this(httpsUrl, sideLength);
        }

        public static final class Companion {

            public Companion() {
            }

            // Logs a non-positive side length and raises it to at least 1.
            @NonNull
            public final RemoteDescriptor create(@NonNull String httpsUrl, int sideLength) {
                // The warning records the incoming value before it is changed: create(url, 0) and
                // create(url, -5) both log it and build a descriptor with side length 1, while
                // create(url, 48) skips the log and keeps 48.
                if (sideLength <= 0) {
                    Log.INSTANCE.warn("chat model remote icon side length was not positive; clamping to a safe minimum", "chat_model_catalog", LogAttributesKt.toLogAttributes(new Pair<>("side_length", sideLength)));
                    if (sideLength < 1) {
                        sideLength = 1;
                    }
                }
                // The URL passes through unchanged; only the side length may have been raised.
                return new RemoteDescriptor(httpsUrl, sideLength);
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int i) {
            }
        }
    }
}
