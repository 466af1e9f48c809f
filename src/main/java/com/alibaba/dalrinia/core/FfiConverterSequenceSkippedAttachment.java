/*
 * Converts List<SkippedAttachment> to and from a 4-byte element count followed by each element, in
 * list order, as encoded by FfiConverterTwoFieldRecord2. The code here handles only the count and
 * the loop; each element's bytes, size and decoding come from that record converter.
 * RustBuffer-level lift and lower calls go through FfiConverter.DefaultImpls with this converter.
 * allocationSize, write and lower cast their Object argument to List, so a non-List argument
 * throws ClassCastException.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;

import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.SkippedAttachment;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatSkippedAttachment\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatSkippedAttachment\n*L\n134186#1:137862\n134186#1:137863,3\n134192#1:137866,2\n*E\n")
public final class FfiConverterSequenceSkippedAttachment implements FfiConverter {
 @NonNull
public static final FfiConverterSequenceSkippedAttachment INSTANCE = new FfiConverterSequenceSkippedAttachment(0);

public FfiConverterSequenceSkippedAttachment() {}

@Override
public List<SkippedAttachment>
lift(RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
}

@Override
public RustBuffer.ByValue
lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List<SkippedAttachment>) value);
}

@Override
public void
write(Object value, ByteBuffer buffer) {
    writeTo((List<SkippedAttachment>) value, buffer);
}

@Override
public long
allocationSize(Object value) {
    return serializedSize((List<SkippedAttachment>) value);
}


@Override
public List<SkippedAttachment>
liftFfi(Object ffiValue) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffiValue);
}

@Override
public List<SkippedAttachment>
liftFromRustBuffer(RustBuffer.ByValue ffiValue) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, ffiValue);
}

public long
serializedSize(@NonNull List<SkippedAttachment> v) {
    v.getClass();
    
Iterable<SkippedAttachment> items = v;
// Sizes are gathered in an ArrayList of ULong presized to the list length, then summed. Example:
// two elements of 5 and 9 bytes give 14, plus 4 for the count, making 18.
ArrayList<ULong> sizes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, 10));
for (SkippedAttachment e : items) {
    ULongCollections.add(FfiConverterTwoFieldRecord2.INSTANCE.allocationSize(e), sizes);
}
// element sizes plus the 4-byte length prefix
return kotlin.collections.UCollectionsKt.sumOfULong(sizes) + 4L;
}

@NonNull
public List<SkippedAttachment>
liftValue(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
}

@NonNull
public List<SkippedAttachment>
liftFromRustBufferChecked(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
}

@NonNull
public RustBuffer.ByValue
lowerValue(@NonNull List<SkippedAttachment> value) {
    return lowerToRustBuffer((Object) value);
}

@NonNull
public RustBuffer.ByValue
lowerToRustBufferDirect(@NonNull List<SkippedAttachment> value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
}

@Override
@NonNull
public List<SkippedAttachment>
read(@NonNull ByteBuffer buf) {
    buf.getClass();
    
// The count comes first, exactly where writeTo puts it. It also sets the ArrayList's initial
// capacity, so a negative count throws IllegalArgumentException there.
int count= buf.getInt();
ArrayList<SkippedAttachment> list= new ArrayList<SkippedAttachment>(count);
for (int index=0;index<count;index++) {
// The result keeps the encoded order. A count of 0 skips the loop and returns an empty list.
list.add(FfiConverterTwoFieldRecord2.INSTANCE.read(buf));
}
return list;
}

@Override
public RustBuffer.ByValue
lower(Object value) {
    return lowerToRustBuffer((List<SkippedAttachment>) value);
}

public void
writeTo(@NonNull List<SkippedAttachment> v, @NonNull ByteBuffer buf) {
    // SequenceLengthWriter.writeLength writes the count before the loop, and the elements follow
    // through the iterator it returns, so the layout matches read.
    Iterator itr = SequenceLengthWriter.writeLength(v, buf);
while (itr.hasNext()) {
SkippedAttachment elem= (SkippedAttachment) itr.next();
FfiConverterTwoFieldRecord2.INSTANCE.write(elem, buf);
}
}

public FfiConverterSequenceSkippedAttachment(int i) {}

}
