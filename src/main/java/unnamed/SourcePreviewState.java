/*
 * Immutable snapshot of a source-file preview: phase and source text are required, language may be
 * null, and canRetry is a plain flag. The main constructor and copy reject a null phase or source
 * through getClass(), which throws NullPointerException. The mask constructor fills in defaults
 * for omitted arguments, and copyWithDefaults keeps chosen fields of an existing state. Both
 * funnel into the same null checks.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.filepreview.SourcePreviewPhase;

import com.alibaba.dalrinia.core.SourceFileLanguage;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SourcePreviewState {

    @NonNull
    public final String source;

    @Nullable
    public final SourceFileLanguage language;

    @NonNull
    public final SourcePreviewPhase phase;

    public final boolean canRetry;

    /**
     * A set bit replaces the argument with a default: 2 gives an empty source, 4 a null language
     * and 8 a false canRetry. Phase has no default, so bit 1 is not read. Mask 12 keeps the given
     * phase and source but clears language and canRetry.
     */
    public SourcePreviewState(SourcePreviewPhase sourcePreviewPhase, String source, SourceFileLanguage sourceFileLanguage, boolean canRetry, int mask, DefaultConstructorMarker marker) {
        this(sourcePreviewPhase, (mask & 2) != 0 ? "" : source, (mask & 4) != 0 ? null : sourceFileLanguage, (mask & 8) != 0 ? false : canRetry);
    }

    /**
     * A set bit keeps this state's own field: 1 phase, 2 source, 4 language, 8 canRetry. Mask 13
     * (1 + 4 + 8) therefore swaps in only a new source.
     */
    public static SourcePreviewState copyWithDefaults(SourcePreviewState sourcePreviewState, SourcePreviewPhase sourcePreviewPhase, String source, SourceFileLanguage sourceFileLanguage, boolean canRetry, int mask, Object marker) {
        return sourcePreviewState.copy((mask & 1) != 0 ? sourcePreviewState.phase : sourcePreviewPhase, (mask & 2) != 0 ? sourcePreviewState.source : source, (mask & 4) != 0 ? sourcePreviewState.language : sourceFileLanguage, (mask & 8) != 0 ? sourcePreviewState.canRetry : canRetry);
    }

    @NonNull
    public final SourcePreviewPhase getPhase() {
        return this.phase;
    }

    @NonNull
    public final String getSource() {
        return this.source;
    }

    @Nullable
    public final SourceFileLanguage getLanguage() {
        return this.language;
    }

    public final boolean getCanRetry() {
        return this.canRetry;
    }

    @NonNull
    public final SourcePreviewState copy(@NonNull SourcePreviewPhase phase, @NonNull String source, @Nullable SourceFileLanguage language, boolean canRetry) {
        phase.getClass();
        source.getClass();
        return new SourcePreviewState(phase, source, language, canRetry);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SourcePreviewState)) {
            return false;
        }
        SourcePreviewState sourcePreviewState = (SourcePreviewState) other;
        // phase and language are compared by reference and source by value; the hash below must
        // fold in the same four fields.
        return this.phase == sourcePreviewState.phase && Intrinsics.areEqual(this.source, sourcePreviewState.source) && this.language == sourcePreviewState.language && this.canRetry == sourcePreviewState.canRetry;
    }

    @NonNull
    public final SourcePreviewPhase component1() {
        return this.phase;
    }

    @NonNull
    public final String component2() {
        return this.source;
    }

    @Nullable
    public final SourceFileLanguage component3() {
        return this.language;
    }

    public final boolean component4() {
        return this.canRetry;
    }

    @Override
    public int hashCode() {
        // HashCodes.combine folds source into phase.hashCode() * 31. language adds 0 when null
        // before the final * 31, and the Boolean hash of canRetry is added last.
        int sourceHash = HashCodes.combine(this.source, this.phase.hashCode() * 31, 31);
        SourceFileLanguage sourceFileLanguage = this.language;
        return Boolean.hashCode(this.canRetry) + ((sourceHash + (sourceFileLanguage == null ? 0 : sourceFileLanguage.hashCode())) * 31);
    }

    @Override
    @NonNull
    public String toString() {
        return ToStrings.appendLast(new StringBuilder("SourcePreviewState(phase=").append(this.phase).append(", source=").append(this.source)
                .append(", language=").append(this.language).append(", canRetry="), this.canRetry, ')');
    }

    public SourcePreviewState(@NonNull SourcePreviewPhase phase, @NonNull String source, @Nullable SourceFileLanguage language, boolean canRetry) {
        phase.getClass();
        source.getClass();
        this.phase = phase;
        this.source = source;
        this.language = language;
        this.canRetry = canRetry;
    }
}
