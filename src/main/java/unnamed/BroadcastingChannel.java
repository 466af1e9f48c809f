/*
 * Declares a channel that can be sent to and that hands out receiving subscriptions through
 * openSubscription, plus static helpers in ChannelDefaults that stand in for calls with default
 * arguments. Each cancel helper turns a bitmask and a marker object into a plain call on the
 * channel. A non-null marker is refused with a logged message. Bit 0 of the mask replaces the
 * passed cause with null. offer is routed to the SendingChannel helper of the same name.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.concurrent.CancellationException;

import kotlin.DeprecationLevel;

import kotlinx.coroutines.channels.ReceiveChannel;

@UnstableApi2
public interface BroadcastingChannel<E> extends SendingChannel<E> {

    @NonNull
    ReceiveChannel<E> openSubscription();

    void cancel(@Nullable CancellationException cause);

    /**
     * @suppress **Deprecated**: Binary compatibility only.
     */
    @DeprecationInfo(message = "Binary compatibility only", level = DeprecationLevel.HIDDEN)
    boolean cancel(Throwable cause);

    /**
     * Helpers for calls with default arguments.
     */
    public static final class ChannelDefaults {
        /**
         * Example: with obj null and i = 1, this calls channel.cancel(null) whatever th was, while
         * i = 0 passes th through. A non-null obj returns false without touching the channel.
         */
        public static boolean cancel(BroadcastingChannel channel, Throwable th, int i, Object obj) {
            if (obj == null) {
                if ((i & 1) != 0) {
                    th = null;
                }
                return channel.cancel(th);
            }
            ErrorLogger.log("Super calls with default arguments not supported in this target, function: cancel");
            return false;
        }

        /**
         * Same bitmask rule as the Throwable variant, but a non-null obj only logs, since there is
         * no result to report.
         */
        public static void cancel(BroadcastingChannel channel, CancellationException cancellationException, int i, Object obj) {
            if (obj == null) {
                if ((i & 1) != 0) {
                    cancellationException = null;
                }
                channel.cancel(cancellationException);
                return;
            }
            ErrorLogger.log("Super calls with default arguments not supported in this target, function: cancel");
        }

        @DeprecationInfo(message = "Deprecated in the favour of 'trySend' method", replaceWith = @ReplacementHint(expression = "trySend(element).isSuccess", imports = {}), level = DeprecationLevel.ERROR)
        public static <E> boolean offer(@NonNull BroadcastingChannel<E> _this, E e) {
            return SendingChannel.ChannelDefaults.offer(_this, e);
        }
    }
}
