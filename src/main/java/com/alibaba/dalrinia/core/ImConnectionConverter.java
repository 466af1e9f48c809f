/*
 * Serializes an ImConnection record to and from a byte layout in a ByteBuffer, and reports how
 * many bytes that layout needs. The typed read, writeTo and allocationSize methods hold the field
 * logic. The Object-typed overrides cast their argument and forward to those methods. The lift and
 * lower variants pass this converter to FfiConverter.DefaultImpls for the RustBuffer step. Fields
 * go out and come back in one fixed order, so read, writeTo and allocationSize must be changed
 * together or later fields will be read from the wrong offsets.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ImConnection;
import android.annotation.NonNull;

public final class ImConnectionConverter implements FfiConverter {
    @NonNull
    public static final ImConnectionConverter INSTANCE = new ImConnectionConverter();

    public ImConnectionConverter() {
    }

    @Override
    public ImConnection lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        // The cast throws ClassCastException for any non-null object that is not an ImConnection;
        // a null passes the cast and reaches the typed lowering path.
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ImConnection) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        // Forwards to writeTo, whose field order is the layout that read expects.
        writeTo((ImConnection) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((ImConnection) obj);
    }

    @Override
    public ImConnection liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long allocationSize(@NonNull ImConnection imConnection) {
        // Sums the sizes of the fields in the order writeTo emits them. The id and name are sized
        // by FfiConverterString, the same converter that writes and reads them, so the three stay
        // in agreement. Worked example: if id and name together come to 10 bytes and the four
        // StringConverter fields come to 20, the result is 10 + 12 + 20 = 42.
        long size = FfiConverterString.INSTANCE.computeSize(imConnection.id)
                + FfiConverterString.INSTANCE.computeSize(imConnection.name);
        // The results of these three calls are not added to the sum; only the fixed 12 in the
        // return accounts for these fields.
        ImProviderConverter.INSTANCE.serializedSize(imConnection.provider);
        ImConnectionStatusConverter.INSTANCE.validateStatus(imConnection.status);
        ImPolicyStatusConverter.INSTANCE.computeSize(imConnection.policyStatus);
        // provider, status and policy status take 12 bytes together
        return size + 12L
                + StringConverter.INSTANCE.size(imConnection.publicAppId)
                + StringConverter.INSTANCE.size(imConnection.createdAt)
                + StringConverter.INSTANCE.size(imConnection.updatedAt)
                + StringConverter.INSTANCE.size(imConnection.lastConnectedAt);
    }

    @NonNull
    public ImConnection liftValue(@NonNull RustBuffer.ByValue value) {
        // Casts the lifted value to ImConnection; it takes the same DefaultImpls path as
        // liftFromRustBufferAlt.
        return (ImConnection) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ImConnection liftFromRustBufferAlt(@NonNull RustBuffer.ByValue value) {
        return (ImConnection) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ImConnection imConnection) {
        // Goes through the Object override, which casts and then calls
        // DefaultImpls.lowerIntoRustBuffer, so it ends in the same call that
        // lowerIntoRustBufferAlt makes directly.
        return lowerToRustBuffer(imConnection);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBufferAlt(@NonNull ImConnection imConnection) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, imConnection);
    }

    @Override
    @NonNull
    public ImConnection read(@NonNull ByteBuffer buffer) {
        // Java evaluates constructor arguments left to right, so each read takes the next field
        // from the buffer's current position in the order writeTo wrote it. Swapping two arguments
        // here would misalign every field after them.
        return new ImConnection(FfiConverterString.INSTANCE.read(buffer), FfiConverterString.INSTANCE.read(buffer),
                ImProviderConverter.INSTANCE.read(buffer), ImConnectionStatusConverter.INSTANCE.read(buffer),
                ImPolicyStatusConverter.INSTANCE.read(buffer), StringConverter.INSTANCE.read(buffer),
                StringConverter.INSTANCE.read(buffer), StringConverter.INSTANCE.read(buffer),
                StringConverter.INSTANCE.read(buffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        // Lowering reuses lowerToRustBuffer, so lower and lowerIntoRustBuffer produce the same
        // buffer for the same record.
        return lowerToRustBuffer((ImConnection) obj);
    }

    /**
     * The order of these writes is the layout read expects: id, name, provider, status,
     * policyStatus, then the four values handled by StringConverter. The size sum in allocationSize
     * must cover the same fields.
     */
    public void writeTo(@NonNull ImConnection imConnection, @NonNull ByteBuffer buffer) {
        FfiConverterString.INSTANCE.write(imConnection.id, buffer);
        FfiConverterString.INSTANCE.write(imConnection.name, buffer);
        ImProviderConverter.INSTANCE.write(imConnection.provider, buffer);
        ImConnectionStatusConverter.INSTANCE.write(imConnection.status, buffer);
        ImPolicyStatusConverter.INSTANCE.writeValue(imConnection.policyStatus, buffer);
        StringConverter.INSTANCE.write(imConnection.publicAppId, buffer);
        StringConverter.INSTANCE.write(imConnection.createdAt, buffer);
        StringConverter.INSTANCE.write(imConnection.updatedAt, buffer);
        StringConverter.INSTANCE.write(imConnection.lastConnectedAt, buffer);
    }

    public ImConnectionConverter(int marker) {
    }
}
