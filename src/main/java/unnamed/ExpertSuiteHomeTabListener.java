/*
 * Callback contract for a home tab of expert-suite cards: it receives an ExpertSuiteHomeTabFfi
 * handle, show, hide and close events, card selection, addition and removal, option changes with
 * an agent flag, and status text that may be null.
 */
package unnamed;

import com.alibaba.dalrinia.core.ExpertSuiteHomeTabFfi;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ExpertSuiteHomeTabListener {
    void onFfiReady(@NotNull ExpertSuiteHomeTabFfi ffi);

    void onShow();

    void onHide();

    void onClose();

    void onItemSelected(@NotNull ExpertSuiteCard item);

    void onItemAdded(@NotNull ExpertSuiteCard item);

    void onItemRemoved(@NotNull ExpertSuiteCard item);

    void onOptionsChanged(@NotNull ExpertSuiteInstallFacts mode, boolean agent);

    void onStatus(@Nullable String message);
}
