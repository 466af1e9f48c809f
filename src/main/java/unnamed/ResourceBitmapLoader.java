/*
 * Decodes drawable resources into bitmaps downsampled toward a requested width and height.
 * a(Object) turns its key into an int resource id through its string form. decodeResourceId passes
 * the stored reqWidth and reqHeight to decodeSampledResource. That method first reads only the
 * image bounds, picks inSampleSize with calculateInSampleSize, and then decodes for real.
 * decodeSampledFileDescriptor does the same for a file descriptor.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileDescriptor;

public class ResourceBitmapLoader extends com.amap.api.mapcore.util.w {

    public ResourceBitmapLoader(Context context, int targetWidth, int targetHeight) {
        super(context);
        setSize(targetWidth, targetHeight);
    }

    public int reqWidth;
    public int reqHeight;

    @Override
    public Bitmap a(Object resId) {
        // A key whose string form is not an integer makes parseInt throw NumberFormatException.
        return this.decodeResourceId(Integer.parseInt(String.valueOf(resId)));
    }

    public final Bitmap decodeResourceId(int resId) {
        Bitmap bitmap = null;
        bitmap = decodeSampledResource(this.f, resId, reqWidth, reqHeight, b());
        return bitmap;
    }

    public void setSize(int width, int height) {
        reqWidth = width;
        reqHeight = height;
    }

    // ////////////////////////////////////////////////////////图片处理

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // An image already within both requested sizes keeps inSampleSize 1.
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // Taking the smaller rounded ratio keeps the decoded image near or above the requested
            // size in at least one dimension.
            inSampleSize = Math.min(heightRatio, widthRatio);
            final float totalPixels = width * height;
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;
            // Grows the sample size until the pixel count is at most twice the requested area. For
            // example, a 1000x1000 image with a 600x100 request gives ratios 10 and 2, so 2. Then
            // 1,000,000/4 is 250,000, above the 120,000 cap, so the size becomes 3. At 3, 111,111
            // fits.
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledResource(Resources res, int resId, int reqWidth, int reqHeight, com.amap.api.mapcore.util.t imageCache) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Must be reset, or the second decode would also return no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    public static Bitmap decodeSampledFileDescriptor(FileDescriptor fileDescriptor, int reqWidth, int reqHeight, com.amap.api.mapcore.util.t imageCache) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
    }

}
