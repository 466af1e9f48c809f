/*
 * Builds a HostedExtension on each get by pulling a Renderer from the provider and handing it to
 * RecorderModule.provideDataHolder.
 */
package unnamed;

import com.taobao.taopai.business.RecorderModule;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Dagger factory of RecorderModule.provideDataHolder: the renderer's HostedExtension component. */
public final class HostedExtensionFactory implements Factory<HostedExtension> {
    public final Provider<Renderer> rendererProvider;

    public HostedExtensionFactory(Provider<Renderer> rendererProvider) {
        this.rendererProvider = rendererProvider;
    }

    public static HostedExtensionFactory create(Provider<Renderer> rendererProvider) {
        return new HostedExtensionFactory(rendererProvider);
    }

    @Override
    public HostedExtension get() {
        // Nothing is cached here: every call asks the provider again and calls the module method
        // again.
        return RecorderModule.provideDataHolder(rendererProvider.get());
    }
}
