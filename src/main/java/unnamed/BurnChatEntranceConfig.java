/*
 * Holds four immutable values: an enable-setting key, an icon-setting key, an icon-setting page
 * scheme and an integer font resource id. Values are fixed at construction, so a changed config
 * comes from copy or copy$default, which build a new instance. equals, hashCode and toString cover
 * all four fields, so two configs with the same values compare equal and hash alike.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class BurnChatEntranceConfig {
    @NonNull
    public final String enableSettingKey;
    @NonNull
    public final String iconSettingKey;
    @NonNull
    public final String iconSettingPageScheme;
    public final int boldIconFontResId;

    /**
     * The three strings go through EventLogger.checkNotNull before any field is assigned; the
     * resource id is stored as given, including zero or negative values.
     */
    public BurnChatEntranceConfig(@NonNull String enableBurnChatEntranceSettingKey, @NonNull String burnChatEntranceIconSettingKey, @NonNull String burnChatEntranceIconSettingPageScheme, int boldIconFontResId) {
        EventLogger.checkNotNull(enableBurnChatEntranceSettingKey, burnChatEntranceIconSettingKey, burnChatEntranceIconSettingPageScheme);
        this.enableSettingKey = enableBurnChatEntranceSettingKey;
        this.iconSettingKey = burnChatEntranceIconSettingKey;
        this.iconSettingPageScheme = burnChatEntranceIconSettingPageScheme;
        this.boldIconFontResId = boldIconFontResId;
    }

    // $FF: synthetic method
    public static BurnChatEntranceConfig copy$default(BurnChatEntranceConfig config, String enableSettingKey, String iconSettingKey, String iconSettingPageScheme, int boldIconFontResId, int mask, Object marker) {
        // Each set bit in mask keeps the current config's value for one argument: 1 the enable
        // key, 2 the icon key, 4 the page scheme, 8 the resource id; marker is not read. For mask
        // 5 the enable key and page scheme come from config, while the icon key and resource id
        // come from the arguments, and copy builds the new instance.
        if ((mask & 1) != 0) {
            enableSettingKey = config.enableSettingKey;
        }

        if ((mask & 2) != 0) {
            iconSettingKey = config.iconSettingKey;
        }

        if ((mask & 4) != 0) {
            iconSettingPageScheme = config.iconSettingPageScheme;
        }

        if ((mask & 8) != 0) {
            boldIconFontResId = config.boldIconFontResId;
        }

        return config.copy(enableSettingKey, iconSettingKey, iconSettingPageScheme, boldIconFontResId);
    }

    /**
     * component1 to component4 return the fields in constructor order, for positional
     * destructuring.
     */
    @NonNull
    public final String component1() {
        return enableSettingKey;
    }

    @NonNull
    public final String component2() {
        return iconSettingKey;
    }

    @NonNull
    public final String component3() {
        return iconSettingPageScheme;
    }

    public final int component4() {
        return boldIconFontResId;
    }

    /**
     * Always builds a new instance through the constructor, so the same null checks apply to the
     * copy.
     */
    @NonNull
    public final BurnChatEntranceConfig copy(@NonNull String enableSettingKey, @NonNull String iconSettingKey, @NonNull String iconSettingPageScheme, int boldIconFontResId) {
        return new BurnChatEntranceConfig(enableSettingKey, iconSettingKey, iconSettingPageScheme, boldIconFontResId);
    }

    /**
     * Two configs are equal only when all three strings are equal and the resource ids match; the
     * first mismatch returns false.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BurnChatEntranceConfig)) {
            return false;
        }
        BurnChatEntranceConfig other = (BurnChatEntranceConfig) o;
        if (!Intrinsics.areEqual(enableSettingKey, other.enableSettingKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(iconSettingKey, other.iconSettingKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(iconSettingPageScheme, other.iconSettingPageScheme)) {
            return false;
        }
        return boldIconFontResId == other.boldIconFontResId;
    }

    public final int getBoldIconFontResId() {
        return boldIconFontResId;
    }

    @NonNull
    public final String getIconSettingKey() {
        return iconSettingKey;
    }

    /**
     * Folds the fields in declaration order with factor 31, giving ((h1 * 31 + h2) * 31 + h3) * 31
     * + id, since Integer.hashCode returns the int itself; equal configs therefore share a hash,
     * matching equals.
     */
    @Override
    public int hashCode() {
        int result = this.enableSettingKey.hashCode() * 31;
        result = (result + iconSettingKey.hashCode()) * 31;
        result = (result + iconSettingPageScheme.hashCode()) * 31;
        return Integer.hashCode(boldIconFontResId) + result;
    }

    @NonNull
    public final String getIconSettingPageScheme() {
        return iconSettingPageScheme;
    }

    @NonNull
    public final String getEnableSettingKey() {
        return enableSettingKey;
    }

    @Override
    @NonNull
    public String toString() {
        // Labels use the constructor parameter names, not the field names; the resource id and the
        // closing parenthesis are handed to StringBuilderUtils.appendAndFinish, which produces the
        // final text.
        return StringBuilderUtils.appendAndFinish(new StringBuilder("BurnChatEntranceConfig(enableBurnChatEntranceSettingKey=").append(enableSettingKey)
                .append(", burnChatEntranceIconSettingKey=").append(iconSettingKey)
                .append(", burnChatEntranceIconSettingPageScheme=").append(iconSettingPageScheme).append(", boldIconFontResId="), boldIconFontResId, ')');
    }
}
