/*
 * Decodes the video frames nearest a list of requested timestamps on an AsyncTask worker and hands
 * each to a FrameListener as a square, rotated and scaled Bitmap. extractFrames opens the first
 * video track, chooses a YUV output color format and runs decodeFrames, which after every queued
 * sample seeks the extractor to the sync sample nearest the next timestamp. encodeFrame turns each
 * decoded Image into NV21 bytes, compresses them to JPEG, decodes a Bitmap, crops and scales it
 * and publishes it, so onProgressUpdate delivers it on the UI thread. Extractor and decoder sit in
 * fields so extractFrames can release both afterwards.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.AsyncTask;

import androidx.annotation.RequiresApi;
import com.taobao.tixel.android.media.MediaInterop;
import com.taobao.tixel.logging.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The task takes strings it never reads, publishes Bitmaps as progress and finishes with a null
 * result.
 */
@RequiresApi(21)
public class FrameExtractTask extends AsyncTask<String, Bitmap, Boolean> {

  public static final String TAG = "FrameTask";

  /** Timeout value */
  public static final long TIMEOUT_US = 10000;

  /**
   * FORMAT_I420 and FORMAT_NV21 are the only layouts convertImageToBytes accepts.
   */
  public static final int FORMAT_I420 = 1;

  public static final int FORMAT_NV21 = 2;

  /**
   * Starts at 1 because the constructor already takes timestamps[0] as the first seek target;
   * decodeFrames advances it once per queued input buffer until it reaches timestamps.length.
   */
  public int nextSeekIndex = 1;

  /**
   * Edge length in pixels of the square Bitmap from scaleAndRotate; zero or less makes it return
   * null.
   */
  public int targetSize;

  /** 从视频中抽取的帧的PTS(以微秒为单位) */
  public long[] timestamps;

  /**
   * Seek target used after each queued sample; it stays at the last timestamp once the array is
   * used up.
   */
  public long currentTimestamp;

  public DataSource4 dataSource;

  public FrameExtractor.FrameListener callback;

  /**
   * Extractor and decoder are fields so the release block in extractFrames reaches them whether
   * decoding finished or threw.
   */
  public MediaExtractor extractor = null;

  public MediaCodec decoder = null;

  /**
   * Taken from the track's rotation key when present, otherwise 0, and applied by scaleAndRotate
   * before scaling.
   */
  public int rotationDegrees;

  /**
   * Preferred decoder output format; extractFrames falls back to YUV420Planar when the codec does
   * not list it.
   */
  public final int colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible;

  /**
   * Set once as many non-empty outputs have come out as timestamps were requested, which ends the
   * decode loop.
   */
  public boolean stopped = false;
  /**
   * Counts only frames delivered while a callback is set.
   */
  public int frameIndex = 0;

  public FrameExtractTask(DataSource4 dataSource, long[] timestampsUS, int targetSize,
      FrameExtractor.FrameListener listener) {
    this.dataSource = dataSource;
    this.callback = listener;
    this.targetSize = targetSize;
    this.timestamps = timestampsUS;

    // An empty timestamps array throws ArrayIndexOutOfBoundsException here, so at least one
    // timestamp is required.
    this.currentTimestamp = timestamps[0];
  }

  @Override
  public Boolean doInBackground(String... strings) {
    extractFrames(strings);
    return null;
  }

  @Override
  public void onProgressUpdate(Bitmap... values) {
    super.onProgressUpdate(values);

    // Without a callback the frame is dropped and frameIndex stays put; values[0] may be null
    // because encodeFrame publishes whatever scaleAndRotate returns.
    if (callback != null) {
      callback.onFrame(frameIndex, values[0]);
      frameIndex++;
    }
  }

  public Boolean extractFrames(String... params) {
    try {
      extractor = new MediaExtractor();
      MediaInterop.setDataSource(extractor, dataSource);

      // With no track whose MIME type starts with video/, nothing is decoded and only the
      // extractor is released.
      int trackIndex = findVideoTrack(extractor);
      if (trackIndex >= 0) {
        extractor.selectTrack(trackIndex);
        extractor.seekTo(currentTimestamp, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        MediaFormat format = extractor.getTrackFormat(trackIndex);
        String mime = format.getString(MediaFormat.KEY_MIME);
        if (format.containsKey(MediaFormat.KEY_ROTATION)) {
          rotationDegrees = format.getInteger(MediaFormat.KEY_ROTATION);
        }

        decoder = MediaCodec.createDecoderByType(mime);
        printColorFormats(decoder.getCodecInfo().getCapabilitiesForType(mime));
        if (supportsColorFormat(
            colorFormat, decoder.getCodecInfo().getCapabilitiesForType(mime))) {
          format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
          Log.info(TAG, "set decode color format to type " + colorFormat);
        } else {
          format.setInteger(
                MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
          Log.info(TAG, "unable to set decode color format, color format type " + colorFormat + " not supported");
        }

        decodeFrames(decoder, extractor, format, targetSize);
        // Reached only when decodeFrames returns; an exception of the three caught types skips
        // stop and goes straight to release.
        decoder.stop();
      }

    } catch (IllegalArgumentException | IllegalStateException | IOException e) {
      Log.debug(TAG, "", e);
    }

    // Runs after both success and a caught exception; each handle is nulled after release.
    try {
      if (decoder != null) {
        decoder.release();
        decoder = null;
      }
      if (extractor != null) {
        extractor.release();
        extractor = null;
      }
    } catch (IllegalStateException e) {
      Log.debug(TAG, "", e);
    }

    return null;
  }


  public final void decodeFrames(MediaCodec decoder, MediaExtractor extractor, MediaFormat format,
      int targetSize) {
    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    boolean allInputExtracted = false;
    int outputCount = 0;
    boolean outputDone;

    // No output surface is given, so decoded frames stay in buffers that getOutputImage can read.
    decoder.configure(format, null, null, 0);
    decoder.start();

    format.getInteger(MediaFormat.KEY_WIDTH);
    format.getInteger(MediaFormat.KEY_HEIGHT);
    try {
      outputDone = false;
      // isCancelled lets AsyncTask.cancel end the loop between iterations; outputDone and stopped
      // end it normally.
      while (!outputDone && !stopped && !isCancelled()) {

        if (!allInputExtracted) {
          // Feed more data to the decoder.
          int inputBufIndex = decoder.dequeueInputBuffer(TIMEOUT_US);
          // A negative index means no input buffer freed up within TIMEOUT_US, so this pass only
          // polls for output.
          if (inputBufIndex >= 0) {
            ByteBuffer inputBuf = decoder.getInputBuffer(inputBufIndex);

            int chunkSize = extractor.readSampleData(inputBuf, 0);
            if (chunkSize < 0) {
              // End of stream -- send empty frame with EOS flag set.
              decoder.queueInputBuffer(inputBufIndex, 0, 0, 0L,
                  MediaCodec.BUFFER_FLAG_END_OF_STREAM);
              allInputExtracted = true;
            } else {
              long presentationTimeUs = extractor.getSampleTime();
              decoder.queueInputBuffer(inputBufIndex, 0, chunkSize, presentationTimeUs, 0);
            }

            // Each buffer carries one sample, after which the extractor jumps to the sync sample
            // nearest the next timestamp. With timestamps {0, 1000000, 2000000} the first three
            // buffers carry the samples near 0 s, 1 s and 2 s; then nextSeekIndex is 3,
            // currentTimestamp stays 2000000 and that sample is fed again until three frames have
            // come out.
            if (nextSeekIndex < timestamps.length) {
              currentTimestamp = timestamps[nextSeekIndex++];
            }
            // seek to the corresponding position
            extractor.seekTo(currentTimestamp, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
          }
        }

        // Polled on every pass, also after end of stream was queued, so frames still inside the
        // decoder get drained.
        int decoderStatus = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
        if (decoderStatus >= 0) {
          if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            outputDone = true;
          }
          // Zero-size buffers, such as a bare end-of-stream marker, are neither counted nor
          // converted.
          if (info.size != 0) {
            outputCount++;

            Image image = decoder.getOutputImage(decoderStatus);
            if (image != null) {
              encodeFrame(image, targetSize);
              image.close();
            }
            // false returns the buffer without rendering, as there is no surface.
            decoder.releaseOutputBuffer(decoderStatus, false);
            // Matching the number of requested timestamps is what stops the loop when repeated
            // seeks keep input from ever reaching end of stream.
            if (outputCount == timestamps.length) {
              stopped = true;
            }
          }
        } else if (decoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
          // A format change is only printed; conversion takes its dimensions from each Image's
          // crop rectangle.
          MediaFormat newFormat = decoder.getOutputFormat();
          System.out.println(newFormat);
        }
      }
    } catch (IllegalStateException e) {
      Log.debug(TAG, "", e);
    }
  }

  public static int findVideoTrack(MediaExtractor extractor) {
    int trackCount = extractor.getTrackCount();
    for (int index = 0; index < trackCount; index++) {
      MediaFormat format = extractor.getTrackFormat(index);
      String mime = format.getString(MediaFormat.KEY_MIME);
      // Only the first video track is used.
      if (mime.startsWith("video/")) {
        return index;
      }
    }
    return -1;
  }

  public static void printColorFormats(MediaCodecInfo.CodecCapabilities capabilities) {
    System.out.print("supported color format: ");
    for (int type : capabilities.colorFormats) {
      System.out.print(type + "\t");
    }
    System.out.println();
  }


  public static boolean supportsColorFormat(int fmt, MediaCodecInfo.CodecCapabilities info) {
    for (int type : info.colorFormats) {
      if (type == fmt) {
        return true;
      }
    }
    return false;
  }

  public final void encodeFrame(Image image, int targetSize) {
    if (image == null) {
      return;
    }
    Rect crop = image.getCropRect();
    // A missing or empty crop rectangle yields no frame and nothing is published.
    if (crop == null || crop.width() <= 0 || crop.height() <= 0) {
      return;
    }

    try {
      Bitmap bitmap;
      byte[] byteArray;
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      // Null strides tell YuvImage the data is tightly packed, matching what convertImageToBytes
      // writes for the crop size.
      YuvImage yuv = new YuvImage(
          convertImageToBytes(image, FrameExtractTask.FORMAT_NV21),
          ImageFormat.NV21,
          crop.width(),
          crop.height(), null);
      // The JPEG round trip at quality 80 is how NV21 bytes become a Bitmap here.
      yuv.compressToJpeg(new Rect(0, 0, crop.width(), crop.height()), 80, baos);
      byteArray = baos.toByteArray();

      bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
      bitmap = scaleAndRotate(bitmap, targetSize);
      // Queues the Bitmap for onProgressUpdate on the UI thread; it is null if the JPEG could not
      // be decoded or targetSize is not positive.
      publishProgress(bitmap);
      baos.close();
    } catch (OutOfMemoryError | IOException e) {
      Log.debug(TAG, "", e);
    }
  }

  public static boolean isSupportedImageFormat(Image image) {
    int format = image.getFormat();
    if (format == ImageFormat.NV21
        || format == ImageFormat.YUV_420_888
        || format == ImageFormat.YV12) {
      return true;
    }
    return false;
  }

  /**
   * Converts a android.media.Image object into a byte array in the specified YUV format.
   *
   * @param image the input Image object.
   * @param type the type of YUV image to convert to. Supported types:
   * FORMAT_I420 ,
   * FORMAT_NV21
   * @return a byte[] containing the converted YUV data.
   */
  public static byte[] convertImageToBytes(Image image, int type) {
    // The null return is reached only if the precondition failure returns instead of throwing.
    if (type != FORMAT_I420 && type != FORMAT_NV21){
      Preconditions2.fail("only support COLOR_FormatI420 and COLOR_FormatNV21");
      return null;
    }
    if (!isSupportedImageFormat(image)) {
      ErrorThrower.throwError("can't convert Image to byte array, format ", image.getFormat());
      return null;
    }

    // Get the source image's dimensions
    Rect crop = image.getCropRect();
    int format = image.getFormat();
    int width = crop.width();
    int height = crop.height();

    // Get the Y, Cr, and Cb planes from the Image.
    Image.Plane[] planes = image.getPlanes();

    // Calculate the size of the current frame.
    int imageSize = width * height;
    // For YUV_420_888 at 640x480, 12 bits per pixel give 307200 * 12 / 8 = 460800 bytes: 307200 of
    // luma and 153600 of chroma.
    int totalSize = imageSize * ImageFormat.getBitsPerPixel(format) / 8;

    // Allocate the YUV resources.
    byte[] data = new byte[totalSize];
    int offset = 0;
    // Sized to the luma row stride and reused for every plane's row reads, so no chroma row read
    // may exceed it.
    byte[] rowData = new byte[planes[0].getRowStride()];
    int bytesPerPixel = 1;

    // Loop through each plane of the YUV Image.
    for (int planeIndex = 0; planeIndex < planes.length; planeIndex++) {
      // Interleave the u and v frames, filling up the rest of the buffer.
      switch (planeIndex) {
        case 0:
          // Y plane
          offset = 0;
          bytesPerPixel = 1;
          break;
        case 1:
          // Planes 1 and 2 hold U and V; NV21 interleaves them with V at even offsets from
          // imageSize and U at odd offsets from imageSize + 1.
          if (type == FORMAT_I420) {
            // Offsets for U and V planes
            offset = imageSize;
            bytesPerPixel = 1;
          } else if (type == FORMAT_NV21) {
            // Interleave Cr and Cb
            offset = imageSize + 1;
            bytesPerPixel = 2;
          }
          break;
        case 2:
          // I420 keeps separate blocks: at 640x480 U starts at 307200 and V at 307200 * 1.25 =
          // 384000, each 76800 bytes (320x240).
          if (type == FORMAT_I420) {
            // Offsets for U and V planes
            offset = (int) (imageSize * 1.25);
            bytesPerPixel = 1;
          } else if (type == FORMAT_NV21) {
            // Interleave Cr and Cb
            offset = imageSize;
            bytesPerPixel = 2;
          }
          break;
      }

      // For multi-planar yuv images, assuming yuv420 with 2x2 chroma subsampling.
      int planeToCrop = planeIndex == 0 ? 0 : 1;
      // Chroma is half size in each direction, and the shift rounds down, so a 641-pixel crop
      // gives 320 chroma columns.
      int widthToCrop = crop.width() >> planeToCrop;
      int heightToCrop = crop.height() >> planeToCrop;

      // Write the plane data into the output buffer.
      ByteBuffer buffer = planes[planeIndex].getBuffer();
      int rowStride = planes[planeIndex].getRowStride();
      int pixelStride = planes[planeIndex].getPixelStride();
      int bytesRead;

      // Starts at the crop's top-left corner, halved for chroma, with columns scaled by the pixel
      // stride.
      buffer.position(((crop.top >> planeToCrop) * rowStride)
          + ((crop.left >> planeToCrop) * pixelStride));
      for (int i = 0; i < heightToCrop; i++) {
        // With pixelStride 1 and one output byte per sample the whole row is copied at once.
        if (pixelStride == 1 && bytesPerPixel == 1) {
          // Fast path with optimized read of the entire row
          buffer.get(data, offset, widthToCrop);
          offset += widthToCrop;
          bytesRead = widthToCrop;
        } else {
          // The metrics of the row
          bytesRead = FpsMath.computeBufferLength(widthToCrop,
              1,
              pixelStride,
              1);

          // Read the row into the data buffer
          buffer.get(rowData, 0, bytesRead);

          // Write the data inside the data buffer into the YUV output
          for (int col = 0; col < widthToCrop; col++) {
            // Takes every pixelStride-th byte of the row and spaces writes bytesPerPixel apart,
            // which produces the NV21 interleave.
            data[offset] = rowData[col * pixelStride];
            offset += bytesPerPixel;
          }
        }

        // The skip to the next row is left out after the last row, whose unused stride bytes may
        // lie past the buffer's end.
        if (i < heightToCrop - 1) {
          // Advance buffer the remainder of the row stride
          buffer.position(buffer.position() + rowStride - bytesRead);
        }
      }
    }
    return data;
  }

  public final Bitmap scaleAndRotate(Bitmap bitmap, int targetSize) {
    if (bitmap == null) {
      return null;
    }

    // A non-positive target gives null, which encodeFrame still publishes.
    if (targetSize <= 0) {
      return null;
    }

    final int width = bitmap.getWidth();
    final int height = bitmap.getHeight();

    int min = width;
    float ratio;
    // ratio brings the shorter side to targetSize and min is that shorter side, the edge of the
    // square cut from the top-left corner: 1280x720 with targetSize 360 gives min 720 and ratio
    // 0.5, so a 720x720 square becomes 360x360.
    if (width > height) {
      min = height;
      ratio = targetSize / (float) height;
    } else {
      ratio = targetSize / (float) width;
    }

    Matrix matrix = new Matrix();

    // Rotation is applied before scaling; since the source region is square, rotations in
    // 90-degree steps keep the output square.
    matrix.postRotate(rotationDegrees);
    matrix.postScale(ratio, ratio);

    // filter true smooths the scaled pixels; the input bitmap is not recycled here.
    Bitmap imageCore = Bitmap.createBitmap(bitmap, 0, 0, min, min, matrix, true);
    return imageCore;
  }
}
