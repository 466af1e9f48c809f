/*
 * Dagger factory that assembles a RecordControlPanel2 from a view, a fragment, Taopai parameters,
 * a recorder model and an editor context, each held as a provider. create only stores the
 * providers, newInstance builds from values already in hand, and get reads all five providers and
 * delegates to newInstance.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.taobao.taopai.business.common.model.TaopaiParams;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each call to get() builds a new RecordControlPanel2, pulling every dependency from its provider at
 * that moment.
 */
public final class FragmentPresenterFactory implements Factory<RecordControlPanel2> {
  public final Provider<View> viewProvider;

  public final Provider<Fragment> fragmentProvider;

  public final Provider<TaopaiParams> paramsProvider;

  public final Provider<RecorderModel> dependencyProvider;

  public final Provider<EditorContext> extraProvider;

  public FragmentPresenterFactory(Provider<View> viewProvider,
      Provider<Fragment> fragmentProvider, Provider<TaopaiParams> paramsProvider,
      Provider<RecorderModel> dependencyProvider, Provider<EditorContext> extraProvider) {
    this.viewProvider = viewProvider;
    this.fragmentProvider = fragmentProvider;
    this.paramsProvider = paramsProvider;
    this.dependencyProvider = dependencyProvider;
    this.extraProvider = extraProvider;
  }

  /**
   * Holds the providers only and reads none of them until get() runs.
   */
  public static FragmentPresenterFactory create(Provider<View> viewProvider,
      Provider<Fragment> fragmentProvider, Provider<TaopaiParams> paramsProvider,
      Provider<RecorderModel> dependencyProvider, Provider<EditorContext> extraProvider) {
    return new FragmentPresenterFactory(viewProvider, fragmentProvider, paramsProvider, dependencyProvider, extraProvider);
  }

  /**
   * For callers already holding all five values; they go to the panel constructor in the same
   * order.
   */
  public static RecordControlPanel2 newInstance(View view, Fragment fragment,
      TaopaiParams params, RecorderModel dependency, EditorContext extra) {
    return new RecordControlPanel2(view, fragment, params, dependency, extra);
  }

  @Override
  public RecordControlPanel2 get() {
    // Providers are read in argument order, view first and editor context last. If any of them
    // throws, no panel is built.
    return newInstance(viewProvider.get(), fragmentProvider.get(), paramsProvider.get(), dependencyProvider.get(), extraProvider.get());
  }
}
