package unnamed;

import android.annotation.Nullable;
import androidx.annotation.Keep;
import com.google.common.base.Preconditions;
import androidx.media3.common.h;
import androidx.media3.exoplayer.trackselection.a_2;

import java.util.Objects;

/**
 * A track selection result.
 */
@Keep
public final class TrackSelectionResult {

  /**
   * The enabled state for each renderer.
   */
  public final CacheKey[] renderers;
  /**
   * The track selections. An element may be null if no selection was made for a renderer.
   */
  public final a_2[] selections;
  public final h timeline;
  /**
   * The result information.
   */
  @Nullable
  public final Object info;
  public final int rendererCount;

  /**
   * @param renderers The enabled state for each renderer.
   * @param selections The track selections.
   * @param timeline The tracks of this result.
   * @param info An opaque information object.
   */
  public TrackSelectionResult(CacheKey[] renderers, a_2[] selections, h timeline,
      @Nullable Object info) {
    // renderers and selections must have the same length, one entry per renderer, or checkArgument
    // fails.
    Preconditions.checkArgument(renderers.length == selections.length);
    this.renderers = renderers;
    // Only selections is copied. Later changes to the caller's array do not affect this result.
    this.selections = selections.clone();
    this.timeline = timeline;
    this.info = info;
    this.rendererCount = renderers.length;
  }

  /**
   * Returns false for null or a different renderer count. Otherwise each index is compared in
   * turn.
   */
  public boolean isEquivalentTo(@Nullable TrackSelectionResult other) {
    if (other == null || other.selections.length != selections.length) {
      return false;
    }
    for (int i = 0; i < selections.length; i++) {
      if (!isEquivalentRenderer(other, i)) {
        return false;
      }
    }
    return true;
  }

  public boolean isEquivalentRenderer(
      @Nullable TrackSelectionResult other,
      int index) {
    // Compares with Objects.equals, so two null entries at the same index count as equivalent.
    return other != null
        && Objects.equals(renderers[index], other.renderers[index])
        && Objects.equals(selections[index], other.selections[index]);
  }

  public boolean isRendererEnabled(int index) {
    // A null entry means the renderer at index is disabled. An index out of range throws.
    return renderers[index] != null;
  }

  @Deprecated
  public TrackSelectionResult(CacheKey[] renderers, a_2[] selections, @Nullable Object info) {
    this(renderers, selections, h.b, info);
  }
}
