/*
 * Decompresses gzip data, either from one stream to another or from a whole byte array into a new
 * one.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

public class GzipUtil {
  public static void gunzipStream(InputStream in, OutputStream out) throws Exception {
    GZIPInputStream gunzip = new GZIPInputStream(in);
    try {
      byte[] buffer = new byte[1024];
      int n;
      // Copies in chunks of up to 1024 bytes until read returns -1; closing the gzip stream also
      // closes the input, while the output stays open.
      while ((n = gunzip.read(buffer, 0, buffer.length)) != -1) {
        out.write(buffer, 0, n);
      }
    } finally {
      gunzip.close();
    }
  }

  public static byte[] gunzip(byte[] gzip) throws Exception {
    ByteArrayInputStream in = new ByteArrayInputStream(gzip);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    gunzipStream(in, out);
    byte[] ret = out.toByteArray();
    out.flush();
    out.close();
    in.close();
    return ret;
  }
}
