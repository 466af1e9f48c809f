/*
 * Shows a circular user avatar built from three full-size children stacked in one frame: a text
 * view with an initial on a themed oval, an image view drawn over it, and a border ring on top.
 * bind() picks a theme from a hash of the id, sets the initial, and shows the image and border
 * only when a local Uri or a remote address is given. refreshTheme() and setRemoteBorderColorRes()
 * later reapply colors using the stored userId and the current border color resource.
 */
package cn.dalrinia.mobile.android.base.designsystem.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.theme.QWUserAvatarTheme;
import cn.dalrinia.mobile.android.base.imageloading.QWImageLoader;
import cn.dalrinia.mobile.android.base.imageloading.ImageSource;

import java.util.Locale;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlin.math.MathKt;

import unnamed.AvatarThemeColors;
import androidx.annotation.ColorRes;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.JvmOverloads;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ShapeDrawables;
import unnamed.ThemeRefreshable;

/**
 * 用户头像：
 * - 无头像：首字 + 主题色圆形背景 + 1dp 描边。
 * - 有头像（本地 Uri 或远端地址）：使用图片铺满圆形，并叠加 1dp border。
 */
public final class QWUserAvatarView extends FrameLayout implements ThemeRefreshable {
    @Deprecated
    @NonNull
    public static final String DEFAULT_INITIAL = "U";
    @Deprecated
    public static final float AVATAR_TEXT_SCALE = 0.30f;
    @Deprecated
    @NonNull
    public static final String INITIAL_FONT_FAMILY = "sans-serif-medium";
    @Deprecated
    public static final int FNV_OFFSET_BASIS = 0x811c9dc5;
    @Deprecated
    public static final int FNV_PRIME = 0x01000193;
    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Order matters: themeFor indexes this array with hash % length, so reordering or adding
     * entries changes the theme that every existing id maps to.
     */
    @NonNull
    public static final QWUserAvatarTheme[] THEMES = new QWUserAvatarTheme[]{
            QWUserAvatarTheme.BLUE,
            QWUserAvatarTheme.GREEN,
            QWUserAvatarTheme.ORANGE,
            QWUserAvatarTheme.MAGENTA
    };
    /**
     * Never hidden by this class; the image and border draw over it when shown, and it shows
     * through when they are hidden.
     */
    @NonNull
    public final TextView initialsView;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final View borderView;
    /**
     * Shared oval behind the initial; applyTheme and refreshTheme change its fill and stroke in
     * place instead of replacing it.
     */
    @NonNull
    public final GradientDrawable backgroundDrawable;
    /**
     * Null until the first bind; refreshTheme uses it to choose between themed colors and the
     * constructor defaults.
     */
    @Nullable
    public String userId;
    /**
     * Read each time createBorderDrawable runs, so a new value affects only borders created after
     * it is set.
     */
    @ColorRes
    public int remoteBorderColorRes;

    @JvmOverloads
    public QWUserAvatarView(@NonNull Context context) {
        this(context, null);
    }

    @JvmOverloads
    public QWUserAvatarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @JvmOverloads
    public QWUserAvatarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initialsView = new TextView(context);
        this.avatarImage = new ImageView(context);
        this.borderView = new View(context);
        this.backgroundDrawable = ShapeDrawables.createShape(GradientDrawable.OVAL);
        this.backgroundDrawable.setColor(context.getColor(R.color.qw_card_z0));
        this.remoteBorderColorRes = R.color.qw_border_medium;

        initialsView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        initialsView.setTextColor(context.getColor(R.color.qw_text_primary));
        initialsView.setGravity(Gravity.CENTER);
        initialsView.setBackground(backgroundDrawable);
        // Kept out of accessibility because the image view carries the avatar's content
        // description.
        initialsView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        // Children are added in drawing order, so the initials sit at the bottom, the image above
        // them and the border ring on top.
        addView(initialsView, createLayoutParams());

        avatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatarImage.setContentDescription(context.getText(R.string.profile_avatar));
        // Image and border start hidden, so an unbound view shows only the default initials
        // background.
        avatarImage.setVisibility(GONE);
        addView(avatarImage, createLayoutParams());

        borderView.setBackground(createBorderDrawable());
        borderView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        borderView.setVisibility(GONE);
        addView(borderView, createLayoutParams());
    }

    public QWUserAvatarView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of mask replaces attrs with null and bit 4 replaces defStyleAttr with 0; the
        // marker is ignored.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * @param avatarUri 本地头像，优先于 avatarUrl。
     */
    public final void bind(@NonNull String id, @Nullable String name, @Nullable String avatarUrl, @Nullable Uri avatarUri) {
        // Stored before theming so a later refreshTheme can recompute the same theme from it.
        userId = id;
        applyTheme(id);
        // A null name, or one that is empty after trimming, falls back to the initial "U";
        // otherwise the first code point is upper-cased in the default locale, e.g. " zed " gives
        // "Z".
        String normalizedName = name == null ? "" : StringsKt.trim((CharSequence) name).toString();
        initialsView.setText(normalizedName.isEmpty()
                ? "U"
                : firstCodePoint(normalizedName).toUpperCase(Locale.getDefault()));
        // When a Uri is given the address is ignored, and the method returns right after starting
        // the load.
        if (avatarUri != null) {
            avatarImage.setVisibility(VISIBLE);
            borderView.setVisibility(VISIBLE);
            // The border drawable is rebuilt each time it is shown, so it uses the current
            // remoteBorderColorRes.
            borderView.setBackground(createBorderDrawable());
            QWImageLoader.load(avatarImage, new ImageSource.Content(avatarUri));
            return;
        }
        // With neither source, the image and border are hidden and only the themed initial remains
        // visible.
        if (avatarUrl == null) {
            avatarImage.setVisibility(GONE);
            borderView.setVisibility(GONE);
            return;
        }
        avatarImage.setVisibility(VISIBLE);
        borderView.setVisibility(VISIBLE);
        borderView.setBackground(createBorderDrawable());
        QWImageLoader.load(avatarImage, new ImageSource.Remote(avatarUrl));
    }

    /**
     * Calls {@link #bind} and passes null for the Uri when bit 8 of the mask is set.
     */
    public static void bindWithDefaults(
            @NonNull QWUserAvatarView view,
            @NonNull String id,
            @Nullable String name,
            @Nullable String avatarUrl,
            @Nullable Uri avatarUri,
            int mask,
            @Nullable Object unused) {
        // The trailing Object is ignored, and every other argument passes through unchanged.
        view.bind(id, name, avatarUrl, (mask & 8) != 0 ? null : avatarUri);
    }

    @Override
    public void refreshTheme() {
        // With no bound id, the background and text go back to the constructor defaults; any
        // stroke set by an earlier applyTheme call is left untouched here.
        if (userId != null) {
            applyTheme(userId);
        } else {
            backgroundDrawable.setColor(getContext().getColor(R.color.qw_card_z0));
            initialsView.setTextColor(getContext().getColor(R.color.qw_text_primary));
        }
        // A hidden border is skipped because bind creates a fresh one whenever it becomes visible.
        if (borderView.getVisibility() == VISIBLE) {
            borderView.setBackground(createBorderDrawable());
        }
    }

    public final void applyTheme(@NonNull String value) {
        // The same id always yields the same theme, so colors stay stable across binds and
        // refreshes. The fill, the 1dp stroke and the text color all come from AvatarThemeColors
        // for that theme.
        QWUserAvatarTheme theme = themeFor(value);
        AvatarThemeColors theme2 = AvatarThemeColors.INSTANCE;
        backgroundDrawable.setColor(theme2.getBackgroundColor(theme));
        backgroundDrawable.setStroke(dpToPx(1), theme2.getBorderColor(theme));
        initialsView.setTextColor(theme2.getSolidColor(theme));
        // Redraws the initials view because its background drawable was changed in place.
        initialsView.invalidate();
    }

    @NonNull
    public final GradientDrawable createBorderDrawable() {
        // Each call builds a new drawable, so a changed color resource takes effect once the
        // result is assigned to borderView.
        GradientDrawable drawable = ShapeDrawables.createShape(GradientDrawable.OVAL);
        drawable.setStroke(dpToPx(1), getContext().getColor(getRemoteBorderColorRes()));
        return drawable;
    }

    public final int getRemoteBorderColorRes() {
        return remoteBorderColorRes;
    }

    public final void setRemoteBorderColorRes(int colorRes) {
        remoteBorderColorRes = colorRes;
        // Only a visible border is replaced now; a hidden one gets the new color at the next bind.
        if (borderView.getVisibility() == VISIBLE) {
            borderView.setBackground(createBorderDrawable());
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Zero sizes are skipped. The smaller side in dp, times 0.30, becomes the text size in sp;
        // e.g. a 96x96 px view at density 2 is 48 dp and gets 14.4 sp.
        if (width > 0 && height > 0) {
            float sizeDp = Math.min(width, height) / getResources().getDisplayMetrics().density;
            initialsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeDp * AVATAR_TEXT_SCALE);
        }
    }

    @NonNull
    public final FrameLayout.LayoutParams createLayoutParams() {
        // MATCH_PARENT on both axes makes all three children share the avatar's bounds exactly.
        return new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
    }

    /** Picks a theme from the 32-bit FNV-1a hash of the value. */
    @NonNull
    public final QWUserAvatarTheme themeFor(@NonNull String value) {
        // Starts from the offset basis sign-extended into a long. High bits may pile up, but the
        // low 32 bits after each XOR and multiply match 32-bit arithmetic, and only those are kept
        // below.
        long hash = FNV_OFFSET_BASIS;
        // Bytes come from Charsets.UTF_8; switching the charset changes the theme
        // chosen for non-ASCII ids.
        for (byte b : value.getBytes(Charsets.UTF_8)) {
            // Masking with 0xFF treats each byte as unsigned, 0 to 255, rather than as a negative
            // Java byte.
            hash ^= b & 0xFF;
            hash *= FNV_PRIME;
        }
        // Keeps the low 32 bits as a non-negative value so the modulo can't go negative; e.g. an
        // unsigned hash of 10 picks THEMES[10 % 4], which is ORANGE.
        long unsignedHash = hash & 0xFFFFFFFFL;
        return THEMES[(int) (unsignedHash % THEMES.length)];
    }

    @NonNull
    public final String firstCodePoint(@NonNull String input) {
        // Reads a whole code point, so a character stored as a surrogate pair is not split in
        // half. The input must be non-empty, which bind ensures before calling.
        int codePoint = input.codePointAt(0);
        return new String(Character.toChars(codePoint));
    }

    private int dpToPx(int dp) {
        // Rounds to the nearest pixel, e.g. 1dp at density 2.75 gives 3px.
        return MathKt.roundToInt(dp * getResources().getDisplayMetrics().density);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int unused) {
        }
    }
}
