/*
 * Returns the ContentProvider's Context and reports a failure through Failures.fail when the
 * provider has none; null is returned only if that call returns.
 */
package unnamed;

import android.annotation.NonNull;
import android.content.ContentProvider;
import android.content.Context;

public final class ProviderContextUtil {

   @NonNull
   public static Context getProviderContext(@NonNull ContentProvider mProvider) {

      Context context = mProvider.getContext();
      if (context != null) {
         return context;
      }

      Failures.fail("Cannot find context from the provider.");
      return null;
   }
}
