package unnamed;

import android.annotation.NonNull;

/** Told each change of the account's subscription credits. */
public interface SubscriptionObserver {
    void onChanged(@NonNull SubscriptionCreditsSnapshot snapshot);
}
