/*
 * Immutable pairing of a color resource with a shadow-overlay flag. The static getters return two
 * shared presets: DEFAULT (qw_bg_normal, no shadow) and MATERIAL (qw_bg_material, with shadow).
 * The public constructor builds any other pair. equals is not overridden, so comparisons are by
 * reference.
 */
package unnamed;

import android.annotation.NonNull;
import androidx.annotation.ColorRes;
import cn.dalrinia.mobile.android.R;

public final class BackgroundStyle {
   public static final BackgroundStyle DEFAULT = new BackgroundStyle(R.color.qw_bg_normal, false);
   public static final BackgroundStyle MATERIAL = new BackgroundStyle(R.color.qw_bg_material, true);
   @ColorRes
   public final int colorRes;
   public final boolean overlayShadow;

   public BackgroundStyle(@ColorRes int colorRes, boolean overlayShadow) {
      this.colorRes = colorRes;
      this.overlayShadow = overlayShadow;
   }

   @NonNull
   public static BackgroundStyle getDefault() {
      return DEFAULT;
   }

   @NonNull
   public static BackgroundStyle getMaterial() {
      return MATERIAL;
   }

   @ColorRes
   public int getColorRes() {
      return this.colorRes;
   }

   public boolean getOverlayShadow() {
      return this.overlayShadow;
   }
}
