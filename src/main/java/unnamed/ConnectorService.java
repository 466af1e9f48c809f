/*
 * Declares the operations on a set of connectors: reading a snapshot, watching state through a
 * change callback, dispatching ConnectorsAction values, shutting down, and activating, configuring
 * and connecting a connector by id. Methods that take a Continuation follow the Kotlin suspend
 * convention, returning either the result or a suspension marker as Object.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import cn.dalrinia.mobile.android.biz.sidebarfeatures.connectors.ConnectorsAction;

import com.alibaba.dalrinia.core.ConnectionState2;
import com.alibaba.dalrinia.core.ConnectorsActivateOutcome;
import com.alibaba.dalrinia.core.FormLoadState;
import com.alibaba.dalrinia.core.LoadState;

import java.util.Map;

import kotlin.coroutines.Continuation;

public interface ConnectorService {

  @NonNull
  ConnectorsSnapshot snapshot();

  @Nullable
  StateObservation state(@NonNull Function0<Unit> onChanged);

  void dispatch(@NonNull ConnectorsAction action);

  void shutdown();

  /**
   * activateSync returns its outcome directly, while activateFromList yields the same outcome type
   * through a continuation.
   */
  @NonNull
  ConnectorsActivateOutcome activateSync(@NonNull String connectorId);

  @Nullable
  Object activateFromList(@NonNull String connectorId, @NonNull Continuation<? super ConnectorsActivateOutcome> continuation);

  /**
   * saveConfigure and saveConfigureAndEnable take the same connector id, definition version and
   * map of changed values, and both resolve to a LoadState.
   */
  @Nullable
  Object saveConfigure(@NonNull String connectorId, @NonNull String definitionVersion, @NonNull Map<String, String> changes, @NonNull Continuation<? super LoadState> continuation);

  @Nullable
  Object saveConfigureAndEnable(@NonNull String connectorId, @NonNull String definitionVersion, @NonNull Map<String, String> changes, @NonNull Continuation<? super LoadState> continuation);

  @Nullable
  Object loadConfigure(@NonNull String connectorId, @NonNull Continuation<? super FormLoadState> continuation);

  @Nullable
  Object beginConnect(@NonNull String connectorId, @NonNull Continuation<? super ConnectionState2> continuation);
}
