/*
 * Callback interface with one no-argument onAction method, plus a shared ListenerSentinel instance
 * exposed as the constant SENTINEL.
 */
package unnamed;

import android.annotation.NonNull;

public interface ActionListener {

  @NonNull ListenerSentinel SENTINEL = ListenerSentinel.INSTANCE;

  void onAction();

  final class ListenerSentinel {

    public static final ListenerSentinel INSTANCE;

    static {
      INSTANCE = new ListenerSentinel(0);

    }

    public ListenerSentinel() {}

    public ListenerSentinel(int i) {}
  }
}
