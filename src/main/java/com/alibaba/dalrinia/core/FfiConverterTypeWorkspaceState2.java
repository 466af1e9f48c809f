/*
 * Converts a SkillMarketSnapshot to and from a byte buffer as a fixed sequence of fields. revision
 * comes first as an 8-byte long, then tabs, pages, categories, search, list, detail, notice and
 * pendingUse, each through its own converter, then preparingUse as one byte, then useFailure.
 * allocationSize adds 8, 1 and each delegate's reported size. write emits the fields in that
 * order, and read consumes them in the same order before passing all eleven values to the
 * SkillMarketSnapshot constructor. Any field added, removed or moved must change all three methods
 * together, or every later field is decoded from the wrong bytes.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.List;

import unnamed.BooleanReader;
import unnamed.CatalogPage;
import android.annotation.NonNull;
import unnamed.QueryFailure;
import unnamed.RecordWithFlag;
import unnamed.SkillListState;
import unnamed.SkillMarketSnapshot;
import unnamed.SkillNotice;
import unnamed.SkillSearchState;
import unnamed.SkillTabItem;
import unnamed.SkillUseReference;
import unnamed.SourceGroup;

public final class FfiConverterTypeWorkspaceState2 implements FfiConverterRustBuffer {
    /**
     * Shared instance; the converter keeps no state.
     */
    @NonNull
    public static final FfiConverterTypeWorkspaceState2 INSTANCE = new FfiConverterTypeWorkspaceState2(0);

    public FfiConverterTypeWorkspaceState2() {}

    @Override
    public SkillMarketSnapshot lift(RustBuffer.ByValue value) {
        return (SkillMarketSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SkillMarketSnapshot) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        write((SkillMarketSnapshot) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((SkillMarketSnapshot) o);
    }

    @Override
    public SkillMarketSnapshot liftFfi(Object o) {
        return (SkillMarketSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public SkillMarketSnapshot liftFromRustBuffer(RustBuffer.ByValue value) {
        return (SkillMarketSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull SkillMarketSnapshot snapshot) {
        snapshot.getClass();
        // The long and boolean converters are only touched with getClass(); their widths, 8 and 1,
        // are added as constants.
        FfiConverterLong.INSTANCE.getClass();
        // 8 bytes for the revision
        long size = SkillTabItemListConverter.INSTANCE.allocationSize(snapshot.tabs) + 8L;
        // Example: with tabs at 20 bytes, pages at 30 and categories at 10, the running total is 8
        // + 20 + 30 + 10 = 68 so far.
        long size1 = CatalogPageListConverter.INSTANCE.allocationSize(snapshot.pages) + size;
        long size2 = CategoryPathListConverter.INSTANCE.allocationSize(snapshot.categories) + size1;
        long size3 = RecordConverter2.INSTANCE.allocationSize(snapshot.search) + size2;
        long size4 = FfiConverterTypeSessionConfig.INSTANCE.allocationSize(snapshot.list) + size3;
        long size5 = FfiConverterOptionalFourth.INSTANCE.allocationSize(snapshot.detail) + size4;
        long size6 = FfiConverterOptionalSkillNotice.INSTANCE.allocationSize(snapshot.notice) + size5;
        long size7 = OptionalSkillUseReferenceConverter.INSTANCE.allocationSize(snapshot.pendingUse) + size6;
        // The order of addition does not change the sum, unlike in read and write, where order
        // fixes each field's byte position.
        BooleanConverter.INSTANCE.getClass();
        // 1 byte for the boolean flag
        return FfiConverterOptionalRecordValue.INSTANCE.allocationSize(snapshot.useFailure) + (size7 + 1L);
    }

    @NonNull
    public SkillMarketSnapshot liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public SkillMarketSnapshot liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull SkillMarketSnapshot snapshot) {
        return lowerIntoRustBuffer(snapshot);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull SkillMarketSnapshot snapshot) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, snapshot);
    }

    @Override
    @NonNull
    public SkillMarketSnapshot read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        FfiConverterLong.INSTANCE.getClass();
        // The revision is first on the wire, so it must be read before any delegate to keep the
        // position aligned with write.
        long revision = buffer.getLong();
        List<SkillTabItem> tabs = SkillTabItemListConverter.INSTANCE.read(buffer);
        List<CatalogPage> pages = CatalogPageListConverter.INSTANCE.read(buffer);
        // Each delegate read advances the shared buffer, so these statements must keep the order
        // that write uses.
        SourceGroup categories = CategoryPathListConverter.INSTANCE.read(buffer);
        SkillSearchState search = RecordConverter2.INSTANCE.read(buffer);
        SkillListState list = FfiConverterTypeSessionConfig.INSTANCE.read(buffer);
        RecordWithFlag detail = FfiConverterOptionalFourth.INSTANCE.read(buffer);
        SkillNotice notice = FfiConverterOptionalSkillNotice.INSTANCE.read(buffer);
        SkillUseReference pendingUse = OptionalSkillUseReferenceConverter.INSTANCE.read(buffer);
        // BooleanReader.read decodes the preparingUse flag, which write stores as a single 0 or 1
        // byte.
        boolean preparingUse = BooleanReader.read(BooleanConverter.INSTANCE, buffer);
        QueryFailure useFailure = FfiConverterOptionalRecordValue.INSTANCE.read(buffer);
        // The eleven values are passed to the constructor in wire order, with revision first and
        // useFailure last.
        return new SkillMarketSnapshot(revision, tabs, pages, categories, search, list, detail, notice, pendingUse, preparingUse, useFailure);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((SkillMarketSnapshot) o);
    }

    public void write(@NonNull SkillMarketSnapshot snapshot, @NonNull ByteBuffer buffer) {
        snapshot.getClass();
        buffer.getClass();
        FfiConverterLong longConverter = FfiConverterLong.INSTANCE;
        long revision = snapshot.revision;
        longConverter.getClass();
        // putLong writes 8 bytes, the constant counted in allocationSize.
        buffer.putLong(revision);
        SkillTabItemListConverter.INSTANCE.write(snapshot.tabs, buffer);
        CatalogPageListConverter.INSTANCE.write(snapshot.pages, buffer);
        CategoryPathListConverter.INSTANCE.write(snapshot.categories, buffer);
        RecordConverter2.INSTANCE.write(snapshot.search, buffer);
        FfiConverterTypeSessionConfig.INSTANCE.write(snapshot.list, buffer);
        FfiConverterOptionalFourth.INSTANCE.write(snapshot.detail, buffer);
        FfiConverterOptionalSkillNotice.INSTANCE.write(snapshot.notice, buffer);
        OptionalSkillUseReferenceConverter.INSTANCE.write(snapshot.pendingUse, buffer);
        BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
        // true is written as byte 1 and false as 0, filling the single byte that allocationSize
        // reserves.
        int flag = snapshot.preparingUse ? 1 : 0;
        booleanConverter.getClass();
        buffer.put((byte) flag);
        // useFailure is written last, matching its position as the final read.
        FfiConverterOptionalRecordValue.INSTANCE.write(snapshot.useFailure, buffer);
    }

    /**
     * The int argument is ignored; INSTANCE is built through this overload.
     */
    public FfiConverterTypeWorkspaceState2(int i) {}
}
