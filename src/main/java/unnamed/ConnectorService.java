package unnamed;

import kotlin.Unit;

import cn.dalrinia.mobile.android.biz.sidebarfeatures.connectors.ConnectorsAction;

import com.alibaba.dalrinia.core.ConnectionState2;
import com.alibaba.dalrinia.core.ConnectorsActivateOutcome;
import com.alibaba.dalrinia.core.FormLoadState;
import com.alibaba.dalrinia.core.LoadState;

import java.util.Map;

import kotlin.coroutines.Continuation;

/**
 * Methods taking a Continuation are Kotlin suspend functions seen from Java. Their Object result
 * is either the value or the coroutine suspension marker. activateSync returns its outcome
 * directly.
 */
public interface ConnectorService {

  @NonNull3
  KipConnectorConfigData getConfig();

  @Nullable2
  ObserverHandle observeState(@NonNull3 Invokable<Unit> listener);

  void handleAction(@NonNull3 ConnectorsAction action);

  void shutdown();

  @NonNull3
  ConnectorsActivateOutcome activateSync(@NonNull3 String connectorId);

  @Nullable2
  Object activateAsync(@NonNull3 String connectorId, @NonNull3 Continuation<? super ConnectorsActivateOutcome> continuation);

  @Nullable2
  Object connect(@NonNull3 String id, @NonNull3 String name, @NonNull3 Map<String, String> params, @NonNull3 Continuation<? super LoadState> continuation);

  @Nullable2
  Object connectAsync(@NonNull3 String connectorId, @NonNull3 String name, @NonNull3 Map<String, String> params, @NonNull3 Continuation<? super LoadState> continuation);

  @Nullable2
  Object deactivate(@NonNull3 String connectorId, @NonNull3 Continuation<? super FormLoadState> continuation);

  @Nullable2
  Object getStatus(@NonNull3 String connectorId, @NonNull3 Continuation<? super ConnectionState2> continuation);
}
