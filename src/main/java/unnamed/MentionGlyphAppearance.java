/*
 * Derives the drawing values for a mention glyph from a Context: the accent text color, a medium
 * sans-serif typeface, and an optional icon tinted with that color. When no asset is given or the
 * icon fails to load, the icon is null and its width, height, spacing and the text start margin
 * are all 0. Otherwise the text margin is the xs component gap plus the icon width. Every value is
 * fixed in the constructor and only read afterwards through the getters.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWSvgDrawable;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nChatUserMessageText.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ChatUserMessageText.kt\ncn/dalrinia/mobile/android/biz/chat/message/ui/MentionGlyphAppearance\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,544:1\n1#2:545\n*E\n")
public final class MentionGlyphAppearance {
    public final int textColor;
    @NonNull
    public final Typeface typeface;
    @Nullable
    public final Drawable icon;
    public final int iconWidth;
    public final int iconHeight;
    public final int iconSpacing;
    public final int textMarginStart;
    public MentionGlyphAppearance(@NonNull Context context, @Nullable QWDesignAsset designAsset) {
        this.textColor = context.getColor(R.color.qw_text_accent_normal);
        // The weight comes from the family name.
        this.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        // loadIcon tints with textColor, so textColor must already be set at this point.
        Drawable drawable = designAsset != null ? this.loadIcon(context, designAsset) : null;
        this.icon = drawable;
        int marginStart = 0;
        this.iconWidth = drawable == null ? 0 : this.dpToPx(context, 20);
        this.iconHeight = drawable == null ? 0 : this.dpToPx(context, 18);
        this.iconSpacing = drawable == null ? 0 : this.dpToPx(context, 1);
        // Text is pushed past the icon only when an icon exists; without one the text starts at 0.
        if (drawable != null) {
            marginStart = context.getResources().getDimensionPixelSize(R.dimen.qwdt_space_gap_component_xs) + this.iconWidth;
        }
        this.textMarginStart = marginStart;
    }

    public final int dpToPx(Context context, int dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 20 dp at density 2.75 gives
        // 55.0 + 0.5 = 55.5, which becomes 55.
        return (int)(((float)dp) * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public final int getTextColor() {
        return this.textColor;
    }

    @Nullable
    public final Drawable getIcon() {
        return this.icon;
    }

    public final int getIconSpacing() {
        return this.iconSpacing;
    }

    public final int getIconHeight() {
        return this.iconHeight;
    }

    public final int getIconWidth() {
        return this.iconWidth;
    }

    public final int getTextMarginStart() {
        return this.textMarginStart;
    }

    @NonNull
    public final Typeface getTypeface() {
        return this.typeface;
    }

    public final Drawable loadIcon(Context context, QWDesignAsset asset) {
        try {
            // mutate() is called before setTint so that the tint applies to this drawable instance
            // and not to state it might share with other drawables.
            Drawable mutate = QWSvgDrawable.create(context, asset).mutate();
            mutate.setTint(this.textColor);
            return mutate;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * If bit 2 of defaultsMask is set, designAsset is replaced by null, which gives the no-icon
     * layout. The marker argument is not read.
     */
    public MentionGlyphAppearance(Context context, QWDesignAsset designAsset, int defaultsMask, DefaultsMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? null : designAsset);
    }
}
