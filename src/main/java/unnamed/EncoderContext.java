package unnamed;

import com.taobao.taopai.media.ff.CodecContext;

public abstract class EncoderContext extends CodecContext {
   public EncoderContext(int codecId, int flags, String codecName) {
      // nCreateEncoder runs before any subclass constructor body, so subclasses already see the
      // handle set.
      handle = CodecContext.nCreateEncoder(codecId, flags, codecName);
   }
}
