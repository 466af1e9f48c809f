/*
 * Holds eleven mutable fields describing a password form state: a presentation, an edited id,
 * loading, enabled, submitting, saved and canSubmit flags, a nullable hasPassword, draft text, a
 * validation result and a failure. Values come from the 11-argument constructor or from copy, and
 * copy$default fills unselected arguments from an existing snapshot by mask bits. Every field has
 * a setter, and equals and hashCode read every field. A snapshot changed after being put into a
 * hash-based collection may therefore no longer be found there.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.WebsiteFailure;
import com.alibaba.dalrinia.core.WebsitePasswordValidation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WebsitePasswordSnapshot {
  @NonNull
  public static final Companion Companion = new Companion(0);
  @NonNull
  public WebsiteFormPresentation presentation;
  public boolean saved;
  public long editingId;
  @Nullable
  public WebsitePasswordValidation validation;
  /**
   * A nullable Boolean has three values: null, true and false. A null value hashes as 0 and
   * matches only another null in equals.
   */
  @Nullable
  public Boolean hasPassword;
  @Nullable
  public WebsiteFailure failure;
  @NonNull
  public String draft;
  public boolean loading;
  public boolean enabled;
  public boolean submitting;
  public boolean canSubmit;

  /**
   * Argument order differs from the field declaration order; it matches copy and the component1 to
   * component11 accessors.
   */
  public WebsitePasswordSnapshot(@NonNull WebsiteFormPresentation presentation, long editingId, boolean loading, @Nullable Boolean hasPassword, boolean enabled, @NonNull String draft, @Nullable WebsitePasswordValidation validation, boolean canSubmit, boolean submitting, boolean saved, @Nullable WebsiteFailure failure) {
    this.presentation = presentation;
    this.editingId = editingId;
    this.loading = loading;
    this.hasPassword = hasPassword;
    this.enabled = enabled;
    this.draft = draft;
    this.validation = validation;
    this.canSubmit = canSubmit;
    this.submitting = submitting;
    this.saved = saved;
    this.failure = failure;
  }

  @NonNull
  public final WebsiteFormPresentation component1() {
    return this.presentation;
  }

  public final boolean component10() {
    return this.saved;
  }

  @Nullable
  public final WebsiteFailure component11() {
    return this.failure;
  }

  public final long component2() {
    return this.editingId;
  }

  public final boolean component3() {
    return this.loading;
  }

  @Nullable
  public final Boolean component4() {
    return this.hasPassword;
  }

  public final boolean component5() {
    return this.enabled;
  }

  @NonNull
  public final String component6() {
    return this.draft;
  }

  @Nullable
  public final WebsitePasswordValidation component7() {
    return this.validation;
  }

  public final boolean component8() {
    return this.canSubmit;
  }

  public final boolean component9() {
    return this.submitting;
  }

  @NonNull
  public final WebsitePasswordSnapshot copy(@NonNull WebsiteFormPresentation presentation, long editingId, boolean loading, @Nullable Boolean hasPassword, boolean enabled, @NonNull String draft, @Nullable WebsitePasswordValidation validation, boolean canSubmit, boolean submitting, boolean saved, @Nullable WebsiteFailure failure) {
    return new WebsitePasswordSnapshot(presentation, editingId, loading, hasPassword, enabled, draft, validation, canSubmit, submitting, saved, failure);
  }

  /**
   * Each mask bit keeps one field of snapshot, in constructor order: 1 presentation, 2 editingId,
   * 4 loading, 8 hasPassword, 16 enabled, 32 draft, 64 validation, 128 canSubmit, 256 submitting,
   * 512 saved, 1024 failure. Example: mask 2047 keeps every field, and mask 2015 (2047 minus 32)
   * takes only draft from the arguments. The last parameter is ignored.
   */
  @NonNull
  public static WebsitePasswordSnapshot copy$default(WebsitePasswordSnapshot snapshot, WebsiteFormPresentation presentation, long editingId, boolean loading, Boolean hasPassword, boolean enabled, String draft, WebsitePasswordValidation validation, boolean canSubmit, boolean submitting, boolean saved, WebsiteFailure failure, int mask, Object unused) {
    if ((mask & 1) != 0) {
      presentation = snapshot.presentation;
    }

    if ((mask & 2) != 0) {
      editingId = snapshot.editingId;
    }

    if ((mask & 4) != 0) {
      loading = snapshot.loading;
    }

    if ((mask & 8) != 0) {
      hasPassword = snapshot.hasPassword;
    }

    if ((mask & 16) != 0) {
      enabled = snapshot.enabled;
    }

    if ((mask & 32) != 0) {
      draft = snapshot.draft;
    }

    if ((mask & 64) != 0) {
      validation = snapshot.validation;
    }

    if ((mask & 128) != 0) {
      canSubmit = snapshot.canSubmit;
    }

    if ((mask & 256) != 0) {
      submitting = snapshot.submitting;
    }

    if ((mask & 512) != 0) {
      saved = snapshot.saved;
    }

    if ((mask & 1024) != 0) {
      failure = snapshot.failure;
    }

    return snapshot.copy(presentation, editingId, loading, hasPassword, enabled, draft, validation, canSubmit, submitting, saved, failure);
  }

  public final void setCanSubmit(boolean canSubmit) {
    this.canSubmit = canSubmit;
  }

  public final void setDraft(@NonNull String draft) {
    this.draft = draft;
  }

  public final void setEditingId(long editingId) {
    this.editingId = editingId;
  }

  public final void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public final void setFailure(@Nullable WebsiteFailure failure) {
    this.failure = failure;
  }

  public final void setHasPassword(@Nullable Boolean hasPassword) {
    this.hasPassword = hasPassword;
  }

  public final void setLoading(boolean loading) {
    this.loading = loading;
  }

  public final void setPresentation(@NonNull WebsiteFormPresentation presentation) {
    this.presentation = presentation;
  }

  public final void setSaved(boolean saved) {
    this.saved = saved;
  }

  public final void setSubmitting(boolean submitting) {
    this.submitting = submitting;
  }

  public final void setValidation(@Nullable WebsitePasswordValidation validation) {
    this.validation = validation;
  }

  @Override
  @NonNull
  public String toString() {
    WebsiteFormPresentation presentation = this.presentation;
    long editingId = this.editingId;
    boolean loading = this.loading;
    Boolean hasPassword = this.hasPassword;
    boolean enabled = this.enabled;
    String draft = this.draft;
    WebsitePasswordValidation validation = this.validation;
    boolean canSubmit = this.canSubmit;
    boolean submitting = this.submitting;
    boolean saved = this.saved;
    WebsiteFailure failure = this.failure;
    return "WebsitePasswordSnapshot(presentation=" + presentation + ", editingId=" + editingId + ", loading=" + loading + ", hasPassword=" + hasPassword + ", enabled=" + enabled + ", draft=" + draft + ", validation=" + validation + ", canSubmit=" + canSubmit + ", submitting=" + submitting + ", saved=" + saved + ", failure=" + failure + ")";
  }

  /**
   * Folds the fields in constructor order. The running value is multiplied by 31 before each
   * nullable field (hasPassword, validation, failure) is added, and a null field adds 0. The other
   * fields pass through the HashUtils3, BooleanHashCombiner and HashCombiner helpers together with
   * the running value and 31.
   */
  @Override
  public int hashCode() {
    int result = this.presentation.hashCode() * 31;
    result = HashUtils3.combineHash(this.editingId, result, 31);
    int afterLoading = BooleanHashCombiner.combine(this.loading, result, 31);
    Boolean hasPassword = this.hasPassword;
    byte zero = 0;
    int hasPasswordHash;
    if (hasPassword == null) {
      hasPasswordHash = 0;
    } else {
      hasPasswordHash = hasPassword.hashCode();
    }

    int hash = BooleanHashCombiner.combine(this.enabled, (afterLoading + hasPasswordHash) * 31, 31);
    hash = HashCombiner.combine(this.draft, hash, 31);
    WebsitePasswordValidation validation = this.validation;
    // A null validation adds zero to the hash.
    result = zero;
    if (validation != null) {
      result = validation.hashCode();
    }

    hash = result + hash;
    hash = BooleanHashCombiner.combine(this.canSubmit, hash * 31, 31);
    hash = BooleanHashCombiner.combine(this.submitting, hash, 31);
    hash = BooleanHashCombiner.combine(this.saved, hash, 31);
    WebsiteFailure failure = this.failure;
    if (failure == null) {
      result = 0;
    } else {
      result = failure.hashCode();
    }

    return hash + result;
  }

  /**
   * Compares the fields in constructor order and returns false at the first mismatch.
   * presentation, hasPassword and draft go through Intrinsics.areEqual, which counts two nulls as
   * equal.
   */
  @Override
  public boolean equals(@Nullable Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof WebsitePasswordSnapshot)) {
      return false;
    } else {
      WebsitePasswordSnapshot snapshot = (WebsitePasswordSnapshot)other;
      if (!Intrinsics.areEqual(this.presentation, snapshot.presentation)) {
        return false;
      } else if (this.editingId != snapshot.editingId) {
        return false;
      } else if (this.loading != snapshot.loading) {
        return false;
      } else if (!Intrinsics.areEqual(this.hasPassword, snapshot.hasPassword)) {
        return false;
      } else if (this.enabled != snapshot.enabled) {
        return false;
      } else if (!Intrinsics.areEqual(this.draft, snapshot.draft)) {
        return false;
      } else if (this.validation != snapshot.validation) {
        return false;
      } else if (this.canSubmit != snapshot.canSubmit) {
        return false;
      } else if (this.submitting != snapshot.submitting) {
        return false;
      } else if (this.saved != snapshot.saved) {
        return false;
      } else {
        return this.failure == snapshot.failure;
      }
    }
  }

  public final boolean getCanSubmit() {
    return this.canSubmit;
  }

  @NonNull
  public final String getDraftText() {
    return this.draft;
  }

  public final long readEditingId() {
    return this.editingId;
  }

  public final boolean getEnabled() {
    return this.enabled;
  }

  @Nullable
  public final WebsiteFailure readFailure() {
    return this.failure;
  }

  @Nullable
  public final Boolean readHasPassword() {
    return this.hasPassword;
  }

  public final boolean getLoading() {
    return this.loading;
  }

  @NonNull
  public final WebsiteFormPresentation readPresentation() {
    return this.presentation;
  }

  public final boolean getSaved() {
    return this.saved;
  }

  public final boolean getSubmitting() {
    return this.submitting;
  }

  @Nullable
  public final WebsitePasswordValidation readValidation() {
    return this.validation;
  }

  /**
   * Delegates to the main constructor unchanged; the marker argument is not used.
   */
  public WebsitePasswordSnapshot(WebsiteFormPresentation presentation, long editingId, boolean loading, Boolean hasPassword, boolean enabled, String draft, WebsitePasswordValidation validation, boolean canSubmit, boolean submitting, boolean saved, WebsiteFailure failure, DefaultConstructorMarker marker) {
    this(presentation, editingId, loading, hasPassword, enabled, draft, validation, canSubmit, submitting, saved, failure);
  }

  /**
   * Holds no state, and its three constructors do nothing with their arguments.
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
