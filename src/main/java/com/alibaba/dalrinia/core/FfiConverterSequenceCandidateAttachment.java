/*
 * Encodes a List of ChatListeningAttachmentCandidate as a 4-byte int count followed by each
 * element in list order, with FfiConverterSixFieldRecord handling every element. serializedSize
 * adds up the per-element sizes plus the count, and read rebuilds an ArrayList from the count.
 * writeTo emits the count through SequenceLengthWriter and then the elements. The lift and lower
 * variants take or return whole RustBuffer values via FfiConverter.DefaultImpls with this
 * converter, and the class keeps no state.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;

import unnamed.ChatListeningAttachmentCandidate;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatListeningAttachmentCandidate\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatListeningAttachmentCandidate\n*L\n133598#1:137862\n133598#1:137863,3\n133604#1:137866,2\n*E\n")
public final class FfiConverterSequenceCandidateAttachment implements FfiConverter {
 @NonNull
public static final FfiConverterSequenceCandidateAttachment INSTANCE = new FfiConverterSequenceCandidateAttachment(0);

public FfiConverterSequenceCandidateAttachment() {}

@Override
public List<ChatListeningAttachmentCandidate>
lift(RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
}

@Override
public RustBuffer.ByValue
lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List<ChatListeningAttachmentCandidate>) value);
}

@Override
public void
write(Object value, ByteBuffer buffer) {
    writeTo((List<ChatListeningAttachmentCandidate>) value, buffer);
}

@Override
public long
allocationSize(Object value) {
    return serializedSize((List<ChatListeningAttachmentCandidate>) value);
}


@Override
public List<ChatListeningAttachmentCandidate>
liftFfi(Object ffiValue) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffiValue);
}

@Override
public List<ChatListeningAttachmentCandidate>
liftFromRustBuffer(RustBuffer.ByValue ffiValue) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, ffiValue);
}

public long
serializedSize(@NonNull List<ChatListeningAttachmentCandidate> v) {
    v.getClass();
    
Iterable<ChatListeningAttachmentCandidate> items = v;
// collectionSizeOrDefault uses the list's size as the initial capacity and falls back to 10 only
// for iterables without a known size.
ArrayList<ULong> sizes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, 10));
for (ChatListeningAttachmentCandidate e : items) {
    // Each element's size is kept as an unsigned ULong and summed with sumOfULong. Example: three
    // elements of 12, 20 and 8 bytes give 40, and the return adds 4 for 44; an empty list gives 4.
    ULongCollections.add(FfiConverterSixFieldRecord.INSTANCE.allocationSize(e), sizes);
}
// element sizes plus the 4-byte length prefix
return kotlin.collections.UCollectionsKt.sumOfULong(sizes) + 4L;
}

@NonNull
public List<ChatListeningAttachmentCandidate>
liftValue(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
}

@NonNull
public List<ChatListeningAttachmentCandidate>
liftFromRustBufferChecked(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
}

@NonNull
public RustBuffer.ByValue
lowerValue(@NonNull List<ChatListeningAttachmentCandidate> value) {
    return lowerToRustBuffer((Object) value);
}

@NonNull
public RustBuffer.ByValue
lowerToRustBufferDirect(@NonNull List<ChatListeningAttachmentCandidate> value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
}

@Override
@NonNull
public List<ChatListeningAttachmentCandidate>
read(@NonNull ByteBuffer buf) {
    buf.getClass();
    
// The count is used as read. A count of 0 yields an empty list, and a negative count makes the
// ArrayList constructor throw IllegalArgumentException before any element is read.
int count= buf.getInt();
ArrayList<ChatListeningAttachmentCandidate> list= new ArrayList<ChatListeningAttachmentCandidate>(count);
for (int index=0;index<count;index++) {
// Elements are decoded back to back, so each read must consume exactly the bytes its write
// produced, or every later element is misaligned.
list.add(FfiConverterSixFieldRecord.INSTANCE.read(buf));
}
return list;
}

@Override
public RustBuffer.ByValue
lower(Object value) {
    return lowerToRustBuffer((List<ChatListeningAttachmentCandidate>) value);
}

public void
writeTo(@NonNull List<ChatListeningAttachmentCandidate> v, @NonNull ByteBuffer buf) {
    // writeLength is called with the list and buffer before any element is written and returns the
    // iterator walked below. read expects its int count ahead of the elements.
    Iterator itr = SequenceLengthWriter.writeLength(v, buf);
while (itr.hasNext()) {
ChatListeningAttachmentCandidate elem= (ChatListeningAttachmentCandidate) itr.next();
FfiConverterSixFieldRecord.INSTANCE.write(elem, buf);
}
}

public FfiConverterSequenceCandidateAttachment(int i) {}

}
