package unnamed;

import com.alibaba.dalrinia.core.AnalyticsEventSourceBridge;
import com.alibaba.dalrinia.core.ChatModelSelectionBridge;
import com.alibaba.dalrinia.core.UnsignedValues;

import java.util.List;

import kotlin.UInt;

/**
 * Every method forwards to delegate, whose method names differ from the ones here.
 */
public final class DelegatingSession implements ChatModelPanelBinding {
  @NonNull3 public final ChatModelSelectionBridge delegate;
  @Nullable2 public final AnalyticsEventSourceBridge config;

  public DelegatingSession(@NonNull3 ChatModelSelectionBridge delegate, @Nullable2 AnalyticsEventSourceBridge config) {
    // Throws NullPointerException at construction when delegate is null.
    delegate.getClass();
    this.delegate = delegate;
    // May be null. It is used only by createRequest, which passes it to select.
    this.config = config;
  }

  @Override
  @NonNull3
  public ChatModelSelectionResult createBatchRequest(@NonNull3 List<String> modes) {
      return delegate.reconcile(modes);
  }

  @Override
  @Nullable2
  public UInt openPanel() {
      return delegate.openPanel();
  }

  @Override
  @Nullable2
  public String getToken() {
      return delegate.selectedMode();
  }

  @Override
  public boolean isReady() {
      // Usable unless the selection's storage failed at startup.
      return !delegate.startupStorageFailed();
  }

  @Override
  @Nullable2
  public String buildPrompt(@NonNull3 List<String> displayModes) {
      return delegate.resolvedMode(displayModes);
  }

  @Override
  @Nullable2
  public ChatModelPanelCloseFact readPanel(@NonNull3 UInt panelId) {
      return delegate.closePanel(UnsignedValues.unboxUInt(panelId));
  }

  @Override
  @NonNull3
  public ChatModelSelectionResult createRequest(@NonNull3 String k) {
      return delegate.select(k, config);
  }
}
