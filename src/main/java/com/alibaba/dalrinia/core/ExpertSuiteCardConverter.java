/*
 * Serializes ExpertSuiteCard records into a ByteBuffer field by field and reads them back, handing
 * each field to its own converter. calculateSize, writeRecord and read all visit the same
 * seventeen fields in the same order: id, name, five strings, origin, publisher, the three
 * nullable longs j, k and l, version, channel, category, installFacts and useState. No field
 * carries a tag or separator, so the reader only stays aligned if all three methods keep this
 * order. The RustBuffer entry points hand this converter to FfiConverter.DefaultImpls rather than
 * encoding anything themselves.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExpertSuiteCard;
import android.annotation.NonNull;

public final class ExpertSuiteCardConverter implements FfiConverter {
    @NonNull
    public static final ExpertSuiteCardConverter INSTANCE = new ExpertSuiteCardConverter(0);

    public ExpertSuiteCardConverter() {
    }

    public ExpertSuiteCardConverter(int unused) {
    }

    @Override
    public final ExpertSuiteCard lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public final RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ExpertSuiteCard) obj);
    }

    @Override
    public final void write(Object obj, ByteBuffer byteBuffer) {
        writeRecord((ExpertSuiteCard) obj, byteBuffer);
    }

    @Override
    public final long allocationSize(Object obj) {
        return calculateSize((ExpertSuiteCard) obj);
    }

    @Override
    public final ExpertSuiteCard liftFfi(Object obj) {
        // The cast means an argument that is not a RustBuffer.ByValue fails with
        // ClassCastException before any decoding.
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public final ExpertSuiteCard liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * The result is the exact byte count writeRecord will produce: the sum of each field
     * converter's size, plus four bytes for origin.
     */
    public final long calculateSize(@NonNull ExpertSuiteCard suiteCard) {
        suiteCard.getClass();
        // id and name are sized with FfiConverterString while the other five strings use
        // StringConverter; each field must be sized by the same converter that writes and reads
        // it, or the total will not match the bytes written.
        long size = FfiConverterString.INSTANCE.computeSize(suiteCard.id) + FfiConverterString.INSTANCE.computeSize(suiteCard.name) + StringConverter.INSTANCE.size(suiteCard.titleZh) + StringConverter.INSTANCE.size(suiteCard.titleEn) + StringConverter.INSTANCE.size(suiteCard.descriptionZh) + StringConverter.INSTANCE.size(suiteCard.descriptionEn) + StringConverter.INSTANCE.size(suiteCard.folderIcon);
        // The returned size is discarded; the call only runs the origin converter on the value,
        // and origin is counted as the constant 4 on the next line.
        ExpertSuiteOriginConverter.INSTANCE.computeSize(suiteCard.origin);
        // The origin is written as a fixed four-byte value.
        return size + 4 + StringConverter.INSTANCE.size(suiteCard.publisher) + NullableLongConverter.INSTANCE.computeSize(suiteCard.j) + NullableLongConverter.INSTANCE.computeSize(suiteCard.k) + NullableLongConverter.INSTANCE.computeSize(suiteCard.l) + StringConverter.INSTANCE.size(suiteCard.version) + StringConverter.INSTANCE.size(suiteCard.channel) + OptionalEntityConverter.INSTANCE.serializedSize(suiteCard.category) + FfiConverterOptionalExpertSuiteInstallFacts.INSTANCE.computeSize(suiteCard.installFacts) + OptionalExpertSuiteStateConverter.INSTANCE.computeSize(suiteCard.useState);
    }

    @NonNull
    public final ExpertSuiteCard liftRecord(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public final ExpertSuiteCard liftFromBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Routes through lowerToRustBuffer, so it produces the same buffer as lowerToBuffer.
     */
    @NonNull
    public final RustBuffer.ByValue lowerRecord(@NonNull ExpertSuiteCard suiteCard) {
        return lowerToRustBuffer(suiteCard);
    }

    @NonNull
    public final RustBuffer.ByValue lowerToBuffer(@NonNull ExpertSuiteCard suiteCard) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, suiteCard);
    }

    @Override
    @NonNull
    public final ExpertSuiteCard read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Java evaluates constructor arguments left to right, so the order of these reads is the
        // wire order; each read must sit in the same argument position as its field in
        // writeRecord.
        return new ExpertSuiteCard(FfiConverterString.INSTANCE.read(byteBuffer), FfiConverterString.INSTANCE.read(byteBuffer), StringConverter.INSTANCE.read(byteBuffer), StringConverter.INSTANCE.read(byteBuffer), StringConverter.INSTANCE.read(byteBuffer), StringConverter.INSTANCE.read(byteBuffer), StringConverter.INSTANCE.read(byteBuffer), ExpertSuiteOriginConverter.INSTANCE.read(byteBuffer), StringConverter.INSTANCE.read(byteBuffer), NullableLongConverter.INSTANCE.read(byteBuffer), NullableLongConverter.INSTANCE.read(byteBuffer), NullableLongConverter.INSTANCE.read(byteBuffer), StringConverter.INSTANCE.read(byteBuffer), StringConverter.INSTANCE.read(byteBuffer), OptionalEntityConverter.INSTANCE.read(byteBuffer), FfiConverterOptionalExpertSuiteInstallFacts.INSTANCE.read(byteBuffer), OptionalExpertSuiteStateConverter.INSTANCE.read(byteBuffer));
    }

    @Override
    public final RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ExpertSuiteCard) obj);
    }

    public final void writeRecord(@NonNull ExpertSuiteCard suiteCard, @NonNull ByteBuffer byteBuffer) {
        suiteCard.getClass();
        byteBuffer.getClass();
        // Writes in exactly the order read consumes them; moving, adding or removing a line here
        // needs the same change in read and calculateSize.
        FfiConverterString.INSTANCE.write(suiteCard.id, byteBuffer);
        FfiConverterString.INSTANCE.write(suiteCard.name, byteBuffer);
        StringConverter.INSTANCE.write(suiteCard.titleZh, byteBuffer);
        StringConverter.INSTANCE.write(suiteCard.titleEn, byteBuffer);
        StringConverter.INSTANCE.write(suiteCard.descriptionZh, byteBuffer);
        StringConverter.INSTANCE.write(suiteCard.descriptionEn, byteBuffer);
        StringConverter.INSTANCE.write(suiteCard.folderIcon, byteBuffer);
        // origin sits between folderIcon and publisher on the wire and takes four bytes, matching
        // the constant used in calculateSize.
        ExpertSuiteOriginConverter.INSTANCE.write(suiteCard.origin, byteBuffer);
        StringConverter.INSTANCE.write(suiteCard.publisher, byteBuffer);
        NullableLongConverter.INSTANCE.write(suiteCard.j, byteBuffer);
        NullableLongConverter.INSTANCE.write(suiteCard.k, byteBuffer);
        NullableLongConverter.INSTANCE.write(suiteCard.l, byteBuffer);
        StringConverter.INSTANCE.write(suiteCard.version, byteBuffer);
        StringConverter.INSTANCE.write(suiteCard.channel, byteBuffer);
        // The last three fields are optional values, each handled by its own converter, which
        // writes its own presence marker.
        OptionalEntityConverter.INSTANCE.writeValue(suiteCard.category, byteBuffer);
        FfiConverterOptionalExpertSuiteInstallFacts.INSTANCE.writeTo(suiteCard.installFacts, byteBuffer);
        OptionalExpertSuiteStateConverter.INSTANCE.writeValue(suiteCard.useState, byteBuffer);
    }
}
