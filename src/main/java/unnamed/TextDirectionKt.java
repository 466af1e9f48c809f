/*
 * Thin wrappers over TextUtils: one HTML-escapes a string, and the other gets the layout direction
 * for a locale, passing a null locale to TextUtils as it is.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.text.TextUtils;

import java.util.Locale;

public final class TextDirectionKt {
   @NonNull
   public static String htmlEncode(@NonNull String s) {
      String encoded = TextUtils.htmlEncode(s);
      return encoded;
   }

   public static int getLayoutDirection(@Nullable Locale $this$layoutDirection) {
      return TextUtils.getLayoutDirectionFromLocale($this$layoutDirection);
   }
}
