package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.jvm.functions.Function0;

public final class StateViewModelFactory implements ViewModelProvider.Factory {

    @NonNull3
    public final Function0<FeedbackSession> stateProvider;

    public StateViewModelFactory(@NonNull3 Function0<? extends FeedbackSession> stateProvider) {
        stateProvider.getClass();
        // The cast only narrows the wildcard type. The provider is stored unchanged.
        this.stateProvider = (Function0<FeedbackSession>) stateProvider;
    }

    @Override // androidx.lifecycle.ViewModelProvider.Factory
    @NonNull3
    public <T extends ViewModel> T create(@NonNull3 Class<T> modelClass) {
        modelClass.getClass();
        // modelClass is checked for null but otherwise ignored. Every request gets a
        // StateViewModel, so asking for another class fails with ClassCastException where the
        // caller uses the result.
        return (T) new FeedbackViewModel(this.stateProvider);
    }

    @Override // androidx.lifecycle.ViewModelProvider.Factory
    @NonNull3
    public <T extends ViewModel> T create(@NonNull3 Class<T> cls, @NonNull3 CreationExtras creationExtras) {
        // Defers to the interface default, which in androidx calls the one-argument create.
        return ViewModelProvider.Factory.super.create(cls, creationExtras);
    }
}
