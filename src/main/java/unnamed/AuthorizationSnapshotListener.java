package unnamed;

import android.annotation.NonNull;

/**
 * Receives each snapshot of an authorization the core runs (its phase, page and outcome).
 */
public interface AuthorizationSnapshotListener {

    void onSnapshot(@NonNull AuthorizationSnapshot snapshot);
}
