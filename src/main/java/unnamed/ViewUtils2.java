/*
 * Static view helpers: a readiness check on RemoteControl flags, color and dimension lookups,
 * dp-to-pixel rounding, and applyTextStyle. applyTextStyle sets a TextView's size, weight-based
 * typeface, line height and minimum height from resources, with a masked variant that defaults the
 * weight.
 */
package unnamed;

import android.annotation.NonNull;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import kotlin.math.MathKt;

public final class ViewUtils2 {
   /**
    * Ready only when the control is visible and enabled and not busy.
    */
   public static final boolean isReady(@NonNull RemoteControl control) {
      return control.visible && control.enabled && !control.busy;
   }

   /**
    * Context.getColor needs API 23 or later.
    */
   public static final int getColorCompat(@NonNull View view, int colorRes) {
      return view.getContext().getColor(colorRes);
   }

   /**
    * Rounds to the nearest pixel; for example, 10 dp at density 2.75 is 27.5, which rounds to 28.
    */
   public static final int dpToPx(@NonNull View view, int dp) {
      return MathKt.roundToInt((float)dp * view.getResources().getDisplayMetrics().density);
   }

   public static final int getDimensionPixelSizeOf(@NonNull View view, int dimenRes) {
      return view.getResources().getDimensionPixelSize(dimenRes);
   }

   public static final void applyTextStyle(@NonNull TextView textView, int textSizeRes, int heightRes, int fontWeight) {
      float textSize = textView.getResources().getDimension(textSizeRes);
      // Dividing the pixel size by density keeps the resource size, e.g. 42 px at
      // density 3 is set as 14 dp.
      textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize / textView.getResources().getDisplayMetrics().density);
      textView.setIncludeFontPadding(false);
      Typeface typeface;
      // From API 28, the exact weight is applied to the default typeface. Older versions can only
      // choose between two families, and weights of 500 and above map to the medium one.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
         typeface = Typeface.create(Typeface.DEFAULT, fontWeight, false);
      } else {
         String familyName;
         if (fontWeight >= 500) {
            familyName = "sans-serif-medium";
         } else {
            familyName = "sans-serif";
         }

         typeface = Typeface.create(familyName, Typeface.NORMAL);
      }

      textView.setTypeface(typeface);
      // The same height resource sets both the line height and the minimum height, so even a
      // single line occupies that full height.
      TextViewHelper.setLineHeight(textView, textView.getResources().getDimensionPixelSize(heightRes));
      textView.setMinHeight(textView.getResources().getDimensionPixelSize(heightRes));
   }

   public static void applyTextStyle$default(TextView textView, int textSizeRes, int heightRes, int fontWeight, int mask, Object marker) {
      // bit 2 of the mask means the font weight was omitted
      if ((mask & 4) != 0) {
         // 400 is the regular weight, which maps to sans-serif before API 28.
         fontWeight = 400;
      }

      applyTextStyle(textView, textSizeRes, heightRes, fontWeight);
   }
}
