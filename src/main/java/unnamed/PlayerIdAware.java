/*
 * Library-internal Allocator that also accepts a PlayerId and restates getSessionIndex, which it
 * overrides.
 */
package unnamed;

import androidx.annotation.RestrictTo;
import androidx.media3.exoplayer.analytics.PlayerId;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface PlayerIdAware extends Allocator {
  /** Sets the {@linkplain PlayerId player ID}. */
  void setPlayerId(PlayerId playerId);

  @Override
  int getSessionIndex();
}
