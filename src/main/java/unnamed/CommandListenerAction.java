/*
 * Stores a commands value. When invoked with a listener, it casts the listener to Player.f,
 * throwing ClassCastException for other types, and passes the stored value to its y method.
 */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.e;

public final  class CommandListenerAction implements EventDispatcher2.Listener{
    public final e commands;

    public CommandListenerAction(e param) {
        this.commands = param;
    }

    @Override
    public final void invoke(Object it) {
        Player.f listener = (Player.f)it;
        listener.y(this.commands);
    }
}
