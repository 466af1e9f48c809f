/*
 * Supplies TaopaiPresenter objects to Dagger from four Providers, and offers newInstance for
 * callers already holding the values. Constructor, create, get and newInstance all take view, clip
 * session, recorder model, params in that order, matching the TaopaiPresenter constructor.
 */
package unnamed;

import android.view.View;

import com.taobao.taopai.business.common.model.TaopaiParams;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory; each get() call reads all four providers and builds a new TaopaiPresenter, with
 * nothing cached.
 */
public final class TaopaiPresenterFactory implements Factory<TaopaiPresenter> {
    public final Provider<View> viewProvider;
    public final Provider<ClipSession> clipSessionProvider;
    public final Provider<TaopaiParams> paramsProvider;
    /**
     * Field order differs from the constructor's: provider3 goes to recorderModelProvider and
     * provider4 to paramsProvider.
     */
    public final Provider<RecorderModel> recorderModelProvider;

    public TaopaiPresenterFactory(Provider<View> provider, Provider<ClipSession> provider2, Provider<RecorderModel> provider3, Provider<TaopaiParams> provider4) {
        this.viewProvider = provider;
        this.clipSessionProvider = provider2;
        this.recorderModelProvider = provider3;
        this.paramsProvider = provider4;
    }

    public static TaopaiPresenterFactory create(Provider<View> provider, Provider<ClipSession> provider2, Provider<RecorderModel> provider3, Provider<TaopaiParams> provider4) {
        return new TaopaiPresenterFactory(provider, provider2, provider3, provider4);
    }

    @Override
    public TaopaiPresenter get() {
        TaopaiPresenter newInstance = new TaopaiPresenter(this.viewProvider.get(), this.clipSessionProvider.get(), this.recorderModelProvider.get(), this.paramsProvider.get());
        return newInstance;
    }

    /**
     * Skips the providers; the arguments go straight to the TaopaiPresenter constructor.
     */
    public static TaopaiPresenter newInstance(View view, ClipSession clipSession, RecorderModel recorderModel, TaopaiParams taopaiParams) {
        return new TaopaiPresenter(view, clipSession, recorderModel, taopaiParams);
    }
}
