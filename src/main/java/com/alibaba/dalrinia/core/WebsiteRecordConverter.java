/*
 * Converts WebsiteSnapshot records to and from a flat byte layout so they can cross the
 * foreign-function boundary inside a RustBuffer. writeRecord puts each field into a ByteBuffer in
 * a fixed sequence, and read consumes fields from the buffer's current position. computeSize
 * totals the bytes the fields need, so a buffer can be sized before writing. The lift and lower
 * entry points pass this converter to the shared FfiConverter.DefaultImpls routines and cast the
 * result. The converter keeps no instance state, so INSTANCE can be shared freely.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.LongMath;
import unnamed.FfiReadBoolean;
import unnamed.FfiReadLong;
import unnamed.BooleanReader;
import unnamed.WebsiteSnapshot;
import unnamed.FfiReadInt;

/**
 * Every method works only from its arguments, and both constructors have empty bodies, so any two
 * instances behave identically.
 */
public final class WebsiteRecordConverter implements FfiConverter {
    /**
     * Created through the int constructor, whose argument is ignored; with no instance fields,
     * this object behaves the same as any newly constructed converter.
     */
    @NonNull
    public static final WebsiteRecordConverter INSTANCE = new WebsiteRecordConverter(0);

    public WebsiteRecordConverter() {
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        // Passes the buffer and this converter to the default lifting routine; the cast throws
        // ClassCastException if that routine returns anything other than a WebsiteSnapshot.
        return (WebsiteSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        // An argument that is not a WebsiteSnapshot fails at this cast with ClassCastException
        // before the lowering routine is invoked.
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsiteSnapshot)value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        // write and allocationSize are the untyped interface forms: they only cast and forward, so
        // layout changes belong in writeRecord and computeSize.
        writeRecord((WebsiteSnapshot)value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // If this total is smaller than what writeRecord puts and a buffer is sized from it, the
        // puts throw BufferOverflowException once the buffer's limit is reached.
        return computeSize((WebsiteSnapshot)value);
    }

    @Override
    public Object liftFfi(Object liftedValue) {
        // The incoming object must already be a RustBuffer.ByValue; any other type throws
        // ClassCastException here, before lifting starts.
        return (WebsiteSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) liftedValue);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (WebsiteSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    /**
     * Builds the total as a running sum. Sequence, string and optional fields take their sizes
     * from their own converters, and fixed-width fields are added as constants. The constants
     * across the method come to 8 + 6 + 8 + 4 + 1 + 18 + 1 + 1 + 9 = 56 bytes. For example, a
     * snapshot whose converter-measured parts report 40 bytes gives 96.
     */
    public long computeSize(final @NonNull WebsiteSnapshot _value) {
        // noticeObservationId is a fixed 8-byte long
        long size = FfiConverterSequenceTypeWebsiteNotice.INSTANCE.allocationSize(_value.notices) + 8L;
        // Each step adds the previous total, so reordering these additions would not change the
        // result; only the set of terms matters.
        size = FfiConverterSequenceWebsiteOperationRecovery.INSTANCE.allocationSize(_value.recoveries) + size;
        size = ListOfWebsiteMenuItemConverter.INSTANCE.allocationSize(_value.menuItems) + size;
        FfiConverterTypeWebsitePublicationAction.INSTANCE.allocationSize(_value.publicationAction);

        // publicationAction, publicationBusy and canDelete have a fixed size
        size = LongMath.add(BooleanConverter.INSTANCE, size, 6L);
        // deletionConfirmation and deletionOperation are measured by converters for optional
        // values, so their contribution comes from those converters rather than from a constant
        // here.
        size = OptionalScheduleRecordConverter.INSTANCE.allocationSize(_value.deletionConfirmation) + size;
        size = FfiConverterOptionalDeletionOperation.INSTANCE.sizeOf(_value.deletionOperation) + size;

        // revision is a fixed 8-byte long
        size = FfiConverterString.INSTANCE.computeSize(_value.sessionId) + (size + 8L);
        // sessionId and anchorItemId go through two different string converters, and each adds
        // whatever size its own converter reports.
        size = StringConverter.INSTANCE.size(_value.anchorItemId) + size;
        WebsiteAssociationConverter.INSTANCE.allocationSize(_value.association);

        // association takes 4 bytes
        size = FfiConverterOptional.INSTANCE.allocationSize(_value.card) + (size + 4L);

        // refreshing takes 1 byte
        size = FfiConverterOptionalWebsiteFailure.INSTANCE.allocationSize(_value.failure) + (size + 1L);
        WebsitePreviewPhaseConverter.INSTANCE.computeSize(_value.previewPhase);

        // previewGeneration (8), previewPhase (4) and six boolean flags (1 each)
        size = FfiConverterOptionalHandleObject.INSTANCE.sizeOf(_value.access) + (size + 18L);
        // rename sits between fixed-width flags, but only its converter's reported size is added
        // on this line; the neighbouring flag bytes are counted in the constants.
        size = FfiConverterOptionalWebsiteRenameState.INSTANCE.allocationSize(_value.rename) + size;

        // canSetPassword takes 1 byte
        size = FfiConverterOptionalWebsitePasswordSnapshot.INSTANCE.allocationSize(_value.password) + (size + 1L);

        // canOpenPublication takes 1 byte
        size = OptionalWebsitePublicationSnapshotConverter.INSTANCE.allocationSize(_value.publication) + (size + 1L);

        // publicationPending (1) and openingGeneration (8)
        return FfiConverterOptionalNestedValue.INSTANCE.allocationSize(_value.publicationOperation) + (size + 9L);
    }

    @NonNull
    public WebsiteSnapshot liftRecord(final @NonNull RustBuffer.ByValue buf) {
        // liftRecord and liftRecordDirect make the identical call and so return equal results;
        // both are typed forms of lift without the interface's Object signature.
        return (WebsiteSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public WebsiteSnapshot liftRecordDirect(final @NonNull RustBuffer.ByValue buf) {
        return (WebsiteSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue toRustBuffer(final @NonNull WebsiteSnapshot value) {
        // The argument is already typed, and lowerToRustBuffer reaches the same default lowering
        // routine that lowerRecordDirect calls directly.
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRecordDirect(final @NonNull WebsiteSnapshot value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    /**
     * Builds the snapshot in one constructor call. Java evaluates arguments left to right, so each
     * reader consumes the next bytes from the buffer's current position, and the argument order is
     * the decode order.
     */
    @Override
    public @NonNull WebsiteSnapshot read(final @NonNull ByteBuffer buf) {
        // A buffer that runs out partway throws BufferUnderflowException from direct gets such as
        // getLong. On success, the position ends just past the bytes read for
        // publicationOperation.
        return new WebsiteSnapshot(buf.getLong(), FfiConverterSequenceTypeWebsiteNotice.INSTANCE.read(buf), FfiConverterSequenceWebsiteOperationRecovery.INSTANCE.read(buf), ListOfWebsiteMenuItemConverter.INSTANCE.read(buf), FfiConverterTypeWebsitePublicationAction.INSTANCE.read(buf), FfiReadBoolean.read(BooleanConverter.INSTANCE, buf), FfiReadLong.read(buf, BooleanConverter.INSTANCE), OptionalScheduleRecordConverter.INSTANCE.read(buf), FfiConverterOptionalDeletionOperation.INSTANCE.read(buf), buf.getLong(), FfiConverterString.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf), WebsiteAssociationConverter.INSTANCE.read(buf), FfiConverterOptional.INSTANCE.read(buf), BooleanReader.read(BooleanConverter.INSTANCE, buf), FfiConverterOptionalWebsiteFailure.INSTANCE.read(buf), buf.getLong(), WebsitePreviewPhaseConverter.INSTANCE.read(buf), FfiReadBoolean.read(BooleanConverter.INSTANCE, buf), FfiReadInt.read(buf, BooleanConverter.INSTANCE), FfiReadInt.read(buf, BooleanConverter.INSTANCE), FfiReadInt.read(buf, BooleanConverter.INSTANCE), FfiReadInt.read(buf, BooleanConverter.INSTANCE), FfiReadLong.read(buf, BooleanConverter.INSTANCE), FfiConverterOptionalHandleObject.INSTANCE.read(buf), FfiConverterOptionalWebsiteRenameState.INSTANCE.read(buf), BooleanReader.read(BooleanConverter.INSTANCE, buf), FfiConverterOptionalWebsitePasswordSnapshot.INSTANCE.read(buf), BooleanReader.read(BooleanConverter.INSTANCE, buf), OptionalWebsitePublicationSnapshotConverter.INSTANCE.read(buf), BooleanConverter.INSTANCE.lift(buf.get()), buf.getLong(), FfiConverterOptionalNestedValue.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        // Takes the same path as lowerToRustBuffer, and the cast rejects any value that is not a
        // WebsiteSnapshot.
        return this.lowerToRustBuffer((WebsiteSnapshot)value);
    }

    // Booleans are written as a single byte, 1 for true and 0 for false
    public void writeRecord(final @NonNull WebsiteSnapshot value, final @NonNull ByteBuffer buf) {
        // Field noticeObservationId
        buf.putLong(value.noticeObservationId);

        // Field notices
        FfiConverterSequenceTypeWebsiteNotice.INSTANCE.write(value.notices, buf);

        // Field recoveries
        FfiConverterSequenceWebsiteOperationRecovery.INSTANCE.write(value.recoveries, buf);

        // Field menuItems
        ListOfWebsiteMenuItemConverter.INSTANCE.write(value.menuItems, buf);

        // Field publicationAction
        FfiConverterTypeWebsitePublicationAction.INSTANCE.write(value.publicationAction, buf);

        // Field publicationBusy
        buf.put((byte) (value.publicationBusy ? 1 : 0));

        // Field canDelete
        buf.put((byte) (value.canDelete ? 1 : 0));

        // Field deletionConfirmation
        OptionalScheduleRecordConverter.INSTANCE.writeValue(value.deletionConfirmation, buf);

        // Field deletionOperation
        FfiConverterOptionalDeletionOperation.INSTANCE.writeValue(value.deletionOperation, buf);

        // Field revision
        buf.putLong(value.revision);

        // Field sessionId
        FfiConverterString.INSTANCE.write(value.sessionId, buf);

        // Field anchorItemId
        StringConverter.INSTANCE.write(value.anchorItemId, buf);

        // Field association
        WebsiteAssociationConverter.INSTANCE.write(value.association, buf);

        // Field card
        FfiConverterOptional.INSTANCE.write(value.card, buf);

        // Field refreshing
        buf.put((byte) (value.refreshing ? 1 : 0));

        // Field failure
        FfiConverterOptionalWebsiteFailure.INSTANCE.write(value.failure, buf);

        // Field previewGeneration
        buf.putLong(value.previewGeneration);

        // Field previewPhase
        WebsitePreviewPhaseConverter.INSTANCE.write(value.previewPhase, buf);

        // Field canRefresh
        buf.put((byte) (value.canRefresh ? 1 : 0));

        // Field canAuthorize
        buf.put((byte) (value.canAuthorize ? 1 : 0));

        // Field canShare
        buf.put((byte) (value.canShare ? 1 : 0));

        // Field showShare
        buf.put((byte) (value.showShare ? 1 : 0));

        // Field canRename
        buf.put((byte) (value.canRename ? 1 : 0));

        // Field canManageAccess
        buf.put((byte) (value.canManageAccess ? 1 : 0));

        // Field access
        FfiConverterOptionalHandleObject.INSTANCE.writeValue(value.access, buf);

        // Field rename
        FfiConverterOptionalWebsiteRenameState.INSTANCE.write(value.rename, buf);

        // Field canSetPassword
        buf.put((byte) (value.canSetPassword ? 1 : 0));

        // Field password
        FfiConverterOptionalWebsitePasswordSnapshot.INSTANCE.write(value.password, buf);

        // Field canOpenPublication
        buf.put((byte) (value.canOpenPublication ? 1 : 0));

        // Field publication
        OptionalWebsitePublicationSnapshotConverter.INSTANCE.writeTo(value.publication, buf);

        // Field publicationPending
        buf.put((byte) (value.publicationPending ? 1 : 0));

        // Field openingGeneration
        buf.putLong(value.openingGeneration);

        // Field publicationOperation
        FfiConverterOptionalNestedValue.INSTANCE.write(value.publicationOperation, buf);
    }

    /**
     * The int parameter is never read; INSTANCE is created through this constructor.
     */
    public WebsiteRecordConverter(int i) {
    }
}
