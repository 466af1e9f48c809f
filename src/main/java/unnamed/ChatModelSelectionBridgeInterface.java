package unnamed;

import com.alibaba.dalrinia.core.AnalyticsEventSourceBridge;
import java.util.List;
import kotlin.UInt;

/**
 * The native chat model selection: choosing a model, the selection panel's opening and closing, and the mode resolved against the models the device has.
 */
public interface ChatModelSelectionBridgeInterface {

    @NonNull3
    ChatModelSelectionResult select(@NonNull3 String modelId, @Nullable2 AnalyticsEventSourceBridge derivedEvents);

    boolean startupStorageFailed();

    @Nullable2
    UInt openPanel();

    @Nullable2
    ChatModelPanelCloseFact closePanel(int closeReason);

    @Nullable2
    String selectedMode();

    @Nullable2
    String resolvedMode(@NonNull3 List<String> physicalModes);

    @NonNull3
    ChatModelSelectionResult reconcile(@NonNull3 List<String> physicalModes);
}
