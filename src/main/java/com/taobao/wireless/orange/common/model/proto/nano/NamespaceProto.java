/*
 * A protobuf-nano message with a string (field 1), an int64 (field 2), and three optional nested
 * messages (fields 3 to 5), two of them of the same ConfigProto type. The constructor runs
 * clear(), which nulls the nested fields so absence is represented by null. writeTo and
 * computeSerializedSize share the same presence checks and order. mergeFrom reads tags until end
 * of input. It overwrites the scalar fields and merges into the nested messages, creating each one
 * on first sight.
 */
package com.taobao.wireless.orange.common.model.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class NamespaceProto extends MessageNano {
    public static volatile NamespaceProto[] _emptyArray;
    public String name;
    public long id;
    /**
     * config and backupConfig share a type but are separate fields, 3 and 4, each null until
     * parsed or assigned.
     */
    public ConfigProto config;
    public ConfigProto backupConfig;
    public ConfigWithOrdersProto ordersConfig;

    public static NamespaceProto[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new NamespaceProto[0];
                }
            }
        }
        return _emptyArray;
    }

    public NamespaceProto() {
        clear();
    }

    public NamespaceProto clear() {
        name = "";
        id = 0L;
        config = null;
        backupConfig = null;
        ordersConfig = null;
        // -1 forces the next size query to recompute.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (!name.equals("")) {
            output.writeString(1, name);
        }
        // A zero id is treated as unset and not written.
        if (id != 0L) {
            output.writeInt64(2, id);
        }
        // Nested messages are written only when non-null, each preceded by its computed length.
        if (config != null) {
            output.writeMessage(3, config);
        }
        if (backupConfig != null) {
            output.writeMessage(4, backupConfig);
        }
        if (ordersConfig != null) {
            output.writeMessage(5, ordersConfig);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Mirrors writeTo field by field; a mismatch would corrupt the length prefix a parent
        // writes for this message.
        int size = super.computeSerializedSize();
        if (!name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, name);
        }
        if (id != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, id);
        }
        if (config != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, config);
        }
        if (backupConfig != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, backupConfig);
        }
        if (ordersConfig != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, ordersConfig);
        }
        return size;
    }

    @Override
    public NamespaceProto mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // 10 is string field 1, 16 is varint field 2, and 26, 34 and 42 are length-delimited
            // fields 3 to 5.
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
                case 16: {
                    id = input.readInt64();
                    break;
                }
                case 26: {
                    // The instance is reused across occurrences, so a second field-3 record merges
                    // into the first.
                    if (config == null) {
                        config = new ConfigProto();
                    }
                    input.readMessage(config);
                    break;
                }
                case 34: {
                    if (backupConfig == null) {
                        backupConfig = new ConfigProto();
                    }
                    input.readMessage(backupConfig);
                    break;
                }
                case 42: {
                    // Same create-then-merge rule for field 5.
                    if (ordersConfig == null) {
                        ordersConfig = new ConfigWithOrdersProto();
                    }
                    input.readMessage(ordersConfig);
                    break;
                }
            }
        }
    }

    public static NamespaceProto parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Throws InvalidProtocolBufferNanoException on malformed bytes.
        return MessageNano.mergeFrom(new NamespaceProto(), data);
    }

    public static NamespaceProto parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        // Stops at end of input or an end-group tag.
        return new NamespaceProto().mergeFrom(input);
    }
}
