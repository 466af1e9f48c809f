/*
 * Listener that casts each event argument to Player.f and calls its F method with the stored int
 * and boolean; an argument of any other type throws ClassCastException.
 */
package unnamed;

import androidx.media3.common.Player;

public final class PlayerInvoker implements EventDispatcher2.Listener {
    public final int value;
    public final boolean flag;

    public PlayerInvoker(int value, boolean flag) {
        this.value = value;
        this.flag = flag;
    }

    @Override
    public final void invoke(Object obj) {
        int value = this.value;
        Player.f listener = (Player.f) obj;
        boolean flag = this.flag;
        listener.F(value, flag);
    }
}
