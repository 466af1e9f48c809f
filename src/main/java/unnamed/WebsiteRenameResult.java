/*
 * Holds one immutable snapshot of a website rename form: how it is presented, the id being edited,
 * the typed draft and its validation, whether submitting is allowed or under way, whether the save
 * finished, and the failure if any. The class only carries values. equals, hashCode and toString
 * cover the same eight fields, so two snapshots with equal field values compare equal and hash
 * alike.
 */
package unnamed;

import com.alibaba.dalrinia.core.WebsiteFailure;
import com.alibaba.dalrinia.core.WebsiteRenameValidation;

import java.util.Objects;

/**
 * A record the core exchanges; the fields are in the order WebsiteRenameResultConverter writes them.
 * Compared by value.
 */
public final class WebsiteRenameResult {
    public final WebsiteFormPresentation presentation;
    public final long editingId;
    public final String draft;
    public final WebsiteRenameValidation validation;
    public final boolean canSubmit;
    public final boolean submitting;
    public final boolean saved;
    public final WebsiteFailure failure;

    public WebsiteRenameResult(WebsiteFormPresentation presentation, long editingId, String draft, WebsiteRenameValidation validation, boolean canSubmit, boolean submitting, boolean saved, WebsiteFailure failure) {
        this.presentation = presentation;
        this.editingId = editingId;
        this.draft = draft;
        this.validation = validation;
        this.canSubmit = canSubmit;
        this.submitting = submitting;
        this.saved = saved;
        this.failure = failure;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WebsiteRenameResult)) {
            return false;
        }
        WebsiteRenameResult that = (WebsiteRenameResult) other;
        // Object fields go through Objects.equals, so two null drafts or two null failures count
        // as a match instead of throwing.
        return Objects.equals(presentation, that.presentation) && editingId == that.editingId && Objects.equals(draft, that.draft) && Objects.equals(validation, that.validation) && canSubmit == that.canSubmit && submitting == that.submitting && saved == that.saved && Objects.equals(failure, that.failure);
    }

    @Override
    public int hashCode() {
        // This uses exactly the fields that equals compares, which keeps equal snapshots
        // hash-equal; the long and booleans are boxed for Objects.hash.
        return Objects.hash(presentation, editingId, draft, validation, canSubmit, submitting, saved, failure);
    }

    @Override
    public String toString() {
        return "WebsiteRenameResult(presentation=" + presentation + ", editingId=" + editingId + ", draft=" + draft + ", validation=" + validation + ", canSubmit=" + canSubmit + ", submitting=" + submitting + ", saved=" + saved + ", failure=" + failure + ')';
    }
}
