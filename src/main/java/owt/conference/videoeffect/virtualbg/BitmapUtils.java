/*
 * Static helpers that move images between Android Bitmaps, encoded bytes, raw pixel buffers, YUV
 * layouts and OpenGL textures, and that rotate, mirror, scale and crop Bitmaps through
 * android.graphics.Matrix and Bitmap.createBitmap. The YUV path scales a Bitmap to fit a target
 * box, reads its ARGB pixels and hands them to argbToI420Padded or argbToI420, which write planar
 * I420 with black borders or a Y plane plus one interleaved chroma plane. Decoding helpers size a
 * downsample factor from image bounds before decoding pixels. readTextureToBitmap pulls pixels out
 * of a GL texture through a temporary framebuffer and needs a current GL context on the calling
 * thread. Some transforms recycle their input Bitmap and some do not, so callers must check each
 * one before touching the argument again.
 */
package owt.conference.videoeffect.virtualbg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.ExifInterface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import owt.base.log.OwtLog;
import owt.base.utils.ObjectHolder;

import unnamed.OffsetMath;
import unnamed.MathUtil2;
import android.annotation.NonNull;

public class BitmapUtils {
    public final static String TAG = "BitmapUtil";

    /**
     * Copies the raw pixel memory in the bitmap's own config (four bytes per pixel for ARGB_8888),
     * not an encoded image, so its output is not the encoded form that bytesToBitmap decodes.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        byte[] bytes = new byte[bitmap.getByteCount()];
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        bitmap.copyPixelsToBuffer(buffer);
        return bytes;
    }

    /**
     * Expects encoded image data that BitmapFactory can decode; an empty array yields null without
     * decoding, and BitmapFactory itself returns null for data it cannot decode.
     */
    public static Bitmap bytesToBitmap(byte[] bytes) {
        return bytes.length != 0 ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
    }

    /**
     * Derives a downsample factor from the bounds already in options, where -1 disables either
     * limit. maxLogValue is the factor that brings the pixel count under maxNumOfPixels;
     * minLogValue is how many whole times minSideLength fits into each side, taking the smaller
     * count. With minSideLength -1 the result is maxLogValue, otherwise the larger of the two.
     * Example: 1920x1080 with minSideLength 540 and no pixel limit gives maxLogValue 1 and
     * minLogValue min(3, 2) = 2, so 2; with only maxNumOfPixels 518400 it gives ceil(sqrt(4)) = 2.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, final int minSideLength,
                                            final int maxNumOfPixels) {
        final double height = options.outHeight;
        final double width = options.outWidth;
        final int maxLogValue = maxNumOfPixels == -1 ? 1 :
                (int) Math.ceil(Math.sqrt(height * width / maxNumOfPixels));
        final int minLogValue;
        if (minSideLength == -1) {
            // 128 is a placeholder that is never returned: with minSideLength -1 every path below
            // yields maxLogValue or 1.
            minLogValue = 128;
        } else {
            final int smallSideLength = (int) Math.min(Math.floor(width / minSideLength),
                    Math.floor(height / minSideLength));
            minLogValue = smallSideLength;
        }

        if (minLogValue < maxLogValue) {
            return maxLogValue;
        }

        if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        } else if (minSideLength != -1) {
            return minLogValue;
        }
        return maxLogValue;
    }

    public static int calculatePowerOfTwoSampleSize(BitmapFactory.Options options, final int minSideLength,
                                                    final int maxNumOfPixels) {
        int down8SampleSize = calculateInSampleSize(options, minSideLength, maxNumOfPixels);
        //Sample sizes up to 8 are rounded up to a power of 2.
        if (down8SampleSize <= 8) {
            // Doubling from 1 finds the smallest power of two not below the size: 3 becomes 4, 5
            // becomes 8, and 0 or 1 stay 1.
            int powerOfTwo = 1;
            while (powerOfTwo < down8SampleSize) {
                powerOfTwo = powerOfTwo << 1;
            }
            return powerOfTwo;
        } else {
            return MathUtil2.sumDivideScale(down8SampleSize, 7, 8, 8);
        }
    }

    /**
     * Decodes the stream twice, first bounds only, then pixels with a sample size whose minimum
     * side length is the smaller of the image's shorter side and the smaller limit. Example: a
     * 4000x3000 image with limits 1280x720 gives maxResolution 720, a sample size of min(5, 4) =
     * 4, and a 1000x750 bitmap when maxNumOfPixels is -1.
     */
    public static Bitmap decodeSampledStream(InputStream inputStream, int limitWidth,
                                             int limitHeight, int maxNumOfPixels) throws IOException {
        BitmapFactory.Options outBoundOptions = new BitmapFactory.Options();
        outBoundOptions.inSampleSize = 1;
        outBoundOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, outBoundOptions);
        // The second decode reads the stream again, so it must support reset back to where the
        // bounds pass began; InputStream's default reset throws IOException.
        inputStream.reset();

        int maxResolution = Math.min(outBoundOptions.outWidth, outBoundOptions.outHeight);
        int minLimitSize = Math.min(limitWidth, limitHeight);
        maxResolution = Math.min(maxResolution, minLimitSize);

        // Reusing the same options object keeps outWidth and outHeight from the bounds pass for
        // the sample-size calculation.
        outBoundOptions.inJustDecodeBounds = false;
        outBoundOptions.inSampleSize = calculatePowerOfTwoSampleSize(outBoundOptions,
                maxResolution, maxNumOfPixels);
        return BitmapFactory.decodeStream(inputStream, null, outBoundOptions);
    }

    /**
     * Writes planar I420 for a padded size of (left + width + right) by (top + height + bottom):
     * the full Y plane, then a quarter-size U plane at paddedWidth*paddedHeight and the V plane at
     * 5/4 of that. argb is read in order, row by row, only for pixels inside the input rectangle,
     * and yuv needs at least paddedWidth*paddedHeight*3/2 bytes. Padding pixels keep R=G=B=0,
     * which this formula turns into black: Y 16, U and V 128.
     */
    public static void argbToI420Padded(byte[] yuv, int[] argb, int inputWidth, int inputHeight, int parddingLeft,
                                        int parddingTop, int paddingRight, int paddingBottom) {
        int paddingWidth = parddingLeft + inputWidth + paddingRight;
        int paddingHeight = parddingTop + inputHeight + paddingBottom;
        int yIndex = 0;
        int uvIndex = paddingWidth * paddingHeight;
        int vIndex = paddingWidth * paddingHeight * 5 / 4;
        int color = 0;
        int R, G, B, Y, U, V;
        int index = 0;
        for (int row = 0; row < paddingHeight; ++row) {
            int width = paddingWidth;
            for (int col = 0; col < width; ++col) {
                R = 0;
                G = 0;
                B = 0;
                if (col >= parddingLeft && col < parddingLeft + inputWidth && row >= parddingTop && row < parddingTop + inputHeight) {
                    color = argb[index++];
                    R = (color & 0x00FF0000) >> 16;
                    G = (color & 0x0000FF00) >> 8;
                    B = color & 0x000000FF;
                }
                // Integer BT.601 limited-range conversion: +128 rounds before the shift by 8, the
                // +16 and +128 offsets place Y near 16..235 and chroma around 128, and the clamps
                // below keep the byte cast in range.
                Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;

                yuv[yIndex++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));
                // Chroma comes from the top-left pixel of each 2x2 block, with no averaging.
                if (row % 2 == 0 && col % 2 == 0) {
                    yuv[vIndex++] = (byte) ((V < 0) ? 0 : ((V > 255) ? 255 : V));
                    yuv[uvIndex++] = (byte) ((U < 0) ? 0 : ((U > 255) ? 255 : U));
                }
            }
        }
    }

    /**
     * Writes the full Y plane first, then one interleaved chroma plane starting at width*height,
     * two bytes per sampled pixel, unlike the separate planes of argbToI420Padded.
     */
    public static void argbToI420(byte[] yuv, int[] argb, int inputWidth, int inputHeight) {
        int R, G, B, Y, U, V;
        int index = 0;
        int yIndex = 0;
        int uvIndex = inputWidth * inputHeight;

        for (int row = 0; row < inputHeight; row++) {
            for (int col = 0; col < inputWidth; col++) {
                R = (argb[index] & 0x00ff0000) >> 16;
                G = (argb[index] & 0x0000ff00) >> 8;
                B = (argb[index] & 0x000000ff);

                Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;

                yuv[yIndex++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));
                // Chroma is interleaved, V before U.
                if (row % 2 == 0 && index % 2 == 0) {
                    yuv[uvIndex++] = (byte) ((V < 0) ? 0 : ((V > 255) ? 255 : V));
                    yuv[uvIndex++] = (byte) ((U < 0) ? 0 : ((U > 255) ? 255 : U));
                }
                index++;
            }
        }
    }

    /**
     * Converts NV21 by encoding it to an in-memory JPEG at quality 100 and decoding that back, so
     * the pixels pass through lossy compression; any exception is logged and null is returned.
     */
    public static Bitmap nv21ToBitmap(byte[] nv21, int width, int height) {
        Bitmap bitmap = null;
        try {
            YuvImage image = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            image.compressToJpeg(new Rect(0, 0, width, height), 100, stream);
            bitmap = bytesToBitmap(stream.toByteArray());
        } catch (Exception e) {
            OwtLog.logThrowable(TAG, e);
        }
        return bitmap;
    }

    /**
     * Reads only the header through inJustDecodeBounds, so no pixel memory is allocated; when the
     * file cannot be decoded BitmapFactory leaves -1 in both fields.
     */
    public static Point getImageSize(String filePath) {
        Point point = new Point();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        point.x = options.outWidth;
        point.y = options.outHeight;
        return point;
    }

    /**
     * Convert ARGB bitmap to I420 byte array, scale the bitmap to fit in
     * limitWidth * limitHeight, and add padding if the scaled bitmap's width/height not equal
     * limitWidth/limitHeight.
     *
     * @return Converted bytes and object is NonNull.
     */
    public static byte[] bitmapToI420Bytes(@NonNull Bitmap inputBitmap,
                                           int limitWidth, int limitHeight) {
        // Fresh holders mean nothing is reused: each call allocates new int and byte arrays.
        ObjectHolder<Object> argbHolder = new ObjectHolder<>();
        ObjectHolder<Object> byteHolder = new ObjectHolder<>();
        return bitmapToI420WithBuffers(inputBitmap, limitWidth, limitHeight, argbHolder, byteHolder);
    }

    /**
     * To decrease GC time and memory usage, we need 2 objectHolder to reuse argb array & byte array.
     * the object store in the holder must be int[] and byte[], but hold in holder
     * is Object to use objectHolder as arguments.
     */
    public static byte[] bitmapToI420WithBuffers(@NonNull Bitmap inputBitmap,
                                                 int limitWidth, int limitHeight,
                                                 @NonNull ObjectHolder<Object> argbHolder,
                                                 @NonNull ObjectHolder<Object> byteHolder) {
        // The smaller ratio makes the scaled bitmap fit inside the limit box with its aspect kept.
        // Example: 1920x1080 into 640x640 gives ratio 1/3, a 640x360 bitmap, and 140 padding rows
        // above and 140 below.
        float ratio = Math.min((float) limitWidth / inputBitmap.getWidth(),
                (float) limitHeight / inputBitmap.getHeight());
        Bitmap bitmap = Bitmap.createScaledBitmap(inputBitmap,
                (int) (inputBitmap.getWidth() * ratio),
                (int) (inputBitmap.getHeight() * ratio), true);
        int[] argb;
        byte[] i420;
        int sizeOfArgb = bitmap.getWidth() * bitmap.getHeight();
        do {
            // A held array is reused only when its length matches exactly; otherwise a new one
            // replaces it in the holder, so alternating sizes reallocate on every call.
            Object temp = argbHolder.value;
            if (temp == null
                    || ((int[]) temp).length != sizeOfArgb) {
                temp = new int[sizeOfArgb];
                argbHolder.value = temp;
            }
            argb = (int[]) temp;
            bitmap.getPixels(argb, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

            // The I420 size follows the limit box, not the scaled bitmap, because padding fills
            // the rest: 640x640 gives 614400 bytes.
            int sizeOfI420 = limitWidth * limitHeight * 3 / 2;
            temp = byteHolder.value;
            if (temp == null
                    || ((byte[]) temp).length != sizeOfI420) {
                temp = new byte[sizeOfI420];
                byteHolder.value = temp;
            }
            i420 = (byte[]) temp;
            int paddingX = limitWidth - bitmap.getWidth();
            int paddingY = limitHeight - bitmap.getHeight();
            // Odd padding puts the extra column on the right and the extra row at the bottom:
            // paddingX 5 gives 2 left and 3 right.
            int paddingHead = paddingX > 0 ? paddingX / 2 : 0;
            int paddingTail = paddingX > 0 ? paddingX - paddingHead : 0;
            int paddingTop = paddingY > 0 ? paddingY / 2 : 0;
            int paddingBottom = paddingY > 0 ? paddingY - paddingTop : 0;
            BitmapUtils.argbToI420Padded(i420, argb, bitmap.getWidth(), bitmap.getHeight(),
                    paddingHead, paddingTop, paddingTail, paddingBottom);
        } while (false);
        // createScaledBitmap returns the input itself when the size is unchanged, so only a
        // distinct scaled copy is recycled and the caller keeps ownership of inputBitmap.
        if (bitmap != inputBitmap) {
            bitmap.recycle();//Auto release internal bitmap.
        }
        // The returned array is the one stored in byteHolder, so a later call with the same holder
        // and size overwrites its contents.
        return i420;
    }

    /**
     * Maps only the three pure-rotation EXIF values to degrees; a missing tag (read as -1),
     * mirrored or transposed orientations, and an unreadable file all give 0.
     */
    public static int getPhotoRotation(String filePath) {
        int orientation = 0;
        try {
            orientation = new ExifInterface(filePath).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, -1);
        } catch (IOException e) {
            OwtLog.logThrowable(TAG, e);
            OwtLog.e(TAG, "getPhotoOrientation: "+e.getMessage());
        }
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        } else {
            return 0;
        }
    }

    /**
     * Reads exactly targetWidth by targetHeight pixels from the top-left of bitMap, so the bitmap
     * must be at least that large, and recycles bitMap before returning. The buffer holds the Y
     * plane plus two bytes per 2x2 block, rounded up: 5x3 gives 15 + 2*2*3 = 27 bytes.
     */
    public static byte[] bitmapToI420(int targetWidth, int targetHeight, Bitmap bitMap) {
        int size = targetWidth * targetHeight;
        int[] argb = new int[size];

        bitMap.getPixels(argb, 0, targetWidth, 0, 0, targetWidth, targetHeight);
        byte[] i420 = new byte[size + (int) (Math.ceil(targetHeight / 2.0)) * 2 * (int) (Math.ceil(targetWidth / 2.0))];
        BitmapUtils.argbToI420(i420, argb, targetWidth, targetHeight);
        bitMap.recycle();
        return i420;
    }

    /**
     * vertical mirrors top to bottom, otherwise left to right; the source is recycled whenever a
     * distinct bitmap comes back, so only the return value may be used afterwards.
     */
    public static Bitmap flipBitmap(Bitmap bitmap, boolean vertical) {
        Matrix matrix = new Matrix();
        if (vertical) {
            matrix.postScale(1, -1);
        } else {
            matrix.postScale(-1, 1);
        }
        Bitmap flippedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (flippedBitmap != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return flippedBitmap;
    }

    /**
     * Matrix post operations apply in call order, so needRotateFirst decides whether the flip acts
     * on rotated or original axes; at 90 or 270 degrees this changes which image axis is mirrored.
     * reverseFlip, a vertical flip, takes precedence over needFlipH, and the source bitmap is not
     * recycled.
     */
    public static Bitmap rotateAndFlip(Bitmap bitmap, int rotation, boolean needFlipH, boolean reverseFlip, boolean needRotateFirst) {
        Matrix matrix = new Matrix();
        if (needRotateFirst) {
            matrix.postRotate(rotation);

            if (reverseFlip) {
                matrix.postScale(1, -1);
            } else if (needFlipH) {
                matrix.postScale(-1, 1);
            }
        } else {
            if (reverseFlip) {
                matrix.postScale(1, -1);
            } else if (needFlipH) {
                matrix.postScale(-1, 1);
            }

            matrix.postRotate(rotation);
        }

        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return newBitmap;
    }

    /**
     * Rotation is applied first, then the flip, and the source is recycled when a new bitmap comes
     * back.
     */
    public static Bitmap flipAndRotate(Bitmap bitmap, boolean vertical, int rotation) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        if (vertical) {
            matrix.postScale(1, -1);
        } else {
            matrix.postScale(-1, 1);
        }
        Bitmap flippedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (flippedBitmap != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return flippedBitmap;
    }

    /**
     * Mirrors horizontally before rotating (the else scale is the identity) and leaves the source
     * bitmap unrecycled.
     */
    public static Bitmap mirrorAndRotate(Bitmap bitmap, int rotation, boolean mirror) {
        Matrix matrix = new Matrix();
        if (mirror) {
            matrix.postScale(-1, 1);
        } else {
            matrix.postScale(1, 1);
        }
        matrix.postRotate(rotation);
        Bitmap flippedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return flippedBitmap;
    }

    /**
     * rotate bitmap by angle
     *
     * @param bitmap bitmap to rotate
     * @param angle  angle to rotate,only support 90,180,270
     * @return rotated bitmap
     */
    public static Bitmap rotateByRightAngle(Bitmap bitmap, int angle) {
        // Any other angle, 0 included, returns the same instance, so a caller that recycles both
        // input and result must compare them first.
        if (angle == 90 || angle == 180 || angle == 270) {
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            return rotatedBitmap;
        } else {
            return bitmap;
        }
    }

    /**
     * @param orientation 1 rotates by 270 and mirrors, 0 rotates by 90,
     *                    other values return the bitmap unchanged.
     */
    public static Bitmap rotateByOrientation(Bitmap bitmap, int orientation) {
        // Neither branch recycles the source, and the scale of (1, 1) after the 90-degree turn
        // changes nothing.
        Matrix matrix = new Matrix();
        if (1 == orientation) {
            matrix.postRotate(270);
            matrix.postScale(-1, 1);
        } else if (0 == orientation) {
            matrix.postRotate(90);
            matrix.postScale(1, 1);
        }else{
            return bitmap;
        }
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return rotatedBitmap;
    }

    /**
     * Accepts any angle; for angles other than right angles the output grows to the rotated
     * bounds, and the source is recycled when a new bitmap comes back.
     */
    public static Bitmap rotateByAngle(Bitmap bitmap, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotatedBitmap != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return rotatedBitmap;
    }

    public static Bitmap cropCenter(Bitmap bitmap, float targetRatioW, float targetRatioH) {
        return cropToAspectRatio(bitmap, targetRatioW, targetRatioH, false);
    }

    /**
     * @param bitmap      The original bitmap to be cropped. It should not be recycled while calling this method.
     * @param targetRatioW 9
     * @param targetRatioH 16
     * @param alignTo16   Whether align resolution to Mod16.
     */
    public static Bitmap cropToAspectRatio(Bitmap bitmap, float targetRatioW, float targetRatioH, boolean alignTo16) {
        // Finds the largest centered rectangle of the target ratio inside the bitmap. Example:
        // 1920x1080 with 9:16 gives cropWidth 1080 / (16/9) = 607.5, full height 1080 and offsetX
        // (1920 - 607.5) / 2 = 656.25, so the crop starts at x 656 and is 607 wide after
        // truncation.
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        float cropHeight;
        float cropWidth;
        float offsetX = 0;
        float offsetY = 0;
        // Example: a 1080x1920 bitmap with 16:9 gives cropHeight 607.5, the full width 1080 and
        // offsetY 656.25.
        if (targetRatioW > targetRatioH) {
            //Crop ratio wider than tall, e.g. 16:9.
            float newratioW = targetRatioW / targetRatioH;
            cropHeight = bitmapWidth / newratioW;
            if (bitmapHeight > cropHeight) {// Limited by height.
                cropWidth = bitmapWidth;
                offsetY = (bitmapHeight - cropHeight) / 2;
            } else {// Limited by width, align to bitmap width.
                cropHeight = bitmapHeight;
                cropWidth = cropHeight * newratioW;
                offsetX = (bitmapWidth - cropWidth) / 2;
            }
        } else if (targetRatioW < targetRatioH) {
            //The same as previous one.
            float newratioH = targetRatioH / targetRatioW;
            cropWidth = bitmapHeight / newratioH;
            if (bitmapWidth > cropWidth) {// Limited by width.
                cropHeight = bitmapHeight;
                offsetX = (bitmapWidth - cropWidth) / 2;
            } else {// Limited by height, align to bitmap height.
                cropWidth = bitmapWidth;
                cropHeight = cropWidth * newratioH;
                offsetY = (bitmapHeight - cropHeight) / 2;
            }
        } else {
            // Equal ratios take the largest centered square, sized by the shorter side.
            if (bitmapWidth > bitmapHeight) {// Limited by height.
                cropHeight = bitmapHeight;
                cropWidth = cropHeight;
                offsetX = (bitmapWidth - cropWidth) / 2;
            } else {// Limited by width.
                cropWidth = bitmapWidth;
                cropHeight = cropWidth;
                offsetY = (bitmapHeight - cropHeight) / 2;
            }
        }

        //Aligned to Mod 16
        if (alignTo16) {
            // The mask clears the low four bits, rounding down to a multiple of 16: 607 becomes
            // 592 and 1080 becomes 1072.
            int alignCropWidth = ((int) cropWidth) & 0xFFFFFFF0;//Mod16
            int alignCorpHeight = ((int) cropHeight) & 0xFFFFFFF0;//Mod16
            // Alignment is skipped when either side would round down to 0, that is, when a crop
            // side is under 16 pixels.
            if (alignCropWidth > 0 && alignCorpHeight > 0) {
                offsetX = OffsetMath.computeOffset(cropWidth, alignCropWidth, 2, offsetX);
                offsetY = OffsetMath.computeOffset(cropHeight, alignCorpHeight, 2, offsetY);
                cropWidth = alignCropWidth;
                cropHeight = alignCorpHeight;
            }
        }
        Bitmap outBitmap = bitmap;
        try {
            // If createBitmap throws, for example on a rectangle outside the bitmap, the error is
            // logged and the uncropped input is returned; the input is not recycled here.
            outBitmap = Bitmap.createBitmap(bitmap, (int) offsetX, (int) offsetY,
                    (int) cropWidth, (int) cropHeight, null, false);
        } catch (Exception e) {
            OwtLog.e(TAG, e.toString());
        }
        return outBitmap;
    }

    /**
     * Scales each axis independently to the requested size, so aspect is not kept, and recycles
     * the source when a new bitmap is returned; null in gives null out.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float xScale = ((float) newWidth) / width;
        float yScale = ((float) newHeight) / height;

        Matrix matrix = new Matrix();
        matrix.postScale(xScale, yScale);

        Bitmap newBitmap = Bitmap.createBitmap(
                bitmap, 0, 0, width, height, matrix, true);
        if (newBitmap != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return newBitmap;
    }

    /**
     * Must run on a thread whose current GL context owns textureId. Saves the bound framebuffer,
     * attaches the texture to a temporary framebuffer as color attachment 0, reads RGBA bytes with
     * glReadPixels and copies them unchanged into an ARGB_8888 bitmap, whose in-memory byte order
     * is also R, G, B, A.
     */
    public static Bitmap readTextureToBitmap(
            int textureId, int textureWidth, int textureHeight, boolean isOesTexture) throws OutOfMemoryError {

        int[] frameBuffer = new int[1];
        int[] prevFrameBuffer = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, prevFrameBuffer, /* offset= */ 0);
        GLES20.glGenFramebuffers(1, frameBuffer, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        if (isOesTexture) {
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId, 0 /* level */);
        } else {
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, textureId, 0 /* level */);
        }

        try {
            // Four bytes per pixel: 1280x720 needs 3686400 heap bytes, and if allocation throws
            // OutOfMemoryError the finally block still restores GL state.
            ByteBuffer bb = ByteBuffer.allocate(textureWidth * 4 * textureHeight);
            ((Buffer) bb).position(0);
            // glReadPixels starts at the framebuffer's bottom row, and the rows are copied in that
            // order into the bitmap starting at its top row.
            GLES20.glReadPixels(0, 0, textureWidth, textureHeight,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, bb);

            Bitmap bitmap = Bitmap.createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(bb);

            return bitmap;
        } finally {
            // Restoring the previous binding before deleting leaves the caller's framebuffer bound
            // as it was, on success or failure.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, prevFrameBuffer[0]);
            GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
        }
    }

    /**
     * Reads the texture, then rotates by a camera-dependent angle: wantedRotation 0 turns a
     * front-camera image 270 degrees and a back-camera one 90, 180 uses 90 and 270, and any other
     * value keeps an identity matrix and only copies. An OutOfMemoryError is logged and null
     * returned, and the raw bitmap is released in finally whenever it was created.
     */
    public static Bitmap textureToBitmapWithRotation(
            int textureId, int textureWidth, int textureHeight, boolean isOesTexture, int wantedRotation, boolean isFrontCamera) {
        Bitmap outBitmap = null;
        Bitmap rawBitmap = null;
        try {
            rawBitmap = readTextureToBitmap(
                    textureId, textureWidth, textureHeight, isOesTexture);

            Matrix matrix = new Matrix();
            if (wantedRotation == 0) {
                matrix.preRotate(isFrontCamera? 270:90);
            } else if (wantedRotation == 180) {
                matrix.preRotate(isFrontCamera? 90:270);
            }
            outBitmap = Bitmap.createBitmap(rawBitmap, 0, 0, rawBitmap.getWidth(), rawBitmap.getHeight(), matrix, false);
            rawBitmap.recycle();
        } catch (OutOfMemoryError error) {
            OwtLog.e(TAG, "textureToBitmapWithRotation with OOM error");
        } finally {
            if (rawBitmap != null) {
                rawBitmap.recycle();
            }
        }
        return outBitmap;
    }

    /**
     * Uses integer math to keep the full height when the source is wider than the target ratio,
     * otherwise the full width, and centers the cut. Example: 1920x1080 to 1:1 gives srcWidth 1080
     * and x 420. The input is not recycled.
     */
    public static Bitmap cropCenterToRatio(Bitmap originalBitmap, int targetWidth, int targetHeight) {
        int srcWidth = originalBitmap.getWidth();
        int srcHeight = originalBitmap.getHeight();

        int x = 0, y = 0;
        double targetRatio = (double) targetWidth / targetHeight;
        double srcRatio = (double) srcWidth / srcHeight;
        if (srcRatio > targetRatio) {
            srcWidth = (targetWidth * srcHeight) / targetHeight;
            x = (originalBitmap.getWidth() - srcWidth) / 2;
        } else {
            srcHeight = (targetHeight * srcWidth) / targetWidth;
            y = (originalBitmap.getHeight() - srcHeight) / 2;
        }

        return Bitmap.createBitmap(originalBitmap, x, y, srcWidth, srcHeight, null, false);
    }
}
