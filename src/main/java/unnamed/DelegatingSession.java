package unnamed;

import com.alibaba.dalrinia.core.AnalyticsEventSourceBridge;
import com.alibaba.dalrinia.core.ChatModelSelectionBridge;

import java.util.List;

import kotlin.UInt;

/**
 * Every method forwards to delegate, whose method names differ from the ones here.
 */
public final class DelegatingSession implements ChatModelSelection {
  @NonNull3 public final ChatModelSelectionBridge delegate;
  @Nullable2 public final AnalyticsEventSourceBridge config;

  public DelegatingSession(@NonNull3 ChatModelSelectionBridge delegate, @Nullable2 AnalyticsEventSourceBridge config) {
    // Throws NullPointerException at construction when delegate is null.
    delegate.getClass();
    this.delegate = delegate;
    // May be null. It is used only by openSessionByName, which passes it to select.
    this.config = config;
  }

  @Override
  @NonNull3
  public ChatModelSelectionResult openSession(@NonNull3 List<String> modes) {
      return delegate.reconcile(modes);
  }

  @Override
  @Nullable2
  public UInt getVersion() {
      return delegate.openPanel();
  }

  @Override
  @Nullable2
  public String getName() {
      return delegate.selectedMode();
  }

  @Override
  public boolean isClosed() {
      return delegate.startupStorageFailed();
  }

  @Override
  @Nullable2
  public String buildKey(@NonNull3 List<String> displayModes) {
      return delegate.resolvedMode(displayModes);
  }

  @Override
  @Nullable2
  public ChatModelPanelCloseFact getItem(int index) {
      return delegate.closePanel(index);
  }

  @Override
  @NonNull3
  public ChatModelSelectionResult openSessionByName(@NonNull3 String k) {
      return delegate.select(k, config);
  }
}
