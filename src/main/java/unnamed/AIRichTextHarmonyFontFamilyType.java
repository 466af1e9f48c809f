/*
 * Models the rich text input's font family as four singleton subclasses, Body and Heading1 to
 * Heading3. Each holds an integer value from 0 to 3 and a display name that is read from string
 * resources when that subclass's INSTANCE is created. The companion turns an integer back into a
 * singleton and derives a heading flag and a spacing number from a type. The outer static methods
 * only forward to COMPANION. Because fromValue maps null and any unknown integer to Body, every
 * input yields a usable type.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Font family type of the rich text input: body text or one of three heading levels.
 */
public abstract class AIRichTextHarmonyFontFamilyType {
    /**
     * Shared stateless instance that the static fromValue, getHeadingFlag and getHeadingSpacing
     * methods forward to.
     */
    @NonNull
    public static final AIRichTextHarmonyFontFamilyType.AIRichTextHarmonyFontFamilyTypeHarmonyCompanion COMPANION = new AIRichTextHarmonyFontFamilyType.AIRichTextHarmonyFontFamilyTypeHarmonyCompanion(0);
    /**
     * Set by each subclass: Body 0, Heading1 1, Heading2 2, Heading3 3. fromValue is its inverse.
     */
    public final int value;
    public final @NonNull
    String name;
    /**
     * The TYPE, FLAG and SPACING constants hold the same numbers the companion uses, but the
     * companion compares and returns literals, so editing a constant here changes nothing else.
     */
    public static final int TYPE_BODY = 0;
    public static final int TYPE_HEADING1 = 1;
    public static final int TYPE_HEADING2 = 2;
    public static final int TYPE_HEADING3 = 3;
    public static final int FLAG_BODY = 0;
    public static final int FLAG_HEADING = 4;
    public static final int SPACING_BODY = 0;
    public static final int SPACING_HEADING1 = 12;
    public static final int SPACING_HEADING2 = 8;
    public static final int SPACING_HEADING3 = 4;

    public AIRichTextHarmonyFontFamilyType(String name, int value) {
        super();
        this.name = name;
        this.value = value;
    }

    @JvmStatic
    public static final int getHeadingFlag(@NonNull AIRichTextHarmonyFontFamilyType type) {
        return COMPANION.getHeadingFlag(type);
    }

    @JvmStatic
    @NonNull
    public static final AIRichTextHarmonyFontFamilyType fromValue(@Nullable Integer value) {
        return COMPANION.fromValue(value);
    }

    @JvmStatic
    public static final int getHeadingSpacing(@NonNull AIRichTextHarmonyFontFamilyType type) {
        return COMPANION.getHeadingSpacing(type);
    }

    public final int getValue() {
        return this.value;
    }

    @NonNull
    public final String getName() {
        return this.name;
    }

    /**
     * The marker is ignored; this only forwards to the name and value constructor.
     */
    public AIRichTextHarmonyFontFamilyType(String name, int value, DefaultConstructorMarker marker) {
        this(name, value);
    }

    /**
     * Each INSTANCE resolves its name through ContextUtils.getStringLegacy when its nested class
     * initializes, so the string resources must be reachable at that point.
     */
    public static final class Heading3 extends AIRichTextHarmonyFontFamilyType {
        @NonNull
        public static final AIRichTextHarmonyFontFamilyType.Heading3 INSTANCE = new AIRichTextHarmonyFontFamilyType.Heading3();

        public Heading3() {
            super(ContextUtils.getStringLegacy(R.string.dt_rich_input_font_family_heading3), 3);
        }
    }

    public static final class Heading2 extends AIRichTextHarmonyFontFamilyType {
        @NonNull
        public static final AIRichTextHarmonyFontFamilyType.Heading2 INSTANCE = new AIRichTextHarmonyFontFamilyType.Heading2();

        public Heading2() {
            super(ContextUtils.getStringLegacy(R.string.dt_rich_input_font_family_heading2), 2);
        }
    }

    public static final class Heading1 extends AIRichTextHarmonyFontFamilyType {
        @NonNull
        public static final AIRichTextHarmonyFontFamilyType.Heading1 INSTANCE = new AIRichTextHarmonyFontFamilyType.Heading1();

        public Heading1() {
            super(ContextUtils.getStringLegacy(R.string.dt_rich_input_font_family_heading1), 1);
        }
    }

    public static final class Body extends AIRichTextHarmonyFontFamilyType {
        @NonNull
        public static final AIRichTextHarmonyFontFamilyType.Body INSTANCE = new AIRichTextHarmonyFontFamilyType.Body();

        public Body() {
            super(ContextUtils.getStringLegacy(R.string.dt_rich_input_font_family_body), 0);
        }
    }

    public static final class AIRichTextHarmonyFontFamilyTypeHarmonyCompanion {
        @JvmStatic
        public final @NonNull
        AIRichTextHarmonyFontFamilyType fromValue(@Nullable Integer value) {
            // Example: fromValue(2) returns Heading2.INSTANCE, while fromValue(null), fromValue(0)
            // and fromValue(7) all fall through to Body.INSTANCE.
            if (value != null && value == 1) {
                return AIRichTextHarmonyFontFamilyType.Heading1.INSTANCE;
            } else if (value != null && value == 2) {
                return AIRichTextHarmonyFontFamilyType.Heading2.INSTANCE;
            } else if (value != null && value == 3) {
                return AIRichTextHarmonyFontFamilyType.Heading3.INSTANCE;
            } else {
                return AIRichTextHarmonyFontFamilyType.Body.INSTANCE;
            }
        }

        @JvmStatic
        public final int getHeadingFlag(@NonNull AIRichTextHarmonyFontFamilyType type) {
            // getClass is called only to throw NullPointerException on a null type before any
            // comparison.
            type.getClass();
            // Only Heading1 gets the heading flag 4; Heading2, Heading3 and Body all yield 0. No
            // class here overrides equals, so the test is identity with the INSTANCE singleton,
            // and a separately constructed Heading1 would get 0.
            return type.equals(AIRichTextHarmonyFontFamilyType.Heading1.INSTANCE) ? 4 : 0;
        }

        @JvmStatic
        public final int getHeadingSpacing(@NonNull AIRichTextHarmonyFontFamilyType type) {
            type.getClass();
            // Spacing falls from 12 for Heading1 to 8 for Heading2 and 4 for Heading3, with 0 for
            // Body or any other instance.
            if (type.equals(AIRichTextHarmonyFontFamilyType.Heading1.INSTANCE)) {
                return 12;
            } else if (type.equals(AIRichTextHarmonyFontFamilyType.Heading2.INSTANCE)) {
                return 8;
            } else {
                return type.equals(AIRichTextHarmonyFontFamilyType.Heading3.INSTANCE) ? 4 : 0;
            }
        }

        public AIRichTextHarmonyFontFamilyTypeHarmonyCompanion() {
        }

        public AIRichTextHarmonyFontFamilyTypeHarmonyCompanion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Used by COMPANION's initializer; the int is ignored.
         */
        public AIRichTextHarmonyFontFamilyTypeHarmonyCompanion(int i) {
        }
    }
}
