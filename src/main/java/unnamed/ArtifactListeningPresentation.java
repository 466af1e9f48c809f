/*
 * Immutable value holding a required taskUuid string and optional title and cover strings.
 * Equality and hashing both cover all three fields, so two instances with equal fields can stand
 * in for each other as map keys. New values come from copy, and copy$default uses mask bits to
 * choose which fields to take from the source instance.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class ArtifactListeningPresentation {
  @NonNull
  public final String taskUuid;
  @Nullable
  public final String title;
  @Nullable
  public final String cover;

  public ArtifactListeningPresentation(@NonNull String taskUuid, @Nullable String title, @Nullable String cover) {
    this.taskUuid = taskUuid;
    this.title = title;
    this.cover = cover;
  }

  @NonNull
  public final String component1() {
    return this.taskUuid;
  }

  @Nullable
  public final String component2() {
    return this.title;
  }

  @Nullable
  public final String component3() {
    return this.cover;
  }

  @NonNull
  public final ArtifactListeningPresentation copy(@NonNull String taskUuid, @Nullable String title, @Nullable String cover) {
    return new ArtifactListeningPresentation(taskUuid, title, cover);
  }

  /**
   * Bit 1 keeps taskUuid, bit 2 keeps title and bit 4 keeps cover from presentation; for an unset
   * bit the passed argument is used. Example: mask 5 keeps taskUuid and cover and takes the given
   * title. The last parameter is ignored.
   */
  public static ArtifactListeningPresentation copy$default(ArtifactListeningPresentation presentation, String taskUuid, String title, String cover, int mask, Object unused) {
    if ((mask & 1) != 0) {
      taskUuid = presentation.taskUuid;
    }

    if ((mask & 2) != 0) {
      title = presentation.title;
    }

    if ((mask & 4) != 0) {
      cover = presentation.cover;
    }

    return presentation.copy(taskUuid, title, cover);
  }

  @Override
  @NonNull
  public String toString() {
    String taskUuid = this.taskUuid;
    String title = this.title;
    String cover = this.cover;
    return "ArtifactListeningPresentation(taskUuid=" + taskUuid + ", title=" + title + ", cover=" + cover + ")";
  }

  @Override
  public int hashCode() {
    // Builds (taskUuidHash * 31 + titleHash) * 31 + coverHash, where a null title or cover
    // contributes 0. These are the same fields that equals compares.
    int taskUuidHash = this.taskUuid.hashCode();
    String value = this.title;
    int coverHash = 0;
    int result;
    if (value == null) {
      result = 0;
    } else {
      result = value.hashCode();
    }

    result = (taskUuidHash * 31 + result) * 31;
    value = this.cover;
    if (value != null) {
      coverHash = value.hashCode();
    }

    return result + coverHash;
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof ArtifactListeningPresentation)) {
      return false;
    } else {
      ArtifactListeningPresentation presentation = (ArtifactListeningPresentation)other;
      // Intrinsics.areEqual treats two nulls as equal, so instances whose title or cover are both
      // null still match.
      if (!Intrinsics.areEqual(this.taskUuid, presentation.taskUuid)) {
        return false;
      } else if (!Intrinsics.areEqual(this.title, presentation.title)) {
        return false;
      } else {
        return Intrinsics.areEqual(this.cover, presentation.cover);
      }
    }
  }

  @Nullable
  public final String readCover() {
    return this.cover;
  }

  @NonNull
  public final String readTaskUuid() {
    return this.taskUuid;
  }

  @Nullable
  public final String readTitle() {
    return this.title;
  }
}
