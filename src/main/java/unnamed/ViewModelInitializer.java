/*
 * Pairs a ViewModel class with a function that builds an instance of it from CreationExtras; both
 * are null-checked on construction and returned as stored.
 */
package unnamed;

import android.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ViewModelInitializer<T extends ViewModel> {
    @NonNull
    public final Class<T> viewModelClass;
    @NonNull
    public final Function1<CreationExtras, T> initializer;

    @SuppressWarnings("unchecked")
    public ViewModelInitializer(@NonNull Class<T> viewModelClass, @NonNull Function1<? super CreationExtras, ? extends T> initializer) {
        Intrinsics.checkNotNullParameter(viewModelClass, "viewModelClass");
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.viewModelClass = viewModelClass;
        // The unchecked cast narrows the wildcard type. It holds because a function accepting any
        // supertype of CreationExtras and returning a subtype of T can serve wherever a function
        // from CreationExtras to T is expected.
        this.initializer = (Function1<CreationExtras, T>) (Function1) initializer;
    }

    @NonNull
    public final Class<T> getViewModelClass() {
        return this.viewModelClass;
    }

    @NonNull
    public final Function1<CreationExtras, T> getInitializer() {
        return this.initializer;
    }
}
