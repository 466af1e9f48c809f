package unnamed;

/** Told each change of the account's subscription credits. */
public interface SubscriptionObserver {
    void onChanged(@NonNull3 SubscriptionCreditsSnapshot snapshot);
}
