/*
 * A protobuf-nano message holding three strings, two int64 values, a repeated string list, an
 * int32 limited to 0 or 1, an optional nested message, and a repeated list of NamespaceProto
 * entries. The constructor runs clear(). writeTo emits fields in field-number order, skipping
 * empty strings, zeros, null elements and a null nested message, and computeSerializedSize mirrors
 * those rules. mergeFrom reads tags until input ends. It appends to the repeated fields and merges
 * into the nested message, so a second parse into the same instance accumulates data.
 */
package com.taobao.wireless.orange.common.model.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class IndexProto extends MessageNano {
    public static volatile IndexProto[] _emptyArray;
    public String name;
    public String title;
    public String description;
    /**
     * Both int64 values default to 0 and are omitted on output when 0.
     */
    public long createdTime;
    public long updatedTime;
    /**
     * Starts as the library's shared empty string array; null entries are allowed and skipped on
     * output.
     */
    public String[] tags;
    public int flags;
    /**
     * Null means absent; mergeFrom creates it on first occurrence.
     */
    public ComboPolicyProto policy;
    public NamespaceProto[] namespaces;

    public static IndexProto[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new IndexProto[0];
                }
            }
        }
        return _emptyArray;
    }

    public IndexProto() {
        clear();
    }

    public IndexProto clear() {
        name = "";
        title = "";
        description = "";
        createdTime = 0L;
        updatedTime = 0L;
        // Uses the library's shared empty array rather than allocating one per clear().
        tags = WireFormatNano.EMPTY_STRING_ARRAY;
        flags = 0;
        policy = null;
        namespaces = NamespaceProto.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (!name.equals("")) {
            output.writeString(1, name);
        }
        if (!title.equals("")) {
            output.writeString(2, title);
        }
        if (!description.equals("")) {
            output.writeString(3, description);
        }
        // Negative values are still written, as ten-byte varints.
        if (createdTime != 0L) {
            output.writeInt64(4, createdTime);
        }
        if (updatedTime != 0L) {
            output.writeInt64(5, updatedTime);
        }
        // Each non-null string is written as its own field-6 record; nulls leave no trace.
        if (tags != null && tags.length > 0) {
            for (int i = 0; i < tags.length; i++) {
                String element = tags[i];
                if (element != null) {
                    output.writeString(6, element);
                }
            }
        }
        if (flags != 0) {
            output.writeInt32(7, flags);
        }
        if (namespaces != null && namespaces.length > 0) {
            for (int i = 0; i < namespaces.length; i++) {
                NamespaceProto element = namespaces[i];
                if (element != null) {
                    output.writeMessage(8, element);
                }
            }
        }
        // Written after namespaces so the output follows field-number order 8 then 9.
        if (policy != null) {
            output.writeMessage(9, policy);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, name);
        }
        if (!title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, title);
        }
        if (!description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, description);
        }
        if (createdTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, createdTime);
        }
        if (updatedTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, updatedTime);
        }
        // Sums payloads and tags separately; e.g. {"ab", null, "c"} gives dataSize (1+2)+(1+1)=5
        // and dataCount 2, adding 7 bytes.
        if (tags != null && tags.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < tags.length; i++) {
                String element = tags[i];
                if (element != null) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
            }
            size += dataSize;
            // one tag byte per non-null element
            size += 1 * dataCount;
        }
        if (flags != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, flags);
        }
        if (namespaces != null && namespaces.length > 0) {
            for (int i = 0; i < namespaces.length; i++) {
                NamespaceProto element = namespaces[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(8, element);
                }
            }
        }
        if (policy != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, policy);
        }
        return size;
    }

    @Override
    public IndexProto mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            // 32 and 40 are varint fields 4 and 5; 50 and 66 are repeated length-delimited fields
            // 6 and 8; 74 is the nested field 9.
            int tag = input.readTag();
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
                    title = input.readString();
                    break;
                }
                case 26: {
                    description = input.readString();
                    break;
                }
                case 32: {
                    createdTime = input.readInt64();
                    break;
                }
                case 40: {
                    updatedTime = input.readInt64();
                    break;
                }
                case 50: {
                    // Existing tags are kept and new strings appended after them.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    int i = tags == null ? 0 : tags.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(tags, 0, newArray, 0, i);
                    }
                    // Inner readTag consumes the repeated field-6 tag between strings; the final
                    // read leaves the next tag for the outer loop.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        input.readTag();
                    }
                    newArray[i] = input.readString();
                    tags = newArray;
                    break;
                }
                case 56: {
                    // Only 0 and 1 are stored in flags.
                    int value = input.readInt32();
                    // Unknown enum values are ignored
                    switch (value) {
                        case 0:
                        case 1: {
                            flags = value;
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                    break;
                }
                case 66: {
                    // Grows namespaces the same way, each element parsed into a fresh
                    // NamespaceProto.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                    int i = namespaces == null ? 0 : namespaces.length;
                    NamespaceProto[] newArray = new NamespaceProto[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(namespaces, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new NamespaceProto();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new NamespaceProto();
                    input.readMessage(newArray[i]);
                    namespaces = newArray;
                    break;
                }
                case 74: {
                    // A repeated field-9 occurrence merges into the existing policy instead of
                    // replacing it.
                    if (policy == null) {
                        policy = new ComboPolicyProto();
                    }
                    input.readMessage(policy);
                    break;
                }
            }
        }
    }

    public static IndexProto parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Malformed bytes raise InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new IndexProto(), data);
    }

    public static IndexProto parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new IndexProto().mergeFrom(input);
    }
}
