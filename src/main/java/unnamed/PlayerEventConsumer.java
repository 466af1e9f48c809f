/*
 * Event listener whose invoke casts each target to Player.f and hands it to c.t3. A target of
 * another type fails with ClassCastException.
 */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.c;

public final class PlayerEventConsumer implements EventDispatcher2.Listener {
  public PlayerEventConsumer() {
  }

  @Override
  public final void invoke(Object target) {
    c.t3((Player.f) target);
  }

  public PlayerEventConsumer(int unused) {
  }
}
