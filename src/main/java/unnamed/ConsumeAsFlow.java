/*
 * Exposes a ReceiveChannel as a ChannelFlow whose collection drains that channel, and when consume
 * is set allows only one marked collection. With the sentinel capacity -3 elements go straight
 * from the channel to the collector; any other capacity goes through the base class path, which
 * may call collectTo or produceImpl. Copies made by create and dropChannelOperators share the same
 * channel but each starts with its own consumed flag at 0.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.flow.FlowKt__ChannelsKt;
import kotlinx.coroutines.flow.internal.ChannelFlow;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ConsumeAsFlow<T> extends ChannelFlow<T> {
   @NonNull
   public final ReceiveChannel<T> channel;
   public final boolean consume;
   /**
    * 0 until the first marked collection, then 1; it is changed only through CONSUMED_UPDATER, so
    * concurrent collectors race on one atomic swap.
    */
   @NonNull
   private volatile int consumed;
   public static final AtomicIntegerFieldUpdater CONSUMED_UPDATER;

   public ConsumeAsFlow(@NonNull ReceiveChannel<? extends T> channel, boolean consume, @NonNull CoroutineContext context, int capacity, @NonNull BufferOverflow onBufferOverflow) {
      super(context, capacity, onBufferOverflow);
      this.channel = (ReceiveChannel<T>)channel;
      this.consume = consume;
      this.consumed = 0;
   }

   /**
    * Bit 4 of defaultsMask replaces context with EmptyCoroutineContext, bit 8 replaces capacity
    * with -3, and bit 16 replaces onBufferOverflow with SUSPEND; for example, mask 12 keeps only
    * the given overflow.
    */
   public ConsumeAsFlow(ReceiveChannel channel, boolean consume, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow, int defaultsMask, DefaultConstructorMarker marker) {
      this(channel, consume,
            (defaultsMask & 4) != 0 ? EmptyCoroutineContext.INSTANCE : context,
            (defaultsMask & 8) != 0 ? -3 : capacity,
            (defaultsMask & 16) != 0 ? BufferOverflow.SUSPEND : onBufferOverflow);
   }

   @Override
   @Nullable
   public Object collect(@NonNull FlowCollector<? super T> collector, @NonNull Continuation<? super Unit> $completion) {
      Object result;
      Object outcome;
      // Marking comes before emitting, so a second collection of a consuming flow fails before any
      // element is read.
      if (this.capacity == -3) {
         this.markConsumed();
         result = FlowKt__ChannelsKt.emitAllImpl$FlowKt__ChannelsKt(collector, this.channel, this.consume, $completion);
         // A suspended emit passes the COROUTINE_SUSPENDED marker back so the caller resumes
         // later; otherwise Unit signals completion.
         if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
         }

         outcome = (Object)Unit.INSTANCE;
      } else {
         result = collect$suspendImpl(this, collector, $completion);
         if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
         }

         outcome = (Object)Unit.INSTANCE;
      }

      return outcome;
   }

   @Override
   @NonNull
   public String additionalToStringProps() {
      return "channel=" + this.channel;
   }

   @Override
   @Nullable
   public Object collectTo(@NonNull ChannelSender<? super T> scope, @NonNull Continuation<? super Unit> $completion) {
      Object result = FlowKt__ChannelsKt.emitAllImpl$FlowKt__ChannelsKt(new SenderCollector(scope), this.channel, this.consume, $completion);
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
   }

   @Override
   @NonNull
   public ChannelFlow<T> create(@NonNull CoroutineContext context, int capacity, @NonNull BufferOverflow onBufferOverflow) {
      return new ConsumeAsFlow(this.channel, this.consume, context, capacity, onBufferOverflow);
   }

   @Override
   @NonNull
   public Flow<T> dropChannelOperators() {
      // Mask 28 is 4+8+16, so all three defaults apply (empty context, capacity -3, SUSPEND),
      // which sends collect down the direct path.
      return new ConsumeAsFlow(this.channel, this.consume, (CoroutineContext)null, 0, (BufferOverflow)null, 28, (DefaultConstructorMarker)null);
   }

   @Override
   @NonNull
   public ReceiveChannel<T> produceImpl(@NonNull CoroutineContextProvider scope) {
      this.markConsumed();
      // For capacity -3 the channel itself is handed out with no extra producer; other capacities
      // build one in the base class.
      return this.capacity == -3 ? this.channel : super.produceImpl(scope);
   }

   public final void markConsumed() {
      if (this.consume) {
         // getAndSet returns the old value, so only the caller that sees 0 continues; a second
         // collection swaps 1 for 1 and fails.
         boolean firstCollection = CONSUMED_UPDATER.getAndSet(this, 1) == 0;
         if (!firstCollection) {
            Failures.fail("ReceiveChannel.consumeAsFlow can be collected just once");
         }
      }

   }

   static {
      CONSUMED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(ConsumeAsFlow.class, "consumed");
   }
}
