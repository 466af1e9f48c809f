/*
 * Builds CardPresenter instances for dependency injection by taking a View, Fragment,
 * TaopaiParams, RecorderModel and EditorContext from five providers and passing them to the
 * CardPresenter constructor. create only stores the providers, and each get() call asks every
 * provider again and constructs a new presenter.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.taobao.taopai.business.common.model.TaopaiParams;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for CardPresenter. The five providers are resolved only when get() runs.
 */
public final class CardPresenterFactory implements Factory<CardPresenter> {
    public final Provider<View> viewProvider;
    public final Provider<Fragment> fragmentProvider;
    public final Provider<TaopaiParams> paramsProvider;
    public final Provider<RecorderModel> helperProvider;
    public final Provider<EditorContext> trackerProvider;

    public CardPresenterFactory(Provider<View> provider, Provider<Fragment> provider2, Provider<TaopaiParams> provider3, Provider<RecorderModel> provider4, Provider<EditorContext> provider5) {
        this.viewProvider = provider;
        this.fragmentProvider = provider2;
        this.paramsProvider = provider3;
        this.helperProvider = provider4;
        this.trackerProvider = provider5;
    }

    /**
     * Only wraps the providers; no dependency is resolved until get() runs.
     */
    public static CardPresenterFactory create(Provider<View> provider, Provider<Fragment> provider2, Provider<TaopaiParams> provider3, Provider<RecorderModel> provider4, Provider<EditorContext> provider5) {
        return new CardPresenterFactory(provider, provider2, provider3, provider4, provider5);
    }

    /**
     * Builds a presenter from dependencies that are already resolved, in the constructor's
     * argument order.
     */
    public static CardPresenter newInstance(View view, Fragment fragment, TaopaiParams taopaiParams, RecorderModel recorderModel, EditorContext codeGenerateContext) {
        return new CardPresenter(view, fragment, taopaiParams, recorderModel, codeGenerateContext);
    }

    @Override
    public CardPresenter get() {
        // Providers are asked in field order, view first and EditorContext last, so any side
        // effects of their get() calls happen in that order.
        return newInstance((View) this.viewProvider.get(), (Fragment) this.fragmentProvider.get(), (TaopaiParams) this.paramsProvider.get(), (RecorderModel) this.helperProvider.get(), (EditorContext) this.trackerProvider.get());
    }
}
