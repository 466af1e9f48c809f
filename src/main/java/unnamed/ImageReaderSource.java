/*
 * Wraps an ImageReader in RefCounted2. acquireImage wraps the next image in a CameraFrame whose
 * release callback closes the image and calls release on this source, and each frame calls retain
 * once. closeReader, the source's own release callback, closes the reader.
 */
package unnamed;

import android.media.Image;
import android.media.ImageReader;

public final class ImageReaderSource extends RefCounted2<ImageReader> {
  public ImageReaderSource(ImageReader reader) {
    super(reader, ImageReaderSource::closeReader, 1);
  }

  public static void closeReader(RefCounted2<ImageReader> self, int callsRemaining) {
    self.value.close();
  }

  public CameraFrame<Image> acquireImage() {
    Image image = value.acquireNextImage();
    if (image == null) return null;
    long timestamp = image.getTimestamp();
    CameraFrame<Image> frame = new CameraFrame<>(image, this::releaseImage);
    frame.timestamp = timestamp;
    retain();
    return frame;
  }

  public final void releaseImage(RefCounted2<Image> self, int callsRemaining) {
    self.value.close();
    release();
  }
}
