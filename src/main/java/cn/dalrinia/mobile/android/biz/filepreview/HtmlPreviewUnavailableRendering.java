/*
 * Implements HtmlFileRendering without producing any output: both prepare calls end in an
 * exception raised by retire. Request ids are unsigned longs, passed to the rendering lifetime as
 * decimal strings. release retires an id in that lifetime, and close closes it.
 */
package cn.dalrinia.mobile.android.biz.filepreview;

import cn.dalrinia.mobile.android.base.web.QWWebRenderingLifetime;

import com.alibaba.dalrinia.core.HtmlFileRenderingFailure;
import com.alibaba.dalrinia.core.UnsignedValues;

import kotlin.ULong;
import kotlin.coroutines.Continuation;

import unnamed.HtmlFileRendering;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;
public final class HtmlPreviewUnavailableRendering implements HtmlFileRendering {
   @NonNull
   public final QWWebRenderingLifetime lifetime = new QWWebRenderingLifetime();
   @Nullable
   public volatile ULong lastRequestId;

   @Override
   public void release(long requestId) {
      // An unsigned conversion keeps ids above Long.MAX_VALUE, which are negative as a signed
      // long, on the same key used in retire; for example, -1 becomes "18446744073709551615".
      this.lifetime.retire(Long.toUnsignedString(requestId, 10));
   }

   // retire always throws, so the trailing throw is never reached.
   @Override
   @Nullable
   public Object prepare(@NonNull String path, long requestId, @NonNull Continuation<? super Unit> continuation) {
      this.retire(requestId);
      throw null;
   }

   @Override
   @Nullable
   public Object prepareDocument(@NonNull String path, long requestId, @NonNull Continuation<? super Unit> continuation) {
      this.retire(requestId);
      throw null;
   }

   @Override
   public void close() {
      this.lifetime.close();
   }

   @Nullable
   public final ULong getLastRequestId() {
      return this.lastRequestId;
   }

   /** Fails the request: cancelled when the lifetime rejects it, otherwise unavailable. */
   public final void retire(long requestId) {
      try {
         if (!this.lifetime.advanceTo(Long.toUnsignedString(requestId, 10))) {
            throw new HtmlFileRenderingFailure.Cancelled();
         }
         // Recorded before Unavailable is thrown, so an accepted id is visible even though the
         // call fails.
         this.lastRequestId = (ULong) UnsignedValues.boxULong(requestId);
         throw new HtmlFileRenderingFailure.Unavailable();
      } catch (Throwable thrown) {
         // Rethrows the caught throwable unchanged, so callers see the HtmlFileRenderingFailure
         // itself, or whatever advanceTo threw.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
