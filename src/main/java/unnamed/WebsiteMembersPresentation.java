/*
 * Mutable value holder that pairs a members phase with a flag for whether more can be loaded,
 * shaped like a Kotlin data class with componentN accessors, copy and a copy helper that keeps
 * chosen fields. equals, hashCode and toString all read both fields.
 */
package unnamed;

import android.annotation.Nullable;
import com.alibaba.dalrinia.core.WebsiteMembersPhase;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;

public final class WebsiteMembersPresentation {

  @NotNull
  public static final Companion Companion = new Companion(0);

  /**
   * The setters change the fields that equals and hashCode read, so an instance held in a
   * hash-based collection must not be changed while it is stored there.
   */
  @NotNull
  public WebsiteMembersPhase phase;
  public boolean canLoadMore;

  public WebsiteMembersPresentation(@NotNull WebsiteMembersPhase phase, boolean canLoadMore) {
    this.phase = phase;
    this.canLoadMore = canLoadMore;
  }

  @Override
  @NotNull
  public String toString() {
    StringBuilder stringBuilder = new StringBuilder();
    // Output looks like WebsiteMembersPresentation(phase=P, canLoadMore=true), with the phase
    // shown by its own toString.
    stringBuilder.append("WebsiteMembersPresentation(phase=").append(this.phase);
    stringBuilder.append(", canLoadMore=").append(this.canLoadMore).append(')');
    return stringBuilder.toString();
  }

  @Override
  public int hashCode() {
    int hashCode = this.phase.hashCode() * 31;
    // Boolean.hashCode is 1231 for true and 1237 for false, so a phase hash of 10 with canLoadMore
    // true gives 310 + 1231 = 1541.
    return hashCode + Boolean.hashCode(this.canLoadMore);
  }

  @Override
  public boolean equals(@Nullable Object otherObject) {
    if (this == otherObject) {
      return true;
    }
    if (!(otherObject instanceof WebsiteMembersPresentation)) {
      return false;
    }

    WebsiteMembersPresentation other = (WebsiteMembersPresentation)otherObject;

    // Phases are compared by identity, not with equals.
    if (this.phase != other.phase) {
      return false;
    }
    return this.canLoadMore == other.canLoadMore;
  }

  public static final class Companion {

    public Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
    }

    public Companion(int i) {
    }
  }

  public static WebsiteMembersPresentation copyDefault(
      WebsiteMembersPresentation other, WebsiteMembersPhase phase, boolean canLoadMore, int mask, Object obj) {

    // Each set mask bit takes the field from other instead of the passed value: bit 1 for phase,
    // bit 2 for canLoadMore. Example: mask 2 with a new phase returns that phase together with
    // other's flag.
    if ((mask & 1) != 0) {
      phase = other.phase;
    }
    if ((mask & 2) != 0) {
      canLoadMore = other.canLoadMore;
    }
    // Returns a new instance even when the mask keeps both fields.
    return other.copy(phase, canLoadMore);
  }

  public final @NotNull WebsiteMembersPhase component1() {
    return this.phase;
  }

  public final boolean component2() {
    return this.canLoadMore;
  }

  public final @NotNull WebsiteMembersPresentation copy(@NotNull WebsiteMembersPhase phase, boolean canLoadMore) {
    return new WebsiteMembersPresentation(phase, canLoadMore);
  }

  public final boolean isCanLoadMore() {
    return this.canLoadMore;
  }

  public final @NotNull WebsiteMembersPhase getPhase() {
    return this.phase;
  }

  public final void setCanLoadMore(boolean z) {
    this.canLoadMore = z;
  }

  public final void setPhase(@NotNull WebsiteMembersPhase websiteMembersPhase) {
    this.phase = websiteMembersPhase;
  }
}
