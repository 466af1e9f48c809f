package unnamed;

import android.annotation.Nullable;
import android.os.Bundle;

/**
 * Stores video size information.
 */
public final class VideoSize {

  public static final int DEFAULT_WIDTH = 0;

  public static final int DEFAULT_HEIGHT = 0;

  public static final float DEFAULT_PIXEL_RATIO = 1f;

  /**
   * 0 x 0 with pixel ratio 1. These are the values toBundle omits, so EMPTY serializes to an empty
   * Bundle.
   */
  public static final VideoSize EMPTY = new VideoSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);

  /** The width of the video in pixels. */
  @IntRange(from = 0)
  public final int width;

  /** The height of the video in pixels. */
  @IntRange(from = 0)
  public final int height;

  /** Always 0. */
  @IntRange(from = 0, to = 359)
  @Deprecated
  public final int rotationDegrees;

  /** The width to height ratio of pixels in the video. */
  @FloatRange(from = 0, fromInclusive = false)
  public final float pixelWidthHeightRatio;

  /**
   * @param width The width of the video in pixels.
   * @param height The height of the video in pixels.
   * @param unappliedRotationDegrees Ignored.
   * @param pixelWidthHeightRatio The width to height ratio of pixels in the video.
   */
  @Deprecated
  @UnstableApi
  public VideoSize(
      @IntRange(from = 0) int width,
      @IntRange(from = 0) int height,
      @IntRange(from = 0, to = 359) int unappliedRotationDegrees,
      @FloatRange(from = 0, fromInclusive = false) float pixelWidthHeightRatio) {
    // The rotation argument is dropped, so rotationDegrees is 0 on every instance.
    this(width, height, pixelWidthHeightRatio);
  }

  /**
   * @param width The width of the video, in pixels.
   * @param height The height of the video, in pixels.
   */
  @UnstableApi
  public VideoSize(@IntRange(from = 0) int width, @IntRange(from = 0) int height) {
    this(width, height, /* pixelWidthHeightRatio= */ 1.0f);
  }

  /**
   * @param width The width of the video in pixels.
   * @param height The height of the video in pixels.
   * @param pixelWidthHeightRatio The width to height ratio of pixels in the video.
   */
  @UnstableApi
  public VideoSize(
      @IntRange(from = 0) int width,
      @IntRange(from = 0) int height,
      @FloatRange(from = 0, fromInclusive = false) float pixelWidthHeightRatio) {
    this.width = width;
    this.height = height;
    this.rotationDegrees = 0;
    this.pixelWidthHeightRatio = pixelWidthHeightRatio;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj instanceof VideoSize) {
      VideoSize other = (VideoSize) obj;
      // rotationDegrees is left out because it never differs. The ratio is compared with ==, so
      // ratios that differ only in the last bit are unequal.
      return width == other.width
          && height == other.height
          && pixelWidthHeightRatio == other.pixelWidthHeightRatio;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Seed 7 and multiplier 31 over the three fields equals compares. The ratio contributes its
    // raw bit pattern.
    int result = 7;
    result = 31 * result + width;
    result = 31 * result + height;
    result = 31 * result + Float.floatToRawIntBits(pixelWidthHeightRatio);
    return result;
  }

  /**
   * toBundle writes these keys and fromBundle reads them. Changing one makes bundles written
   * earlier restore with defaults. Example: KEY_HEIGHT is "1" and KEY_PIXEL_RATIO is "3" in base
   * 36.
   */
  public static final String KEY_WIDTH = Assertions.intToString(0);
  public static final String KEY_HEIGHT = Integer.toString(1, 36);
  public static final String KEY_PIXEL_RATIO = Integer.toString(3, 36);

  @UnstableApi
  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    // Default values are left out; fromBundle puts them back.
    if (width != DEFAULT_WIDTH) {
      bundle.putInt(KEY_WIDTH, width);
    }
    if (height != DEFAULT_HEIGHT) {
      bundle.putInt(KEY_HEIGHT, height);
    }
    if (pixelWidthHeightRatio != DEFAULT_PIXEL_RATIO) {
      bundle.putFloat(KEY_PIXEL_RATIO, pixelWidthHeightRatio);
    }
    return bundle;
  }

  /** Restores a {@code VideoSize} from a {@link Bundle}. */
  @UnstableApi
  public static VideoSize fromBundle(Bundle bundle) {
    // A missing key yields the default, so an empty Bundle restores to width 0, height 0 and ratio
    // 1. The values read are not range-checked.
    int width = bundle.getInt(KEY_WIDTH, DEFAULT_WIDTH);
    int height = bundle.getInt(KEY_HEIGHT, DEFAULT_HEIGHT);
    float pixelWidthHeightRatio = bundle.getFloat(KEY_PIXEL_RATIO, DEFAULT_PIXEL_RATIO);

    return new VideoSize(width, height, pixelWidthHeightRatio);
  }
}
