/*
 * Holds fixed text styles, each pairing a style resource with size and line-height dimens, and
 * applies them to a TextView. applySpec sets the appearance first and then overrides size, line
 * height, color, font padding, break strategy and hyphenation. applyAppearance sets only style,
 * color and font padding. The getters on INSTANCE return the static specs. INSTANCE is created
 * before those spec fields, which does no harm because the constructors store nothing and the
 * getters read the fields at call time.
 */
package cn.dalrinia.mobile.android.biz.extensions.skill;

import android.util.TypedValue;
import android.widget.TextView;

import cn.dalrinia.mobile.android.R;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import unnamed.HashUtils6;
import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.StyleRes;
import unnamed.TextViewHelper;
import unnamed.ToStringHelper2;

/**
 * Shared DalriNia text styles and helpers that apply them to a {@link TextView}.
 */
public final class TextStyles {

	/**
	 * Only applySpec sets these two, so applyAppearance leaves a view's break strategy and
	 * hyphenation as they were.
	 */
	public static final int BREAK_STRATEGY = 1;
	public static final int HYPHENATION_FREQUENCY = 0;

	@NonNull
	public static final TextStyles INSTANCE = new TextStyles(0);

	public TextStyles() {
	}

	public TextStyles(int ignored) {
	}

	@NonNull
	public final TextStyleSpec getSmall() {
		return SMALL;
	}

	@NonNull
	public final TextStyleSpec getDefault() {
		return DEFAULT;
	}

	@NonNull
	public final TextStyleSpec getBodyLarge() {
		return BODY_LARGE;
	}

	@NonNull
	public final TextStyleSpec getBase() {
		return BASE;
	}

	@NonNull
	public final TextStyleSpec getH3() {
		return H3;
	}

	public final int getComposerPickerTitle() {
		return COMPOSER_PICKER_TITLE;
	}

	/** Applies the spec's appearance, text size and line height, then the given color. */
	public final void applySpec(@NonNull final TextView textView, @NonNull final TextStyleSpec spec, @ColorInt final int color) {
		// The appearance goes first because it can set size and color itself; the later calls then
		// override those values.
		textView.setTextAppearance(spec.getAppearanceResId());
		// getDimension already returns a density-scaled pixel value, so the size is set in PX; SP
		// here would scale it a second time.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getResources().getDimension(spec.getSizeResId()));
		// The line height is rounded to whole pixels by getDimensionPixelSize.
		TextViewHelper.setLineHeight(textView, textView.getResources().getDimensionPixelSize(spec.getLineHeightResId()));
		textView.setTextColor(color);
		textView.setIncludeFontPadding(false);
		textView.setBreakStrategy(BREAK_STRATEGY);
		textView.setHyphenationFrequency(HYPHENATION_FREQUENCY);
	}

	public final void applyAppearance(@NonNull final TextView textView, @StyleRes final int style, @ColorInt final int color) {
		textView.setTextAppearance(style);
		textView.setTextColor(color);
		textView.setIncludeFontPadding(false);
	}

	public final void disableEllipsis(@NonNull final TextView textView) {
		// Both calls are needed: clearing the ellipsize mode alone still leaves any line limit in
		// place, and lifting the limit alone keeps the truncation mode.
		textView.setMaxLines(Integer.MAX_VALUE);
		textView.setEllipsize(null);
	}

	public static final class TextStyleSpec {
		/**
		 * Holds resource ids, not pixel values; applySpec resolves them against the view's
		 * resources.
		 */
		public final int appearance;
		public final int size;
		public final int lineHeight;

		public TextStyleSpec(@StyleRes final int appearance, @DimenRes final int size, @DimenRes final int lineHeight) {
			this.appearance = appearance;
			this.size = size;
			this.lineHeight = lineHeight;
		}

		/** Copy with defaults: each bit of {@code mask} keeps the matching value of {@code spec}. */
		public static TextStyleSpec copy$default(TextStyleSpec spec, int appearance, int size, int lineHeight, int mask, Object marker) {
			// Each set bit keeps the spec's value. For example, mask 5 (bits 1 and 4) keeps
			// appearance and lineHeight from spec and takes the size argument.
			int newAppearance = (mask & 1) != 0 ? spec.appearance : appearance;
			int newSize = (mask & 2) != 0 ? spec.size : size;
			int newLineHeight = (mask & 4) != 0 ? spec.lineHeight : lineHeight;
			return new TextStyleSpec(newAppearance, newSize, newLineHeight);
		}

		public final int component1() {
			return appearance;
		}

		public final int component2() {
			return size;
		}

		public final int component3() {
			return lineHeight;
		}

		@NonNull
		public final TextStyleSpec copy(@StyleRes final int appearance, @DimenRes final int size, @DimenRes final int lineHeight) {
			return new TextStyleSpec(appearance, size, lineHeight);
		}

		/**
		 * Two specs are equal when all three resource ids match.
		 */
		@Override
		public boolean equals(@Nullable Object other) {
			if (this == other) {
				return true;
			}
			if (!(other instanceof TextStyleSpec)) {
				return false;
			}
			TextStyleSpec spec = (TextStyleSpec) other;
			if (appearance != spec.appearance) {
				return false;
			}
			if (size != spec.size) {
				return false;
			}
			return lineHeight == spec.lineHeight;
		}

		public final int getAppearanceResId() {
			return appearance;
		}

		public final int getSizeResId() {
			return size;
		}

		public final int getLineHeightResId() {
			return lineHeight;
		}

		@Override
		public int hashCode() {
			// Only the three fields that equals compares are used, so equal specs hash alike.
			int result = Integer.hashCode(appearance) * 31;
			int combined = HashUtils6.accumulate(size, result, 31);
			return Integer.hashCode(lineHeight) + combined;
		}

		@Override
		@NonNull
		public String toString() {
			return ToStringHelper2.finish(new StringBuilder("Spec(appearance=").append(appearance).append(", size=").append(size)
					.append(", lineHeight="), lineHeight, ')');
		}
	}

	/**
	 * H3 reads its size and line height from the h2 dimens.
	 */
	@NonNull
	public static final TextStyleSpec H3 = new TextStyleSpec(R.style.TextAppearance_DalriNia_H3, R.dimen.qwdt_font_font_size_h2, R.dimen.qwdt_font_line_height_h2);
	@NonNull
	public static final TextStyleSpec SMALL = new TextStyleSpec(R.style.TextAppearance_DalriNia_Small, R.dimen.qwdt_font_font_size_body_sm, R.dimen.qwdt_font_line_height_body_sm);
	@NonNull
	public static final TextStyleSpec BASE = new TextStyleSpec(R.style.TextAppearance_DalriNia_Base, R.dimen.qwdt_font_font_size_body_base, R.dimen.qwdt_font_line_height_body_base);
	@NonNull
	public static final TextStyleSpec BODY_LARGE = new TextStyleSpec(R.style.TextAppearance_QW_BodyLargeMedium, R.dimen.qwdt_font_font_size_body_large, R.dimen.qwdt_font_line_height_body_large);
	/**
	 * The same object as SMALL, so getDefault() == getSmall() holds.
	 */
	@NonNull
	public static final TextStyleSpec DEFAULT = SMALL;
	/**
	 * A bare style id with no size or line-height dimens, so it fits applyAppearance, which takes
	 * only a style.
	 */
	@StyleRes
	public static final int COMPOSER_PICKER_TITLE = R.style.TextAppearance_QW_ComposerPickerTitle;
}
