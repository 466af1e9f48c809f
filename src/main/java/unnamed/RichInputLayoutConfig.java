/*
 * Holds a layout resource id plus twelve view ids as one immutable value with value-based equals,
 * hashCode and toString. Instances come from the plain constructor, from Builder, from
 * Factory.create or its mask-driven createWithDefaults$default, or from the marker constructor.
 * Builder starts each view id at its R.id default, and setters override them. The marker
 * constructor swaps masked arguments for R.id defaults. createDefault and createOneAi both go
 * through the marker constructor and differ only in layout resource. copy and copyWithDefaults
 * derive a new instance from an existing one without changing it.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.android.dingtalkbase.R;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The field order here is the positional order used by every constructor, copy, componentN method
 * and mask bit, from bit 1 for layoutResId up to bit 4096 for bannedTextViewId.
 */
public final class RichInputLayoutConfig {
    /**
     * Every defaulting path keeps this layout value as given; in copyWithDefaults, bit 1 only
     * chooses between the source's layout and the argument.
     */
    public final int layoutResId;
    public final int menuButtonId;
    public final int voiceButtonId;
    public final int keyboardButtonId;
    public final int emotionButtonId;
    public final int addAppButtonId;
    public final int quickParentLayoutId;
    public final int quickPraiseButtonId;
    public final int quickCelebrateButtonId;
    public final int textContentLayoutId;
    public final int textContentViewId;
    public final int holdToTalkViewId;
    public final int bannedTextViewId;

    /**
     * Stores each argument unchanged with no range or zero check, so a 0 id is kept as 0 and is
     * compared, hashed and printed like any other value.
     */
    public RichInputLayoutConfig(int layoutResId, int menuButtonId, int voiceButtonId, int keyboardButtonId, int emotionButtonId, int addAppButtonId, int quickParentLayoutId, int quickPraiseButtonId, int quickCelebrateButtonId, int textContentLayoutId, int textContentViewId, int holdToTalkViewId, int bannedTextViewId) {
        this.layoutResId = layoutResId;
        this.menuButtonId = menuButtonId;
        this.voiceButtonId = voiceButtonId;
        this.keyboardButtonId = keyboardButtonId;
        this.emotionButtonId = emotionButtonId;
        this.addAppButtonId = addAppButtonId;
        this.quickParentLayoutId = quickParentLayoutId;
        this.quickPraiseButtonId = quickPraiseButtonId;
        this.quickCelebrateButtonId = quickCelebrateButtonId;
        this.textContentLayoutId = textContentLayoutId;
        this.textContentViewId = textContentViewId;
        this.holdToTalkViewId = holdToTalkViewId;
        this.bannedTextViewId = bannedTextViewId;
    }

    // Each set bit of mask keeps the source config's value instead of the argument at that position.
    public static RichInputLayoutConfig copyWithDefaults(RichInputLayoutConfig richInputLayoutConfig, int layoutResId, int menuButtonId, int voiceButtonId, int keyboardButtonId, int emotionButtonId, int addAppButtonId, int quickParentLayoutId, int quickPraiseButtonId, int quickCelebrateButtonId, int textContentLayoutId, int textContentViewId, int holdToTalkViewId, int bannedTextViewId, int mask, Object obj) {
        // Example: mask 3 (bits 1 and 2) keeps the source's layoutResId and menuButtonId and takes
        // the other eleven values from the arguments. Mask 0 uses every argument, and mask 8191
        // gives a field-for-field copy of the source.
        return richInputLayoutConfig.copy((mask & 1) != 0 ? richInputLayoutConfig.layoutResId : layoutResId, (mask & 2) != 0 ? richInputLayoutConfig.menuButtonId : menuButtonId, (mask & 4) != 0 ? richInputLayoutConfig.voiceButtonId : voiceButtonId, (mask & 8) != 0 ? richInputLayoutConfig.keyboardButtonId : keyboardButtonId, (mask & 16) != 0 ? richInputLayoutConfig.emotionButtonId : emotionButtonId, (mask & 32) != 0 ? richInputLayoutConfig.addAppButtonId : addAppButtonId, (mask & 64) != 0 ? richInputLayoutConfig.quickParentLayoutId : quickParentLayoutId, (mask & 128) != 0 ? richInputLayoutConfig.quickPraiseButtonId : quickPraiseButtonId, (mask & 256) != 0 ? richInputLayoutConfig.quickCelebrateButtonId : quickCelebrateButtonId, (mask & 512) != 0 ? richInputLayoutConfig.textContentLayoutId : textContentLayoutId, (mask & 1024) != 0 ? richInputLayoutConfig.textContentViewId : textContentViewId, (mask & 2048) != 0 ? richInputLayoutConfig.holdToTalkViewId : holdToTalkViewId, (mask & 4096) != 0 ? richInputLayoutConfig.bannedTextViewId : bannedTextViewId);
    }

    /**
     * Compares all thirteen ints in field order and returns false at the first mismatch. A null or
     * non-RichInputLayoutConfig argument fails the instanceof check and gives false.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RichInputLayoutConfig)) {
            return false;
        }
        RichInputLayoutConfig other = (RichInputLayoutConfig) o;
        if (this.layoutResId != other.layoutResId) {
            return false;
        }
        if (this.menuButtonId != other.menuButtonId) {
            return false;
        }
        if (this.voiceButtonId != other.voiceButtonId) {
            return false;
        }
        if (this.keyboardButtonId != other.keyboardButtonId) {
            return false;
        }
        if (this.emotionButtonId != other.emotionButtonId) {
            return false;
        }
        if (this.addAppButtonId != other.addAppButtonId) {
            return false;
        }
        if (this.quickParentLayoutId != other.quickParentLayoutId) {
            return false;
        }
        if (this.quickPraiseButtonId != other.quickPraiseButtonId) {
            return false;
        }
        if (this.quickCelebrateButtonId != other.quickCelebrateButtonId) {
            return false;
        }
        if (this.textContentLayoutId != other.textContentLayoutId) {
            return false;
        }
        if (this.textContentViewId != other.textContentViewId) {
            return false;
        }
        if (this.holdToTalkViewId != other.holdToTalkViewId) {
            return false;
        }
        return this.bannedTextViewId == other.bannedTextViewId;
    }

    /**
     * Folds the fields in the same order as equals. The hash is seeded with layoutResId times 31,
     * and HashCombiner.combine takes the running hash and multiplier 31 for each middle field.
     * bannedTextViewId is added last without a multiply. Any field that equals compares must also
     * feed in here, so that equal configs hash equally.
     */
    @Override
    public int hashCode() {
        int hash = Integer.hashCode(this.layoutResId) * 31;
        hash = HashCombiner.combine(this.menuButtonId, hash, 31);
        hash = HashCombiner.combine(this.voiceButtonId, hash, 31);
        hash = HashCombiner.combine(this.keyboardButtonId, hash, 31);
        hash = HashCombiner.combine(this.emotionButtonId, hash, 31);
        hash = HashCombiner.combine(this.addAppButtonId, hash, 31);
        hash = HashCombiner.combine(this.quickParentLayoutId, hash, 31);
        hash = HashCombiner.combine(this.quickPraiseButtonId, hash, 31);
        hash = HashCombiner.combine(this.quickCelebrateButtonId, hash, 31);
        hash = HashCombiner.combine(this.textContentLayoutId, hash, 31);
        hash = HashCombiner.combine(this.textContentViewId, hash, 31);
        hash = HashCombiner.combine(this.holdToTalkViewId, hash, 31);
        return Integer.hashCode(this.bannedTextViewId) + hash;
    }

    /**
     * Prints every field as name=value in declaration order inside "RichInputLayoutConfig(...)".
     * StringBuilderTail.finish appends the last value and the closing parenthesis.
     */
    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RichInputLayoutConfig(layoutResId=");
        sb.append(this.layoutResId);
        sb.append(", menuButtonId=");
        sb.append(this.menuButtonId);
        sb.append(", voiceButtonId=");
        sb.append(this.voiceButtonId);
        sb.append(", keyboardButtonId=");
        sb.append(this.keyboardButtonId);
        sb.append(", emotionButtonId=");
        sb.append(this.emotionButtonId);
        sb.append(", addAppButtonId=");
        sb.append(this.addAppButtonId);
        sb.append(", quickParentLayoutId=");
        sb.append(this.quickParentLayoutId);
        sb.append(", quickPraiseButtonId=");
        sb.append(this.quickPraiseButtonId);
        sb.append(", quickCelebrateButtonId=");
        sb.append(this.quickCelebrateButtonId);
        sb.append(", textContentLayoutId=");
        sb.append(this.textContentLayoutId);
        sb.append(", textContentViewId=");
        sb.append(this.textContentViewId);
        sb.append(", holdToTalkViewId=");
        sb.append(this.holdToTalkViewId);
        sb.append(", bannedTextViewId=");
        return StringBuilderTail.finish(sb, this.bannedTextViewId, ')');
    }

    /**
     * Stateless helper reached through FACTORY. Its three constructors do nothing beyond plain
     * object construction, so every instance behaves the same.
     */
    public static final class Factory {
        public Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public Factory(int i) {
        }

        // Each set bit of mask replaces the argument at that position with the default view id; the layout is always taken as given.
        public static RichInputLayoutConfig createWithDefaults$default(Factory factory, int layoutResId, int menuButtonId, int voiceButtonId, int keyboardButtonId, int emotionButtonId, int addAppButtonId, int quickParentLayoutId, int quickPraiseButtonId, int quickCelebrateButtonId, int textContentLayoutId, int textContentViewId, int holdToTalkViewId, int bannedTextViewId, int mask, Object obj) {
            // Example: mask 6 (bits 2 and 4) swaps menuButtonId for R.id.btn_menu and
            // voiceButtonId for R.id.btn_voice. The other ten view ids pass through as given, and
            // mask 0 leaves every argument as passed.
            if ((mask & 2) != 0) {
                menuButtonId = R.id.btn_menu;
            }
            int menuId = menuButtonId;
            if ((mask & 4) != 0) {
                voiceButtonId = R.id.btn_voice;
            }
            int voiceId = voiceButtonId;
            if ((mask & 8) != 0) {
                keyboardButtonId = R.id.btn_keyboard;
            }
            int keyboardId = keyboardButtonId;
            if ((mask & 16) != 0) {
                emotionButtonId = R.id.btn_emotion;
            }
            int emotionId = emotionButtonId;
            if ((mask & 32) != 0) {
                addAppButtonId = R.id.btn_add_app;
            }
            int addAppId = addAppButtonId;
            if ((mask & 64) != 0) {
                quickParentLayoutId = R.id.layout_quick_parent;
            }
            int quickParentId = quickParentLayoutId;
            if ((mask & 128) != 0) {
                quickPraiseButtonId = R.id.btn_quick_praise;
            }
            int quickPraiseId = quickPraiseButtonId;
            if ((mask & 256) != 0) {
                quickCelebrateButtonId = R.id.btn_quick_celebrate;
            }
            int quickCelebrateId = quickCelebrateButtonId;
            if ((mask & 512) != 0) {
                textContentLayoutId = R.id.layout_text_content;
            }
            int textLayoutId = textContentLayoutId;
            if ((mask & 1024) != 0) {
                textContentViewId = R.id.tv_text_content;
            }
            int textViewId = textContentViewId;
            if ((mask & 2048) != 0) {
                holdToTalkViewId = R.id.tv_hold_to_talk;
            }
            int holdToTalkId = holdToTalkViewId;
            if ((mask & 4096) != 0) {
                bannedTextViewId = R.id.tv_banned;
            }
            // The resolved ids go through create, so the result equals a direct create call with
            // the same effective values.
            return factory.create(layoutResId, menuId, voiceId, keyboardId, emotionId, addAppId, quickParentId, quickPraiseId, quickCelebrateId, textLayoutId, textViewId, holdToTalkId, bannedTextViewId);
        }

        /**
         * Passes all thirteen values straight to the primary constructor, with no defaulting, so
         * zeros or any other ids are stored as given.
         */
        @NonNull
        public final RichInputLayoutConfig create(int layoutResId, int menuButtonId, int voiceButtonId, int keyboardButtonId, int emotionButtonId, int addAppButtonId, int quickParentLayoutId, int quickPraiseButtonId, int quickCelebrateButtonId, int textContentLayoutId, int textContentViewId, int holdToTalkViewId, int bannedTextViewId) {
            return new RichInputLayoutConfig(layoutResId, menuButtonId, voiceButtonId, keyboardButtonId, emotionButtonId, addAppButtonId, quickParentLayoutId, quickPraiseButtonId, quickCelebrateButtonId, textContentLayoutId, textContentViewId, holdToTalkViewId, bannedTextViewId);
        }

        /**
         * Mask 8190 is binary 1111111111110: bits 2 through 4096 are set and bit 1 is clear. The
         * marker constructor therefore replaces all twelve zero view-id arguments with their R.id
         * defaults and keeps the given layout, so none of the zeros reach the fields.
         */
        @NonNull
        public final RichInputLayoutConfig createDefault() {
            return new RichInputLayoutConfig(R.layout.dt_rich_input_default_view, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 8190, null);
        }

        /**
         * Uses the same mask 8190 as createDefault, so the two results differ only in layoutResId
         * and share every default view id.
         */
        @NonNull
        public final RichInputLayoutConfig createOneAi() {
            return new RichInputLayoutConfig(R.layout.dt_rich_input_oneai_view, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 8190, null);
        }
    }

    /**
     * Shared Factory instance. Factory has no fields, so sharing it across callers shares no
     * state.
     */
    @NonNull
    public static final Factory FACTORY = new Factory(0);

    public final int getLayoutResId() {
        return this.layoutResId;
    }

    public final int getMenuButtonId() {
        return this.menuButtonId;
    }

    public final int getVoiceButtonId() {
        return this.voiceButtonId;
    }

    public final int getKeyboardButtonId() {
        return this.keyboardButtonId;
    }

    public final int getEmotionButtonId() {
        return this.emotionButtonId;
    }

    public final int getAddAppButtonId() {
        return this.addAppButtonId;
    }

    public final int getQuickParentLayoutId() {
        return this.quickParentLayoutId;
    }

    public final int getQuickPraiseButtonId() {
        return this.quickPraiseButtonId;
    }

    public final int getQuickCelebrateButtonId() {
        return this.quickCelebrateButtonId;
    }

    public final int getTextContentLayoutId() {
        return this.textContentLayoutId;
    }

    public final int getTextContentViewId() {
        return this.textContentViewId;
    }

    public final int getHoldToTalkViewId() {
        return this.holdToTalkViewId;
    }

    public final int getBannedTextViewId() {
        return this.bannedTextViewId;
    }

    /**
     * Each componentN returns the field at position N of the constructor, matching the positional
     * order of copy and the mask bits.
     */
    public final int component1() {
        return this.layoutResId;
    }

    public final int component2() {
        return this.menuButtonId;
    }

    public final int component3() {
        return this.voiceButtonId;
    }

    public final int component4() {
        return this.keyboardButtonId;
    }

    public final int component5() {
        return this.emotionButtonId;
    }

    public final int component6() {
        return this.addAppButtonId;
    }

    public final int component7() {
        return this.quickParentLayoutId;
    }

    public final int component8() {
        return this.quickPraiseButtonId;
    }

    public final int component9() {
        return this.quickCelebrateButtonId;
    }

    public final int component10() {
        return this.textContentLayoutId;
    }

    public final int component11() {
        return this.textContentViewId;
    }

    public final int component12() {
        return this.holdToTalkViewId;
    }

    public final int component13() {
        return this.bannedTextViewId;
    }

    /**
     * Builds a new instance from all thirteen arguments without reading this instance's fields. To
     * keep some of the existing values, use copyWithDefaults with their mask bits set.
     */
    @NonNull
    public final RichInputLayoutConfig copy(int layoutResId, int menuButtonId, int voiceButtonId, int keyboardButtonId, int emotionButtonId, int addAppButtonId, int quickParentLayoutId, int quickPraiseButtonId, int quickCelebrateButtonId, int textContentLayoutId, int textContentViewId, int holdToTalkViewId, int bannedTextViewId) {
        return new RichInputLayoutConfig(layoutResId, menuButtonId, voiceButtonId, keyboardButtonId, emotionButtonId, addAppButtonId, quickParentLayoutId, quickPraiseButtonId, quickCelebrateButtonId, textContentLayoutId, textContentViewId, holdToTalkViewId, bannedTextViewId);
    }

    /**
     * Mutable accumulator for a config. layoutResId is fixed at construction, and each view id
     * starts at the same R.id default that the marker constructor uses. So building with the
     * default layout and no setter calls gives a config equal to createDefault's.
     */
    public static final class Builder {
        public final int layoutResId;
        public int menuButtonId;
        public int voiceButtonId;
        public int keyboardButtonId;
        public int emotionButtonId;
        public int addAppButtonId;
        public int quickParentLayoutId;
        public int quickPraiseButtonId;
        public int quickCelebrateButtonId;
        public int textContentLayoutId;
        public int textContentViewId;
        public int holdToTalkViewId;
        public int bannedTextViewId;

        public Builder(int layoutResId) {
            this.layoutResId = layoutResId;
            this.menuButtonId = R.id.btn_menu;
            this.voiceButtonId = R.id.btn_voice;
            this.keyboardButtonId = R.id.btn_keyboard;
            this.emotionButtonId = R.id.btn_emotion;
            this.addAppButtonId = R.id.btn_add_app;
            this.quickParentLayoutId = R.id.layout_quick_parent;
            this.quickPraiseButtonId = R.id.btn_quick_praise;
            this.quickCelebrateButtonId = R.id.btn_quick_celebrate;
            this.textContentLayoutId = R.id.layout_text_content;
            this.textContentViewId = R.id.tv_text_content;
            this.holdToTalkViewId = R.id.tv_hold_to_talk;
            this.bannedTextViewId = R.id.tv_banned;
        }

        /**
         * Each setter overwrites one field and returns this for chaining. There is no validation,
         * and a later call for the same field replaces an earlier one.
         */
        @NonNull
        public final Builder setAddAppButtonId(int addAppButtonId) {
            this.addAppButtonId = addAppButtonId;
            return this;
        }

        @NonNull
        public final Builder setBannedTextViewId(int bannedTextViewId) {
            this.bannedTextViewId = bannedTextViewId;
            return this;
        }

        /**
         * Copies the builder's current values into a new immutable config. Later setter calls
         * change only the builder, not configs already built, so one builder can produce several
         * configs.
         */
        @NonNull
        public final RichInputLayoutConfig build() {
            return new RichInputLayoutConfig(this.layoutResId, this.menuButtonId, this.voiceButtonId, this.keyboardButtonId, this.emotionButtonId, this.addAppButtonId, this.quickParentLayoutId, this.quickPraiseButtonId, this.quickCelebrateButtonId, this.textContentLayoutId, this.textContentViewId, this.holdToTalkViewId, this.bannedTextViewId);
        }

        @NonNull
        public final Builder setEmotionButtonId(int emotionButtonId) {
            this.emotionButtonId = emotionButtonId;
            return this;
        }

        @NonNull
        public final Builder setHoldToTalkViewId(int holdToTalkViewId) {
            this.holdToTalkViewId = holdToTalkViewId;
            return this;
        }

        @NonNull
        public final Builder setKeyboardButtonId(int keyboardButtonId) {
            this.keyboardButtonId = keyboardButtonId;
            return this;
        }

        @NonNull
        public final Builder setMenuButtonId(int menuButtonId) {
            this.menuButtonId = menuButtonId;
            return this;
        }

        @NonNull
        public final Builder setQuickCelebrateButtonId(int quickCelebrateButtonId) {
            this.quickCelebrateButtonId = quickCelebrateButtonId;
            return this;
        }

        @NonNull
        public final Builder setQuickParentLayoutId(int quickParentLayoutId) {
            this.quickParentLayoutId = quickParentLayoutId;
            return this;
        }

        @NonNull
        public final Builder setQuickPraiseButtonId(int quickPraiseButtonId) {
            this.quickPraiseButtonId = quickPraiseButtonId;
            return this;
        }

        @NonNull
        public final Builder setTextContentLayoutId(int textContentLayoutId) {
            this.textContentLayoutId = textContentLayoutId;
            return this;
        }

        @NonNull
        public final Builder setTextContentViewId(int textContentViewId) {
            this.textContentViewId = textContentViewId;
            return this;
        }

        @NonNull
        public final Builder setVoiceButtonId(int voiceButtonId) {
            this.voiceButtonId = voiceButtonId;
            return this;
        }
    }

    // Each set bit of mask (from bit 1 up) replaces the argument at that position with the default view id.
    public RichInputLayoutConfig(int layoutResId, int menuButtonId, int voiceButtonId, int keyboardButtonId, int emotionButtonId, int addAppButtonId, int quickParentLayoutId, int quickPraiseButtonId, int quickCelebrateButtonId, int textContentLayoutId, int textContentViewId, int holdToTalkViewId, int bannedTextViewId, int mask, DefaultConstructorMarker marker) {
        // Bit 1 is not checked, so layoutResId is always used as passed, and createDefault passes
        // null for the marker. Example: mask 4096 alone replaces only bannedTextViewId with
        // R.id.tv_banned, while mask 8190 replaces every view id.
        this(layoutResId, (mask & 2) != 0 ? R.id.btn_menu : menuButtonId, (mask & 4) != 0 ? R.id.btn_voice : voiceButtonId, (mask & 8) != 0 ? R.id.btn_keyboard : keyboardButtonId, (mask & 16) != 0 ? R.id.btn_emotion : emotionButtonId, (mask & 32) != 0 ? R.id.btn_add_app : addAppButtonId, (mask & 64) != 0 ? R.id.layout_quick_parent : quickParentLayoutId, (mask & 128) != 0 ? R.id.btn_quick_praise : quickPraiseButtonId, (mask & 256) != 0 ? R.id.btn_quick_celebrate : quickCelebrateButtonId, (mask & 512) != 0 ? R.id.layout_text_content : textContentLayoutId, (mask & 1024) != 0 ? R.id.tv_text_content : textContentViewId, (mask & 2048) != 0 ? R.id.tv_hold_to_talk : holdToTalkViewId, (mask & 4096) != 0 ? R.id.tv_banned : bannedTextViewId);
    }
}
