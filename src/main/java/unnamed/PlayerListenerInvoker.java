/*
 * Captures one PlayerEvent and passes it to the a method of each object it is invoked with, cast
 * to Player.f.
 */
package unnamed;

import androidx.media3.common.Player;

public final class PlayerListenerInvoker
        implements EventDispatcher2.Listener {
    public final PlayerEvent event;

    public PlayerListenerInvoker(PlayerEvent playerEvent) {
        this.event = playerEvent;
    }

    /**
     * An argument that is not a Player.f makes the cast throw ClassCastException.
     */
    @Override
    public final void invoke(Object object) {
        PlayerEvent playerEvent = this.event;
        ((Player.f) object).a(playerEvent);
    }
}
