/*
 * ViewModel factory that searches the initializer entries given at construction for one whose
 * class equals the requested class, then runs that entry's initializer with the creation extras.
 */
package unnamed;

import android.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nInitializerViewModelFactory.kt\nKotlin\n*S Kotlin\n*F\n+ 1 InitializerViewModelFactory.kt\nandroidx/lifecycle/viewmodel/InitializerViewModelFactory\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,115:1\n13579#2,2:116\n*S KotlinDebug\n*F\n+ 1 InitializerViewModelFactory.kt\nandroidx/lifecycle/viewmodel/InitializerViewModelFactory\n*L\n105#1:116,2\n*E\n")
public final class InitializerViewModelFactory implements ViewModelProvider.Factory {
    @NonNull
    public final InitializerEntry<?>[] initializers;

    public InitializerViewModelFactory(@NonNull InitializerEntry<?>... initializers) {
        initializers.getClass();
        this.initializers = initializers;
    }

    @Override // androidx.lifecycle.ViewModelProvider.Factory
    @NonNull
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass, @NonNull CreationExtras creationExtras) {
        modelClass.getClass();
        creationExtras.getClass();
        T t = null;
        // The loop does not stop at a match, so when several entries share a class the last one
        // decides; e.g. entries A and B for the same class yield B's result, even when B's result
        // is not a ViewModel.
        for (InitializerEntry<?> entry : this.initializers) {
            if (EqualityChecks.areEqual(entry.viewModelClass, modelClass)) {
                Object created = entry.initializer.invoke(creationExtras);
                t = created instanceof ViewModel ? (T) created : null;
            }
        }
        if (t != null) {
            return t;
        }
        // Reached when no entry matched or when the last matching initializer returned something
        // other than a ViewModel; the message names the requested class.
        Preconditions2.fail("No initializer set for given class " + modelClass.getName());
        return null;
    }
}
