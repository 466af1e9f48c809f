/*
 * Immutable value pairing a RemoteFooterPhase with a label and a RemoteControl held as retry.
 * equals, hashCode and toString cover all three fields. copy builds a new instance, and
 * copy$default fills chosen fields from an existing one according to a bit mask.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.remotetask.contract.RemoteFooterPhase;
import kotlin.jvm.internal.Intrinsics;

public final class RemoteFooter {
    @NonNull
    public final RemoteFooterPhase phase;
    @NonNull
    public final String label;
    @NonNull
    public final RemoteControl retry;

    public RemoteFooter(@NonNull RemoteFooterPhase phase, @NonNull String label, @NonNull RemoteControl retry) {
        this.phase = phase;
        this.label = label;
        this.retry = retry;
    }

    public static /* synthetic */ RemoteFooter copy$default(RemoteFooter remoteFooter, RemoteFooterPhase remoteFooterPhase, String str, RemoteControl remoteControl, int i, Object obj) {
        // Bits 1, 2 and 4 take phase, label and retry from remoteFooter instead of the argument;
        // example: i = 5 keeps phase and retry and uses only the label argument.
        if ((i & 1) != 0) {
            remoteFooterPhase = remoteFooter.phase;
        }
        if ((i & 2) != 0) {
            str = remoteFooter.label;
        }
        if ((i & 4) != 0) {
            remoteControl = remoteFooter.retry;
        }
        return remoteFooter.copy(remoteFooterPhase, str, remoteControl);
    }

    @NonNull
    public final RemoteFooterPhase component1() {
        return this.phase;
    }

    @NonNull
    public final String component2() {
        return this.label;
    }

    @NonNull
    public final RemoteControl component3() {
        return this.retry;
    }

    @NonNull
    public final RemoteFooter copy(@NonNull RemoteFooterPhase remoteFooterPhase, @NonNull String str, @NonNull RemoteControl remoteControl) {
        return new RemoteFooter(remoteFooterPhase, str, remoteControl);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RemoteFooter)) {
            return false;
        }
        RemoteFooter remoteFooter = (RemoteFooter) obj;
        // phase is compared with != by reference, while label and retry use Intrinsics.areEqual,
        // which accepts two nulls as equal.
        if (this.phase != remoteFooter.phase || !Intrinsics.areEqual(this.label, remoteFooter.label) || !Intrinsics.areEqual(this.retry, remoteFooter.retry)) {
            return false;
        }
        return true;
    }

    @NonNull
    public final String getLabel() {
        return this.label;
    }

    @NonNull
    public final RemoteFooterPhase getPhase() {
        return this.phase;
    }

    @NonNull
    public final RemoteControl getRetry() {
        return this.retry;
    }

    @Override
    public int hashCode() {
        // Feeds phase.hashCode() * 31 with the label through StringHashes.combine, then adds
        // retry's hash, so all three fields must be non-null.
        return this.retry.hashCode() + StringHashes.combine(this.label, this.phase.hashCode() * 31, 31);
    }

    @Override
    @NonNull
    public String toString() {
        RemoteFooterPhase remoteFooterPhase = this.phase;
        String str = this.label;
        RemoteControl remoteControl = this.retry;
        // Prints each field through string concatenation, so a null one would show as "null".
        return "RemoteFooter(phase=" + remoteFooterPhase + ", label=" + str + ", retry=" + remoteControl + ")";
    }
}
