/*
 * Value object for an MP4 alternate group number, equal to another only when the numbers match.
 */
package unnamed;

import android.annotation.Nullable;
import androidx.media3.common.e;

/** Holds an MP4 alternate group number. */
@UnstableApi
public final class Mp4AlternateGroup
    implements e.a_2 {

  /** The alternate group number. */
  public final int group;

  /**
   * @param group The group.
   */
  public Mp4AlternateGroup(int group) {
    this.group = group;
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof Mp4AlternateGroup)) {
      return false;
    }
    Mp4AlternateGroup otherAlternateGroup = (Mp4AlternateGroup) other;
    return group == otherAlternateGroup.group;
  }

  @Override
  public int hashCode() {
    // The group number itself is the hash, which keeps it consistent with equals.
    return group;
  }

  @Override
  public String toString() {
    // E.g. group 2 renders as "Mp4AlternateGroup: 2".
    return "Mp4AlternateGroup: " + group;
  }
}
