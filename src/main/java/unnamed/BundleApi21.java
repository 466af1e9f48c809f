/*
 * Static helpers that store an android.util.Size or SizeF in a Bundle under a key, each by calling
 * the Bundle's own putSize or putSizeF, which exist from API 21. A null value is passed on to the
 * Bundle as given.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.DoNotInline;
import android.os.Bundle;
import android.util.Size;
import android.util.SizeF;
import androidx.annotation.RequiresApi;
import kotlin.jvm.JvmStatic;

@RequiresApi(21)
public final class BundleApi21 {
   @NonNull
   public static final BundleApi21 INSTANCE = new BundleApi21(0);

   public BundleApi21() {
   }

   @JvmStatic
   @DoNotInline
   public static final void putSize(@NonNull Bundle $this$putSize, @NonNull String key, @Nullable Size value) {
      $this$putSize.putSize(key, value);
   }

   @JvmStatic
   @DoNotInline
   public static final void putSizeF(@NonNull Bundle $this$putSizeF, @NonNull String key, @Nullable SizeF value) {
      $this$putSizeF.putSizeF(key, value);
   }

   public BundleApi21(int i) {
   }
}
