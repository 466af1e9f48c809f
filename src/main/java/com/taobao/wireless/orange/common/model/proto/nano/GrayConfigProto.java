/*
 * A protobuf-nano message with two strings (fields 1 and 2), two int32 fields that accept only a
 * fixed set of values (fields 3 and 4), and two repeated nested message lists (fields 5 and 6).
 * clear() sets defaults and is run by the constructor. writeTo and computeSerializedSize apply
 * identical skip rules, so the size matches the written bytes. mergeFrom loops over tags until end
 * of input. Repeated fields grow by appending, so merging twice concatenates lists. Singular
 * fields are overwritten by the last value read.
 */
package com.taobao.wireless.orange.common.model.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class GrayConfigProto extends MessageNano {
    /**
     * Lazily created zero-length array shared by all callers; its zero length means sharing it
     * exposes no mutable content.
     */
    public static volatile GrayConfigProto[] _emptyArray;
    public String name;
    public String group;
    /**
     * Holds 0 or 1 after parsing; other decoded values are dropped by mergeFrom.
     */
    public int type;
    /**
     * Holds 0 to 3 after parsing; other decoded values are dropped by mergeFrom.
     */
    public int status;
    /**
     * Both arrays start as shared empty arrays, never null after clear(); null entries are skipped
     * on output.
     */
    public ReleaseOrderProto[] releaseOrders;
    public ConditionProto[] conditions;

    public static GrayConfigProto[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GrayConfigProto[0];
                }
            }
        }
        return _emptyArray;
    }

    public GrayConfigProto() {
        clear();
    }

    public GrayConfigProto clear() {
        name = "";
        group = "";
        type = 0;
        status = 0;
        releaseOrders = ReleaseOrderProto.emptyArray();
        conditions = ConditionProto.emptyArray();
        // Resetting to -1 discards any size cached before the fields changed.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (!name.equals("")) {
            output.writeString(1, name);
        }
        if (!group.equals("")) {
            output.writeString(2, group);
        }
        // Zero is the default and is not written; a non-zero value is written as a varint, and
        // negative values take ten bytes.
        if (type != 0) {
            output.writeInt32(3, type);
        }
        if (status != 0) {
            output.writeInt32(4, status);
        }
        // Each non-null element becomes its own length-delimited field-5 record, in array order.
        if (releaseOrders != null && releaseOrders.length > 0) {
            for (int i = 0; i < releaseOrders.length; i++) {
                ReleaseOrderProto element = releaseOrders[i];
                if (element != null) {
                    output.writeMessage(5, element);
                }
            }
        }
        if (conditions != null && conditions.length > 0) {
            for (int i = 0; i < conditions.length; i++) {
                ConditionProto element = conditions[i];
                if (element != null) {
                    output.writeMessage(6, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Same checks and order as writeTo, one term per field that writeTo would emit.
        int size = super.computeSerializedSize();
        if (!name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, name);
        }
        if (!group.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, group);
        }
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, type);
        }
        if (status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, status);
        }
        if (releaseOrders != null && releaseOrders.length > 0) {
            for (int i = 0; i < releaseOrders.length; i++) {
                ReleaseOrderProto element = releaseOrders[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                }
            }
        }
        if (conditions != null && conditions.length > 0) {
            for (int i = 0; i < conditions.length; i++) {
                ConditionProto element = conditions[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                }
            }
        }
        return size;
    }

    @Override
    public GrayConfigProto mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // 10 and 18 are string fields 1 and 2, 24 and 32 are varint fields 3 and 4, and 42 and
            // 50 are length-delimited fields 5 and 6.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    name = input.readString();
                    break;
                }
                case 18: {
                    group = input.readString();
                    break;
                }
                case 24: {
                    // A value outside 0 and 1 leaves type unchanged, so a merge keeps whatever it
                    // held before.
                    int value = input.readInt32();
                    // Unknown enum values are ignored
                    switch (value) {
                        case 0:
                        case 1: {
                            type = value;
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                    break;
                }
                case 32: {
                    // Only 0 to 3 are stored; e.g. 7 is read, consumed and discarded, leaving
                    // status as it was.
                    int value = input.readInt32();
                    // Unknown enum values are ignored
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3: {
                            status = value;
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                    break;
                }
                case 42: {
                    // On a cleared instance with one incoming entry, i is 0 and the array has
                    // length 1, so the loop is skipped and only the final read runs.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    int i = releaseOrders == null ? 0 : releaseOrders.length;
                    ReleaseOrderProto[] newArray = new ReleaseOrderProto[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(releaseOrders, 0, newArray, 0, i);
                    }
                    // Each loop pass consumes the following tag, which getRepeatedFieldArrayLength
                    // already confirmed is another field-5 tag.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new ReleaseOrderProto();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // The last element is read without consuming the next tag, leaving it for the
                    // outer loop's readTag.
                    newArray[i] = new ReleaseOrderProto();
                    input.readMessage(newArray[i]);
                    releaseOrders = newArray;
                    break;
                }
                case 50: {
                    // Appends to conditions exactly as releaseOrders is appended above,
                    // independent of it.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    int i = conditions == null ? 0 : conditions.length;
                    ConditionProto[] newArray = new ConditionProto[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(conditions, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new ConditionProto();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new ConditionProto();
                    input.readMessage(newArray[i]);
                    conditions = newArray;
                    break;
                }
            }
        }
    }

    public static GrayConfigProto parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Builds a new instance, so no earlier state leaks into the result.
        return MessageNano.mergeFrom(new GrayConfigProto(), data);
    }

    public static GrayConfigProto parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        // Reads until tag 0 or an end-group tag, without checking how parsing stopped.
        return new GrayConfigProto().mergeFrom(input);
    }
}
