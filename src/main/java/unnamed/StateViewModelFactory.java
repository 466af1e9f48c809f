/*
 * A ViewModelProvider.Factory that builds a FeedbackViewModel from the stored FeedbackSession
 * supplier, whatever class is requested. The two-argument create defers to the interface default,
 * which calls the one-argument create here. The result is cast to T unchecked, so asking for
 * another ViewModel class fails with ClassCastException where the caller uses it.
 */
package unnamed;

import android.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.jvm.functions.Function0;

public final class StateViewModelFactory implements ViewModelProvider.Factory {

    @NonNull
    public final Function0<FeedbackSession> stateProvider;

    public StateViewModelFactory(@NonNull Function0<? extends FeedbackSession> stateProvider) {
        stateProvider.getClass();
        this.stateProvider = (Function0<FeedbackSession>) stateProvider;
    }

    @Override // androidx.lifecycle.ViewModelProvider.Factory
    @NonNull
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        modelClass.getClass();
        // modelClass is only null-checked and never compared, and the Function0 itself is passed
        // on rather than a value taken from it.
        return (T) new FeedbackViewModel(this.stateProvider);
    }

    @Override // androidx.lifecycle.ViewModelProvider.Factory
    @NonNull
    public <T extends ViewModel> T create(@NonNull Class<T> cls, @NonNull CreationExtras creationExtras) {
        return ViewModelProvider.Factory.super.create(cls, creationExtras);
    }
}
