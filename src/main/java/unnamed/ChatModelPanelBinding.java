package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.List;

import kotlin.UInt;

/**
 * The chat model selection as the chat's model catalog port uses it (RustChatModelCatalogAdapter):
 * the selected model, whether the selection is usable, the model resolved for the device's modes,
 * the selection panel's opening and the fact read when it closes, and selecting one model or
 * reconciling the list. DelegatingSession implements it over the core's ChatModelSelectionBridge.
 */
public interface ChatModelPanelBinding {

    @Nullable
    String getToken();

    boolean isReady();

    @Nullable
    String buildPrompt(@NonNull List<String> currentModel);

    @Nullable
    UInt openPanel();

    @Nullable
    ChatModelPanelCloseFact readPanel(@NonNull UInt panelId);

    @NonNull
    ChatModelSelectionResult createRequest(@NonNull String modelName);

    @NonNull
    ChatModelSelectionResult createBatchRequest(@NonNull List<String> models);
}
