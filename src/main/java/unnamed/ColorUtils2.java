/*
 * Static helpers that turn theme attributes into colors or color state lists and that derive
 * colors by tone, chroma, harmonizing or alpha compositing. Attribute lookups go through
 * MaterialAttributes and then resolveTypedValueColor or resolveTypedValueColorStateList, which
 * read the referenced resource when the value has a resource id and the raw data otherwise. The
 * OrThrow lookups fail when an attribute is missing, while resolveAttrColor and the OrDefault and
 * OrNull variants fall back. Tone helpers convert a color to HCT, set the tone and optionally the
 * chroma, then convert back; light or dark choices come from isLightTheme.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.RestrictTo;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.R;
import com.google.android.material.resources.MaterialAttributes;
import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.core.graphics.ColorUtils;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.color.utilities.Hct;

public class ColorUtils2 {

	// Material Design opacity values.
	public static final float fullAlpha = 1.0F;
	public static final float mediumAlpha = 0.54F;
	public static final float disabledAlpha = 0.38F;
	public static final float lowAlpha = 0.32F;
	public static final float dividerAlpha = 0.12F;

	// Tone values.
	public static final int tone100 = 100;
	/**
	 * Tones on the HCT 0 to 100 scale; the palette and toned-color methods below use the same
	 * numbers as literals.
	 */
	public static final int tone40 = 40;
	public static final int tone90 = 90;
	public static final int tone10 = 10;
	public static final int tone94 = 94;
	public static final int tone80 = 80;
	public static final int tone20 = 20;
	public static final int tone30 = 30;
	public static final int darkTone90 = 90;
	public static final int tone92 = 92;
	public static final int tone12 = 12;
	public static final int tone17 = 17;
	public static final int chroma6 = 6;

	public ColorUtils2() {
	}

	@ColorInt
	public static int withAlpha(@ColorInt int color, @IntRange(from = 0L, to = 255L) int alpha) {
		// Scales the existing alpha instead of replacing it. Example: color alpha 200 with alpha
		// 128 gives 128 * 200 / 255 = 100 after integer division. The largest product, 255 * 255,
		// fits easily in an int.
		int alphaMultiplied = alpha * Color.alpha(color) / 255;
		return ColorUtils.setAlphaComponent(color, alphaMultiplied);
	}

	@ColorInt
	public static int getColorOrDefault(@NonNull Context context, @AttrRes int attribute, @ColorInt int defaultInt) {
		// defaultInt is used only when the attribute does not resolve in the theme.
		Integer color = resolveAttrColor(context, attribute);
		return color != null ? color : defaultInt;
	}

	@ColorInt
	public static int resolveColorAttr(Context context, @AttrRes int colorAttribute, String errorMessage) {
		// errorMessage is passed to the resolver and reported if the attribute is missing.
		TypedValue colorAttr = MaterialAttributes.resolveTypedValueOrThrow(context, colorAttribute, errorMessage);
		return ColorUtils2.resolveTypedValueColor(context, colorAttr);
	}

	@ColorInt
	public static int resolveColorAttrForView(
			@NonNull View view, @AttrRes int themeAttributeResId) {
		TypedValue colorAttr = MaterialAttributes.resolveTypedValueOrThrow(view, themeAttributeResId);
		return resolveTypedValueColor(view.getContext(), colorAttr);
	}

	@ColorInt
	public static int getColorOrDefaultForView(
			@NonNull View view, @AttrRes int themeAttributeResId, @ColorInt int defaultInt) {
		// Unlike resolveColorAttrForView, a missing attribute yields defaultInt instead of an
		// error.
		return getColorOrDefault(view.getContext(), themeAttributeResId, defaultInt);
	}

	@ColorInt
	@Nullable
	public static Integer resolveAttrColor(
			@NonNull Context context, @AttrRes int themeAttribute) {
		TypedValue colorAttr = MaterialAttributes.resolve(context, themeAttribute);
		// Returns null rather than a color when the theme lacks the attribute.
		return colorAttr != null ? resolveTypedValueColor(context, colorAttr) : null;
	}

	@ColorInt
	public static int toneColor(@ColorInt int color, @IntRange(from = 0L, to = 100L) int tone) {
		// Keeps hue and chroma and sets only the tone, for example tone 100 gives white.
		Hct hctColor = Hct.fromInt(color);
		hctColor.setTone(tone);
		return hctColor.toInt();
	}

	@ColorInt
	public static int toneColorWithChroma(@ColorInt int color, @IntRange(from = 0L, to = 100L) int tone, int chroma) {
		// The tone is applied first, and the chroma is then set on the toned color.
		int tonedColor = toneColor(color, tone);
		Hct hctColor = Hct.fromInt(tonedColor);
		hctColor.setChroma(chroma);
		return hctColor.toInt();
	}

	@NonNull
	public static TonalPalette createTonalPalette(@ColorInt int baseColor, boolean isLight) {
		// A light theme uses tones 40, 100, 90, 10; a dark theme uses 80, 20, 30, 90, passed in
		// that order.
		return isLight ?
				new TonalPalette(
						toneColor(baseColor, 40),
						toneColor(baseColor, 100),
						toneColor(baseColor, 90),
						toneColor(baseColor, 10))
				: new TonalPalette(
						toneColor(baseColor, 80),
						toneColor(baseColor, 20),
						toneColor(baseColor, 30),
						toneColor(baseColor, 90));
	}

	@NonNull
	public static TonalPalette createPalette(@NonNull Context context, @ColorInt int baseColor) {
		return ColorUtils2.createTonalPalette(baseColor, ColorUtils2.isLightTheme(context));
	}

	@NonNull
	public static ColorStateList resolveColorStateList(
			@NonNull Context context,
			@AttrRes int colorStateListAttribute,
			@NonNull ColorStateList defaultColorStateList) {
		TypedValue colorAttr = MaterialAttributes.resolve(context, colorStateListAttribute);
		ColorStateList colorStateList = null;
		if (colorAttr != null) {
			colorStateList = ColorUtils2.resolveTypedValueColorStateList(context, colorAttr);
		}
		// When the attribute is missing or yields no list, the caller's default is returned.
		return colorStateList == null ? defaultColorStateList : colorStateList;
	}

	@Nullable
	public static ColorStateList resolveColorStateListOrNull(
			@NonNull Context context, @AttrRes int colorStateListAttribute) {
		TypedValue colorAttr = MaterialAttributes.resolve(context, colorStateListAttribute);
		if (colorAttr == null) {
			return null;
		} else {
			int attributeId = colorAttr.resourceId;
			// A resource id wins. Without one, a non-zero data value becomes a single-color list,
			// while data 0 yields null. resolveColorStateList instead wraps the data even when it
			// is 0.
			return attributeId != 0 ? ResourcesCompat.getColorStateList(context.getResources(), attributeId, context.getTheme()) : (colorAttr.data != 0 ? ColorStateList.valueOf(colorAttr.data) : null);
		}
	}

	@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
	@ColorInt
	public static int getTonedColorHigh(@NonNull Context context, @ColorInt int color) {
		// A light theme uses tone 94 and a dark theme tone 12, both with chroma 6;
		// getTonedColorLow uses 92 and 17.
		return toneColorWithChroma(color, ColorUtils2.isLightTheme(context) ? 94 : 12, 6);
	}

	@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
	@ColorInt
	public static int getTonedColorLow(@NonNull Context context, @ColorInt int color) {
		return toneColorWithChroma(color, ColorUtils2.isLightTheme(context) ? 92 : 17, 6);
	}

	@ColorInt
	public static int blendColors(@ColorInt int background, @ColorInt int overlay) {
		// No alpha compositing happens here: the background's hue is shifted toward the overlay by
		// harmonizing.
		return MaterialColors.harmonize(background, overlay);
	}

	@ColorInt
	public static int getHarmonizedColor(@NonNull Context context, @ColorInt int color) {
		// The class name serves as the error message if colorPrimary is missing.
		String tag = ColorUtils2.class.getCanonicalName();
		return MaterialColors.harmonize(
				color, ColorUtils2.resolveColorAttr(context, R.attr.colorPrimary, tag));
	}

	public static boolean isColorLight(@ColorInt int color) {
		// A color of 0 is never light. Otherwise the luminance must exceed 0.5, so white (1.0) is
		// light and 0xFF808080 (about 0.22) is not.
		return color != 0 && ColorUtils.calculateLuminance(color) > 0.5;
	}

	public static boolean isLightTheme(@NonNull Context context) {
		// Treated as light when the theme does not define the attribute.
		return MaterialAttributes.resolveBoolean(context, R.attr.isLightTheme, true);
	}

	@ColorInt
	public static int composeOverColor(@ColorInt int color, @ColorInt int overlappingColor) {
		// The argument order is swapped for compositeColors, which takes the foreground first, so
		// overlappingColor is drawn on top of color.
		return ColorUtils.compositeColors(overlappingColor, color);
	}

	@ColorInt
	public static int composeWithAlpha(
			@ColorInt int overlappingColor, @ColorInt int overlappedColor, @FloatRange(from = 0.0, to = 1.0) float alphaPercentage) {
		// The overlapped color's own alpha is scaled, not replaced, and the result is composited
		// over overlappingColor. Example: an opaque overlay at 0.5 gets alpha round(127.5) = 128.
		int overlay = ColorUtils.setAlphaComponent(overlappedColor, Math.round((float)Color.alpha(overlappedColor) * alphaPercentage));
		return composeOverColor(overlappingColor, overlay);
	}

	@ColorInt
	public static int resolveAlphaColor(
			@NonNull View view, @AttrRes int overlay, @AttrRes int background) {
		// The attributes are swapped into resolveBlendedColor's background-then-overlay order, and
		// the overlay keeps its full alpha.
		return resolveBlendedColor(view, background, overlay, 1.0F);
	}

	@ColorInt
	public static int resolveBlendedColor(
			@NonNull View view,
			@AttrRes int attributeBackground,
			@AttrRes int attributeOverlay,
			@FloatRange(from = 0.0, to = 1.0) float overlayAlphaPercentage) {
		// Both attributes must resolve; a missing one fails the whole call.
		int background = resolveColorAttrForView(view, attributeBackground);
		Context context = view.getContext();
		TypedValue overlayAttr = MaterialAttributes.resolveTypedValueOrThrow(view, attributeOverlay);
		int overlay = resolveTypedValueColor(context, overlayAttr);
		return composeWithAlpha(background, overlay, overlayAlphaPercentage);
	}

	public static int resolveTypedValueColor(@NonNull Context context, @NonNull TypedValue colorAttr) {
		// A non-zero resource id is read through the context; otherwise the inline data holds the
		// color.
		return colorAttr.resourceId != 0 ? context.getColor(colorAttr.resourceId) : colorAttr.data;
	}

	public static ColorStateList resolveTypedValueColorStateList(
			@NonNull Context context, @NonNull TypedValue colorAttr) {
		// Same rule as resolveTypedValueColor: a resource id loads a state list, and inline data
		// becomes a single-color list.
		return colorAttr.resourceId != 0
				? ColorStateListLoader.loadColorStateList(context, colorAttr.resourceId)
				: ColorStateList.valueOf(colorAttr.data);
	}
}
