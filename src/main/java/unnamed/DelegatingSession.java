/*
 * Adapts a ChatModelSelectionBridge to the ChatModelPanelBinding interface by forwarding each call
 * to a bridge method, often under a different name. Panel ids arrive boxed as UInt and are unboxed
 * with UnsignedValues before closePanel. Results come back from the bridge unchanged.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.AnalyticsEventSourceBridge;
import com.alibaba.dalrinia.core.ChatModelSelectionBridge;
import com.alibaba.dalrinia.core.UnsignedValues;

import java.util.List;

import kotlin.UInt;

public final class DelegatingSession implements ChatModelPanelBinding {
  @NonNull public final ChatModelSelectionBridge delegate;
  @Nullable public final AnalyticsEventSourceBridge config;

  public DelegatingSession(@NonNull ChatModelSelectionBridge delegate, @Nullable AnalyticsEventSourceBridge config) {
    // getClass throws NullPointerException on a null delegate, so construction fails at once;
    // config gets no such check.
    delegate.getClass();
    this.delegate = delegate;
    // May be null. It is used only by createRequest, which passes it to select.
    this.config = config;
  }

  @Override
  @NonNull
  public ChatModelSelectionResult createBatchRequest(@NonNull List<String> modes) {
      // A batch request becomes one reconcile call over the whole list of modes.
      return delegate.reconcile(modes);
  }

  @Override
  @Nullable
  public UInt openPanel() {
      return delegate.openPanel();
  }

  @Override
  @Nullable
  public String getToken() {
      // The token is the bridge's selected mode and may be null.
      return delegate.selectedMode();
  }

  @Override
  public boolean isReady() {
      // Usable unless the selection's storage failed at startup.
      return !delegate.startupStorageFailed();
  }

  @Override
  @Nullable
  public String buildPrompt(@NonNull List<String> displayModes) {
      // Resolves the mode from the display modes, and may return null.
      return delegate.resolvedMode(displayModes);
  }

  @Override
  @Nullable
  public ChatModelPanelCloseFact readPanel(@NonNull UInt panelId) {
      // Converts the boxed panel id to its unsigned int value before closing the panel.
      return delegate.closePanel(UnsignedValues.unboxUInt(panelId));
  }

  @Override
  @NonNull
  public ChatModelSelectionResult createRequest(@NonNull String k) {
      return delegate.select(k, config);
  }
}
