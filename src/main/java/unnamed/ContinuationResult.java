/*
 * Immutable value object holding four results of a login continuation step. equals, hashCode and
 * toString cover all four fields in declaration order.
 */
package unnamed;

import com.alibaba.dalrinia.core.LoginRecoveryDirective;
import com.alibaba.dalrinia.core.LoginTransitionKind;
import kotlin.UInt;

/**
 * The outcome of continuing a login: the kind of transition, the recovery to take if any, an artifact size record and a count.
 */
public final class ContinuationResult {

    public final LoginTransitionKind transitionKind;
    public final LoginRecoveryDirective recoveryDirective;
    public final ArtifactSize record;
    /**
     * Boxed kotlin.UInt as Java sees it, so equality goes through UInt.equals rather than a
     * numeric comparison with a signed int.
     */
    public final UInt count;

    public ContinuationResult(LoginTransitionKind transitionKind, LoginRecoveryDirective recoveryDirective, ArtifactSize record, UInt count) {
        this.transitionKind = transitionKind;
        this.recoveryDirective = recoveryDirective;
        this.record = record;
        this.count = count;
    }

    public LoginTransitionKind getTransitionKind() {
        return transitionKind;
    }

    public LoginRecoveryDirective getRecoveryDirective() {
        return recoveryDirective;
    }

    public ArtifactSize getRecord() {
        return record;
    }

    public UInt getCount() {
        return count;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ContinuationResult)) {
            return false;
        }
        ContinuationResult that = (ContinuationResult) other;
        // Each field is compared through Equality.areEqual, so null fields are handled here rather
        // than throwing, matching the null-as-0 hashing below.
        return Equality.areEqual(transitionKind, that.transitionKind)
                && Equality.areEqual(recoveryDirective, that.recoveryDirective)
                && Equality.areEqual(record, that.record)
                && Equality.areEqual(count, that.count);
    }

    @Override
    public int hashCode() {
        int result = 0;
        // A 31-multiplier fold with null as 0: for field hashes a, b, c and d the result is
        // ((a*31+b)*31+c)*31+d, wrapping silently on int overflow. All four fields null give 0.
        result = result * 31 + (transitionKind == null ? 0 : transitionKind.hashCode());
        result = result * 31 + (recoveryDirective == null ? 0 : recoveryDirective.hashCode());
        result = result * 31 + (record == null ? 0 : record.hashCode());
        result = result * 31 + (count == null ? 0 : count.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Fields appear in declaration order, with null printed as "null".
        return "ContinuationResult(transitionKind=" + transitionKind + ", recoveryDirective=" + recoveryDirective + ", record=" + record + ", count=" + count + ")";
    }
}
