/*
 * Holds one mutable snapshot of an account profile: its optional content, where that content came
 * from, refresh and save states, up to three failure values, and two long counters,
 * scopeGeneration and revision. Callers change it in place through the setters or derive a new
 * instance with copy, whose copy$default form picks each field by bitmask from either the instance
 * or an argument. equals, hashCode and toString cover all nine fields in constructor order, and
 * component1 through component9 return them in that same order.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ProfileContentSource;
import com.alibaba.dalrinia.core.ProfileLocalFailure;
import com.alibaba.dalrinia.core.ProfileRefreshState;
import com.alibaba.dalrinia.core.ProfileSaveState;
import com.alibaba.dalrinia.core.SessionFailure;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Every field is public and non-final, so code can also write fields without the setters; a value
 * written either way shows up at once in equals, hashCode and toString.
 */
public final class AccountProfileSnapshot {
    /**
     * DEFAULTS is a Companion made with its int constructor, which ignores the argument; Companion
     * holds no state.
     */
    @NonNull
    public static final Companion DEFAULTS = new Companion(0);

    @Nullable
    public AccountContext content;

    @NonNull
    public ProfileContentSource source;

    @NonNull
    public ProfileRefreshState refresh;

    @Nullable
    public SessionFailure remoteFailure;

    @Nullable
    public ProfileLocalFailure localFailure;

    @NonNull
    public ProfileSaveState save;

    @Nullable
    public ProfileLocalFailure saveFailure;

    /**
     * Both counters are plain longs with no range check; any value, negative included, is stored
     * as given and compared with == in equals.
     */
    public long scopeGeneration;
    public long revision;

    /**
     * Stores each argument as given without checking it; source, refresh and save must be non-null
     * before hashCode runs, because hashCode calls hashCode on them directly.
     */
    public AccountProfileSnapshot(
            AccountContext content,
            ProfileContentSource source,
            ProfileRefreshState refresh,
            SessionFailure remoteFailure,
            ProfileLocalFailure localFailure,
            ProfileSaveState save,
            ProfileLocalFailure saveFailure,
            long scopeGeneration,
            long revision) {
        this.content = content;
        this.source = source;
        this.refresh = refresh;
        this.remoteFailure = remoteFailure;
        this.localFailure = localFailure;
        this.save = save;
        this.saveFailure = saveFailure;
        this.scopeGeneration = scopeGeneration;
        this.revision = revision;
    }

    /**
     * Each bit of mask, from 1 up to 0x100, stands for one constructor parameter in order; a set
     * bit keeps self's current value and a clear bit takes the argument. For example, mask 0x101
     * (257) keeps self.content and self.revision and takes the other seven from the arguments.
     * token is never read, and the result comes from copy, so it is a new instance.
     */
    public static AccountProfileSnapshot copy$default(
            AccountProfileSnapshot self,
            AccountContext content,
            ProfileContentSource source,
            ProfileRefreshState refresh,
            SessionFailure remoteFailure,
            ProfileLocalFailure localFailure,
            ProfileSaveState save,
            ProfileLocalFailure saveFailure,
            long scopeGeneration,
            long revision,
            int mask,
            Object token) {
        return self.copy(
                (mask & 1) != 0 ? self.content : content,
                (mask & 2) != 0 ? self.source : source,
                (mask & 4) != 0 ? self.refresh : refresh,
                (mask & 8) != 0 ? self.remoteFailure : remoteFailure,
                (mask & 0x10) != 0 ? self.localFailure : localFailure,
                (mask & 0x20) != 0 ? self.save : save,
                (mask & 0x40) != 0 ? self.saveFailure : saveFailure,
                (mask & 0x80) != 0 ? self.scopeGeneration : scopeGeneration,
                (mask & 0x100) != 0 ? self.revision : revision);
    }

    /**
     * Setters write the field directly; since equals and hashCode read these fields, changing one
     * on an instance held in a hash-based set or map changes its hash.
     */
    public final void setContent(@Nullable AccountContext accountContext) {
        this.content = accountContext;
    }

    public final void setLocalFailure(@Nullable ProfileLocalFailure profileLocalFailure) {
        this.localFailure = profileLocalFailure;
    }

    public final void setRefresh(@NonNull ProfileRefreshState profileRefreshState) {
        this.refresh = profileRefreshState;
    }

    public final void setRemoteFailure(@Nullable SessionFailure sessionFailure) {
        this.remoteFailure = sessionFailure;
    }

    public final void setRevision(long j) {
        this.revision = j;
    }

    public final void setSave(@NonNull ProfileSaveState profileSaveState) {
        this.save = profileSaveState;
    }

    public final void setSaveFailure(@Nullable ProfileLocalFailure profileLocalFailure) {
        this.saveFailure = profileLocalFailure;
    }

    public final void setScopeGeneration(long j) {
        this.scopeGeneration = j;
    }

    public final void setSource(@NonNull ProfileContentSource profileContentSource) {
        this.source = profileContentSource;
    }

    /**
     * Each componentN returns the same field as the matching getter, so positional and named reads
     * always agree.
     */
    @Nullable
    public final AccountContext component1() {
        return content;
    }

    @NonNull
    public final ProfileContentSource component2() {
        return source;
    }

    @NonNull
    public final ProfileRefreshState component3() {
        return refresh;
    }

    @Nullable
    public final SessionFailure component4() {
        return remoteFailure;
    }

    @Nullable
    public final ProfileLocalFailure component5() {
        return localFailure;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AccountProfileSnapshot)) {
            return false;
        }
        AccountProfileSnapshot snapshot = (AccountProfileSnapshot) other;
        if (!Intrinsics.areEqual(content, snapshot.content)) {
            return false;
        }
        // source, refresh, localFailure, save and saveFailure are compared with != (reference
        // identity), not through Intrinsics.areEqual. Two distinct failure objects therefore make snapshots
        // unequal even if they hold the same data.
        if (source != snapshot.source) {
            return false;
        }
        if (refresh != snapshot.refresh) {
            return false;
        }
        if (!Intrinsics.areEqual(remoteFailure, snapshot.remoteFailure)) {
            return false;
        }
        if (localFailure != snapshot.localFailure) {
            return false;
        }
        if (save != snapshot.save) {
            return false;
        }
        if (saveFailure != snapshot.saveFailure) {
            return false;
        }
        if (scopeGeneration != snapshot.scopeGeneration) {
            return false;
        }
        return revision == snapshot.revision;
    }

    @NonNull
    public final ProfileSaveState component6() {
        return save;
    }

    @Nullable
    public final ProfileLocalFailure component7() {
        return saveFailure;
    }

    public final long component8() {
        return scopeGeneration;
    }

    @Override
    public int hashCode() {
        AccountContext content = this.content;
        int contentHash = (content == null ? 0 : content.hashCode()) * 31;
        int sourceHash = (source.hashCode() + contentHash) * 31;
        int refreshHash = (refresh.hashCode() + sourceHash) * 31;
        SessionFailure remoteFailure = this.remoteFailure;
        int remoteFailureHash = (refreshHash + (remoteFailure == null ? 0 : remoteFailure.hashCode())) * 31;
        ProfileLocalFailure localFailure = this.localFailure;
        int localFailureHash = (remoteFailureHash + (localFailure == null ? 0 : localFailure.hashCode())) * 31;
        int saveHash = (save.hashCode() + localFailureHash) * 31;
        ProfileLocalFailure saveFailure = this.saveFailure;
        int saveFailureHash = (saveHash + (saveFailure != null ? saveFailure.hashCode() : 0)) * 31;
        int scopeGenerationHash = LongHashMixer.mix(scopeGeneration, saveFailureHash, 31);
        return Long.hashCode(this.revision) + scopeGenerationHash;
    }

    public final long component9() {
        return revision;
    }

    @NonNull
    public final AccountProfileSnapshot copy(
            @Nullable AccountContext content,
            @NonNull ProfileContentSource source,
            @NonNull ProfileRefreshState refresh,
            @Nullable SessionFailure remoteFailure,
            @Nullable ProfileLocalFailure localFailure,
            @NonNull ProfileSaveState save,
            @Nullable ProfileLocalFailure saveFailure,
            long scopeGeneration,
            long revision) {
        return new AccountProfileSnapshot(content, source, refresh, remoteFailure, localFailure, save,
                saveFailure, scopeGeneration, revision);
    }

    @Nullable
    public final AccountContext getContent() {
        return content;
    }

    @Nullable
    public final ProfileLocalFailure getLocalFailure() {
        return localFailure;
    }

    @NonNull
    public final ProfileRefreshState getRefresh() {
        return refresh;
    }

    @Nullable
    public final SessionFailure getRemoteFailure() {
        return remoteFailure;
    }

    public final long getRevision() {
        return revision;
    }

    @NonNull
    public final ProfileSaveState getSave() {
        return save;
    }

    @Nullable
    public final ProfileLocalFailure getSaveFailure() {
        return saveFailure;
    }

    public final long getScopeGeneration() {
        return scopeGeneration;
    }

    @NonNull
    public final ProfileContentSource getSource() {
        return source;
    }

    @Override
    @NonNull
    public String toString() {
        // Fields print as name=value in constructor order, with a null nullable field printing as
        // null. LongAppender and LongSuffixBuilder build the rest of the text from the builder,
        // the two long fields, the ", revision=" label and ')'.
        StringBuilder builder = new StringBuilder("AccountProfileSnapshot(content=");
        builder.append(content);
        builder.append(", source=");
        builder.append(source);
        builder.append(", refresh=");
        builder.append(refresh);
        builder.append(", remoteFailure=");
        builder.append(remoteFailure);
        builder.append(", localFailure=");
        builder.append(localFailure);
        builder.append(", save=");
        builder.append(save);
        builder.append(", saveFailure=");
        builder.append(saveFailure);
        builder.append(", scopeGeneration=");
        LongAppender.append(scopeGeneration, 10, builder, ", revision=");
        return LongSuffixBuilder.build(revision, 10, builder, ')');
    }

    /**
     * Ignores the DefaultConstructorMarker and delegates, so this builds the same object as the
     * nine-argument constructor.
     */
    public AccountProfileSnapshot(
            AccountContext content,
            ProfileContentSource source,
            ProfileRefreshState refresh,
            SessionFailure remoteFailure,
            ProfileLocalFailure localFailure,
            ProfileSaveState save,
            ProfileLocalFailure saveFailure,
            long scopeGeneration,
            long revision,
            DefaultConstructorMarker marker) {
        this(content, source, refresh, remoteFailure, localFailure, save, saveFailure, scopeGeneration, revision);
    }

    /**
     * Has three constructors that do nothing, and no fields or methods.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int unused) {
        }
    }
}
