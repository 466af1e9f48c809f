package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.expertsuite.ExpertSuiteConnectorActionKind;

public final class ExpertSuiteConnectorActionUi {
    @NonNull
    public final ExpertSuiteConnectorActionKind kind;
    public final boolean loading;
    public final boolean interactive;

    /**
     * A null kind throws NullPointerException here, before any field is set.
     */
    public ExpertSuiteConnectorActionUi(@NonNull ExpertSuiteConnectorActionKind expertSuiteConnectorActionKind, boolean z, boolean z2) {
        expertSuiteConnectorActionKind.getClass();
        this.kind = expertSuiteConnectorActionKind;
        this.loading = z;
        this.interactive = z2;
    }

    /**
     * Bits in i choose which fields to keep from the source: 1 kind, 2 loading, 4 interactive; obj
     * is ignored. With i = 6, only the kind argument is used and both flags are copied from the
     * source.
     */
    public static ExpertSuiteConnectorActionUi copy(ExpertSuiteConnectorActionUi expertSuiteConnectorActionUi, ExpertSuiteConnectorActionKind expertSuiteConnectorActionKind, boolean z, boolean z2, int i, Object obj) {
        ExpertSuiteConnectorActionKind expertSuiteConnectorActionKind2;
        boolean z3;
        boolean z4;
        if ((i & 1) != 0) {
            expertSuiteConnectorActionKind2 = expertSuiteConnectorActionUi.kind;
        } else {
            expertSuiteConnectorActionKind2 = expertSuiteConnectorActionKind;
        }
        if ((i & 2) != 0) {
            z3 = expertSuiteConnectorActionUi.loading;
        } else {
            z3 = z;
        }
        if ((i & 4) != 0) {
            z4 = expertSuiteConnectorActionUi.interactive;
        } else {
            z4 = z2;
        }
        return expertSuiteConnectorActionUi.copy(expertSuiteConnectorActionKind2, z3, z4);
    }

    @NonNull
    public final ExpertSuiteConnectorActionKind getKind() {
        return this.kind;
    }

    public final boolean isLoading() {
        return this.loading;
    }

    public final boolean isInteractive() {
        return this.interactive;
    }

    @NonNull
    public final ExpertSuiteConnectorActionUi copy(@NonNull ExpertSuiteConnectorActionKind expertSuiteConnectorActionKind, boolean z, boolean z2) {
        expertSuiteConnectorActionKind.getClass();
        return new ExpertSuiteConnectorActionUi(expertSuiteConnectorActionKind, z, z2);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExpertSuiteConnectorActionUi)) {
            return false;
        }
        ExpertSuiteConnectorActionUi expertSuiteConnectorActionUi = (ExpertSuiteConnectorActionUi) obj;
        // Kind is compared by reference, then both flags are compared; the first difference makes
        // the objects unequal.
        if (this.kind != expertSuiteConnectorActionUi.kind) {
            return false;
        }
        if (this.loading != expertSuiteConnectorActionUi.loading || this.interactive != expertSuiteConnectorActionUi.interactive) {
            return false;
        }
        return true;
    }

    public final boolean readInteractive() {
        return this.interactive;
    }

    @NonNull
    public final ExpertSuiteConnectorActionKind readKind() {
        return this.kind;
    }

    public final boolean readLoading() {
        return this.loading;
    }

    @Override
    public int hashCode() {
        // Starts from kind's hash times 31 and folds in loading through BooleanHashing.accumulate
        // with factor 31. It then adds the interactive flag's Boolean.hashCode without a further
        // multiply.
        int hashCode = this.kind.hashCode() * 31;
        int hashCode2 = BooleanHashing.accumulate(this.loading, hashCode, 31);
        return Boolean.hashCode(this.interactive) + hashCode2;
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("ExpertSuiteConnectorActionUi(kind=");
        stringBuilder.append(this.kind);
        stringBuilder.append(", loading=");
        stringBuilder.append(this.loading);
        stringBuilder.append(", interactive=");
        // The last flag and the closing ')' are passed to BuilderStrings.appendClosing, whose
        // result is returned as the finished string.
        return BuilderStrings.appendClosing(stringBuilder, this.interactive, ')');
    }
}
