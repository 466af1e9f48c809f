/*
 * Interface that combines a coroutine context provider with a sending channel and exposes the
 * underlying channel through getChannel. DefaultImpls.offer forwards to SendingChannel's default
 * offer, and its error-level deprecation rejects callers at compile time.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.DeprecationLevel;

public interface ChannelSender<E> extends CoroutineContextProvider, SendingChannel<E> {
   @NonNull
   SendingChannel<E> getChannel();

   public static final class DefaultImpls {
      @ApiDeprecation(
         message = "Deprecated in the favour of 'trySend' method",
         replaceWith = @ReplaceWithExpression(
            expression = "trySend(element).isSuccess",
            imports = {}
      ),
         level = DeprecationLevel.ERROR
   )
      public static <E> boolean offer(@NonNull ChannelSender<? super E> channelSender, E element) {
         return SendingChannel.DefaultImpls.offer(channelSender, element);
      }
   }
}
