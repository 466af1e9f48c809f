/*
 * Holds one command entry with a required invokeName and six optional texts: a name, a description
 * and a use body, each paired with an En variant. All seven fields are public and mutable, and
 * equals and hashCode compare every field, with null allowed everywhere except invokeName. copy
 * creates a new row from explicit values, and copy$default takes any masked argument from an
 * existing row. A second constructor can null out the two use-body fields by mask. Mutating a
 * field of a row held in a hash-based collection changes its hash.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ExpertSuiteCommandRow {
    @Nullable
    public String name;
    @Nullable
    public String nameEn;
    @NonNull
    public String invokeName;
    @Nullable
    public String description;
    @Nullable
    public String descriptionEn;
    @Nullable
    public String useBody;
    @Nullable
    public String useBodyEn;
    @NonNull
    public static final ExpertSuiteCommandRow.Companion Companion = new ExpertSuiteCommandRow.Companion(0);

    /**
     * Assigns the arguments as given; invokeName is not checked for null here despite its
     * annotation.
     */
    public ExpertSuiteCommandRow(@Nullable String name, @Nullable String nameEn, @NonNull String invokeName, @Nullable String description, @Nullable String descriptionEn, @Nullable String useBody, @Nullable String useBodyEn) {
        super();
        this.name = name;
        this.nameEn = nameEn;
        this.invokeName = invokeName;
        this.description = description;
        this.descriptionEn = descriptionEn;
        this.useBody = useBody;
        this.useBodyEn = useBodyEn;
    }

    @Nullable
    public final String getName() {
        return this.name;
    }

    public final void setName(@Nullable String name) {
        this.name = name;
    }

    @Nullable
    public final String getNameEn() {
        return this.nameEn;
    }

    public final void setNameEn(@Nullable String nameEn) {
        this.nameEn = nameEn;
    }

    @NonNull
    public final String getInvokeName() {
        return this.invokeName;
    }

    public final void setInvokeName(@NonNull String invokeName) {
        this.invokeName = invokeName;
    }

    @Nullable
    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(@Nullable String description) {
        this.description = description;
    }

    @Nullable
    public final String getDescriptionEn() {
        return this.descriptionEn;
    }

    public final void setDescriptionEn(@Nullable String descriptionEn) {
        this.descriptionEn = descriptionEn;
    }

    @Nullable
    public final String getUseBody() {
        return this.useBody;
    }

    public final void setUseBody(@Nullable String useBody) {
        this.useBody = useBody;
    }

    @Nullable
    public final String getUseBodyEn() {
        return this.useBodyEn;
    }

    public final void setUseBodyEn(@Nullable String useBodyEn) {
        this.useBodyEn = useBodyEn;
    }

    /**
     * The *Value getters return the same fields as the plain getters and have no other effect.
     */
    @Nullable
    public final String getNameValue() {
        return this.name;
    }

    @Nullable
    public final String getNameEnValue() {
        return this.nameEn;
    }

    @NonNull
    public final String getInvokeNameValue() {
        return this.invokeName;
    }

    @Nullable
    public final String getDescriptionValue() {
        return this.description;
    }

    @Nullable
    public final String getDescriptionEnValue() {
        return this.descriptionEn;
    }

    @Nullable
    public final String getUseBodyValue() {
        return this.useBody;
    }

    @Nullable
    public final String getUseBodyEnValue() {
        return this.useBodyEn;
    }

    @NonNull
    public final ExpertSuiteCommandRow copy(@Nullable String name, @Nullable String nameEn, @NonNull String invokeName, @Nullable String description, @Nullable String descriptionEn, @Nullable String useBody, @Nullable String useBodyEn) {
        return new ExpertSuiteCommandRow(name, nameEn, invokeName, description, descriptionEn, useBody, useBodyEn);
    }

    /**
     * Each set bit swaps the matching argument for the row's field: 1 is name, 2 is nameEn, 4 is
     * invokeName, 8 is description, 16 is descriptionEn, 32 is useBody and 64 is useBodyEn. With
     * mask 5 (1 + 4), the new row reuses name and invokeName from row and takes the other five
     * from the arguments. The trailing Object parameter is not read.
     */
    public static ExpertSuiteCommandRow copy$default(ExpertSuiteCommandRow row, String name, String nameEn, String invokeName, String description, String descriptionEn, String useBody, String useBodyEn, int mask, Object unused) {
        if ((mask & 1) != 0) {
            name = row.name;
        }

        if ((mask & 2) != 0) {
            nameEn = row.nameEn;
        }

        if ((mask & 4) != 0) {
            invokeName = row.invokeName;
        }

        if ((mask & 8) != 0) {
            description = row.description;
        }

        if ((mask & 16) != 0) {
            descriptionEn = row.descriptionEn;
        }

        if ((mask & 32) != 0) {
            useBody = row.useBody;
        }

        if ((mask & 64) != 0) {
            useBodyEn = row.useBodyEn;
        }

        return row.copy(name, nameEn, invokeName, description, descriptionEn, useBody, useBodyEn);
    }

    @Override
    @NonNull
    public String toString() {
        // Appends every field up to "useBodyEn=" and leaves the last value and the closing ')' to
        // StringAppender.appendStringAndChar.
        StringBuilder builder = (new StringBuilder("ExpertSuiteCommandRow(name=")).append(this.name).append(", nameEn=").append(this.nameEn).append(", invokeName=").append(this.invokeName).append(", description=").append(this.description).append(", descriptionEn=").append(this.descriptionEn).append(", useBody=").append(this.useBody).append(", useBodyEn=");
        return StringAppender.appendStringAndChar(builder, this.useBodyEn, ')');
    }

    @Override
    public int hashCode() {
        // Starts from name's hash, or 0 for null, and multiplies by 31 after each field.
        String name = this.name;
        int result = (name == null ? 0 : name.hashCode()) * 31;
        String nameEn = this.nameEn;
        result = (result + (nameEn == null ? 0 : nameEn.hashCode())) * 31;
        // invokeName, the one non-null field, goes through HashCombiner.combine with the running
        // result and 31 instead of the inline null check.
        result = HashCombiner.combine(this.invokeName, result, 31);
        String description = this.description;
        result = (result + (description == null ? 0 : description.hashCode())) * 31;
        String descriptionEn = this.descriptionEn;
        result = (result + (descriptionEn == null ? 0 : descriptionEn.hashCode())) * 31;
        String useBody = this.useBody;
        result = (result + (useBody == null ? 0 : useBody.hashCode())) * 31;
        String useBodyEn = this.useBodyEn;
        // The last field is added without a final multiply by 31.
        return result + (useBodyEn != null ? useBodyEn.hashCode() : 0);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ExpertSuiteCommandRow)) {
            return false;
        } else {
            ExpertSuiteCommandRow row = (ExpertSuiteCommandRow)other;
            // Fields are compared in declaration order, and the first mismatch returns false.
            if (!Equality.areEqual(this.name, row.name)) {
                return false;
            } else if (!Equality.areEqual(this.nameEn, row.nameEn)) {
                return false;
            } else if (!Equality.areEqual(this.invokeName, row.invokeName)) {
                return false;
            } else if (!Equality.areEqual(this.description, row.description)) {
                return false;
            } else if (!Equality.areEqual(this.descriptionEn, row.descriptionEn)) {
                return false;
            } else if (!Equality.areEqual(this.useBody, row.useBody)) {
                return false;
            } else {
                return Equality.areEqual(this.useBodyEn, row.useBodyEn);
            }
        }
    }

    /**
     * Only bits 32 and 64 of the mask are read, and they force useBody and useBodyEn to null
     * whatever was passed. For example, mask 96 yields a row with both use bodies null, while mask
     * 0 keeps all seven arguments. The marker is ignored.
     */
    public ExpertSuiteCommandRow(String name, String nameEn, String invokeName, String description, String descriptionEn, String useBody, String useBodyEn, int mask, DefaultConstructorMarker marker) {
        this(name, nameEn, invokeName, description, descriptionEn, (mask & 32) != 0 ? null : useBody, (mask & 64) != 0 ? null : useBodyEn);
    }

    /**
     * Stateless companion; all three constructors do nothing.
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
