/*
 * Holds one attached-picture frame (MIME type, optional description, picture type and raw image
 * bytes) under the fixed ID APIC, and copies the image into Media3 metadata through
 * populateMetadata. Equality and hashing cover all four fields and compare the bytes by content,
 * so two frames holding different arrays with equal pictures compare equal.
 */
package unnamed;

import android.annotation.Nullable;
import androidx.annotation.Keep;
import androidx.media3.common.MediaMetadata;

import java.util.Arrays;
import java.util.Objects;

/** APIC (Attached Picture) frame. */
@Keep
public final class ApicFrame extends NamedValue3 {

  public static final String ID = "APIC";

  public final String mimeType;
  @Nullable public final String description;
  public final int pictureType;
  public final byte[] pictureData;

  public ApicFrame(String mimeType, @Nullable String description, int pictureType, byte[] pictureData) {
    super(ID);
    this.mimeType = mimeType;
    this.description = description;
    this.pictureType = pictureType;
    this.pictureData = pictureData;
  }

  @Override
  public void populateMetadata(MediaMetadata.Builder builder) {
    // Passes the picture type along with the bytes, so the builder can weigh the type when
    // deciding whether this picture replaces artwork set earlier.
    builder.maybeSetArtworkData(pictureData, pictureType);
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    ApicFrame other = (ApicFrame) obj;
    return pictureType == other.pictureType
        && Objects.equals(mimeType, other.mimeType)
        && Objects.equals(description, other.description)
        && Arrays.equals(pictureData, other.pictureData);
  }

  @Override
  public int hashCode() {
    // Seeds 17 and folds in each field with multiplier 31, using Arrays.hashCode for the bytes, so
    // frames equal under equals hash alike.
    int result = 17;
    result = 31 * result + pictureType;
    result = 31 * result + (mimeType != null ? mimeType.hashCode() : 0);
    result = 31 * result + (description != null ? description.hashCode() : 0);
    result = 31 * result + Arrays.hashCode(pictureData);
    return result;
  }

  @Override
  public String toString() {
    // The picture type and bytes are left out; text comes from the superclass.
    return text + ": mimeType=" + mimeType + ", description=" + description;
  }
}
