/*
 * Converts an ExpertSuiteDetailSnapshot to and from a flat byte buffer for the foreign-function
 * bridge. Each nested field goes to that field's own converter, each plain boolean becomes one
 * byte, and the revision is a long. read, write and allocationSize walk the fields in one fixed
 * order, resourceId first and revision last, so all three must change together. A field added to
 * one of them and not the others shifts every later field. The Object-typed overrides cast and
 * forward to the typed methods, and the lift and lower entry points pass this converter to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.List;

import unnamed.BooleanReader;
import unnamed.ExpertSuiteActionNotice;
import unnamed.ExpertSuiteConnectorRow;
import unnamed.ExpertSuiteDetail;
import unnamed.ExpertSuiteDetailSnapshot;
import unnamed.ExpertSuiteUseReference;
import unnamed.FfiReadBoolean;
import unnamed.FfiReadInt;
import unnamed.FfiReadLong;
import android.annotation.NonNull;

public final class ExpertSuiteConverter implements FfiConverter {

    /**
     * One shared instance built through the int constructor; the class keeps no instance fields,
     * so the same object can serve every call.
     */
    @NonNull
    public static final ExpertSuiteConverter INSTANCE = new ExpertSuiteConverter(0);

    public ExpertSuiteConverter() {
    }

    @Override
    public ExpertSuiteDetailSnapshot lift(RustBuffer.ByValue byValue) {
        return (ExpertSuiteDetailSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ExpertSuiteDetailSnapshot) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ExpertSuiteDetailSnapshot) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ExpertSuiteDetailSnapshot) value);
    }

    @Override
    public Object liftFfiValue(Object value) {
        return (ExpertSuiteDetailSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ExpertSuiteDetailSnapshot liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (ExpertSuiteDetailSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    /**
     * The result must equal exactly the byte count write emits. The widths added directly come to
     * 25 bytes: 8 for origin and phase, 8 for the flags, 1 for useFailure and 8 for revision.
     * The two connector flags take one byte each.
     */
    public long allocationSize(@NonNull ExpertSuiteDetailSnapshot value) {
        // The resourceId length depends on the string's content, so its size comes from the string
        // converter rather than a fixed width.
        long resourceIdSize = FfiConverterString.INSTANCE.computeSize(value.resourceId);
        // The results of this call and the next are not added to the total; the 8 bytes for both
        // tags are added with the content size instead.
        ExpertSuiteOriginConverter.INSTANCE.allocationSizeOf(value.origin);
        FfiConverterTypeExpertSuiteDetailPhase.INSTANCE.allocationSizeOf(value.phase);
        // origin and phase are 4-byte enum tags each
        long withContent = NullableExpertSuiteDetailConverter.INSTANCE.sizeOf(value.content) + (resourceIdSize + 8L);
        // The total grows one nested field at a time. For example, a resourceId sized 10 and a
        // content sized 1 give withContent = 1 + (10 + 8) = 19 before the failure size is added.
        long withFailure = OptionalFailureConverter.INSTANCE.allocationSize(value.failure) + withContent;
        long withConnectors = FfiConverterSequenceTypeExpertSuiteConnectorRow.INSTANCE.allocationSize(value.connectors) + withFailure;
        BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
        long withConnectorFlags = withConnectors + 2L;
        StringConverter stringConverter = StringConverter.INSTANCE;
        // disconnectingConnector and togglingConnector go through StringConverter, not the
        // FfiConverterString used for resourceId, so their sizes come from the same converter that
        // write uses for them.
        long withDisconnecting = stringConverter.size(value.disconnectingConnector) + withConnectorFlags;
        long withToggling = stringConverter.size(value.togglingConnector) + withDisconnecting;
        long withNotice = NullableValueConverter3.INSTANCE.serializedSize(value.connectorNotice) + withToggling;
        OptionalExpertSuiteUseReferenceConverter useReferenceConverter = OptionalExpertSuiteUseReferenceConverter.INSTANCE;
        // eight one-byte boolean flags
        long withPendingUse = useReferenceConverter.allocationSize(value.pendingUse) + (withNotice + 8L);
        // one-byte useFailure flag
        long withPendingSuiteUse = useReferenceConverter.allocationSize(value.pendingSuiteUse) + (withPendingUse + 1L);
        // 8-byte revision
        return withPendingSuiteUse + 8L;
    }

    @NonNull
    public ExpertSuiteDetailSnapshot liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (ExpertSuiteDetailSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ExpertSuiteDetailSnapshot liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return (ExpertSuiteDetailSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ExpertSuiteDetailSnapshot value) {
        // lowerValue goes through the Object-typed lowerToRustBuffer, while lowerValueToRustBuffer
        // calls DefaultImpls directly; both end in the same lowerIntoRustBuffer call.
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull ExpertSuiteDetailSnapshot value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ExpertSuiteDetailSnapshot read(@NonNull ByteBuffer buf) {
        // Each read advances buf's position, so the reads must follow write's order exactly;
        // swapping any two lines misaligns every field after them.
        String resourceId = FfiConverterString.INSTANCE.read(buf);
        ExpertSuiteOriginFfi origin = ExpertSuiteOriginConverter.INSTANCE.read(buf);
        ExpertSuiteDetailPhaseFfi phase = FfiConverterTypeExpertSuiteDetailPhase.INSTANCE.read(buf);
        ExpertSuiteDetail content = NullableExpertSuiteDetailConverter.INSTANCE.read(buf);
        ExpertSuiteFailureFfi failure = OptionalFailureConverter.INSTANCE.read(buf);
        List<ExpertSuiteConnectorRow> connectors = FfiConverterSequenceTypeExpertSuiteConnectorRow.INSTANCE.read(buf);
        BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
        // These two reads pair with the two single-byte puts for connectorsLoading and
        // connectorsRefreshing in write.
        boolean connectorsLoading = FfiReadBoolean.read(booleanConverter, buf);
        boolean connectorsRefreshing = FfiReadLong.read(buf, booleanConverter);
        StringConverter stringConverter = StringConverter.INSTANCE;
        String disconnectingConnector = stringConverter.read(buf);
        String togglingConnector = stringConverter.read(buf);
        ExpertSuiteActionNotice connectorNotice = NullableValueConverter3.INSTANCE.read(buf);
        // Eight flags follow, from pendingInstall to enableToggleFailure, in the same order as the
        // eight puts in write.
        boolean pendingInstall = FfiReadBoolean.read(booleanConverter, buf);
        boolean pendingEnableToggle = FfiReadInt.read(buf, booleanConverter);
        boolean pendingUninstall = FfiReadInt.read(buf, booleanConverter);
        boolean confirmUninstall = FfiReadInt.read(buf, booleanConverter);
        boolean enableDenied = FfiReadInt.read(buf, booleanConverter);
        boolean uninstallFailure = FfiReadInt.read(buf, booleanConverter);
        boolean installFailure = FfiReadInt.read(buf, booleanConverter);
        boolean enableToggleFailure = FfiReadLong.read(buf, booleanConverter);
        OptionalExpertSuiteUseReferenceConverter useReferenceConverter = OptionalExpertSuiteUseReferenceConverter.INSTANCE;
        ExpertSuiteUseReference pendingUse = useReferenceConverter.read(buf);
        // useFailure sits between the two use references, as it does in write.
        boolean useFailure = BooleanReader.read(booleanConverter, buf);
        ExpertSuiteUseReference pendingSuiteUse = useReferenceConverter.read(buf);
        // The revision is read inline as the last constructor argument, after every other field
        // has already been read into locals, so it consumes the final 8 bytes.
        return new ExpertSuiteDetailSnapshot(resourceId, origin, phase, content, failure, connectors, connectorsLoading, connectorsRefreshing, disconnectingConnector, togglingConnector, connectorNotice, pendingInstall, pendingEnableToggle, pendingUninstall, confirmUninstall, enableDenied, uninstallFailure, installFailure, enableToggleFailure, pendingUse, useFailure, pendingSuiteUse, buf.getLong());
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ExpertSuiteDetailSnapshot) value);
    }

    public void write(@NonNull ExpertSuiteDetailSnapshot value, @NonNull ByteBuffer buf) {
        // The byte total written here must equal what allocationSize reports for the same value,
        // or a buffer sized from that count will not match what is written.
        FfiConverterString.INSTANCE.write(value.resourceId, buf);
        ExpertSuiteOriginConverter.INSTANCE.writeValue(value.origin, buf);
        FfiConverterTypeExpertSuiteDetailPhase.INSTANCE.writeValue(value.phase, buf);
        NullableExpertSuiteDetailConverter.INSTANCE.writeValue(value.content, buf);
        OptionalFailureConverter.INSTANCE.write(value.failure, buf);
        FfiConverterSequenceTypeExpertSuiteConnectorRow.INSTANCE.writeValue(value.connectors, buf);
        // Each boolean is stored as one byte, 1 for true and 0 for false.
        buf.put((byte) (value.connectorsLoading ? 1 : 0));
        buf.put((byte) (value.connectorsRefreshing ? 1 : 0));
        StringConverter stringConverter = StringConverter.INSTANCE;
        stringConverter.write(value.disconnectingConnector, buf);
        stringConverter.write(value.togglingConnector, buf);
        NullableValueConverter3.INSTANCE.writeValue(value.connectorNotice, buf);
        buf.put((byte) (value.pendingInstall ? 1 : 0));
        buf.put((byte) (value.pendingEnableToggle ? 1 : 0));
        buf.put((byte) (value.pendingUninstall ? 1 : 0));
        buf.put((byte) (value.confirmUninstall ? 1 : 0));
        buf.put((byte) (value.enableDenied ? 1 : 0));
        buf.put((byte) (value.uninstallFailure ? 1 : 0));
        buf.put((byte) (value.installFailure ? 1 : 0));
        buf.put((byte) (value.enableToggleFailure ? 1 : 0));
        OptionalExpertSuiteUseReferenceConverter.INSTANCE.writeValue(value.pendingUse, buf);
        buf.put((byte) (value.useFailure ? 1 : 0));
        OptionalExpertSuiteUseReferenceConverter.INSTANCE.writeValue(value.pendingSuiteUse, buf);
        // The revision closes the record as an 8-byte long, the fixed tail counted last in
        // allocationSize.
        buf.putLong(value.revision);
    }

    public ExpertSuiteConverter(int i) {
    }
}
