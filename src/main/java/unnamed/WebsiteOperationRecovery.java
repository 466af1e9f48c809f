/*
 * Mutable record of a NoticeRecord identity, a notice message and an optional recovery action,
 * shaped like a Kotlin data class. It has componentN accessors for destructuring, copy and
 * copy$default for partial copies, and field-based equals, hashCode and toString. Setters change
 * fields in place, so changing an instance after it is placed in a hash-based collection leaves it
 * under its old hash.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.WebsiteNoticeMessage;
import com.alibaba.dalrinia.core.WebsiteOperationRecoveryAction;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WebsiteOperationRecovery {
    @NonNull
    public static final Companion Companion = new Companion(0);
    @Nullable
    public WebsiteOperationRecoveryAction action;
    @NonNull
    public WebsiteNoticeMessage message;
    @NonNull
    public NoticeRecord identity;

    public WebsiteOperationRecovery(@NonNull NoticeRecord identity, @NonNull WebsiteNoticeMessage message,
            @Nullable WebsiteOperationRecoveryAction action) {
        this.identity = identity;
        this.message = message;
        this.action = action;
    }

    /**
     * Each set bit in mask takes that argument from recovery instead of the caller: 1 is identity,
     * 2 is message and 4 is action. E.g. mask 6 with a new identity returns a copy with that
     * identity and recovery's message and action. marker is ignored.
     */
    public static WebsiteOperationRecovery copy$default(WebsiteOperationRecovery recovery, NoticeRecord identity, WebsiteNoticeMessage message, WebsiteOperationRecoveryAction action, int mask, Object marker) {
        if ((mask & 1) != 0) {
            identity = recovery.identity;
        }
        if ((mask & 2) != 0) {
            message = recovery.message;
        }
        if ((mask & 4) != 0) {
            action = recovery.action;
        }
        // copy always builds a new instance, so recovery itself stays unchanged.
        return recovery.copy(identity, message, action);
    }

    @NonNull
    public final NoticeRecord component1() {
        return this.identity;
    }

    @NonNull
    public final WebsiteNoticeMessage component2() {
        return this.message;
    }

    @Nullable
    public final WebsiteOperationRecoveryAction component3() {
        return this.action;
    }

    @NonNull
    public final WebsiteOperationRecovery copy(@NonNull NoticeRecord identity, @NonNull WebsiteNoticeMessage message,
            @Nullable WebsiteOperationRecoveryAction action) {
        return new WebsiteOperationRecovery(identity, message, action);
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof WebsiteOperationRecovery)) {
            return false;
        }
        WebsiteOperationRecovery websiteOperationRecovery = (WebsiteOperationRecovery) object;
        // identity is compared with equals through the null-safe Intrinsics.areEqual. message and
        // action must be the same references, and two null actions count as equal.
        return Intrinsics.areEqual(this.identity, websiteOperationRecovery.identity) &&
                this.message == websiteOperationRecovery.message &&
                this.action == websiteOperationRecovery.action;
    }

    @Nullable
    public final WebsiteOperationRecoveryAction getAction() {
        return this.action;
    }

    @NonNull
    public final NoticeRecord getIdentity() {
        return this.identity;
    }

    @NonNull
    public final WebsiteNoticeMessage getMessage() {
        return this.message;
    }

    public final void setMessage(@NonNull WebsiteNoticeMessage websiteNoticeMessage) {
        this.message = websiteNoticeMessage;
    }

    public final void setAction(@Nullable WebsiteOperationRecoveryAction websiteOperationRecoveryAction) {
        this.action = websiteOperationRecoveryAction;
    }

    public final void setIdentity(@NonNull NoticeRecord identity) {
        this.identity = identity;
    }

    @Override
    public int hashCode() {
        // Combines the fields in order with multiplier 31 and counts a null action as 0. E.g.
        // identity hash 1, message hash 2 and no action give (1 * 31 + 2) * 31 = 1023. Equal
        // message references share a hash, so this agrees with equals.
        int m = ((this.identity.hashCode() * 31) + this.message.hashCode()) * 31;
        WebsiteOperationRecoveryAction websiteOperationRecoveryAction = this.action;
        return m + (websiteOperationRecoveryAction == null ? 0 : websiteOperationRecoveryAction.hashCode());
    }

    @Override
    @NonNull
    public String toString() {
        // Prints the fields in declaration order inside WebsiteOperationRecovery(...), with a null
        // action appended as null.
        NoticeRecord identity = this.identity;
        WebsiteNoticeMessage websiteNoticeMessage = this.message;
        WebsiteOperationRecoveryAction websiteOperationRecoveryAction = this.action;
        StringBuilder sb = new StringBuilder();
        sb.append("WebsiteOperationRecovery(identity=");
        sb.append(identity);
        sb.append(", message=");
        sb.append(websiteNoticeMessage);
        sb.append(", action=");
        sb.append(websiteOperationRecoveryAction);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Companion holds no state, and none of its constructors does anything; the static field uses
     * the int one.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public Companion(int i) {
        }
    }
}
