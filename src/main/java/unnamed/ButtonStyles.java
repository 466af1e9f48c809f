/*
 * Chooses the background and text color of a chat action button from three inputs: whether it is
 * disabled, whether it shows stop, and whether the device passes isMeizuLegacy. The $default
 * variants only fill in enabled as true before delegating, so both paths share the same branch
 * order.
 */
package unnamed;

import android.annotation.NonNull;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import cn.dalrinia.mobile.android.R;

import kotlin.text.StringsKt;

public final class ButtonStyles {
	public static final int DARK_GRAY = Color.rgb(48, 48, 48);

	public static final void applyButtonBackground(@NonNull View view, boolean showStop, boolean enabled) {
		// Disabled wins over showStop: a disabled stop button loses its background entirely.
		if (!enabled) {
			view.setBackground(null);
		} else if (showStop) {
			ElevationHelper.setBackgroundResource(view, R.drawable.qw_chat_stop_button_background);
		} else {
			if (isMeizuLegacy(view.getContext())) {
				// Only the drawable's type is checked, so repeated calls keep the existing circle
				// instead of allocating a new one each time.
				if (!(view.getBackground() instanceof ColorCircleDrawable)) {
					view.setBackground(new ColorCircleDrawable(DARK_GRAY));
				}
			} else {
				ElevationHelper.setBackgroundResource(view, R.drawable.qw_chat_send_button_background);
			}
		}
	}

	public static void applyButtonBackground$default(View view, boolean showStop, boolean enabled, int i, Object obj) {
		// Bit 2 defaults enabled to true; showStop has no default, so bit 1 is ignored.
		if ((i & 2) != 0) {
			enabled = true;
		}
		applyButtonBackground(view, showStop, enabled);
	}

	public static final int getButtonTextColor(@NonNull Context context, boolean showStop, boolean enabled) {
		if (!enabled || showStop) {
			return context.getColor(R.color.qw_text_primary);
		}
		// -1 is the all-bits-set color int, opaque white, used only on devices matched by
		// isMeizuLegacy.
		return isMeizuLegacy(context) ? -1 : context.getColor(R.color.qw_on_core);
	}

	public static int getButtonTextColor$default(Context context, boolean showStop, boolean enabled, int i, Object obj) {
		if ((i & 2) != 0) {
			enabled = true;
		}
		return getButtonTextColor(context, showStop, enabled);
	}

	// Meizu devices on API 30+ in night mode get a plain dark circle instead of the drawable background
	public static final boolean isMeizuLegacy(Context context) {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && StringsKt.equals("meizu", Build.MANUFACTURER, true) && ElevationHelper.uiNightMode(context) == 32;
	}
}
