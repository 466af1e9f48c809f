package unnamed;

import android.annotation.NonNull;
import java.util.List;

/**
 * Stream session that holds remote streams. Add and remove accept null.
 */
public interface ItemRegistry extends StreamSession {
    @NonNull
    List<RemoteStream2> getItems();
    boolean isActive();

    void addItem(@Nullable2 RemoteStream2 remoteStream);
    void removeItem(@Nullable2 RemoteStream2 remoteStream);
}
