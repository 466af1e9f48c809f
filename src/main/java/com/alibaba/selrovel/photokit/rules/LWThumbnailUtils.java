/*
 * Decodes, downsamples, rotates and JPEG-compresses images to produce thumbnails and size-limited
 * byte arrays. Sources are file paths or uris. A non-file uri is first copied into a UUID-named
 * temp file in the thumb folder. That file is decoded either by the shared Compressor (one max
 * size) or by decodeFileSampled (a side limit plus a pixel budget), and then deleted. Orientation
 * then comes from EXIF for paths, or from the MediaStore orientation column for other uris, and
 * rotateBitmap applies it, which may recycle its input. The byte-array paths re-encode a bitmap as
 * JPEG, sample it down and step quality down by 10 until a KB limit is met.
 */
package com.alibaba.selrovel.photokit.rules;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.utils.ByteArrayPool;
import com.alibaba.laiwang.photokit.compress.Compressor;
import com.alibaba.selrovel.photokit.utils.FileUtil;
import com.alibaba.laiwang.photokit.utils.ImageCanvas;
import com.alibaba.selrovel.photokit.utils.ImageUtils;
import com.alibaba.laiwang.photokit.utils.PKLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import unnamed.MathUtil2;

/**
 * Stateless static helpers. Callers that pass a bitmap to rotateBitmap, directly or through the
 * decodeRotated methods, must treat that input as consumed, because it may be recycled.
 */
public class LWThumbnailUtils {

    public static final String TAG = "LWThumbnailUtils";
    /**
     * Passed as widthLimit or heightLimit to the sample-size methods to turn that bound off. With
     * both off, the sample size is 1.
     */
    public static final int   NO_LIMIT              = -1;
    /**
     * Bounds used by loadThumbnail. decodeFileSampled takes the smaller, 800, as the side limit
     * and the product, 960,000, as the pixel budget.
     */
    public static final int   DEFAULT_WIDTH         = 800;
    public static final int   DEFAULT_HEIGHT        = 1200;
    public static final int   DEFAULT_MAX_SIZE      = 800;
    /**
     * Used by computeJpegQuality as the size target, measured in whole KB (byte length / 1024,
     * rounded down).
     */
    public static final int   JPEG_QUALITY_THRESHOLD_KB = 110;   // 非长图保存时允许的最大KB数
    /**
     * 1,024,000 bytes, compared against Bitmap.getByteCount. For a 4-byte-per-pixel bitmap the
     * threshold is about 256,000 pixels.
     */
    public static final int   MAX_BYTE_COUNT        = 1000 * 1024;
    public static int         cachedValue;

    /**
     * 存储缩略图
     */
    public static void saveThumbnail(Context context, String path, String filename, Bitmap bitmap) {
        // The quality search compresses the bitmap several times in memory before this single
        // write to disk.
        ImageUtils.writeBitmap(path, filename, bitmap, computeJpegQuality(context, bitmap));
    }

    /**
     * 缩略图
     */
    public static Bitmap loadThumbnail(Context context, Uri uri) {
        // Bounds the thumbnail by both a side and a pixel budget (800x1200) rather than a single
        // max side.
        return decodeRotatedSizedFromUri(context, uri, DEFAULT_WIDTH, DEFAULT_HEIGHT);

    }

    /**
     * 压缩图片，并根据exif角度调整方向
     */
    public static Bitmap decodeRotatedFromUri(Context context, Uri uri, int maxSize) {
        // For non-file uris the content is copied to a temp file, decoded and the copy deleted
        // before rotation, so the rotation below cannot read EXIF from that copy.
        Bitmap bitmap = copyUriToCompressed(context, uri, maxSize);

        if (bitmap != null) {
            // Rotation comes from uri.getPath() read as a file path for file uris. Other schemes
            // use the MediaStore orientation of the uri.
            int rotateDegree = readExifRotation(context, "file".equals(uri.getScheme()) ? uri.getPath() : null, uri);
            // rotateBitmap may recycle the decoded bitmap and return a new one. A degree of 0
            // returns it unchanged.
            return rotateBitmap(bitmap, rotateDegree);
        }
        return null;
    }

    /**
     * 按宽高解码图片，并根据exif角度调整方向
     */
    public static Bitmap decodeRotatedSizedFromUri(Context context, Uri uri, int width, int height) {
        // Same flow as decodeRotatedFromUri, but decoding goes through decodeFileSampled with
        // width and height bounds.
        Bitmap bitmap = copyUriToDecoded(context, uri, width, height);

        if (bitmap != null) {
            int rotateDegree = readExifRotation(context, "file".equals(uri.getScheme()) ? uri.getPath() : null, uri);
            return rotateBitmap(bitmap, rotateDegree);
        }
        return null;
    }

    /**
     * Decodes path within maxSize, applies EXIF rotation and writes a JPEG with a random UUID name
     * into the thumb folder. It then reads the file back and fills the IMAGE artifact's cache
     * under the file's absolute path. Returns null for an empty path or a failed decode. Otherwise
     * the File is returned even if the write or cache step failed, so callers should check
     * exists().
     */
    public static File compressFileToThumb(Context context, String path, int maxSize, boolean original) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        long sampledTime = System.nanoTime();
        Bitmap bitmap = compressPath(path, maxSize);
        // Elapsed milliseconds: the nanoTime difference divided by 1,000,000.
        Log.e(TAG, "compressFileToBitmapThumb : " + ((System.nanoTime() - sampledTime) / 1000000));

        if (bitmap == null) {
            return null;
        }

        // 读取角度
        int rotateDegree = readExifRotation(context, path, null);
        bitmap = rotateBitmap(bitmap, rotateDegree);
        if(bitmap == null){
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Shorter side, compared with maxSize to tell whether a long image is still large after
        // decoding.
        int minSize = Math.min(w, h);

        String filename = UUID.randomUUID().toString() + ".jpg";

        String storagePath = FileUtil.getThumbFolder(context).getAbsolutePath();

        long writeBitmapTime = System.nanoTime();
        //长图降低压缩质量
        boolean abnormal = (minSize > maxSize) && (h / w >= 3 || w / h >= 3);
        //非原图时，允许的最大字节数：1000K字节
        final boolean isBigBitmap = bitmap.getByteCount() > MAX_BYTE_COUNT && !original;
        // The ratio test uses integer division. 900x3000 with maxSize 800 gives min 900 > 800 and
        // 3000/900 = 3, so it is written at 60. An 800x600 bitmap at 4 bytes per pixel has
        // 1,920,000 bytes, over MAX_BYTE_COUNT, so it also gets 60 unless original is true.
        if (!isBigBitmap && !abnormal) {
            ImageUtils.writeBitmap(storagePath, filename, bitmap, 80);
        } else {
            ImageUtils.writeBitmap(storagePath, filename, bitmap, 60);
        }

        // Reading back is best effort: every exception is logged and the thumbnail File is still
        // returned.
        File thumbFile = new File(storagePath, filename);
        FileInputStream fis = null;
        try {
            if (thumbFile.exists()) {
                fis = new FileInputStream(thumbFile);
                byte[] fileBytes = new byte[(int) thumbFile.length()];
                fis.read(fileBytes);
                final ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
                // The cache entry is keyed by the absolute path of the File this method returns.
                imageMagician.fillImage2Cache(null, fileBytes, thumbFile.getAbsolutePath());
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if(fis != null){
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        PKLog.info(TAG, "writeBitmap : " + ((System.nanoTime() - writeBitmapTime) / 1000000));

        return thumbFile;
    }

    public static File compressFileToDefaultThumb(Context context, String path, boolean original) {

        // Uses maxSize 800.
        return compressFileToThumb(context, path, DEFAULT_MAX_SIZE, original);
    }


    /**
     * 压缩到maxSize KB以内
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int maxSize) {
        // maxSize is a KB limit here, not a pixel side. The bounds are 800 for portrait height and
        // 480 for landscape width.
        return decodeCompressedRgb565(bitmap, maxSize, 800, 480);
    }

    /**
     * Re-encodes as JPEG under sizeInKB with sampling, then decodes those bytes as RGB_565 (2
     * bytes per pixel). Returns null when no quality down to 10 meets the limit.
     */
    public static Bitmap decodeCompressedRgb565(Bitmap bitmap, int sizeInKB, float size_limit1, float size_limit2) {

        byte[] data = compressToJpegScaled(bitmap, sizeInKB, size_limit1, size_limit2);
        if (data != null) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            return bm;
        }
        return null;
    }

    /**
     * Like decodeCompressedRgb565 but without downsampling: only JPEG quality drops, so the size
     * limits do not change the output dimensions.
     */
    public static Bitmap decodeScaledRgb565(Bitmap bitmap, int sizeInKB, float size_limit1, float size_limit2) {
        byte[] data = compressToJpegScaledExact(bitmap, sizeInKB, size_limit1, size_limit2);
        if (data != null) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            return bm;
        }

        return null;
    }

    public static Bitmap loadCompressedFromUri(Context context, Uri uri, int maxSize) {

        // Treats the uri path as a file path whatever the scheme, with no temp copy and no
        // rotation. Returns null when the path is empty or decoding fails.
        Bitmap bitmap = compressPath(uri.getPath(), maxSize);
        if (bitmap != null) {
            return bitmap;
        }

        return null;
    }
    
    /**
     * 按宽高解码图片，不调整方向
     */
    public static Bitmap loadSizedFromUri(Context context, Uri uri, int width, int height) {
        // Same file-path handling as loadCompressedFromUri, decoded with width/height bounds and
        // no rotation.
        Bitmap bitmap = decodeFileSampled(uri.getPath(),width,height);
        if (bitmap != null) {
            return bitmap;
        }
        return null;
    }

    /**
     * 压缩图片到maxSize*maxSize
     */
    public static Bitmap compressPath(String path, int maxSize) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        // maxSize is passed to the shared Compressor instance, whose sizing rule applies.
        return Compressor.getCompressor().decodeFile(path, maxSize);

    }

    /**
     * 按maxWidth和maxSize计算采样率解码图片
     */
    public static Bitmap decodeFileSampled(String path, int maxWidth, int maxSize) {
        // Reads the bounds first and derives a power-of-two sample size, using the smaller bound
        // as side limit and the product as pixel budget. It then decodes, doubling the sample size
        // after each null result or error, including OutOfMemoryError caught as Throwable.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);

        if (!file.exists()) {
            return null;
        }

        // Decode image size

        FileDescriptor fd = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // The same descriptor is used for the bounds pass and for every decode attempt below.
            fd = fis.getFD();
        } catch (Exception exception) {
            exception.printStackTrace();

            return null;
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inSampleSize = 1;
        o.inJustDecodeBounds = true;

        try {
            BitmapFactory.decodeFileDescriptor(fd, null, o);
        } catch (Exception exception) {
            exception.printStackTrace();
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
        // An outWidth or outHeight of -1 means the header could not be parsed. mCancel means the
        // decode was cancelled.
        if (o.mCancel || o.outWidth == -1 || o.outHeight == -1) {
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        int minSize = Math.min(maxWidth, maxSize);
        // Pixel budget: 800x1200 gives 960,000.
        int maxPixels = maxWidth * maxSize;
                
        //长图按照长度（400）度来计算采样率
        if (ImageCanvas.isExtremeAspectOf(o)) {
            // For an extreme-aspect image the budget becomes the image's own area, divided by
            // width/400 (integer) once width is 800 or more. Example: 1000x8000 gives 8,000,000 /
            // 2 = 4,000,000, so initialSize = ceil(sqrt(2)) = 2, rough = min(1, 10) = 1, and the
            // final size is 2. Width 0 falls back to four times the normal budget.
            if (o.outWidth != 0) {
                maxPixels = o.outWidth * o.outHeight;

                if(o.outWidth >= 800){
                    maxPixels /= (o.outWidth/400);
                }

            } else {
                maxPixels *= 4;
            }
        }

        // Example with 800x1200 bounds on a 4000x3000 photo: ceil(sqrt(12,000,000 / 960,000)) = 4,
        // rough size min(5, 3) = 3 < 4, so the result is 4, already a power of two.
        int initialSize = computePowerOfTwoSampleSizeFromOptions(o, minSize, maxPixels);
        //采样率最多尝试到40，避免大图的解码问题
        int lastSampleSize = Math.max(initialSize, 40);

        o.inJustDecodeBounds = false;
        o.inDither = false;

        o.inPreferredConfig = Bitmap.Config.ARGB_8888;

        // Starts at initialSize and doubles while the value is not above max(initialSize, 40).
        // From 2 it tries 2, 4, 8, 16, 32; from 64 it tries 64 only.
        for (int sampleSize = initialSize; sampleSize <= lastSampleSize; sampleSize *= 2) {
            try {
                o.inSampleSize = sampleSize;
                Bitmap resultBitmap = BitmapFactory.decodeFileDescriptor(fd, null, o);
                //正常情况下，如果不是空就返回，否则试着用下一个采样率进行生成Bitmap
                if (null != resultBitmap) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return resultBitmap;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // Reached when every sample size returned null or threw.
        try {
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 按质量压缩到sizeInKB以内，压不到则返回null
     */
    public static byte[] compressToJpegLimit(Bitmap bitmap, int sizeInKB) {
        // Sizes are compared in whole KB by integer division, so 110.9 KB counts as 110. Qualities
        // tried are 100, 90, ..., 10, which is at most ten encodes.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

        int quality = 100;
        while (bos.toByteArray().length / 1024 > sizeInKB) { // 循环判断压缩后图片是否超过sizeInKB,不超过退出
            if (quality <= 10) {
                break;
            }
            quality -= 10;// 每次都减少10
            bos.reset();// 重置,以便ByteArrayOutputStream能够重新写入数据
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        }

        // Still over the limit at quality 10, so null is returned instead of oversized data.
        if (bos.toByteArray().length / 1024 > sizeInKB) {
            return null;
        }
        return bos.toByteArray();

    }


    /**
     * 对外接口，默认采用降质+降size的方式处理
     */
    public static byte[] compressToJpeg(Bitmap bitmap, int sizeInKB) {
            // Default limits are 800 for portrait height and 480 for landscape width.
            return compressToJpegScaled(bitmap, sizeInKB, 800.0F, 480.0F);
    }



    public static byte[] compressToJpegScaled(Bitmap bitmap, final int sizeInKB, float size_limit1, float size_limit2) {
        // Encodes at 100, reads the JPEG's bounds and decodes it with an integer sample factor as
        // RGB_565. The result goes to compressToJpegLimit. A null bitmap gives null.
        if (bitmap == null) {
            return null;
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        final int bitmapSize = bos.toByteArray().length / 1024;
        //如果图片大于1024K，则降质处理
        if (bitmapSize > 1024) {
            // Replaces the quality-100 encode when it exceeds 1024 KB (whole-KB compare). Every
            // later step decodes from this quality-50 data.
            bos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
        }

        InputStream is = new ByteArrayInputStream(bos.toByteArray());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, options);
        options.inJustDecodeBounds = false;

        int relative = 1;    // 缩放为原来的 1/n
        // Landscape 1920x1080 with limit2 480 gives 1920/480 = 4. Portrait 1080x1920 with limit1
        // 800 gives 1920/800 = 2. Square images take neither branch and stay at 1.
        if (options.outWidth > options.outHeight && options.outWidth > size_limit2) {  // 横向的图片，按宽度计算
            relative = (int) (options.outWidth / size_limit2);
        } else if (options.outWidth < options.outHeight && options.outHeight > size_limit1) {
            relative = (int) (options.outHeight / size_limit1);
        }

        // Keeps the factor at least 1. BitmapFactory rounds a non-power-of-two sample size down to
        // a power of two, so 3 acts as 2.
        relative = relative > 0 ? relative : 1;
        options.inSampleSize = relative;
        // RGB_565 halves memory compared with ARGB_8888 and drops alpha. The stream is rebuilt
        // from the same bytes because the bounds pass consumed the first one.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        is = new ByteArrayInputStream(bos.toByteArray());
        Bitmap bm = BitmapFactory.decodeStream(is, null, options);
        return compressToJpegLimit(bm, sizeInKB);
    }

    /**
     * Same first steps as compressToJpegScaled, but decodes at sample size 1. The pixel size is
     * unchanged and only quality is lowered.
     */
    public static byte[] compressToJpegScaledExact(Bitmap bitmap, final int sizeInKB, float size_limit1, float size_limit2) {
        if (bitmap == null) {
            return null;
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        final int bitmapSize = bos.toByteArray().length / 1024;
        //如果图片大于1024K，则降质处理
        if (bitmapSize > 1024) {
            bos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
        }

        InputStream is = new ByteArrayInputStream(bos.toByteArray());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, options);
        options.inJustDecodeBounds = false;
        int w = options.outWidth;
        int h = options.outHeight;

        if ((w < h || !(h <= size_limit1)) && (w >= h || !(w <= size_limit2)) && w >= h) {
            float height = h;
            int compare = height > size_limit1 ? 1 : height == size_limit1 ? 0 : -1;
        }
        // 不缩放，只降质
        options.inSampleSize = 1;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        is = new ByteArrayInputStream(bos.toByteArray());
        Bitmap bm = BitmapFactory.decodeStream(is, null, options);
        return compressToJpegLimit(bm, sizeInKB);
    }

    /**
     * heightLimit acts as a pixel budget and widthLimit as a side length. initialSize is the
     * linear factor that fits the budget; roughSampleSize is how many times widthLimit fits into
     * the shorter side. When widthLimit is set the larger of the two is returned, otherwise
     * initialSize. With both NO_LIMIT the result is 1.
     */
    public static int computeSampleSize(int width, int height, int widthLimit, int heightLimit) {
        // width * height / heightLimit is double math before the square root, as in
        // computeSampleSizeFromOptions.
        int initialSize = heightLimit == NO_LIMIT ? 1 : (int) Math.ceil(Math.sqrt((double) width * height / heightLimit));
        // Integer division happens before floor: 4000/800 = 5 and 3000/800 = 3, giving 3. An image
        // smaller than widthLimit gives 0, and initialSize then wins.
        int roughSampleSize = (widthLimit == NO_LIMIT) ? 128: (int) Math.min(Math.floor(width / widthLimit), Math.floor(height / widthLimit));

        int finalSampleSize;

        if (roughSampleSize >= initialSize) {
            if (heightLimit == NO_LIMIT && widthLimit == NO_LIMIT) {
                finalSampleSize = 1;
            } else if (widthLimit != NO_LIMIT) {
                finalSampleSize = roughSampleSize;
            } else {
                // 说明heightLimit ！=  NO_LIMIT&& widthLimit == NO_LIMIT
                finalSampleSize = initialSize;
            }
        } else {
            finalSampleSize = initialSize;
        }

        return finalSampleSize;
    }

    /**
     * Same rule as computeSampleSize, with the dimensions read from decoded bounds as doubles.
     */
    public static int computeSampleSizeFromOptions(BitmapFactory.Options options, int widthLimit,int heightLimit) {
        double w = options.outWidth;
        double h = options.outHeight;

        int initialSize = heightLimit == NO_LIMIT ? 1 : (int) Math.ceil(Math.sqrt((w * h) / heightLimit));
        int roughSampleSize = (widthLimit == NO_LIMIT)
                ? 128: (int) Math.min(Math.floor(w / widthLimit), Math.floor(h / widthLimit));

        int finalSampleSize;

        if (roughSampleSize >= initialSize) {
            if (heightLimit == NO_LIMIT && widthLimit == NO_LIMIT) {
                finalSampleSize = 1;
            } else if (widthLimit != NO_LIMIT) {
                finalSampleSize = roughSampleSize;
            } else {
                // 说明heightLimit ！=  NO_LIMIT&& widthLimit == NO_LIMIT
                finalSampleSize = initialSize;
            }
        } else {
            finalSampleSize = initialSize;
        }

        return finalSampleSize;
    }

    public static int computePowerOfTwoSampleSize(
            int width, int height, int minSideLength, int maxNumOfPixels) {
        // minSideLength and maxNumOfPixels become widthLimit and heightLimit of computeSampleSize.
        int initialSize = computeSampleSize(
                width, height, minSideLength, maxNumOfPixels);

        int roundedSize;
        // Up to 8 the size rounds up to a power of two: 3 gives 4, 5 gives 8, 0 gives 1.
        if (initialSize <= 8) {
            //取不小于initialSize的2的幂
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            // Above 8 the value comes from MathUtil2 with these fixed arguments.
            roundedSize = MathUtil2.sumDivideScale(initialSize, 7, 8, 8);
        }

        return roundedSize;
    }


    public static int computePowerOfTwoSampleSizeFromOptions(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        // Options-based twin of computePowerOfTwoSampleSize; decodeFileSampled uses this one.
        int initialSize = computeSampleSizeFromOptions(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8) {
            //取不小于initialSize的2的幂
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = MathUtil2.sumDivideScale(initialSize, 7, 8, 8);
        }

        return roundedSize;
    }

    public static Bitmap copyUriToCompressed(Context context, Uri uri, int maxSize) {
        // File uris decode their path directly. Other uris are streamed through the content
        // resolver into a UUID-named .jpg in the thumb folder, decoded, and the copy deleted, so
        // only the bitmap remains. A failed copy is logged and decoding is still attempted on
        // whatever was written.
        String path = uri.getPath();
        if (!"file".equals(uri.getScheme())) {
            File thumbFolder = FileUtil.getThumbFolder(context);
            String filename = UUID.randomUUID().toString() + ".jpg";
            path = thumbFolder.getAbsolutePath() + File.separator + filename;

            File destFile = new File(path);
            InputStream in = null;
            FileOutputStream fos = null;
            byte[] buf = null;
            try {
                fos = new FileOutputStream(destFile);
                in = context.getContentResolver().openInputStream(uri);
                // Pooled buffer, returned in finally so it goes back to the pool on every path.
                buf = ByteArrayPool.getBuf(1024);
                int len = -1;
                int total = 0;
                while ((len = in.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                    total++;
                    // Flushes after every fifth chunk written.
                    if (total % 5 == 0) {
                        fos.flush();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (buf != null) {
                    ByteArrayPool.returnBuf(buf);
                }
            }

            // Decoding happens before the delete below, so the bitmap no longer needs the file.
            Bitmap bitmap = compressPath(path, maxSize);

            destFile = new File(path);
            if (destFile.exists()) {
                destFile.delete();
            }

            return bitmap;
        }

        // For file uris no copy is made and nothing is deleted.
        return compressPath(path, maxSize);
    }

    public static Bitmap copyUriToDecoded(Context context, Uri uri, int width, int height) {
        // Same copy-decode-delete flow as copyUriToCompressed, decoding with decodeFileSampled.
        String path = uri.getPath();
        if (!"file".equals(uri.getScheme())) {
            File thumbFolder = FileUtil.getThumbFolder(context);
            String filename = UUID.randomUUID().toString() + ".jpg";
            path = thumbFolder.getAbsolutePath() + File.separator + filename;

            File destFile = new File(path);
            InputStream in = null;
            FileOutputStream fos = null;
            byte[] buf = null;
            try {
                fos = new FileOutputStream(destFile);
                in = context.getContentResolver().openInputStream(uri);
                buf = ByteArrayPool.getBuf(1024);
                int len = -1;
                int total = 0;
                while ((len = in.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                    total++;
                    if (total % 5 == 0) {
                        fos.flush();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (buf != null) {
                    ByteArrayPool.returnBuf(buf);
                }
            }

            Bitmap bitmap = decodeFileSampled(path,width,height);

            destFile = new File(path);
            if (destFile.exists()) {
                destFile.delete();
            }

            return bitmap;
        }

        return decodeFileSampled(path,width,height);
    }

    /**
     * 计算保存Bitmap的JPEG质量：按像素量估算初始质量，再每次降低10，
     * 直到压缩后大小不超过限制（长图160K，其他110K）
     */
    public static int computeJpegQuality(Context context, Bitmap bitmap) {

        // b is a rough size figure from pixels / 1024 / 8 with integer division. Example:
        // 1080x1920 = 2,073,600 px gives 253, which is over 220, so the search starts at 30 and
        // tries 30, 20, 10.
        int quality = 100;
        boolean isLong = false;

        int px = bitmap.getWidth() * bitmap.getHeight();
        long b = px / 1024 / 8;
        int sizeLimit = JPEG_QUALITY_THRESHOLD_KB;

        //长图放宽到160K
        isLong = bitmap.getHeight() / bitmap.getWidth() >= 3;
        // The ratio uses integer division: 1000x3000 counts as long (ratio 3), but 1000x2999 does
        // not (ratio 2).
        if (isLong) {
            sizeLimit = 160;
        }

        // Below 50 the start stays at 100. The table lowers the starting quality as b grows, down
        // to 10 above 300.
        if (b > 300) {
            quality = 10;
        } else if (b > 260) {
            quality = 20;
        } else if (b > 220) {
            quality = 30;
        } else if (b > 180) {
            quality = 40;
        } else if (b > 140) {
            quality = 50;
        } else if (b >= 110) {
            quality = 60;
        } else if (b >= 100) {
            quality = 65;
        } else if (b >= 90) {
            quality = 70;
        } else if (b >= 80) {
            quality = 75;
        } else if (b >= 70) {
            quality = 80;
        } else if (b >= 60) {
            quality = 85;
        } else if (b >= 50) {
            quality = 90;
        }

        // Steps down by 10 from the start: a start of 65 tries 65, 55, ..., 15 and stops, since 5
        // is below 10. If no step meets the limit, the last quality tried is returned. Any encode
        // error returns 10.
        for (int i = quality; i >= 10; i -= 10) { // 循环判断压缩后图片是否超过sizeLimit,不超过退出
            int sizeInKb;
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, i, bos);
                sizeInKb = bos.toByteArray().length / 1024;
            } catch (Throwable t) {
                return 10;
            }
            quality = i;

            if (sizeInKb <= sizeLimit) {
                break;
            }
        }

        return quality;
    }

    public static int getBitmapByteCount(Bitmap bitmap) {



        return bitmap.getByteCount();
    }

    public static int readExifRotation(Context context, String path, Uri uri) {

        // A non-empty path wins: EXIF ROTATE_90/180/270 map to those degrees and anything else to
        // 0. An unreadable file returns 0 without trying the uri. Otherwise the MediaStore
        // orientation column is read for uri and used only when the query returns exactly one row.
        // Any failure or missing input gives 0.
        if (!TextUtils.isEmpty(path)) {
            ExifInterface exif;
            int rotateDegree = 0;
            try {
                exif = new ExifInterface(path);
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    rotateDegree = 90;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    rotateDegree = 180;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    rotateDegree = 270;
                }

                return rotateDegree;

            } catch (IOException e) {
                e.printStackTrace();
            }

        } else if (context != null && uri != null) {
            String[] orientationColumn = {MediaStore.Images.Media.ORIENTATION};
            Cursor cur = null;

            int orientationIndex = 0;
            try {
                cur = context.getContentResolver().query(uri, orientationColumn, null, null, null);
                if (cur != null && cur.getCount() == 1) {
                    cur.moveToFirst();
                    // The MediaStore orientation value is returned as stored, already in degrees.
                    return cur.getInt(orientationIndex);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (cur != null) {
                    cur.close();
                }
            }
        }
        return 0;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int rotateDegree) {

        // 旋转图片
        Bitmap rbmp = bitmap;
        // Rotates about the bitmap centre with filtering. createBitmap places the result at the
        // origin, so 90 and 270 swap width and height.
        if (rotateDegree != 0 && bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.setRotate(rotateDegree, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
            try {
                rbmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                // The source is recycled only when a new bitmap was made and the switch allows it.
                // Callers must not touch the input afterwards unless it is the returned object.
                if (rbmp != bitmap && !DoraemonSwitch.isBitmapRecycleForbidden()) {
                    bitmap.recycle();
                }
            } catch (Exception e) {
                // On failure, including OutOfMemoryError caught as Throwable, the unrotated input
                // is returned intact.
                rbmp = bitmap;
                e.printStackTrace();
            } catch (Throwable e) {
                rbmp = bitmap;
                e.printStackTrace();
            }
        }
        return rbmp;
    }
}
