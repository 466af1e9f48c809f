package unnamed;

import androidx.media3.common.Player;

import java.util.List;

/**
 * Hands the same stored list to each listener. An argument that is not a Player.f throws
 * ClassCastException.
 */
public final class PlayerUpdateCallback implements EventDispatcher2.Listener {
    public final List items;

    public PlayerUpdateCallback(List items) {
        this.items = items;
    }

    @Override
    public final void invoke(Object obj) {
        List list = this.items;
        ((Player.f) obj).u(list);
    }
}
