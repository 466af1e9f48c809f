/*
 * Saves the Bitmap it is applied to into its fixed file through SessionFactory.saveBitmapAsJpeg,
 * then returns that File.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.File;

public final class BitmapFileWriter implements ThrowingFunction {
   public final File file;

   public BitmapFileWriter(File file) {
      this.file = file;
   }

   @Override
   public Object apply(Object bitmap) throws Exception {
      File file = this.file;
      SessionFactory.saveBitmapAsJpeg(file, (Bitmap)bitmap);
      return file;
   }
}
