/*
 * Static helpers around ViewModel creation. creationExtrasOf returns the default creation extras
 * of an owner that implements HasDefaultViewModelProviderFactory, and otherwise returns a fixed
 * fallback value read from CreationExtras.
 */
package unnamed;

import android.annotation.NonNull;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.jvm.internal.Intrinsics;

public final class ViewModelExtensionsKt {
   @NonNull
   public static final CreationExtras creationExtrasOf(@NonNull ViewModelStoreHolder owner) {
      CreationExtras extras;
      if (owner instanceof HasDefaultViewModelProviderFactory) {
         extras = ((HasDefaultViewModelProviderFactory)owner).getDefaultViewModelCreationExtras();
      } else {
         extras = CreationExtras.a_2.b;
      }

      return extras;
   }

   // Reified helper: only usable when inlined, so the compiled body always throws.
   @ExperimentalApi2
   public static final <VM extends ViewModel> VM viewModel(ViewModelProvider provider) {
      Intrinsics.throwUndefinedForReified();
      // throw null is never reached, since the call above already throws. It only lets the method
      // compile without a return value.
      throw null;
   }
}
