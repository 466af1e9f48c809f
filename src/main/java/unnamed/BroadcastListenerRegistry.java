/*
 * Keeps one broadcast receiver registered for a fixed IntentFilter only while it is needed: while
 * at least one StateConsumer is registered or the keep-registered flag is set. Each listener
 * change or flag change runs updateRegistration, which registers the receiver when it is first
 * needed and unregisters it once both conditions are gone. notifyListeners hands a state object to
 * each registered listener, and subclasses supply onReceive.
 */
package unnamed;

import android.annotation.Nullable;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.util.HashSet;
import java.util.Set;

public abstract class BroadcastListenerRegistry {

  private final Context context;
  private final IntentFilter filter;
  private final PlayCoreLogger logger;
  private final Set<StateConsumer> listeners = new HashSet<>();

  @Nullable
  private ReceiverProxy receiver = null;

  private volatile boolean registered = false;

  public BroadcastListenerRegistry(PlayCoreLogger logger, IntentFilter filter, Context context) {
    this.logger = logger;
    this.filter = filter;
    // Falls back to the given context when getApplicationContext returns null.
    Context candidateContext = context.getApplicationContext();
    this.context = candidateContext != null ? candidateContext : context;
  }

  public final synchronized void registerListener(StateConsumer listeners) {
    logger.d("registerListener");
    Preconditions8.checkNotNull(listeners, "Registered Play Core listener should not be null.");
    this.listeners.add(listeners);
    updateRegistration();
  }

  public final synchronized void setKeepRegistered(boolean keepRegistered) {
    this.registered = keepRegistered;
    updateRegistration();
  }

  public final synchronized void unregisterListener(StateConsumer listeners) {
    logger.d("unregisterListener");
    Preconditions8.checkNotNull(listeners, "Unregistered Play Core listener should not be null.");
    this.listeners.remove(listeners);
    updateRegistration();
  }

  public final synchronized void notifyListeners(Object state) {
    // Copy the listeners to another Set to make sure that notifyListeners doesn't conflict with
    // registerListener or unregisterListener.
    for (StateConsumer listener : new HashSet<>(listeners)) {
      listener.accept(state);
    }
  }

  /**
   * Each synchronized mutator calls this while it holds this object's lock.
   */
  public final void updateRegistration() {
    if ((registered || !listeners.isEmpty()) && this.receiver == null) {
      this.receiver = new ReceiverProxy(this, null);
      // From API 33 (TIRAMISU) on, the receiver is registered with RECEIVER_EXPORTED; older
      // releases use the two-argument call.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        context.registerReceiver(this.receiver, filter, Context.RECEIVER_EXPORTED);
      } else {
        context.registerReceiver(this.receiver, filter);
      }
    }
    // This condition is the exact opposite of the one above, so a single pass never both registers
    // and unregisters the receiver.
    if (!registered && listeners.isEmpty() && this.receiver != null) {
      context.unregisterReceiver(this.receiver);
      this.receiver = null;
    }
  }

  public abstract void onReceive(Context context, Intent intent);
}
