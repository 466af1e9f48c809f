/*
 * Declares a StreamSession that also keeps a list of RemoteStream2 items, reports whether it is
 * active, and accepts nullable additions and removals.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.List;

public interface ItemRegistry extends StreamSession {
    @NonNull
    List<RemoteStream2> getItems();
    boolean isActive();

    void addItem(@Nullable RemoteStream2 remoteStream);
    void removeItem(@Nullable RemoteStream2 remoteStream);
}
