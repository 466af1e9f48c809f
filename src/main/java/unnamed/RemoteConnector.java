/*
 * Connector contract in Kotlin's suspend style. start, stop, flush, send and handle take a
 * Continuation and return either a result or the coroutine suspension marker. send resolves to a
 * DesktopRemoteCatalogSubscription and the others to Unit. getStatus returns a catalog snapshot,
 * and shutdown runs directly without suspending. The companion holds no state.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import com.alibaba.dalrinia.core.DesktopRemoteCatalogSubscription;

import kotlin.coroutines.Continuation;

public interface RemoteConnector {

  @NonNull
  static final Companion COMPANION = Companion.INSTANCE;

  @Nullable
  Object start(@NonNull Continuation<? super Unit> continuation);

  @Nullable
  Object stop(@NonNull Continuation<? super Unit> continuation);

  @NonNull
  public DesktopRemoteCatalogSnapshot getStatus();

  public abstract void shutdown();

  @Nullable
  Object flush(@NonNull Continuation<? super Unit> continuation);

  @Nullable
  Object send(@NonNull EventHandler eventHandler, @NonNull Continuation<? super DesktopRemoteCatalogSubscription> continuation);

  @Nullable
  Object handle(@NonNull DesktopRemoteCatalogFilter desktopRemoteCatalogFilter, @NonNull Continuation<? super Unit> continuation);

  public static final class Companion {

    public static final Companion INSTANCE = new Companion(0);

    public Companion() {
    }

    public Companion(int unused) {
    }
  }
}
