/*
 * Holds one mutable, value-compared record of a chat model catalog's loading state. It carries the
 * catalog itself, whether a choice can be made, its content source, a refresh flag, remote and
 * local failures and a save state. A parallel set of plan refresh, failure, save and local-failure
 * fields follows, plus two long values, identityGeneration and revision. Construction, copy and
 * copy$default all end in the thirteen-argument primary constructor, so its parameter order is the
 * order used everywhere. equals, hashCode and toString read every field, and component1 through
 * component13 expose the fields positionally in that same order.
 */
package unnamed;

import com.alibaba.dalrinia.core.ChatModelCatalogFailure;
import com.alibaba.dalrinia.core.ChatModelContentSource;
import com.alibaba.dalrinia.core.ChatModelLocalFailure;
import com.alibaba.dalrinia.core.ChatModelSaveState;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Every field is public and also has a setter, so a snapshot can be changed in place; copy is the
 * way to derive a variant while leaving the original untouched.
 */
public final class ChatModelLoadingSnapshot {
    public long identityGeneration;
    public boolean canChoose;
    /**
     * May be null; equals treats two null catalogs as equal and hashCode counts a null catalog as
     * 0.
     */
    @org.jetbrains.annotations.Nullable()
    public ChatModelCatalog catalog;
    /**
     * Declared not-null but not checked by the constructor; a null here makes hashCode throw
     * NullPointerException, because it calls source.hashCode() without a guard.
     */
    @org.jetbrains.annotations.NotNull()
    public ChatModelContentSource source;
    public boolean refreshing;
    @org.jetbrains.annotations.Nullable()
    public ChatModelCatalogFailure remoteFailure;
    @org.jetbrains.annotations.Nullable()
    public ChatModelLocalFailure localFailure;
    /**
     * Same rule as source: hashCode calls save.hashCode() directly, so save must not be null.
     */
    @org.jetbrains.annotations.NotNull()
    public ChatModelSaveState save;
    /**
     * The plan fields mirror refreshing, remoteFailure, save and localFailure with the same types
     * and the same null rules.
     */
    public boolean planRefreshing;
    @org.jetbrains.annotations.Nullable()
    public ChatModelCatalogFailure planFailure;
    /**
     * Like save, planSave is dereferenced in hashCode and must not be null.
     */
    @org.jetbrains.annotations.NotNull()
    public ChatModelSaveState planSave;
    @org.jetbrains.annotations.Nullable()
    public ChatModelLocalFailure planLocalFailure;
    public long revision;
    /**
     * Shared holder reached as ChatModelLoadingSnapshot.Companion; it declares only constructors
     * and carries no state.
     */
    @org.jetbrains.annotations.NotNull()
    public static final Companion Companion = new Companion(0);
    
    /**
     * Stores each argument as given, with no validation; canChoose comes after catalog in the
     * parameter list although it is declared before it among the fields.
     */
    public ChatModelLoadingSnapshot(long identityGeneration, @org.jetbrains.annotations.Nullable()
    ChatModelCatalog catalog, boolean canChoose, @org.jetbrains.annotations.NotNull()
    ChatModelContentSource source, boolean refreshing, @org.jetbrains.annotations.Nullable()
    ChatModelCatalogFailure remoteFailure, @org.jetbrains.annotations.Nullable()
    ChatModelLocalFailure localFailure, @org.jetbrains.annotations.NotNull()
    ChatModelSaveState save, boolean planRefreshing, @org.jetbrains.annotations.Nullable()
    ChatModelCatalogFailure planFailure, @org.jetbrains.annotations.NotNull()
    ChatModelSaveState planSave, @org.jetbrains.annotations.Nullable()
    ChatModelLocalFailure planLocalFailure, long revision) {
        super();
        this.identityGeneration = identityGeneration;
        this.catalog = catalog;
        this.canChoose = canChoose;
        this.source = source;
        this.refreshing = refreshing;
        this.remoteFailure = remoteFailure;
        this.localFailure = localFailure;
        this.save = save;
        this.planRefreshing = planRefreshing;
        this.planFailure = planFailure;
        this.planSave = planSave;
        this.planLocalFailure = planLocalFailure;
        this.revision = revision;
    }
    
    /**
     * Forwards every value unchanged to the primary constructor; the trailing marker only gives
     * this overload a distinct signature and is otherwise ignored.
     */
    public ChatModelLoadingSnapshot(long identityGeneration, ChatModelCatalog catalog, boolean canChoose,
            ChatModelContentSource source, boolean refreshing, ChatModelCatalogFailure remoteFailure,
            ChatModelLocalFailure localFailure, ChatModelSaveState save, boolean planRefreshing,
            ChatModelCatalogFailure planFailure, ChatModelSaveState planSave, ChatModelLocalFailure planLocalFailure,
            long revision, DefaultConstructorMarker marker) {
        this(identityGeneration, catalog, canChoose, source, refreshing, remoteFailure, localFailure, save,
                planRefreshing, planFailure, planSave, planLocalFailure, revision);
    }
    
    // 按掩码位取当前对象的字段作为默认值
    public static ChatModelLoadingSnapshot copy$default(ChatModelLoadingSnapshot snapshot, long identityGeneration,
            ChatModelCatalog catalog, boolean canChoose, ChatModelContentSource source, boolean refreshing,
            ChatModelCatalogFailure remoteFailure, ChatModelLocalFailure localFailure, ChatModelSaveState save,
            boolean planRefreshing, ChatModelCatalogFailure planFailure, ChatModelSaveState planSave,
            ChatModelLocalFailure planLocalFailure, long revision, int mask, Object marker) {
        // Bit n of mask, counting from 0, matches the n-th parameter; a set bit discards the
        // passed value and keeps the snapshot's. For mask 0x1FFE, bits 1 through 12 are set, so
        // only identityGeneration comes from the argument and the other twelve fields are copied
        // from snapshot.
        if ((mask & 1) != 0) {
            identityGeneration = snapshot.identityGeneration;
        }
        if ((mask & 2) != 0) {
            catalog = snapshot.catalog;
        }
        if ((mask & 4) != 0) {
            canChoose = snapshot.canChoose;
        }
        if ((mask & 0x8) != 0) {
            source = snapshot.source;
        }
        if ((mask & 0x10) != 0) {
            refreshing = snapshot.refreshing;
        }
        if ((mask & 0x20) != 0) {
            remoteFailure = snapshot.remoteFailure;
        }
        if ((mask & 0x40) != 0) {
            localFailure = snapshot.localFailure;
        }
        if ((mask & 0x80) != 0) {
            save = snapshot.save;
        }
        if ((mask & 0x100) != 0) {
            planRefreshing = snapshot.planRefreshing;
        }
        if ((mask & 0x200) != 0) {
            planFailure = snapshot.planFailure;
        }
        if ((mask & 0x400) != 0) {
            planSave = snapshot.planSave;
        }
        if ((mask & 0x800) != 0) {
            planLocalFailure = snapshot.planLocalFailure;
        }
        // 0x1000 is bit 12, the last of the thirteen fields; higher mask bits have no effect.
        if ((mask & 0x1000) != 0) {
            revision = snapshot.revision;
        }
        // Delegates to the instance copy, so the result is a new object even when the mask selects
        // every field.
        return snapshot.copy(identityGeneration, catalog, canChoose, source, refreshing, remoteFailure, localFailure,
                save, planRefreshing, planFailure, planSave, planLocalFailure, revision);
    }
    
    /**
     * Plain accessors: each getter returns its field and each setter overwrites it with no check,
     * and no setter touches revision.
     */
    public final long getIdentityGeneration() {
        return identityGeneration;
    }
    
    public final void setIdentityGeneration(long p0) {
        identityGeneration = p0;
    }
    
    @org.jetbrains.annotations.Nullable()
    public final ChatModelCatalog getCatalog() {
        return catalog;
    }
    
    public final void setCatalog(@org.jetbrains.annotations.Nullable()
    ChatModelCatalog p0) {
        catalog = p0;
    }
    
    public final boolean getCanChoose() {
        return canChoose;
    }
    
    public final void setCanChoose(boolean p0) {
        canChoose = p0;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final ChatModelContentSource getSource() {
        return source;
    }
    
    public final void setSource(@org.jetbrains.annotations.NotNull()
    ChatModelContentSource p0) {
        source = p0;
    }
    
    public final boolean getRefreshing() {
        return refreshing;
    }
    
    public final void setRefreshing(boolean p0) {
        refreshing = p0;
    }
    
    @org.jetbrains.annotations.Nullable()
    public final ChatModelCatalogFailure getRemoteFailure() {
        return remoteFailure;
    }
    
    public final void setRemoteFailure(@org.jetbrains.annotations.Nullable()
    ChatModelCatalogFailure p0) {
        remoteFailure = p0;
    }
    
    @org.jetbrains.annotations.Nullable()
    public final ChatModelLocalFailure getLocalFailure() {
        return localFailure;
    }
    
    public final void setLocalFailure(@org.jetbrains.annotations.Nullable()
    ChatModelLocalFailure p0) {
        localFailure = p0;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final ChatModelSaveState getSave() {
        return save;
    }
    
    public final void setSave(@org.jetbrains.annotations.NotNull()
    ChatModelSaveState p0) {
        save = p0;
    }
    
    public final boolean getPlanRefreshing() {
        return planRefreshing;
    }
    
    public final void setPlanRefreshing(boolean p0) {
        planRefreshing = p0;
    }
    
    @org.jetbrains.annotations.Nullable()
    public final ChatModelCatalogFailure getPlanFailure() {
        return planFailure;
    }
    
    public final void setPlanFailure(@org.jetbrains.annotations.Nullable()
    ChatModelCatalogFailure p0) {
        planFailure = p0;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final ChatModelSaveState getPlanSave() {
        return planSave;
    }
    
    public final void setPlanSave(@org.jetbrains.annotations.NotNull()
    ChatModelSaveState p0) {
        planSave = p0;
    }
    
    @org.jetbrains.annotations.Nullable()
    public final ChatModelLocalFailure getPlanLocalFailure() {
        return planLocalFailure;
    }
    
    public final void setPlanLocalFailure(@org.jetbrains.annotations.Nullable()
    ChatModelLocalFailure p0) {
        planLocalFailure = p0;
    }
    
    public final long getRevision() {
        return revision;
    }
    
    public final void setRevision(long p0) {
        revision = p0;
    }
    
    /**
     * component1 through component13 return the fields in constructor order, which lets Kotlin
     * callers destructure a snapshot positionally; reordering constructor parameters would
     * silently reorder destructured values.
     */
    public final long component1() {
        return identityGeneration;
    }
    
    @org.jetbrains.annotations.Nullable()
    public final ChatModelCatalog component2() {
        return catalog;
    }
    
    public final boolean component3() {
        return canChoose;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final ChatModelContentSource component4() {
        return source;
    }
    
    public final boolean component5() {
        return refreshing;
    }
    
    @org.jetbrains.annotations.Nullable()
    public final ChatModelCatalogFailure component6() {
        return remoteFailure;
    }
    
    @org.jetbrains.annotations.Nullable()
    public final ChatModelLocalFailure component7() {
        return localFailure;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final ChatModelSaveState component8() {
        return save;
    }
    
    public final boolean component9() {
        return planRefreshing;
    }
    
    @org.jetbrains.annotations.Nullable()
    public final ChatModelCatalogFailure component10() {
        return planFailure;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final ChatModelSaveState component11() {
        return planSave;
    }
    
    @org.jetbrains.annotations.Nullable()
    public final ChatModelLocalFailure component12() {
        return planLocalFailure;
    }
    
    public final long component13() {
        return revision;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final ChatModelLoadingSnapshot copy(long identityGeneration, @org.jetbrains.annotations.Nullable()
    ChatModelCatalog catalog, boolean canChoose, @org.jetbrains.annotations.NotNull()
    ChatModelContentSource source, boolean refreshing, @org.jetbrains.annotations.Nullable()
    ChatModelCatalogFailure remoteFailure, @org.jetbrains.annotations.Nullable()
    ChatModelLocalFailure localFailure, @org.jetbrains.annotations.NotNull()
    ChatModelSaveState save, boolean planRefreshing, @org.jetbrains.annotations.Nullable()
    ChatModelCatalogFailure planFailure, @org.jetbrains.annotations.NotNull()
    ChatModelSaveState planSave, @org.jetbrains.annotations.Nullable()
    ChatModelLocalFailure planLocalFailure, long revision) {
        // Builds a fresh snapshot from exactly the arguments given; object references such as
        // catalog are shared with the caller, not cloned.
        return new ChatModelLoadingSnapshot(identityGeneration, catalog, canChoose, source, refreshing, remoteFailure,
                localFailure, save, planRefreshing, planFailure, planSave, planLocalFailure, revision);
    }
    
    @java.lang.Override()
    public boolean equals(@org.jetbrains.annotations.Nullable()
    java.lang.Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(other instanceof ChatModelLoadingSnapshot)) {
            return false;
        }
        ChatModelLoadingSnapshot snapshot = (ChatModelLoadingSnapshot) other;
        if (identityGeneration != snapshot.identityGeneration) {
            return false;
        }
        // catalog, remoteFailure and planFailure go through Intrinsics.areEqual, a null-safe
        // equals call, so two equal but distinct objects match.
        if (!Intrinsics.areEqual(catalog, snapshot.catalog)) {
            return false;
        }
        if (canChoose != snapshot.canChoose) {
            return false;
        }
        // source, localFailure, save, planSave and planLocalFailure are compared with != on
        // references, so they match only when both sides hold the same instance or both are null.
        if (source != snapshot.source) {
            return false;
        }
        if (refreshing != snapshot.refreshing) {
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
        if (planRefreshing != snapshot.planRefreshing) {
            return false;
        }
        if (!Intrinsics.areEqual(planFailure, snapshot.planFailure)) {
            return false;
        }
        if (planSave != snapshot.planSave) {
            return false;
        }
        if (planLocalFailure != snapshot.planLocalFailure) {
            return false;
        }
        // revision is compared last; two snapshots that differ only in revision are unequal.
        return revision == snapshot.revision;
    }
    
    /**
     * Because every field is mutable, a snapshot used as a HashMap key or HashSet element must not
     * be changed afterwards, or it will no longer be found under its new hash.
     */
    @java.lang.Override()
    public int hashCode() {
        // Folds fields in constructor order with the multiply-by-31 step: each line adds one
        // field's hash and then multiplies, and revision is added at the end without a final
        // multiply.
        int result = Long.hashCode(identityGeneration) * 31;
        result = (result + (catalog == null ? 0 : catalog.hashCode())) * 31;
        result = (result + Boolean.hashCode(canChoose)) * 31;
        result = (result + source.hashCode()) * 31;
        result = (result + Boolean.hashCode(refreshing)) * 31;
        result = (result + (remoteFailure == null ? 0 : remoteFailure.hashCode())) * 31;
        result = (result + (localFailure == null ? 0 : localFailure.hashCode())) * 31;
        result = (result + save.hashCode()) * 31;
        result = (result + Boolean.hashCode(planRefreshing)) * 31;
        result = (result + (planFailure == null ? 0 : planFailure.hashCode())) * 31;
        result = (result + planSave.hashCode()) * 31;
        result = (result + (planLocalFailure == null ? 0 : planLocalFailure.hashCode())) * 31;
        return Long.hashCode(revision) + result;
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public java.lang.String toString() {
        // Yields ChatModelLoadingSnapshot(identityGeneration=..., catalog=..., ..., revision=...)
        // in constructor order; null fields print as the text null through StringBuilder.append.
        StringBuilder builder = new StringBuilder("ChatModelLoadingSnapshot(identityGeneration=");
        builder.append(identityGeneration).append(", catalog=");
        builder.append(catalog).append(", canChoose=").append(canChoose).append(", source=").append(source)
                .append(", refreshing=").append(refreshing).append(", remoteFailure=").append(remoteFailure)
                .append(", localFailure=").append(localFailure).append(", save=").append(save)
                .append(", planRefreshing=").append(planRefreshing).append(", planFailure=").append(planFailure)
                .append(", planSave=").append(planSave).append(", planLocalFailure=").append(planLocalFailure)
                .append(", revision=");
        return builder.append(revision).append(')').toString();
    }
    
    public static final class Companion {
        
        /**
         * All three constructors do nothing; the int overload is the one the static Companion
         * field calls.
         */
        public Companion() {
        }
        
        public Companion(DefaultConstructorMarker marker) {
        }
        
        public Companion(int i) {
        }
    }
}
