/*
 * Holds the mutable state of one customer-service run: three long counters, a non-null stage and
 * an optional failure. Equality, hashing and toString cover all five fields. copy builds a new
 * instance from explicit values, while copyWithDefaults fills each argument flagged in a bit mask
 * from an existing snapshot. Several getters return the same field under a second name, such as
 * getAttempt and getAttemptNumber. The setters change fields that equals and hashCode read, so a
 * snapshot mutated while it sits in a hashed collection can no longer be found there.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.CustomerServiceFailure;
import com.alibaba.dalrinia.core.CustomerServiceStage;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CustomerServiceSnapshot {

    /**
     * The nested Companion declares no members, so this instance carries no state.
     */
    @NonNull
    public static final Companion companion = new Companion(0);
    public long attempt;
    public long identityGeneration;
    public long revision;
    @NonNull
    public CustomerServiceStage stage;
    @Nullable
    public CustomerServiceFailure failure;

    public CustomerServiceSnapshot(long l, long identityGeneration, long l2, CustomerServiceStage customerServiceStage, CustomerServiceFailure customerServiceFailure) {
        // getClass() throws NullPointerException on a null stage; failure may be null.
        customerServiceStage.getClass();
        this.attempt = l;
        this.identityGeneration = identityGeneration;
        this.revision = l2;
        this.stage = customerServiceStage;
        this.failure = customerServiceFailure;
    }

    /**
     * Each set bit of n takes that field from c and ignores the matching argument: 1 attempt, 2
     * identityGeneration, 4 revision, 8 stage, 0x10 failure. For example, n = 0x0A keeps c's
     * identityGeneration and stage and uses the passed attempt, revision and failure. The result
     * is always a new snapshot built through copy, so a null stage that is not replaced from c
     * throws there.
     */
    public static CustomerServiceSnapshot copyWithDefaults(CustomerServiceSnapshot c, long l, long l2, long l3, CustomerServiceStage customerServiceStage, CustomerServiceFailure customerServiceFailure, int n, Object object) {
        long l4 = l;
        long l5 = l2;
        long l6 = l3;
        CustomerServiceStage customerServiceStage2 = customerServiceStage;
        CustomerServiceFailure customerServiceFailure2 = customerServiceFailure;
        if ((n & 1) != 0) {
            l4 = c.attempt;
        }
        if ((n & 2) != 0) {
            l5 = c.identityGeneration;
        }
        if ((n & 4) != 0) {
            l6 = c.revision;
        }
        if ((n & 8) != 0) {
            customerServiceStage2 = c.stage;
        }
        if ((n & 0x10) != 0) {
            customerServiceFailure2 = c.failure;
        }
        return c.copy(l4, l5, l6, customerServiceStage2, customerServiceFailure2);
    }

    // public methods
    public final long getAttempt() {
        return this.attempt;
    }

    public final long getIdentityGeneration() {
        return this.identityGeneration;
    }

    public final long getRevision() {
        return this.revision;
    }

    @NonNull
    public final CustomerServiceStage getStage() {
        return this.stage;
    }

    @Nullable
    public final CustomerServiceFailure getFailure() {
        return this.failure;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        // Any other type, including null, is unequal.
        if (object instanceof CustomerServiceSnapshot) {
            CustomerServiceSnapshot customerServiceSnapshot = (CustomerServiceSnapshot)object;
            if (this.attempt != customerServiceSnapshot.attempt) {
                return false;
            }
            if (this.identityGeneration != customerServiceSnapshot.identityGeneration) {
                return false;
            }
            if (this.revision != customerServiceSnapshot.revision) {
                return false;
            }
            // stage is compared by reference, and failure is compared through Objects2.equal.
            if (this.stage != customerServiceSnapshot.stage) {
                return false;
            }
            if (!Objects2.equal(this.failure, customerServiceSnapshot.failure)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @NonNull
    public final CustomerServiceSnapshot copy(long l, long l2, long l3, @NonNull CustomerServiceStage customerServiceStage, @Nullable CustomerServiceFailure customerServiceFailure) {
        // Same null check as the constructor, so a null stage fails here.
        customerServiceStage.getClass();

        return new CustomerServiceSnapshot(l, l2, l3, customerServiceStage, customerServiceFailure);
    }

    public final long getAttemptNumber() {
        return this.attempt;
    }

    @Override
    public int hashCode() {
        // Combines attempt, identityGeneration and revision through HashUtils3.combineHash with
        // factor 31, adds the stage hash, multiplies by 31 and adds the failure hash (0 when there
        // is no failure); it reads the same fields as equals, so equal snapshots hash alike.
        return (this.failure == null ?
                0 :
                this.failure.hashCode()) +
                (this.stage.hashCode() +
                        HashUtils3.combineHash(this.revision, HashUtils3.combineHash(
                                this.identityGeneration,
                                Long.hashCode(this.attempt) * 31,
                                31
                        ), 31)) * 31;
    }

    @Nullable
    public final CustomerServiceFailure getFailureReason() {
        return this.failure;
    }

    public final long getIdentityGenerationNumber2() {
        return this.identityGeneration;
    }

    public final long getRevisionNumber2() {
        return this.revision;
    }

    @NonNull
    public final CustomerServiceStage getStageValue() {
        return this.stage;
    }

    public final void setAttempt(long l) {
        this.attempt = l;
    }

    public final void setFailure(@Nullable CustomerServiceFailure customerServiceFailure) {
        this.failure = customerServiceFailure;
    }

    public final void setIdentityGeneration(long l) {
        this.identityGeneration = l;
    }

    public final void setRevision(long l) {
        this.revision = l;
    }

    public final void setStage(@NonNull CustomerServiceStage customerServiceStage) {
        // Rejects null like the constructor, keeping stage non-null.
        customerServiceStage.getClass();
        this.stage = customerServiceStage;
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("CustomerServiceSnapshot(attempt=");
        // Each call is passed the field together with the label of the field that follows it.
        LongAppender.append(this.attempt, 10, stringBuilder, ", identityGeneration=");
        LongAppender.append(this.identityGeneration, 10, stringBuilder, ", revision=");
        LongAppender.append(this.revision, 10, stringBuilder, ", stage=");
        stringBuilder.append(this.stage);
        stringBuilder.append(", failure=");
        stringBuilder.append(this.failure);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

    /**
     * The marker argument is ignored; this delegates to the main constructor with the same checks.
     */
    public CustomerServiceSnapshot(long l, long l2, long l3, CustomerServiceStage customerServiceStage, CustomerServiceFailure customerServiceFailure, DefaultConstructorMarker marker) {
        this(l, l2, l3, customerServiceStage, customerServiceFailure);
    }

    /**
     * Declares no members; each constructor ignores its argument.
     */
    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int n) {
        }

    }
}
