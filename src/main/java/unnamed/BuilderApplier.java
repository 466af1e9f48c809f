/*
 * Mapper that hands its stored PlayerComponent and the incoming HandlerFactory to
 * ExoPlayer.Builder.o, then returns that same component.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlayer;

public final class BuilderApplier implements Mapper {
    public final PlayerComponent component;

    public BuilderApplier(PlayerComponent component) {
        this.component = component;
    }

    @Override
    public final Object apply(Object obj) {
        PlayerComponent component = this.component;
        // The input must be a HandlerFactory, or the cast throws ClassCastException.
        ExoPlayer.Builder.o(component, (HandlerFactory) obj);
        return component;
    }
}
