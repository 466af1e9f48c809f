/*
 * Carries the cancellation overview as seven immutable fields, with value equality over all seven.
 * Each getter returns its field exactly as stored, and the two lists keep the caller's own
 * objects. equals compares the reference fields with Objects.equals and limit and enabled with ==,
 * and hashCode folds the same fields in the same order.
 */
package unnamed;

import com.alibaba.dalrinia.core.AccountCancellationChannel;
import java.util.List;
import java.util.Objects;

/**
 * What the core reports before an account is cancelled (CancellationOverviewBuffer lifts it): the account's
 * id and name, the cancellation channel, the reasons offered, a limit, whether cancelling is enabled, and what
 * blocks it. SevenFieldRecordConverter2 reads the seven fields in this order; limit travels as an unsigned 32-bit int.
 */
public final class AccountCancellationOverview {
    public final String id;
    public final String name;
    public final AccountCancellationChannel channel;
    public final List<AccountCancellationReason> reasons;
    /**
     * Java reads this int as signed: an unsigned 3,000,000,000 shows up here as -1,294,967,296, so
     * any comparison or display needs Integer.toUnsignedLong.
     */
    public final int limit;
    public final boolean enabled;
    public final List<AccountCancellationBlocker> blockers;

    public AccountCancellationOverview(String id, String name, AccountCancellationChannel channel, List<AccountCancellationReason> reasons, int limit, boolean enabled, List<AccountCancellationBlocker> blockers) {
        this.id = id;
        this.name = name;
        this.channel = channel;
        this.reasons = reasons;
        this.limit = limit;
        this.enabled = enabled;
        this.blockers = blockers;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final AccountCancellationChannel getChannel() {
        return this.channel;
    }

    public final List<AccountCancellationReason> getReasons() {
        return this.reasons;
    }

    public final int getLimit() {
        return this.limit;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final List<AccountCancellationBlocker> getBlockers() {
        return this.blockers;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccountCancellationOverview)) {
            return false;
        }
        AccountCancellationOverview other = (AccountCancellationOverview) obj;
        // Objects.equals treats two nulls as equal, and a list counts as equal when its elements
        // match in order.
        return Objects.equals(this.id, other.id) && Objects.equals(this.name, other.name) && Objects.equals(this.channel, other.channel) && Objects.equals(this.reasons, other.reasons) && this.limit == other.limit && this.enabled == other.enabled && Objects.equals(this.blockers, other.blockers);
    }

    @Override
    public int hashCode() {
        int result = this.id.hashCode();
        result = result * 31 + this.name.hashCode();
        result = result * 31 + this.channel.hashCode();
        result = result * 31 + this.reasons.hashCode();
        // An int's hash is its own value, so limit is added to the running result directly.
        result = result * 31 + this.limit;
        // Boolean.hashCode adds 1231 when enabled is true and 1237 when it is false.
        result = result * 31 + Boolean.hashCode(this.enabled);
        result = result * 31 + this.blockers.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "AccountCancellationOverview(" + "id=" + this.id + ", " + "name=" + this.name + ", " + "channel=" + this.channel + ", " + "reasons=" + this.reasons + ", " + "limit=" + this.limit + ", " + "enabled=" + this.enabled + ", " + "blockers=" + this.blockers + ")";
    }
}
