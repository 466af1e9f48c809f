package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.AboutFailure;

/**
 * The native about page (AboutBridge): the card tap, the update check, its snapshot and the owner's
 * close, under the bridge's names. DEFAULT is the shared Companion.INSTANCE; Companion holds no state.
 */
public interface ChatSessionCallbacks {
    boolean registerCardTap();

    void checkUpdate() throws AboutFailure;

    @NonNull
    AboutSnapshotDto snapshot();

    void closeOwner();

    @NonNull
    Companion DEFAULT = Companion.INSTANCE;

    final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {
        }

        public Companion(int i) {
        }
    }
}
