/*
 * Downsamples, rotates and saves photos as JPEG files in the app's cache. compressImageFile drives
 * the main path: it reads the EXIF orientation and, when that calls for re-encoding, asks
 * decodeSampledBitmap for a bitmap sized from the screen and capped at 1280 by 960, then writes it
 * with saveBitmapToFile into the folder getCacheDirectory picks. decodeSampledBitmap reads only
 * the image bounds first, takes a starting sample size from computePowerOfTwoSampleSize, which
 * builds on computeSampleSize, and retries with larger sizes until the decode fits. The other
 * helpers read the status bar height and EXIF rotation, rotate a bitmap and save edited images.
 */
package com.alibaba.mobileim.kit.photodeal.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.selrovel.photokit.PhotoGrayUtils;
import com.alibaba.selrovel.photokit.utils.ImageUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import unnamed.MathUtil2;

public class SaveBitmap2File {
	

	/**
	 * Limits for a decoded bitmap: its longer side must not exceed MAX_WIDTH, and its height must
	 * not exceed MAX_HEIGHT.
	 */
	public static final int MAX_WIDTH = 1280;
	public static final int MAX_HEIGHT = 960;
	  
	/**
	 * Passing this for a limit makes computeSampleSize ignore that limit.
	 */
	public static final int UNSET_VALUE = -1;

	  public static Bitmap decodeSampledBitmap(String imagePath, int reqWidth,
	      int reqHeight, boolean isSmallWrangle, int rotation) {

	    if (imagePath == null) {
	      return null;
	    }

	    // minSide is the shorter requested side and maxSide is a pixel budget, so a 1080 by 1920
	    // request gives 1080 and 2,073,600.
	    int minSide = Math.min(reqWidth, reqHeight);
	    int maxSide = reqWidth * reqHeight;

	    FileDescriptor imageFileDescriptor = null;
	    FileInputStream imagePathStream = null;

	    File file = new File(imagePath);
	    if (!file.exists()) {
	      return null;
	    }

	    try {
	      imagePathStream = new FileInputStream(file);
	      imageFileDescriptor = imagePathStream.getFD();
	    } catch (Exception e) {
	      e.printStackTrace();
	      return null;
	    }

	    Bitmap resultBitmap = null;

	    BitmapFactory.Options options = new BitmapFactory.Options();

	    options.inSampleSize = 1;
	    // The first pass reads only the header: the decode returns no pixels but fills outWidth
	    // and outHeight, which the sample size calculation needs.
	    options.inJustDecodeBounds = true;

	    try {
	      resultBitmap = BitmapFactory.decodeFileDescriptor(
	          imageFileDescriptor, null, options);
	    } catch (Exception e) {
	      e.printStackTrace();
	      try {
	        imagePathStream.close();
	      } catch (IOException e1) {
	        e1.printStackTrace();
	      }
	      return null;
	    } catch (Throwable e) {
	      e.printStackTrace();
	      try {
	        imagePathStream.close();
	      } catch (IOException e1) {
	        e1.printStackTrace();
	      }
	      return null;
	    }

	    // BitmapFactory sets the outputs to -1 when the header cannot be decoded, so the stream is
	    // closed and null is returned.
	    if (options.mCancel || options.outWidth == -1
	        || options.outHeight == -1) {
	      try {
	        imagePathStream.close();
	      } catch (IOException e) {
	        e.printStackTrace();
	      }
	      return null;
	    }

	    int changedMarginSize = computePowerOfTwoSampleSize(options, minSide,
	        maxSide);

	    int maxSampleSize;
	    // The search range depends on isSmallWrangle: from a start of 4, the true branch tries 4
	    // to 20, while the false branch doubles the start to 8 and tries 8 to 32.
	    if (isSmallWrangle) {
	      maxSampleSize = Math.max(changedMarginSize, 20);
	    } else {
	      changedMarginSize *= 2;
	      maxSampleSize = Math.max(changedMarginSize, 32);
	    }

	    options.inJustDecodeBounds = false;
	    options.inDither = false;
	    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
	    PhotoGrayUtils.isSdkOrAboveGray();
	    // Sizes rise by one, but the decoder rounds a sample size down to a power of two, so
	    // neighbouring values such as 5 and 6 decode to the same dimensions.
	    for (int i = changedMarginSize; i <= maxSampleSize; i++) {

	      options.inSampleSize = i;

	      try {
	        resultBitmap = BitmapFactory.decodeFileDescriptor(
	            imageFileDescriptor, null, options);

	        if (resultBitmap != null) {
	          // 继续减小图片的大小
	          int width = resultBitmap.getWidth();
	          int height = resultBitmap.getHeight();
	          // From here on, width holds the longer side: a 1000 by 1280 result has width 1280,
	          // which passes, but its height of 1280 exceeds 960, so it is recycled and a larger
	          // sample size is tried.
	          width = (width > height) ? width : height;
	          if (width > MAX_WIDTH || height > MAX_HEIGHT) {
	            resultBitmap.recycle();
	            continue;
	          }

	          imagePathStream.close();

	          Bitmap realBitmap = resultBitmap;

	          // When the rotation helper returns a different bitmap, the unrotated one is
	          // recycled; a null result keeps the unrotated bitmap as the answer.
	          Bitmap rotatedBitmap = ImageUtils.rotateBitmap(resultBitmap,
	              rotation);
	          if (rotatedBitmap != null) {
	            if (resultBitmap != rotatedBitmap) {
	              resultBitmap.recycle();
	            }
	            realBitmap = rotatedBitmap;
	          }
	          return realBitmap;

	        }
	        } catch (OutOfMemoryError e1) {
	    	  e1.printStackTrace();
	        continue;
	      } catch (Exception e) {
	        e.printStackTrace();
	      } catch (Throwable e) {
	        e.printStackTrace();
	      }
	    }

	    try {
	      imagePathStream.close();
	    } catch (IOException e) {
	      e.printStackTrace();
	    }

	    return null;
	  }

	  public static int computeSampleSize(BitmapFactory.Options options,
	      int minSideLength, int maxNumOfPixels) {
	    // Example: a 4000 by 3000 image with a budget of 2,073,600 pixels gives initialSize
	    // ceil(sqrt(5.79)) = 3, and a minimum side of 1080 gives lowerBound min(3, 2) = 2, so 3 is
	    // returned.
	    int initialSize = (maxNumOfPixels == UNSET_VALUE) ? 1 : (int) Math.ceil(Math.sqrt((double) options.outWidth
	        * options.outHeight / maxNumOfPixels));

	    int lowerBound = (minSideLength == UNSET_VALUE) ? 128 : (int) Math.min(Math
	        .floor((double) options.outWidth / minSideLength),
	        Math.floor((double) options.outHeight / minSideLength));

	    // A larger lowerBound wins only when a minimum side was given; with both limits unset the
	    // result is 1, and with only the pixel budget set initialSize is used.
	    if (lowerBound >= initialSize) {
	      if ((maxNumOfPixels == UNSET_VALUE) && (minSideLength == UNSET_VALUE)) {
	        return 1;
	      } else if (minSideLength != UNSET_VALUE) {
	        return lowerBound;
	      }
	      return initialSize;
	    } else {
	      return initialSize;
	    }
	  }

	  public static int computePowerOfTwoSampleSize(
	      BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
	    int roundedSize;

	    int tmpImageSize = computeSampleSize(options, minSideLength,
	        maxNumOfPixels);
	    // Small sizes are raised to the next power of two, so 3 becomes 4 and 5 becomes 8; larger
	    // ones go through MathUtil2.sumDivideScale instead.
	    if (tmpImageSize <= 8) {
	      roundedSize = 1;
	      while (roundedSize < tmpImageSize) {
	        roundedSize <<= 1;
	      }
	    } else {
	      roundedSize = MathUtil2.sumDivideScale(tmpImageSize, 7, 8, 8);
	    }

	    return roundedSize;
	  }

	  /**
	   * compress the picture which is at the sdcard
	   */
	  public static String compressImageFile(Context context, String imageFilePath) {

	    String compressedImageFilePath = imageFilePath;

	    int rotation = 0;
	    rotation = ImageUtils.readExifOrientation(new File(imageFilePath));
	    
	    // The original path is returned unchanged when the orientation read equals
	    // ORIENTATION_NORMAL or 0, so only files that report another orientation are re-encoded.
	    if (rotation == ExifInterface.ORIENTATION_NORMAL || rotation == 0) {
	      return compressedImageFilePath;
	    }

	    int displayWidth = 0;
	    int displayHeight = 0;
	    displayWidth = context.getResources().getDisplayMetrics().widthPixels;
	    displayHeight = context.getResources().getDisplayMetrics().heightPixels;
	    
	    // The request uses the screen size less the status bar, so a 1080 by 2340 display with a
	    // 66-pixel bar asks for 1080 by 2274.
	    displayHeight -= getStatusBarHeight(context);
	    

	    String newImagePath = getCacheDirectory(context).getPath()
	        + File.separator + UUID.randomUUID().toString();
	    Bitmap sampleSizeBitmap = decodeSampledBitmap(imageFilePath,
	        displayWidth, displayHeight, true, rotation);
	    if (sampleSizeBitmap == null) {
	      return compressedImageFilePath;
	    }

	    try {
	      String filename = System.currentTimeMillis() + ".jpg";
	      File compressFile = saveBitmapToFile(sampleSizeBitmap,
	          getCacheDirectory(context).getPath(), filename);
	      compressedImageFilePath = compressFile.getAbsolutePath();

	    } catch (IOException e) {
	      e.printStackTrace();
	    } finally {
	      File file = new File(newImagePath);
	      if (file.isFile() && file.exists()) {
	        file.delete();
	      }
	    }

	    return compressedImageFilePath;
	  }
	  
	  /**
	   * 获得手机顶部状态栏的高度
	   */
	  public static int getStatusBarHeight(Context context)
	  {
		  int statusBarHeight = 0;
		  // Looks the height up by name among the platform's own dimension resources; 0 is
		  // returned when that resource does not exist.
		  int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		  if(resourceId > 0)
		  {
			  statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);  
		  }
		  return statusBarHeight;
	  }
	  
	  /**
	   * read the rotation of exif
	   */
	  public static int getExifRotation(String filepath) {
	    int rotation = 0;

	    if (TextUtils.isEmpty(filepath)) {
	      return rotation;
	    }

	    try {
	      ExifInterface exif = new ExifInterface(filepath);
	      int tag = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

	      // Only the three pure rotations map to degrees; any other tag, including mirrored
	      // orientations, and any exception while reading the file leave 0.
	      switch (tag) {
	      case ExifInterface.ORIENTATION_ROTATE_90:
	        rotation = 90;
	        break;
	      case ExifInterface.ORIENTATION_ROTATE_180:
	        rotation = 180;
	        break;
	      case ExifInterface.ORIENTATION_ROTATE_270:
	        rotation = 270;
	        break;
	      default:
	        break;
	      }

	    } catch (Exception ignore) {

	    }

	    return rotation;
	  }
	  
	  /**
	   * 旋转bitmap
	   * 
	   * @param orientationDegree
	   *            顺时针旋转角度，为0时返回null
	   * @return 旋转后的bitmap，失败时返回null
	   */
	  public static Bitmap rotateBitmap(Bitmap bitmap, int orientationDegree) {
		  // Zero degrees yields null rather than the input bitmap, so callers must keep their own
		  // reference for that case.
		  if(orientationDegree == 0 || bitmap == null){
			  return null;
		  }
	    Matrix m = new Matrix();
	    // Rotating about the centre with a matrix lets createBitmap size the result to the rotated
	    // content, so 90 degrees on a 400 by 300 bitmap gives 300 by 400.
	    m.setRotate(orientationDegree, bitmap.getWidth() / 2,
	        bitmap.getHeight() / 2);

	    Bitmap returnBm = null;
	    try {
	      returnBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
	          bitmap.getHeight(), m, true);
	    } catch (Exception e) {
	      e.printStackTrace();
	    } catch (Throwable e) {
 			e.printStackTrace();
 		}
	    return returnBm;
	  }

	  public static File saveBitmapToFile(Bitmap bit, String path, String name)
	      throws IOException {
		Log.i("actionimage", path + "/" + name);
	    File file = null;
	    try {
	      File dir = new File(path);
	      if (!dir.exists()) {
	        dir.mkdirs();
	      }
	      file = new File(path, name);
	      if (!file.exists()) {
	        file.createNewFile();
	      }
	      BufferedOutputStream bos = new BufferedOutputStream(
	          new FileOutputStream(file));
	      try {
	        bit.compress(Bitmap.CompressFormat.JPEG, 100, bos);
	        bos.flush();
	      } finally {
	        bos.close();
	      }
	    } catch (IOException e) {
	      e.printStackTrace();
	    }
	    return file;
	  }
	  
	
	 public static  File getCacheDirectory(Context context ) {
			File appCacheDir = getExternalCacheDirectory(context);
			// Falls back to the internal cache when there is no external cache, or when the
			// external one is missing or not a directory and cannot be created.
			if (appCacheDir == null || (!appCacheDir.exists() || !appCacheDir.isDirectory()) && !appCacheDir.mkdirs()) {
				appCacheDir = context.getCacheDir();
			}
			return appCacheDir;
		}
	 
	 public static final File getDefaultCacheDir(Context context)
	 {
		return new File(Environment.getExternalStorageDirectory(),"/Android/data/" + context.getApplicationInfo().packageName + "/cache/");
	 }
	 
	 public static File getExternalCacheDirectory(Context context) {
		    File file;
		    try {
		      // getExternalCacheDir can return null when shared storage is unavailable; only a
		      // thrown error switches to the storage root.
		      file = context.getExternalCacheDir();
		    } catch (Throwable throwable) {
		      file = Environment.getExternalStorageDirectory();
		    }
		    return file;
		  }


	  /**
	   * Files are named by the current milliseconds, so two saves in the same millisecond share a
	   * name and the later one overwrites. Null is returned when writing failed.
	   */
	  public  static File saveActionImage(Context context, Bitmap bitmap) {
	    // Images go into an ActionImage subfolder of the cache directory; if it cannot be created,
	    // opening the stream fails and null is returned.
	    File fileDir = new File(getCacheDirectory(context).getPath(), "ActionImage");

	    if (!fileDir.exists()) {
	      fileDir.mkdirs();
	    }

	    // save file

	    String fileName = System.currentTimeMillis() + ".jpg";
	    File file = new File(fileDir, fileName);
	    Log.i("actionimage", file.getAbsolutePath());
	    try {
	      FileOutputStream fos = new FileOutputStream(file);
	      try {
	        // A false result from compress returns null, with the finally block still closing the
	        // stream.
	        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
	          return null;
	        }
	        fos.flush();
	      } finally {
	        fos.close();
	      }
	    } catch (FileNotFoundException e) {
	      e.printStackTrace();
	      return null;
	    } catch (IOException e) {
	      e.printStackTrace();
	      return null;
	    }
	    return file;
	  }
}
