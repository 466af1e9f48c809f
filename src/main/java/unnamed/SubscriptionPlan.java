package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * The account's subscription plan in the subscription and credits snapshot; the settings profile
 * shows its name.
 */
public final class SubscriptionPlan {
    @NonNull
    public final String name;

    public SubscriptionPlan(@NonNull String name) {
        name.getClass();
        this.name = name;
    }

    @NonNull
    public final String getName() {
        return this.name;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        return this == obj || (obj instanceof SubscriptionPlan && this.name.equals(((SubscriptionPlan) obj).name));
    }

    @Override
    public int hashCode() {
        return this.name.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return "SubscriptionPlan(name=" + this.name + ')';
    }
}
