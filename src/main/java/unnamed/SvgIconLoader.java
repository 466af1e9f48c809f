/*
 * Sets up a QWIcon as an icon atom and, for non-blank SVG text, decodes its UTF-8 bytes at the
 * display density into a QWSvgDrawable, shows it, and tints it with the secondary text color.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.res.ColorStateList;


import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWSvgDrawable;
import kotlin.text.Charsets;

public final class SvgIconLoader {
	@NonNull
	public static final SvgIconLoader INSTANCE = new SvgIconLoader(0);

	public SvgIconLoader() {
	}

	public final void loadSvgIcon(@NonNull QWIcon icon, @Nullable String svg) {
		icon.setDesignAsset(QWDesignAsset.QW_ICON_ATOM);

		// The asset tag is applied before this check, so null or blank input still tags the icon
		// but keeps its current image.
		if (StringChecks.INSTANCE.isNullOrBlank(svg) ||
				svg == null) {
			return;
		}


		QWSvgDrawable qwSvgDrawable =
				QWSvgDrawable.fromBytes(svg.getBytes(Charsets.UTF_8), icon.getResources()
						.getDisplayMetrics()
						.density);

		// If decoding yields null, the image and tint stay unchanged.
		if (qwSvgDrawable != null) {
			icon.setImageDrawable(qwSvgDrawable);
			icon.setImageTintList(
					ColorStateList.valueOf(icon.getContext()
							.getColor(R.color.qw_text_secondary))
			);
		}
	}

	public SvgIconLoader(int i) {
	}
}
