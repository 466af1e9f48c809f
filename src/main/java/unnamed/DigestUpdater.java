/*
 * Declares objects that feed their own content into a MessageDigest, with a UTF-8 charset name and
 * matching Charset constant for turning text into bytes.
 */
package unnamed;

import android.annotation.NonNull;
import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface DigestUpdater {

  public static final String CHARSET_NAME = "UTF-8";

  Charset UTF8 = Charset.forName("UTF-8");

  void updateDigest(@NonNull final MessageDigest messageDigest);

  @Override
  boolean equals(final Object object);

  @Override
  int hashCode();
}
