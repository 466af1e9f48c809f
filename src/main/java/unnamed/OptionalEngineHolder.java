/*
 * Holds an Engine that may be null; a missing engine counts as not running, and hasEngine reports
 * whether one is present.
 */
package unnamed;

import android.annotation.Nullable;

public final class OptionalEngineHolder {
   @Nullable
   public final Engine engine;

   public OptionalEngineHolder(@Nullable Engine engine) {
      this.engine = engine;
   }

   public final boolean isEngineRunning() {
      Engine engine = this.engine;
      return engine != null && engine.isRunning();
   }

   public final boolean hasEngine() {
      return this.engine != null;
   }
}
