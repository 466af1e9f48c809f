/*
 * Holds the module and a fragment provider, and on each get passes a freshly provided fragment to
 * the module's context method.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.taobao.taopai.business.FragmentModule;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Dagger factory of FragmentModule.provideContext: the fragment's context. */
public final class FragmentContextFactory implements Factory<Context> {
    public final FragmentModule module;
    public final Provider<Fragment> fragmentProvider;

    public FragmentContextFactory(FragmentModule module, Provider<Fragment> fragmentProvider) {
        this.module = module;
        this.fragmentProvider = fragmentProvider;
    }

    /**
     * Same as the constructor; each call builds a new factory, none is shared.
     */
    public static FragmentContextFactory create(FragmentModule module, Provider<Fragment> fragmentProvider) {
        return new FragmentContextFactory(module, fragmentProvider);
    }

    @Override
    public Context get() {
        // Nothing is cached: each call asks the provider again, so the context follows whatever
        // fragment the provider returns at that moment.
        return module.provideContext(fragmentProvider.get());
    }
}
