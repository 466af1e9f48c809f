/*
 * Singleton sync handler for transcription results on one stream id and object type. The sync
 * layer calls onReceived with a batch, and the handler acknowledges it, drops null entries, and
 * passes each remaining result to every registered listener in turn. The listener set and three
 * counters are static, so every caller shares them. A trace line carrying the counters is written
 * by addListener, removeListener and each path of onReceived. Batches that are null, empty or all
 * null are counted as invalid and never reach listeners.
 */
package com.obtaren.qwnote.paas.record;

import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.TypedSyncHandler;
import com.obtaren.qwnote.base.api.QNTrace;
import com.obtaren.qwnote.paas.record.idl.TranscribeResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import unnamed.ConcatHelper;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.TextBuilders;
import kotlin.Unit;
@SourceDebugExtension("SMAP\nDingerAsrSyncHandler.kt\nKotlin\n*S Kotlin\n*F\n+ 1 DingerAsrSyncHandler.kt\ncom/obtaren/qwnote/paas/record/DingerAsrSyncHandler\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,145:1\n1855#2:146\n1855#2,2:147\n1856#2:149\n*S KotlinDebug\n*F\n+ 1 DingerAsrSyncHandler.kt\ncom/obtaren/qwnote/paas/record/DingerAsrSyncHandler\n*L\n133#1:146\n135#1:147,2\n133#1:149\n*E\n")
public final class DingerAsrSyncHandler extends TypedSyncHandler<TranscribeResult> {
    @NonNull
    private static final String LOG_MODULE = "RealtimeMinutes";
    @NonNull
    private static final String LOG_TAG = "DingerTranscriptSync";
    @NonNull
    public static final DingerAsrSyncHandler INSTANCE = new DingerAsrSyncHandler();
    /**
     * A copy-on-write set, so dispatch iterates a snapshot: a listener added or removed during a
     * callback takes effect from the next iteration, and no ConcurrentModificationException is
     * thrown. Adding a listener that is already present leaves the set unchanged.
     */
    @NonNull
    private static final CopyOnWriteArraySet<Function1<TranscribeResult, Unit>> listeners = new CopyOnWriteArraySet<>();
    /**
     * Counts every onReceived call, including batches later dropped as invalid.
     */
    @NonNull
    private static final AtomicLong onReceivedBatchCount = new AtomicLong(0L);
    /**
     * Counts results handed to listeners: one per non-null result, however many listeners there
     * are.
     */
    @NonNull
    private static final AtomicLong dispatchedCount = new AtomicLong(0L);
    /**
     * Counts batches that were null, empty or held only null items.
     */
    @NonNull
    private static final AtomicLong invalidEnvelopeCount = new AtomicLong(0L);
    
    /**
     * Stream id and object type match the constants in DingerAsrSyncHandlerKt; the constructor is
     * private, so INSTANCE is the only instance.
     */
    private DingerAsrSyncHandler() {
        super("dtiot.dinger", 770001, TranscribeResult.class, false);
    }
    
    public final void addListener(@NonNull()
    kotlin.jvm.functions.Function1<? super com.obtaren.qwnote.paas.record.idl.TranscribeResult, kotlin.Unit> listener) {
        // The logged added flag is the return value of Set.add, which is false when the same
        // listener was already registered.
        QNTrace.i(LOG_MODULE, LOG_TAG,
                TextBuilders.concatWithFlag("[dingerTranscriptSync] addListener added=",
                        listeners.add((Function1<TranscribeResult, Unit>) listener), " listenersNow=")
                .append(listeners.size()).append(" receivedBatches=").append(onReceivedBatchCount.get())
                .append(" dispatched=").append(dispatchedCount.get()).toString());
    }
    
    public final void removeListener(@NonNull()
    kotlin.jvm.functions.Function1<? super com.obtaren.qwnote.paas.record.idl.TranscribeResult, kotlin.Unit> listener) {
        // removed is false when the listener was not in the set; removal goes by equals, so a
        // different lambda with the same body is not removed.
        QNTrace.i(LOG_MODULE, LOG_TAG,
                TextBuilders.concatWithFlag("[dingerTranscriptSync] removeListener removed=", listeners.remove(listener),
                        " listenersNow=")
                .append(listeners.size()).toString());
    }
    
    @java.lang.Override()
    public void onReceived(@Nullable()
    java.util.List<com.obtaren.qwnote.paas.record.idl.TranscribeResult> dataList, @Nullable()
    com.alibaba.wukong.sync.SyncAck ack) {
        // Flush runs before any check, so every batch is acknowledged, including ones that are
        // then dropped.
        if (ack != null) {
            ack.flush();
        }
        long receivedBatches = onReceivedBatchCount.incrementAndGet();
        // A null list counts as size 0 in the log line.
        int rawSize = dataList != null ? dataList.size() : 0;
        if (dataList != null && !dataList.isEmpty()) {
            // Drops null entries; for example [a, null, b] gives rawSize 3 and validSize 2.
            List<TranscribeResult> validResults = CollectionsKt.filterNotNull(dataList);
            // A non-empty list in which every item is null, such as [null, null], is counted as
            // invalid and dropped here.
            if (validResults.isEmpty()) {
                long invalidEnvelopes = invalidEnvelopeCount.incrementAndGet();
                QNTrace.i(LOG_MODULE, LOG_TAG,
                        ConcatHelper.concat("[dingerTranscriptSync] onReceived all items are null rawSize=", rawSize,
                                " listeners=")
                        .append(listeners.size()).append(" receivedBatches=").append(receivedBatches)
                        .append(" dispatched=").append(dispatchedCount.get()).append(" invalidEnvelopes=")
                        .append(invalidEnvelopes).append(" dropReason=allNullItems").toString());
                return;
            }
            QNTrace.i(LOG_MODULE, LOG_TAG,
                    ConcatHelper.concat("[dingerTranscriptSync] onReceived rawSize=", rawSize, " validSize=")
                    .append(validResults.size()).append(" listeners=").append(listeners.size())
                    .append(" receivedBatches=").append(receivedBatches)
                    .append(" dispatchedBefore=").append(dispatchedCount.get()).toString());
            // For 2 valid results and 3 listeners, dispatchedCount rises by 2 and listeners are
            // invoked 6 times. The count rises before the listeners run, so a listener that throws
            // stops the rest of the batch but its result is still counted.
            for (TranscribeResult result : validResults) {
                dispatchedCount.incrementAndGet();
                for (Function1<TranscribeResult, Unit> listener : listeners) {
                    listener.invoke(result);
                }
            }
            return;
        }
        // Reached only when dataList is null or empty.
        long invalidEnvelopes = invalidEnvelopeCount.incrementAndGet();
        QNTrace.i(LOG_MODULE, LOG_TAG,
                "[dingerTranscriptSync] onReceived data is null/empty rawSize=0 listeners=" + listeners.size()
                + " receivedBatches=" + receivedBatches + " dispatched=" + dispatchedCount.get()
                + " invalidEnvelopes=" + invalidEnvelopes + " dropReason=nullOrEmptyData");
    }
    
    public final void register() {
    }
    
    /**
     * Each query reads one counter on its own, so values read one after another may come from
     * different moments.
     */
    public final int queryListenerCount() {
        return listeners.size();
    }
    
    public final long queryOnReceivedCount() {
        return onReceivedBatchCount.get();
    }
    
    public final long queryDispatchedCount() {
        return dispatchedCount.get();
    }
    
    public final long queryInvalidEnvelopeCount() {
        return invalidEnvelopeCount.get();
    }
}
