/*
 * A protobuf-nano message forming a tree: each node holds three strings (fields 1, 3 and 4) and
 * any number of child nodes of its own type (field 2). The constructor calls clear() to set every
 * field to its default. writeTo and computeSerializedSize walk the fields in field-number order
 * and skip defaults. mergeFrom reads tags until the input ends, appending repeated children to any
 * already present. The parseFrom helpers create a fresh instance and merge into it.
 */
package com.taobao.wireless.orange.common.model.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class ExpressionProto extends MessageNano {
    /**
     * Single zero-length array shared by every cleared instance; volatile so a thread that sees it
     * non-null also sees the finished array.
     */
    public static volatile ExpressionProto[] _emptyArray;
    public String name;
    /**
     * Not null after clear(); null entries are skipped by writeTo and computeSerializedSize.
     */
    public ExpressionProto[] children;
    public String value;
    public String description;

    public static ExpressionProto[] emptyArray() {
        // Double-checked locking: the unlocked read avoids the lock once the array exists, and the
        // second check keeps a single instance when threads race.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ExpressionProto[0];
                }
            }
        }
        return _emptyArray;
    }

    public ExpressionProto() {
        clear();
    }

    public ExpressionProto clear() {
        name = "";
        children = emptyArray();
        value = "";
        description = "";
        // -1 marks the cached serialized size as unknown, so the next size query recomputes it.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Empty strings are not written, so an empty field and an absent one read back the same; a
        // null string here would throw NullPointerException.
        if (!name.equals("")) {
            output.writeString(1, name);
        }
        if (children != null && children.length > 0) {
            for (int i = 0; i < children.length; i++) {
                ExpressionProto element = children[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        if (!value.equals("")) {
            output.writeString(3, value);
        }
        if (!description.equals("")) {
            output.writeString(4, description);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Must use the same conditions as writeTo, or the length prefix a parent writes for this
        // message would not match the bytes produced.
        int size = super.computeSerializedSize();
        if (!name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, name);
        }
        if (children != null && children.length > 0) {
            for (int i = 0; i < children.length; i++) {
                ExpressionProto element = children[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        if (!value.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, value);
        }
        if (!description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, description);
        }
        return size;
    }

    @Override
    public ExpressionProto mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // Each tag is (field number << 3) | wire type: 10, 18, 26 and 34 are fields 1 to 4
            // with length-delimited type 2; 0 means the input is exhausted.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unrecognised fields are skipped; a false return, as for an end-group tag,
                    // ends this message.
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
                    // Counts the consecutive tag-18 entries without consuming them; e.g. 2
                    // existing children plus 3 incoming gives a 5-slot array, slots 2 and 3 read
                    // in the loop, slot 4 after it.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = children == null ? 0 : children.length;
                    ExpressionProto[] newArray = new ExpressionProto[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(children, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new ExpressionProto();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new ExpressionProto();
                    input.readMessage(newArray[i]);
                    children = newArray;
                    break;
                }
                case 26: {
                    value = input.readString();
                    break;
                }
                case 34: {
                    description = input.readString();
                    break;
                }
            }
        }
    }

    public static ExpressionProto parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Parse failures surface as InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new ExpressionProto(), data);
    }

    public static ExpressionProto parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new ExpressionProto().mergeFrom(input);
    }
}
