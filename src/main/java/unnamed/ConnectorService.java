package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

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
  ConnectorsSnapshot snapshot();

  @Nullable2
  StateObservation state(@NonNull3 Function0<Unit> onChanged);

  void dispatch(@NonNull3 ConnectorsAction action);

  void shutdown();

  @NonNull3
  ConnectorsActivateOutcome activateSync(@NonNull3 String connectorId);

  @Nullable2
  Object activateFromList(@NonNull3 String connectorId, @NonNull3 Continuation<? super ConnectorsActivateOutcome> continuation);

  @Nullable2
  Object saveConfigure(@NonNull3 String connectorId, @NonNull3 String definitionVersion, @NonNull3 Map<String, String> changes, @NonNull3 Continuation<? super LoadState> continuation);

  @Nullable2
  Object saveConfigureAndEnable(@NonNull3 String connectorId, @NonNull3 String definitionVersion, @NonNull3 Map<String, String> changes, @NonNull3 Continuation<? super LoadState> continuation);

  @Nullable2
  Object loadConfigure(@NonNull3 String connectorId, @NonNull3 Continuation<? super FormLoadState> continuation);

  @Nullable2
  Object beginConnect(@NonNull3 String connectorId, @NonNull3 Continuation<? super ConnectionState2> continuation);
}
