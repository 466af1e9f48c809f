/*
 * Holds the display data for one selectable chat model choice: an identifying mode string, name
 * and chip label texts, an optional description, cost tier and promotion, an icon and a frontier
 * flag. Every field is public and also has a getter and a setter, so instances are mutable even
 * though they have value-style equals, hashCode, copy and componentN methods. equals and hashCode
 * read all eight fields, so changing a field after an instance is placed in a hash-based
 * collection leaves it filed under its old hash.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatModelCostTier;
import com.alibaba.dalrinia.core.DisplayText;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChatModelOption2 {
    @NonNull
    public String mode;
    @NonNull
    public DisplayText name;
    @NonNull
    public DisplayText chipLabel;
    @Nullable
    public DisplayText description;
    @Nullable
    public ChatModelCostTier costTier;
    @Nullable
    public DisplayText promotion;
    @NonNull
    public ChatModelIcon icon;
    public boolean frontier;

    @NonNull
    public static final Companion Companion = new Companion(0);

    /**
     * Companion carries no state or members, and its three constructors do nothing; the class
     * creates one shared instance through the int overload.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }

    /**
     * Stores each argument as given and does not check the non-null annotations, so a null mode,
     * name, chipLabel or icon only fails later, for instance when hashCode dereferences it.
     */
    public ChatModelOption2(@NonNull String mode, @NonNull DisplayText name, @NonNull DisplayText chipLabel, @Nullable DisplayText description, @Nullable ChatModelCostTier costTier, @Nullable DisplayText promotion, @NonNull ChatModelIcon icon, boolean frontier) {
        this.mode = mode;
        this.name = name;
        this.chipLabel = chipLabel;
        this.description = description;
        this.costTier = costTier;
        this.promotion = promotion;
        this.icon = icon;
        this.frontier = frontier;
    }

    /**
     * The componentN accessors return the fields in constructor order, from mode as 1 to frontier
     * as 8, which are the same positions the constructor and copy take.
     */
    @NonNull
    public final String component1() {
        return this.mode;
    }

    @NonNull
    public final DisplayText component2() {
        return this.name;
    }

    @NonNull
    public final DisplayText component3() {
        return this.chipLabel;
    }

    @Nullable
    public final DisplayText component4() {
        return this.description;
    }

    @Nullable
    public final ChatModelCostTier component5() {
        return this.costTier;
    }

    @Nullable
    public final DisplayText component6() {
        return this.promotion;
    }

    @NonNull
    public final ChatModelIcon component7() {
        return this.icon;
    }

    public final boolean component8() {
        return this.frontier;
    }

    /**
     * Builds a new instance from exactly the given arguments and never reads this instance's
     * fields; copyWith is the variant that fills in current values.
     */
    @NonNull
    public final ChatModelOption2 copy(@NonNull String mode, @NonNull DisplayText name, @NonNull DisplayText chipLabel, @Nullable DisplayText description, @Nullable ChatModelCostTier costTier, @Nullable DisplayText promotion, @NonNull ChatModelIcon icon, boolean frontier) {
        return new ChatModelOption2(mode, name, chipLabel, description, costTier, promotion, icon, frontier);
    }

    // Copies the option, keeping the current value of every argument whose bit is set in mask
    public static ChatModelOption2 copyWith(ChatModelOption2 option, String mode, DisplayText name, DisplayText chipLabel, DisplayText description, ChatModelCostTier costTier, DisplayText promotion, ChatModelIcon icon, boolean frontier, int mask, Object obj) {

        // Each bit of mask stands for one parameter in declaration order, from bit 1 for mode up
        // to bit 128 for frontier, and a set bit replaces the passed argument with option's own
        // value. For example, mask 254 sets every bit but the lowest, so only the new mode is used
        // and the result differs from option in mode alone.
        if ((mask & 1) != 0) {
            mode = option.mode;
        }
        if ((mask & 2) != 0) {
            name = option.name;
        }
        if ((mask & 4) != 0) {
            chipLabel = option.chipLabel;
        }
        if ((mask & 8) != 0) {
            description = option.description;
        }
        if ((mask & 16) != 0) {
            costTier = option.costTier;
        }
        if ((mask & 32) != 0) {
            promotion = option.promotion;
        }
        if ((mask & 64) != 0) {
            icon = option.icon;
        }
        if ((mask & 128) != 0) {
            frontier = option.frontier;
        }
        return option.copy(mode, name, chipLabel, description, costTier, promotion, icon, frontier);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatModelOption2)) {
            return false;
        }
        ChatModelOption2 chatModelOption = (ChatModelOption2) obj;
        // Fields are compared in declaration order and the first difference ends the check;
        // costTier is compared by reference rather than through EqualityUtils.
        if (!EqualityUtils.areEqual(this.mode, chatModelOption.mode) || !EqualityUtils.areEqual(this.name, chatModelOption.name) || !EqualityUtils.areEqual(this.chipLabel, chatModelOption.chipLabel) || !EqualityUtils.areEqual(this.description, chatModelOption.description) || this.costTier != chatModelOption.costTier || !EqualityUtils.areEqual(this.promotion, chatModelOption.promotion) || !EqualityUtils.areEqual(this.icon, chatModelOption.icon) || this.frontier != chatModelOption.frontier) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields in declaration order with the usual multiply-by-31 step. The three
        // nullable fields contribute 0 when null, while mode, name, chipLabel and icon are
        // dereferenced directly and must not be null.
        int hashCode = ((((this.mode.hashCode() * 31) + this.name.hashCode()) * 31) + this.chipLabel.hashCode()) * 31;
        DisplayText displayText = this.description;
        int hashCode2 = (hashCode + (displayText == null ? 0 : displayText.hashCode())) * 31;
        ChatModelCostTier chatModelCostTier = this.costTier;
        int hashCode3 = (hashCode2 + (chatModelCostTier == null ? 0 : chatModelCostTier.hashCode())) * 31;
        DisplayText displayText2 = this.promotion;
        return ((((hashCode3 + (displayText2 != null ? displayText2.hashCode() : 0)) * 31) + this.icon.hashCode()) * 31) + Boolean.hashCode(this.frontier);
    }

    @Override
    @NonNull
    public String toString() {
        // The text starts with "ChatModelOption(" rather than this class's own name; the builder,
        // the frontier value and a closing parenthesis are handed to ToStringUtils.finish to
        // complete it.
        return ToStringUtils.finish(new StringBuilder("ChatModelOption(mode=").append(this.mode).append(", name=").append(this.name).append(", chipLabel=").append(this.chipLabel).append(", description=").append(this.description).append(", costTier=").append(this.costTier).append(", promotion=").append(this.promotion).append(", icon=").append(this.icon).append(", frontier="), this.frontier, ')');
    }

    @NonNull
    public final String getMode() {
        return this.mode;
    }

    @NonNull
    public final DisplayText getName() {
        return this.name;
    }

    @NonNull
    public final DisplayText getChipLabel() {
        return this.chipLabel;
    }

    @Nullable
    public final DisplayText getDescription() {
        return this.description;
    }

    @Nullable
    public final ChatModelCostTier getCostTier() {
        return this.costTier;
    }

    @Nullable
    public final DisplayText getPromotion() {
        return this.promotion;
    }

    @NonNull
    public final ChatModelIcon getIcon() {
        return this.icon;
    }

    public final boolean isFrontier() {
        return this.frontier;
    }

    /**
     * Setters replace fields in place, which also changes what equals and hashCode return for this
     * instance.
     */
    public final void setMode(@NonNull String str) {
        this.mode = str;
    }

    public final void setName(@NonNull DisplayText displayText) {
        this.name = displayText;
    }

    public final void setDescription(@Nullable DisplayText displayText) {
        this.description = displayText;
    }

    public final void setCostTier(@Nullable ChatModelCostTier chatModelCostTier) {
        this.costTier = chatModelCostTier;
    }

    public final void setPromotion(@Nullable DisplayText displayText) {
        this.promotion = displayText;
    }

    public final void setIcon(@NonNull ChatModelIcon chatModelIcon) {
        this.icon = chatModelIcon;
    }

    public final void setFrontier(boolean frontier) {
        this.frontier = frontier;
    }

    public final void setChipLabel(@NonNull DisplayText displayText) {
        this.chipLabel = displayText;
    }
}
