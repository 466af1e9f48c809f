/*
 * Declares a channel type that is both a SendChannel and a ReceiveChannel, along with two nested
 * holders. ChannelImpls gives static default bodies for deprecated members, each taking the
 * channel as $self and forwarding to the library's DefaultImpls helpers. ChannelConstants holds
 * the special capacity sentinels and a default capacity read once in its static initializer, and
 * the interface re-exports these values.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.DeprecationLevel;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.channels.ReceiveChannel$DefaultImpls$1;

public interface BufferedChannel<E> extends SendChannel<E>, ReceiveChannel<E> {

    /**
     * Static helpers that stand in for default method bodies; each one receives the target channel
     * explicitly as $self instead of using this.
     */
    static final class ChannelImpls {

        @DeprecatedApi(
        level = DeprecationLevel.HIDDEN,
        message = "Since 1.2.0, binary compatibility with versions <= 1.1.x"
        )
        public static void cancel(BufferedChannel $self) {
            // Kept only for binary compatibility and hidden from new callers; it forwards a null
            // argument to f on the channel.
            $self.f(null);
        }

        @NonNull
        public static <E> ReceiveClause<E> receiveClause(@NonNull BufferedChannel<E> $self) {
            // Wraps the channel in the library's default ReceiveClause implementation, so each
            // call returns a new wrapper.
            return new ReceiveChannel$DefaultImpls$1($self);
        }

        @DeprecatedApi(
        message = "Deprecated in the favour of 'trySend' method",
        level = DeprecationLevel.ERROR,
        replaceWith = @ReplaceWithExpression(
        expression = "trySend(element).isSuccess",
        imports = { }
        )
        )
        public static <E> boolean offer(@NonNull BufferedChannel<E> $self, E element) {
            // Adds no logic of its own; the result comes straight from
            // SendChannel.DefaultImpls.offer.
            return SendChannel.DefaultImpls.offer($self, element);
        }

        @Nullable
        @DeprecatedApi(
        message = "Deprecated in the favour of 'tryReceive'. Please note that the provided replacement does not rethrow channel's close cause as 'poll' did, for the precise replacement please refer to the 'poll' documentation",
        level = DeprecationLevel.ERROR,
        replaceWith = @ReplaceWithExpression(
        expression = "tryReceive().getOrNull()",
        imports = { }
        )
        )
        public static <E> E poll(@NonNull BufferedChannel<E> $self) {
            return ReceiveChannel.DefaultImpls.poll($self);
        }

        @MemberTargetMarker
        @Nullable
        @DeprecatedApi(
        message = "Deprecated in favor of 'receiveCatching'. Please note that the provided replacement does not rethrow channel's close cause as 'receiveOrNull' did, for the detailed replacement please refer to the 'receiveOrNull' documentation",
        level = DeprecationLevel.ERROR,
        replaceWith = @ReplaceWithExpression(
        expression = "receiveCatching().getOrNull()",
        imports = { }
        )
        )
        public static <E> Object receiveOrNull(@NonNull BufferedChannel<E> $self, @NonNull Continuation<? super E> continuation) {
            // The trailing Continuation and the Object return follow the Kotlin suspend-function
            // calling convention, so the returned value is either the result or a marker that the
            // call suspended.
            return ReceiveChannel.DefaultImpls.receiveOrNull($self, continuation);
        }
    }

    static final class ChannelConstants {
        /**
         * Capacities 0, -1, -2 and -3 are sentinels that no positive buffer size can collide with;
         * UNLIMITED_CAPACITY takes the top int value instead.
         */
        public static final int UNLIMITED_CAPACITY = Integer.MAX_VALUE;
        public static final int BUFFERED_CAPACITY = -2;
        public static final int OPTIONAL_CAPACITY = -3;
        public static final int RENDEZVOUS_CAPACITY = 0;
        public static final int CONFLATED_CAPACITY = -1;

        @NonNull
        public static final String DEFAULT_BUFFER_PROPERTY_NAME = "kotlinx.coroutines.channels.defaultBuffer";

        public static final int defaultCapacity;

        public ChannelConstants() {
        }

        public final int getDefaultCapacity() {
            return defaultCapacity;
        }

        public static final ChannelConstants instance = new ChannelConstants();


        static {
            // Passes 64 and the range 1 to Integer.MAX_VALUE - 1 to readIntProperty; a value held
            // in that range stays clear of the zero and negative sentinels and can never equal
            // UNLIMITED_CAPACITY.
            defaultCapacity = ConfigValuesKt.readIntProperty(DEFAULT_BUFFER_PROPERTY_NAME, 64, 1, Integer.MAX_VALUE - 1);
        }
    }

    @NonNull
    public static final String DEFAULT_BUFFER_PROPERTY_NAME = "kotlinx.coroutines.channels.defaultBuffer";

    // Special capacity values
    public static final int UNLIMITED_CAPACITY = ChannelConstants.UNLIMITED_CAPACITY;

    public static final int RENDEZVOUS_CAPACITY = ChannelConstants.RENDEZVOUS_CAPACITY;

    public static final int CONFLATED_CAPACITY = ChannelConstants.CONFLATED_CAPACITY;

    public static final int BUFFERED_CAPACITY = ChannelConstants.BUFFERED_CAPACITY;

    public static final int OPTIONAL_CAPACITY = ChannelConstants.OPTIONAL_CAPACITY;

    /**
     * Shared ChannelConstants instance, through which getDefaultCapacity reaches the value set in
     * the static initializer.
     */
    @NonNull
    public static final ChannelConstants CONSTANTS = ChannelConstants.instance;
}
