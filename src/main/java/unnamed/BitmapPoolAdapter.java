/*
 * Supplies a frame decoder with bitmaps and scratch arrays. Bitmaps always come from bitmapPool
 * and go back to it, while byte and int arrays go through arrayPool when one is given. Without an
 * array pool, each request allocates a new array of the asked size and each release drops the
 * array.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.graphics.Bitmap;

public final class BitmapPoolAdapter implements FrameDecoder.BitmapProvider {

   public final BitmapPool2 bitmapPool;
   @Nullable
   public final ObjectCache arrayPool;

   /**
    * Passes a null array pool, so arrays are never recycled.
    */
   public BitmapPoolAdapter(BitmapPool2 bitmapPool) {
      this(bitmapPool, (ObjectCache)null);
   }

   public BitmapPoolAdapter(BitmapPool2 bitmapPool, @Nullable ObjectCache arrayPool) {
      this.bitmapPool = bitmapPool;
      this.arrayPool = arrayPool;
   }

   @Override
   @NonNull
   public byte[] obtainByteArray(int size) {
      ObjectCache arrayPool = this.arrayPool;
      // The pool path leaves sizing and reuse to ObjectCache.get; only the no-pool path is certain
      // to give exactly size elements.
      return arrayPool == null?new byte[size]:arrayPool.get(size, byte[].class);
   }

   @Override
   @NonNull
   public int[] obtainIntArray(int size) {
      ObjectCache arrayPool = this.arrayPool;
      return arrayPool == null?new int[size]:arrayPool.get(size, int[].class);
   }

   @Override
   @NonNull
   public Bitmap obtainBitmap(int width, int height, @NonNull Bitmap.Config config) {
      return this.bitmapPool.get(width, height, config);
   }

   @Override
   public void releaseByteArray(@NonNull byte[] bytes) {
      ObjectCache arrayPool = this.arrayPool;
      if(arrayPool != null) {
         arrayPool.put(bytes);
      }

   }

   @Override
   public void releaseIntArray(@NonNull int[] array) {
      ObjectCache arrayPool = this.arrayPool;
      if(arrayPool != null) {
         arrayPool.put(array);
      }

   }

   @Override
   public void releaseBitmap(@NonNull Bitmap bitmap) {
      this.bitmapPool.put(bitmap);
   }
}
