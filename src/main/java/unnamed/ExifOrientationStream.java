/*
 * Wraps a stream and inserts bytes after its first two: the EXIF_HEADER bytes, then the
 * orientation byte, followed by the rest of the wrapped stream unchanged. position counts the
 * bytes handed out so far. On each read it decides whether bytes come from the wrapped stream, the
 * header table or the orientation field. position cannot be rewound, so mark and reset are
 * refused.
 */
package unnamed;

import android.annotation.NonNull;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ExifOrientationStream extends FilterInputStream {
   public static final byte[] EXIF_HEADER = new byte[]{(byte)-1, (byte)-31, (byte)0, (byte)28, (byte)69, (byte)120, (byte)105, (byte)102, (byte)0, (byte)0, (byte)77, (byte)77, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)8, (byte)0, (byte)1, (byte)1, (byte)18, (byte)0, (byte)2, (byte)0, (byte)0, (byte)0, (byte)1, (byte)0};
   public static final int EXIF_HEADER_LENGTH;
   public static final int ORIENTATION_OFFSET;
   public static final int PREFIX_LENGTH = 2;
   public final byte orientation;
   public int position;

   static {
      EXIF_HEADER_LENGTH = EXIF_HEADER.length;
      // The header is 29 bytes long, so ORIENTATION_OFFSET is 31. Output bytes 0 and 1 come from
      // the wrapped stream, bytes 2 to 30 from EXIF_HEADER, and byte 31 is the orientation.
      ORIENTATION_OFFSET = 2 + EXIF_HEADER_LENGTH;
   }

   public ExifOrientationStream(InputStream stream, int orientation) {
      super(stream);
      // Only -1 to 8 are accepted; any other value goes to Preconditions2.fail.
      if(orientation >= -1 && orientation <= 8) {
         this.orientation = (byte)orientation;
      } else {
         Preconditions2.fail(Strings.concat("Cannot add invalid orientation: ", orientation));
         throw null;
      }
   }

   @Override
   public boolean markSupported() {
      return false;
   }

   @Override
   public void mark(int readLimit) {
      throw new UnsupportedOperationException();
   }

   @Override
   public void reset() throws IOException {
      throw new UnsupportedOperationException();
   }

   @Override
   public int read() throws IOException {
      int toReturn;
      if(this.position >= 2 && this.position <= ORIENTATION_OFFSET) {
         if(this.position == ORIENTATION_OFFSET) {
            toReturn = this.orientation;
         } else {
            toReturn = EXIF_HEADER[this.position - 2] & 255;
         }
      } else {
         toReturn = super.read();
      }

      // position advances only when a byte was returned, not at end of stream.
      if(toReturn != -1) {
         ++this.position;
      }

      return toReturn;
   }

   @Override
   public int read(@NonNull byte[] buffer, int byteOffset, int byteCount) throws IOException {
      int read;
      // Each call stops at a region boundary. From position 0, a 100-byte request yields at most 2
      // bytes. The next call copies min(29, 100) = 29 header bytes, the one after returns only the
      // orientation byte, and later calls read the wrapped stream.
      if(this.position > ORIENTATION_OFFSET) {
         read = super.read(buffer, byteOffset, byteCount);
      } else if(this.position == ORIENTATION_OFFSET) {
         buffer[byteOffset] = this.orientation;
         read = 1;
      } else if(this.position < 2) {
         read = super.read(buffer, byteOffset, 2 - this.position);
      } else {
         read = Math.min(ORIENTATION_OFFSET - this.position, byteCount);
         System.arraycopy(EXIF_HEADER, this.position - 2, buffer, byteOffset, read);
      }

      if(read > 0) {
         this.position += read;
      }

      return read;
   }

   @Override
   public long skip(long byteCount) throws IOException {
      long skipped = super.skip(byteCount);
      if(skipped > 0L) {
         this.position = (int)((long)this.position + skipped);
      }

      return skipped;
   }
}
