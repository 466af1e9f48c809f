/*
 * Immutable row description pairing a string id, an integer kind and optional content with two
 * functions: create builds a View from a Context, and bind receives a View and an Integer.
 * Construction and copy reject a null id, create or bind with NullPointerException, while content
 * may be null. Equality, hashing and toString cover all five fields, so two rows are equal only
 * when their function objects are equal as well.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import android.content.Context;
import android.view.View;

import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class CatalogPagingRow {
    @NonNull
    public final String id;
    public final int kind;
    @Nullable
    public final Object content;
    @NonNull
    public final Function1<Context, View> create;
    @NonNull
    public final Function2<View, Integer, Unit> bind;
    /**
     * The wildcard-typed create and bind are stored under the exact field types through the casts
     * below; the casts only retype them, so the fields hold the same objects that were passed in.
     */
    public CatalogPagingRow(@NonNull String id, int kind, @Nullable Object content, @NonNull Function1<? super Context, ? extends View> create, @NonNull Function2<? super View, ? super Integer, Unit> bind) {
        Objects.requireNonNull(id);
        Objects.requireNonNull(create);
        Objects.requireNonNull(bind);
        this.id = id;
        this.kind = kind;
        this.content = content;
        this.create = (Function1) create;
        this.bind = (Function2) bind;
    }

    /**
     * Each set bit in mask keeps the receiver's value instead of the argument: 1 id, 2 kind, 4
     * content, 8 create, 16 bind. For example mask 9 keeps id and create and takes kind, content
     * and bind from the arguments. The marker argument is never read.
     */
    public static /* synthetic */ CatalogPagingRow copy$default(CatalogPagingRow catalogPagingRow, String id, int kind, Object content, Function1 create, Function2 bind, int mask, Object marker) {
        if ((mask & 1) != 0) {
            id = catalogPagingRow.id;
        }
        if ((mask & 2) != 0) {
            kind = catalogPagingRow.kind;
        }
        if ((mask & 4) != 0) {
            content = catalogPagingRow.content;
        }
        if ((mask & 8) != 0) {
            create = catalogPagingRow.create;
        }
        if ((mask & 16) != 0) {
            bind = catalogPagingRow.bind;
        }
        return catalogPagingRow.copy(id, kind, content, create, bind);
    }

    @NonNull
    public final String id() {
        return this.id;
    }

    public final int kind() {
        return this.kind;
    }

    @Nullable
    public final Object content() {
        return this.content;
    }

    @NonNull
    public final Function1<Context, View> create() {
        return this.create;
    }

    @NonNull
    public final Function2<View, Integer, Unit> bind() {
        return this.bind;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CatalogPagingRow)) {
            return false;
        }
        CatalogPagingRow catalogPagingRow = (CatalogPagingRow) obj;
        // Functions are compared with their own equals, which for a lambda that does not override
        // it is identity, so rows rebuilt with fresh lambdas compare unequal even with the same
        // id, kind and content.
        if (Intrinsics.areEqual(this.id, catalogPagingRow.id) && this.kind == catalogPagingRow.kind && Intrinsics.areEqual(this.content, catalogPagingRow.content) && Intrinsics.areEqual(this.create, catalogPagingRow.create) && Intrinsics.areEqual(this.bind, catalogPagingRow.bind)) {
            return true;
        }
        return false;
    }

    @NonNull
    public final CatalogPagingRow copy(@NonNull String id, int kind, @Nullable Object content, @NonNull Function1<? super Context, ? extends View> create, @NonNull Function2<? super View, ? super Integer, Unit> bind) {
        Objects.requireNonNull(id);
        Objects.requireNonNull(create);
        Objects.requireNonNull(bind);
        return new CatalogPagingRow(id, kind, content, create, bind);
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, letting int overflow wrap; a
        // null content contributes 0.
        int hashCode = ((this.id.hashCode() * 31) + Integer.hashCode(this.kind)) * 31;
        Object obj = this.content;
        return ((((hashCode + (obj == null ? 0 : obj.hashCode())) * 31) + this.create.hashCode()) * 31) + this.bind.hashCode();
    }

    @Override
    @NonNull
    public String toString() {
        return "QWCatalogPagingRow(id=" + this.id + ", kind=" + this.kind + ", content=" + this.content + ", create=" + this.create + ", bind=" + this.bind + ")";
    }

    /**
     * Returns the same field as bind(); content2, create2, id2 and kind2 likewise mirror their
     * counterparts.
     */
    @NonNull
    public final Function2<View, Integer, Unit> bind2() {
        return this.bind;
    }

    @Nullable
    public final Object content2() {
        return this.content;
    }

    @NonNull
    public final Function1<Context, View> create2() {
        return this.create;
    }

    @NonNull
    public final String id2() {
        return this.id;
    }

    public final int kind2() {
        return this.kind;
    }
}
