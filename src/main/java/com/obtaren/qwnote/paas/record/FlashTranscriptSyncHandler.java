/*
 * Singleton sync handler for transcription results on its own stream id and object type, following
 * the same flow as the Dinger handler without any logging. onReceived acknowledges the batch,
 * drops null entries and invokes every registered listener for each remaining result. Static
 * listeners and counters are shared by all callers. Null, empty or all-null batches are counted as
 * invalid and not dispatched.
 */
package com.obtaren.qwnote.paas.record;

import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.TypedSyncHandler;
import com.obtaren.qwnote.paas.record.idl.TranscribeResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;
@SourceDebugExtension("SMAP\nFlashTranscriptSyncHandler.kt\nKotlin\n*S Kotlin\n*F\n+ 1 FlashTranscriptSyncHandler.kt\ncom/obtaren/qwnote/paas/record/FlashTranscriptSyncHandler\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,73:1\n1855#2:74\n1855#2,2:75\n1856#2:77\n*S KotlinDebug\n*F\n+ 1 FlashTranscriptSyncHandler.kt\ncom/obtaren/qwnote/paas/record/FlashTranscriptSyncHandler\n*L\n64#1:74\n65#1:75,2\n64#1:77\n*E\n")
public final class FlashTranscriptSyncHandler extends TypedSyncHandler<TranscribeResult> {
    @NonNull
    public static final FlashTranscriptSyncHandler INSTANCE = new FlashTranscriptSyncHandler();
    /**
     * Copy-on-write set: dispatch iterates a snapshot, and duplicate listeners are stored once.
     */
    @NonNull
    private static final CopyOnWriteArraySet<Function1<TranscribeResult, Unit>> listeners = new CopyOnWriteArraySet<>();
    @NonNull
    private static final AtomicLong onReceivedBatchCount = new AtomicLong(0L);
    @NonNull
    private static final AtomicLong dispatchedCount = new AtomicLong(0L);
    @NonNull
    private static final AtomicLong invalidEnvelopeCount = new AtomicLong(0L);
    
    private FlashTranscriptSyncHandler() {
        // Stream id and object type match FlashTranscriptSyncHandlerKt's constants.
        super("doc.transcribe", 86000, TranscribeResult.class, false);
    }
    
    public final void addListener(@NonNull()
    kotlin.jvm.functions.Function1<? super com.obtaren.qwnote.paas.record.idl.TranscribeResult, kotlin.Unit> listener) {
        listeners.add((Function1<TranscribeResult, Unit>) listener);
    }
    
    public final void removeListener(@NonNull()
    kotlin.jvm.functions.Function1<? super com.obtaren.qwnote.paas.record.idl.TranscribeResult, kotlin.Unit> listener) {
        listeners.remove(listener);
    }
    
    @java.lang.Override()
    public void onReceived(@Nullable()
    java.util.List<com.obtaren.qwnote.paas.record.idl.TranscribeResult> dataList, @Nullable()
    com.alibaba.wukong.sync.SyncAck ack) {
        // Acknowledged before any filtering, so dropped batches are acknowledged as well.
        if (ack != null) {
            ack.flush();
        }
        onReceivedBatchCount.incrementAndGet();
        // A null list is replaced by the empty list, so null, empty and all-null batches all end
        // up as an empty result and share one invalid path.
        List<TranscribeResult> validResults = CollectionsKt.filterNotNull(
                (Iterable<TranscribeResult>) (dataList == null ? EmptyList.INSTANCE : dataList));
        if (validResults.isEmpty()) {
            invalidEnvelopeCount.incrementAndGet();
            return;
        }
        // Unlike the Dinger handler, dispatchedCount rises only after every listener has returned.
        // A listener that throws leaves that result uncounted and stops the rest of the batch.
        for (TranscribeResult result : validResults) {
            for (Function1<TranscribeResult, Unit> listener : listeners) {
                listener.invoke(result);
            }
            dispatchedCount.incrementAndGet();
        }
    }
    
    /**
     * Each query reads a single counter, so several reads are not a consistent snapshot.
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
