/*
 * Builds a byte payload from a magic string, a version number, a hash-assert tag, a parser version
 * and a bundle type. create gathers one byte array per piece and passes all of them, in a fixed
 * order, to a single helper whose result becomes the payload. createDefault supplies fixed default
 * arguments.
 */
package unnamed;

import com.alipay.sdk.m.i.c;
import com.alipay.sdk.m.j.b;
import com.alipay.sdk.m.j.e;

public class BytePayload extends BasePayload {

   public BytePayload(byte[] content) {
      super(content);
   }

   /**
    * The magic string needs at least two characters, because charAt(0) and charAt(1) are read; a
    * shorter string throws StringIndexOutOfBoundsException out of this method. The first array is
    * always the single byte 1, and the tag's fields come before the parser version and the bundle
    * type.
    */
   public static BytePayload create(String magic, long version, b hashAssertTag, short assertParserVersion, e bundleType)
           throws Exception {
      byte[] versionBytes = new byte[]{1};
      boolean DISABLE_ASSERTIONS = true;
      byte[] magicBytes = c.e(magic.charAt(0), magic.charAt(1));
      byte[] timeBytes = c.g(version);
      byte[] reserved = c.k();
      hashAssertTag.a();
      byte[] hashAssertTagType = new byte[]{hashAssertTag.a};
      byte[] hashAssertTagSize = new byte[]{hashAssertTag.b};
      // clone gives this payload its own array, so later changes to the tag's array do not reach
      // the list built here.
      byte[] hashAssertTagBytes = hashAssertTag.c.clone();
      if (!DISABLE_ASSERTIONS &&
          (hashAssertTagBytes.length != (hashAssertTag.b & 255))) {
         ErrorReporter.report();
         return null;
      } else {
         byte[] assertParserVersionBytes = c.h(assertParserVersion);
         byte[] reserved1 = c.k();
         bundleType.a();
         byte[] bundleTypeBytes = new byte[]{bundleType.a};
         byte[] bundleTypeSizeBytes = bundleType.b.clone();
         if (!DISABLE_ASSERTIONS &&
             (bundleTypeSizeBytes.length != (bundleType.a & 255))) {
            ErrorReporter.report();
            return null;
         } else {
            byte[] end = c.l();
            return new BytePayload(c.i(new byte[][]{versionBytes, magicBytes, timeBytes, reserved
                                                    , hashAssertTagType, hashAssertTagSize, hashAssertTagBytes
                                                    , assertParserVersionBytes, reserved1, bundleTypeBytes, bundleTypeSizeBytes, end
            }), 0);
         }
      }
   }

   /**
    * Any exception from create, including one thrown by the helpers, is caught here and turned
    * into a null result, so callers must check for null.
    */
   public static BytePayload createDefault() {
      try {
         return create("EX", 0L, new HashAssertTag(""), (short) 0, new com.alipay.sdk.m.j.f());
      } catch (Exception exception) {
         return null;
      }
   }

   /**
    * The int argument is ignored; this constructor behaves exactly like the one-argument form.
    */
   public BytePayload(byte[] content, int unused) {
      super(content);
   }
}
