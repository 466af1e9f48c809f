/*
 * Metadata entry carrying one long timestamp, compared by value. It is equal only to another
 * ThumbnailMetadata with the same presentationTimeUs. hashCode is 527 plus Longs.hashCode of that
 * value, so equal entries hash alike.
 */
package unnamed;

import android.annotation.Nullable;
import androidx.media3.common.e;

import com.google.common.primitives.Longs;

@ClassRetainedMarker
public final class ThumbnailMetadata implements e.a_2 {
  public final long presentationTimeUs;

  public ThumbnailMetadata(long presentationTimeUs) {
    this.presentationTimeUs = presentationTimeUs;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    } else if (obj != null && ThumbnailMetadata.class == obj.getClass()) {
      ThumbnailMetadata other = (ThumbnailMetadata)obj;
      return this.presentationTimeUs == other.presentationTimeUs;
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    int result = 17;
    return 31 * result + Longs.hashCode(this.presentationTimeUs);
  }

  @Override
  public String toString() {
    return "ThumbnailMetadata: presentationTimeUs=" + this.presentationTimeUs;
  }
}
