/*
 * Mutable holder for a website rename form: presentation, id under edit, draft text, an optional
 * validation result, canSubmit, submitting and saved flags, and an optional failure. equals,
 * hashCode, toString and copy all cover the eight fields, and the static copy overload keeps the
 * snapshot's own value for each set mask bit. Every field has a setter plus two getters that read
 * it. Since all fields are mutable and hashed, changing one after the snapshot is placed in a
 * hash-based collection changes its hash there.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.WebsiteFailure;
import com.alibaba.dalrinia.core.WebsiteRenameValidation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Mutable snapshot of the website rename form state.
 */
public final class WebsiteRenameSnapshot {
    /**
     * Empty holder; its int constructor ignores the argument.
     */
    @NonNull
    public static final Companion COMPANION = new Companion(0);
    /**
     * Non-null: the constructor and setPresentation both throw NullPointerException on null.
     */
    @NonNull
    public WebsiteFormPresentation presentation;
    public long editingId;
    @NonNull
    public String draft;
    /**
     * Null is allowed. equals compares it by reference, not with equals, and hashCode counts null
     * as 0.
     */
    @Nullable
    public WebsiteRenameValidation validation;
    /**
     * canSubmit, submitting and saved are independent flags; nothing here keeps them consistent
     * with each other or with validation.
     */
    public boolean canSubmit;
    public boolean submitting;
    public boolean saved;
    /**
     * Same rules as validation: null is allowed, equals compares by reference, and a null value
     * adds 0 to the hash.
     */
    @Nullable
    public WebsiteFailure failure;

    /**
     * The getClass calls reject a null presentation or draft before any field is set.
     */
    public WebsiteRenameSnapshot(@NonNull WebsiteFormPresentation presentation,
               long editingId,
               @NonNull String draft,
               @Nullable WebsiteRenameValidation validation,
               boolean canSubmit,
               boolean submitting,
               boolean saved,
               @Nullable WebsiteFailure failure) {
        presentation.getClass();
        draft.getClass();
        this.presentation = presentation;
        this.editingId = editingId;
        this.draft = draft;
        this.validation = validation;
        this.canSubmit = canSubmit;
        this.submitting = submitting;
        this.saved = saved;
        this.failure = failure;
    }

    @NonNull
    public final WebsiteFormPresentation getPresentation() {
        return this.presentation;
    }

    public final long getEditingId() {
        return this.editingId;
    }

    @NonNull
    public final String getDraft() {
        return this.draft;
    }

    @Nullable
    public final WebsiteRenameValidation getValidation() {
        return this.validation;
    }

    public final boolean getCanSubmit() {
        return this.canSubmit;
    }

    public final boolean getSubmitting() {
        return this.submitting;
    }

    public final boolean getSaved() {
        return this.saved;
    }

    @Nullable
    public final WebsiteFailure getFailure() {
        return this.failure;
    }

    /**
     * Builds a fresh snapshot, so later setter calls on either object leave the other alone.
     */
    @NonNull
    public final WebsiteRenameSnapshot copy(@NonNull WebsiteFormPresentation presentation,
            long editingId,
            @NonNull String draft,
            @Nullable WebsiteRenameValidation validation,
            boolean canSubmit,
            boolean submitting,
            boolean saved,
            @Nullable WebsiteFailure failure) {
        presentation.getClass();
        draft.getClass();
        return new WebsiteRenameSnapshot(presentation, editingId, draft, validation, canSubmit, submitting, saved, failure);
    }

    /**
     * Mask bits choose which fields keep the snapshot's value: 1 presentation, 2 editingId, 4
     * draft, 8 validation, 16 canSubmit, 32 submitting, 64 saved, 128 failure. Example: mask 251,
     * which is every bit but 4, with draft "new" yields a copy that differs only in draft. marker
     * is ignored.
     */
    public static WebsiteRenameSnapshot copy(WebsiteRenameSnapshot snapshot,
                            WebsiteFormPresentation presentation,
                            long editingId,
                            String draft,
                            WebsiteRenameValidation validation,
                            boolean canSubmit,
                            boolean submitting,
                            boolean saved,
                            WebsiteFailure failure,
                            int mask,
                            Object marker) {
        return snapshot.copy(
                (mask & 1) != 0? snapshot.presentation : presentation,
                (mask & 2) != 0? snapshot.editingId : editingId,
                (mask & 4) != 0? snapshot.draft : draft,
                (mask & 8) != 0? snapshot.validation : validation,
                (mask & 16) != 0? snapshot.canSubmit : canSubmit,
                (mask & 32) != 0? snapshot.submitting : submitting,
                (mask & 64) != 0? snapshot.saved : saved,
                (mask & 128) != 0? snapshot.failure : failure);
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("WebsiteRenameSnapshot(presentation=").append(this.presentation).append(", editingId=");
        StringBuilderHelper.appendLong(this.editingId, 10, builder, ", draft=");
        // Fields follow declaration order, ending like ..., canSubmit=true, submitting=false,
        // saved=false, failure=null).
        builder.append(this.draft).append(", validation=").append(this.validation).append(", canSubmit=").append(this.canSubmit).append(", submitting=").append(this.submitting).append(", saved=")
                    .append(this.saved).append(", failure=").append(this.failure).append(')');
        return builder.toString();
    }

    @Override
    public int hashCode() {
        // Starts from presentation's hash and folds in each remaining field in declaration order
        // through the combining helpers.
        int result = this.presentation.hashCode();
        result = HashUtils3.combineHash(this.editingId, result * 31, 31);
        result = HashCombiner.combine(this.draft, result, 31);
        result = result + (this.validation != null ? this.validation.hashCode() : 0);
        result = BooleanHashCombiner.combine(this.canSubmit, result * 31, 31);
        result = BooleanHashCombiner.combine(this.submitting, result, 31);
        result = BooleanHashCombiner.combine(this.saved, result, 31);
        result = result + (this.failure != null ? this.failure.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;

        if (!(o instanceof WebsiteRenameSnapshot)) return false;

        WebsiteRenameSnapshot other = (WebsiteRenameSnapshot) o;
        // Intrinsics.areEqual compares presentation and draft null-safely through equals;
        // editingId and the booleans compare by value.
        if (!Intrinsics.areEqual(this.presentation, other.presentation)) return false;

        if (this.editingId != other.editingId) {
            return false;
        }

        if (!Intrinsics.areEqual(this.draft, other.draft)) {
            return false;
        }

        if (this.validation != other.validation) {
            return false;
        }

        if (this.canSubmit != other.canSubmit) {
            return false;
        }

        if (this.submitting != other.submitting) {
            return false;
        }

        if (this.saved != other.saved) {
            return false;
        }

        return this.failure == other.failure;
    }

    /**
     * isCanSubmit, like isSaved and isSubmitting, duplicates its get-prefixed getter.
     */
    public final boolean isCanSubmit() {
        return this.canSubmit;
    }

    public final void setCanSubmit(boolean canSubmit) {
        this.canSubmit = canSubmit;
    }

    /**
     * The Value-suffixed getters return the same fields as the matching get methods.
     */
    @NonNull
    public final String getDraftValue() {
        return this.draft;
    }

    /**
     * Rejects null through getClass, keeping draft non-null.
     */
    public final void setDraft(@NonNull String draft) {
        draft.getClass();
        this.draft = draft;
    }

    public final long getEditingIdValue() {
        return this.editingId;
    }

    /**
     * No check is made; any long is stored.
     */
    public final void setEditingId(long editingId) {
        this.editingId = editingId;
    }

    @Nullable
    public final WebsiteFailure getFailureValue() {
        return this.failure;
    }

    /**
     * Null is accepted, as in setValidation.
     */
    public final void setFailure(@Nullable WebsiteFailure failure) {
        this.failure = failure;
    }

    @NonNull
    public final WebsiteFormPresentation getPresentationValue() {
        return this.presentation;
    }

    public final void setPresentation(@NonNull WebsiteFormPresentation presentation) {
        presentation.getClass();
        this.presentation = presentation;
    }

    public final boolean isSaved() {
        return this.saved;
    }

    public final void setSaved(boolean saved) {
        this.saved = saved;
    }

    public final boolean isSubmitting() {
        return this.submitting;
    }

    public final void setSubmitting(boolean submitting) {
        this.submitting = submitting;
    }

    @Nullable
    public final WebsiteRenameValidation getValidationValue() {
        return this.validation;
    }

    public final void setValidation(@Nullable WebsiteRenameValidation validation) {
        this.validation = validation;
    }

    /**
     * marker is ignored; this forwards to the eight-argument constructor.
     */
    public WebsiteRenameSnapshot(WebsiteFormPresentation presentation, long editingId, String draft,
            WebsiteRenameValidation validation, boolean canSubmit, boolean submitting, boolean saved,
            WebsiteFailure failure, DefaultConstructorMarker marker) {
        this(presentation, editingId, draft, validation, canSubmit, submitting, saved, failure);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
