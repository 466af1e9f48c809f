/*
 * Dagger factory that builds a BeautyFilterManager from four providers. get pulls one value from
 * each provider on every call and passes them to newInstance, so each call constructs a new
 * manager. create wraps the providers, and newInstance can be used directly when the four
 * dependencies are already at hand.
 */
package unnamed;

import android.view.View;

import com.taobao.taopai.business.beautyfilter.FilterManager;
import com.taobao.taopai.business.common.model.TaopaiParams;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<BeautyFilterManager> {
    public final Provider<View> viewProvider;

    public final Provider<TaopaiParams> paramsProvider;

    public final Provider<RecorderModel> recorderModelProvider;

    public final Provider<FilterManager> filterProvider;

    public PresenterFactory(
            Provider<View> viewProvider,
            Provider<TaopaiParams> paramsProvider,
            Provider<RecorderModel> recorderModelProvider,
            Provider<FilterManager> filterProvider) {
        this.viewProvider = viewProvider;
        this.paramsProvider = paramsProvider;
        this.recorderModelProvider = recorderModelProvider;
        this.filterProvider = filterProvider;
    }

    /**
     * Providers are queried in constructor-argument order: view, params, recorder model, then
     * filter manager.
     */
    @Override
    public BeautyFilterManager get() {
        return newInstance(
                viewProvider.get(),
                paramsProvider.get(),
                recorderModelProvider.get(),
                filterProvider.get());
    }

    public static PresenterFactory create(
            Provider<View> viewProvider,
            Provider<TaopaiParams> paramsProvider,
            Provider<RecorderModel> recorderModelProvider,
            Provider<FilterManager> filterProvider) {
        return new PresenterFactory(viewProvider, paramsProvider, recorderModelProvider, filterProvider);
    }

    public static BeautyFilterManager newInstance(
            View view,
            TaopaiParams taopaiParams,
            RecorderModel recorderModel,
            FilterManager filterManager) {
        return new BeautyFilterManager(view, taopaiParams, recorderModel, filterManager);
    }
}
