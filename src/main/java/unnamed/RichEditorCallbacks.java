/*
 * Callback contract in which onConfirm must return a non-null ResultHolder for a RemoteSoInfo;
 * attach, detach and release receive one.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface RichEditorCallbacks {
    void onAttach(@NonNull ResultHolder holder);

    @NonNull
    ResultHolder onConfirm(@NonNull RemoteSoInfo info);

    void onDetach(@NonNull ResultHolder holder);

    void onRelease(@NonNull ResultHolder holder);
}
