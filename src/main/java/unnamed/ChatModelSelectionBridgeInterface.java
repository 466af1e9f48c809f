package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.AnalyticsEventSourceBridge;
import java.util.List;
import kotlin.UInt;

/**
 * The native chat model selection: choosing a model, the selection panel's opening and closing, and the mode resolved against the models the device has.
 */
public interface ChatModelSelectionBridgeInterface {

    @NonNull
    ChatModelSelectionResult select(@NonNull String modelId, @Nullable AnalyticsEventSourceBridge derivedEvents);

    boolean startupStorageFailed();

    @Nullable
    UInt openPanel();

    @Nullable
    ChatModelPanelCloseFact closePanel(int closeReason);

    @Nullable
    String selectedMode();

    @Nullable
    String resolvedMode(@NonNull List<String> physicalModes);

    @NonNull
    ChatModelSelectionResult reconcile(@NonNull List<String> physicalModes);
}
