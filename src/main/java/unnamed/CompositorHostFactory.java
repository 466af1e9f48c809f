/*
 * Dagger factory that supplies a CompositorHost. get pulls a Renderer from the injected provider
 * and returns that renderer's render target.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CompositorHostFactory implements Factory<CompositorHost> {
    public final Provider<Renderer> provider;

    public CompositorHostFactory(final Provider<Renderer> renderer) {
        this.provider = renderer;
    }

    public static CompositorHostFactory create(final Provider<Renderer> provider) {
        return new CompositorHostFactory(provider);
    }

    public static CompositorHost provideCompositorHost(final Renderer renderer) {
        // A null render target makes checkNotNull throw a NullPointerException carrying this
        // message, instead of returning null.
        return Preconditions.checkNotNull(renderer.getRenderTarget(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CompositorHost get() {
        return provideCompositorHost(this.provider.get());
    }
}
