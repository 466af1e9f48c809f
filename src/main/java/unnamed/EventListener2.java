/*
 * Declares a callback pair in which success delivers a detail snapshot and failure a home
 * snapshot, plus a shared DEFAULT constant whose holder class carries no state.
 */
package unnamed;

import android.annotation.NonNull;

public interface EventListener2 {
  void onSuccess(@NonNull ExpertSuiteDetailSnapshot snapshot);

  void onFailure(@NonNull ExpertSuiteHomeSnapshot snapshot);

  @NonNull
  public static final EventListener2.EventListenerDefaults DEFAULT = EventListener2.EventListenerDefaults.DEFAULT;

  public static final class EventListenerDefaults {
    public static final EventListener2.EventListenerDefaults DEFAULT = new EventListener2.EventListenerDefaults(0);

    public EventListenerDefaults() {
    }

    public EventListenerDefaults(int i) {
    }
  }
}
