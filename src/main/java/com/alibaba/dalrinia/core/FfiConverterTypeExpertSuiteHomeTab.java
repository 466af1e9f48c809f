/*
 * Serializes an ExpertSuiteHomeSnapshot as its 14 fields back to back in a fixed order: tab,
 * searchQuery, the searching flag, the featured, org and installed list states, installedTotal,
 * the orgVisible flag, homeFailure, writeFailure, revision, installing, using and useOutcome.
 * Nested values go through their own converters. The two flags are single bytes, and
 * installedTotal and revision are raw 8-byte longs. read, writeValue and allocationSizeOf must
 * walk the fields in this same order, since there are no tags or offsets to recover from a
 * mismatch.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanBufferReader;
import unnamed.BooleanReader;
import unnamed.ExpertListState;
import unnamed.ExpertSuiteHomeSnapshot;
import android.annotation.NonNull;
import unnamed.OutcomeUseRecord;

public final class FfiConverterTypeExpertSuiteHomeTab implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeExpertSuiteHomeTab INSTANCE = new FfiConverterTypeExpertSuiteHomeTab(0);

    public FfiConverterTypeExpertSuiteHomeTab() {
    }

    @Override
    public ExpertSuiteHomeSnapshot lift(RustBuffer.ByValue value) {
        return (ExpertSuiteHomeSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ExpertSuiteHomeSnapshot) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        writeValue((ExpertSuiteHomeSnapshot) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSizeOf((ExpertSuiteHomeSnapshot) o);
    }

    @Override
    public ExpertSuiteHomeSnapshot liftFfi(Object o) {
        return (ExpertSuiteHomeSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ExpertSuiteHomeSnapshot liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ExpertSuiteHomeSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSizeOf(@NonNull ExpertSuiteHomeSnapshot snapshot) {
        // The tab converter's size result is not added; the tab is counted as a fixed 4 bytes in
        // the constant added with the searching flag below.
        FfiConverterExpertSuiteHomeTabFfi.Instance.allocationSizeOf(snapshot.tab);
        long searchQuerySize = FfiConverterString.INSTANCE.allocationSizeOf(snapshot.searchQuery);
        StateRecordConverter stateConverter = StateRecordConverter.INSTANCE;
        // 4 bytes for the tab plus 1 byte for the searching flag
        long l = stateConverter.allocationSizeOf(snapshot.featured) + (searchQuerySize + 5L);
        // The sum grows field by field in write order, with each nested converter adding the size
        // it reports.
        long l1 = stateConverter.allocationSizeOf(snapshot.org) + l;
        long l2 = stateConverter.allocationSizeOf(snapshot.installed) + l1;
        // 8 bytes for installedTotal plus 1 byte for the orgVisible flag
        long l3 = OptionalFailureConverter.INSTANCE.allocationSizeOf(snapshot.homeFailure) + (l2 + 9L);
        long l4 = FfiConverterTypeExpertSuiteWriteFailureHintFfi.INSTANCE.allocationSizeOf(snapshot.writeFailure) + l3;
        StringConverter optionalStringConverter = StringConverter.INSTANCE;
        // 8 bytes for the revision
        long l5 = optionalStringConverter.allocationSizeOf(snapshot.installing) + (l4 + 8L);
        long l6 = optionalStringConverter.allocationSizeOf(snapshot.using) + l5;
        // The fixed parts total 4 + 1 + 8 + 1 + 8 = 22 bytes. Everything else is what the nested
        // converters report for searchQuery, the three list states, the two failures, the two
        // strings and useOutcome.
        return NullableRecordConverter7.INSTANCE.sizeOfRecord(snapshot.useOutcome) + l6;
    }

    @NonNull
    public ExpertSuiteHomeSnapshot liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ExpertSuiteHomeSnapshot liftBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ExpertSuiteHomeSnapshot snapshot) {
        return lowerToRustBuffer(snapshot);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@NonNull ExpertSuiteHomeSnapshot snapshot) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, snapshot);
    }

    @Override
    @NonNull
    public ExpertSuiteHomeSnapshot read(@NonNull ByteBuffer buffer) {
        // Each read consumes its field and advances the position, so the order below must be
        // exactly the write order.
        ExpertSuiteHomeTabFfi tab = FfiConverterExpertSuiteHomeTabFfi.Instance.read(buffer);
        String searchQuery = FfiConverterString.INSTANCE.read(buffer);
        BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
        // The flags are read through BooleanReader and BooleanBufferReader with the
        // BooleanConverter, matching the single 1-or-0 byte that writeValue emits.
        boolean searching = BooleanReader.readBoolean(booleanConverter, buffer);
        StateRecordConverter stateConverter = StateRecordConverter.INSTANCE;
        ExpertListState featured = stateConverter.read(buffer);
        ExpertListState org = stateConverter.read(buffer);
        ExpertListState installed = stateConverter.read(buffer);
        // installedTotal and revision are read as plain 8-byte longs, matching putLong in
        // writeValue.
        long installedTotal = buffer.getLong();
        boolean orgVisible = BooleanBufferReader.readBoolean(buffer, booleanConverter);
        ExpertSuiteFailureFfi homeFailure = OptionalFailureConverter.INSTANCE.read(buffer);
        ExpertSuiteWriteFailureHintFfi writeFailure = FfiConverterTypeExpertSuiteWriteFailureHintFfi.INSTANCE.read(buffer);
        long revision = buffer.getLong();
        StringConverter optionalStringConverter = StringConverter.INSTANCE;
        String installing = optionalStringConverter.read(buffer);
        String using = optionalStringConverter.read(buffer);
        OutcomeUseRecord useOutcome = NullableRecordConverter7.INSTANCE.read(buffer);
        // Constructor arguments follow the same order in which the fields were read.
        return new ExpertSuiteHomeSnapshot(tab, searchQuery, searching, featured, org, installed, installedTotal, orgVisible, homeFailure, writeFailure, revision, installing, using, useOutcome);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((ExpertSuiteHomeSnapshot) o);
    }

    public void writeValue(@NonNull ExpertSuiteHomeSnapshot snapshot, @NonNull ByteBuffer buffer) {
        FfiConverterExpertSuiteHomeTabFfi.Instance.writeValue(snapshot.tab, buffer);
        FfiConverterString.INSTANCE.writeValue(snapshot.searchQuery, buffer);
        // true is written as byte 1 and false as 0.
        int searching = snapshot.searching ? 1 : 0;
        buffer.put((byte) searching);
        StateRecordConverter stateConverter = StateRecordConverter.INSTANCE;
        stateConverter.writeValue(snapshot.featured, buffer);
        stateConverter.writeValue(snapshot.org, buffer);
        stateConverter.writeValue(snapshot.installed, buffer);
        long installedTotal = snapshot.installedTotal;
        buffer.putLong(installedTotal);
        int orgVisible = snapshot.orgVisible ? 1 : 0;
        buffer.put((byte) orgVisible);
        OptionalFailureConverter.INSTANCE.writeValue(snapshot.homeFailure, buffer);
        FfiConverterTypeExpertSuiteWriteFailureHintFfi.INSTANCE.writeValue(snapshot.writeFailure, buffer);
        long revision = snapshot.revision;
        buffer.putLong(revision);
        StringConverter optionalStringConverter = StringConverter.INSTANCE;
        // installing and using go through StringConverter, whereas searchQuery uses
        // FfiConverterString, so the two encodings must not be swapped.
        optionalStringConverter.writeValue(snapshot.installing, buffer);
        optionalStringConverter.writeValue(snapshot.using, buffer);
        // useOutcome is the last field; nothing follows it in the buffer.
        NullableRecordConverter7.INSTANCE.writeRecord(snapshot.useOutcome, buffer);
    }

    public FfiConverterTypeExpertSuiteHomeTab(int i) {
    }
}
