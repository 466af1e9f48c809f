/*
 * Holds an order as two numeric fields and converts it to and from the protobuf wire format
 * through the nano runtime. clear() sets the defaults that the constructor and the parse path rely
 * on. writeTo() and computeSerializedSize() walk the fields in the same order, and both skip zero
 * values. mergeFrom() reads tags until the input ends. A field left at zero is never written, so
 * parsing yields zero for it again from clear().
 */
package com.taobao.wireless.orange.common.model.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class OrderProto extends MessageNano {
  /**
   * Shared zero-length array returned by emptyArray(); it is volatile so that the double-checked
   * locking there publishes the array to other threads.
   */
  public static volatile OrderProto[] _emptyArray;
  public int status;
  public long id;

  public static OrderProto[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new OrderProto[0];
        }
      }
    }
    return _emptyArray;
  }

  public OrderProto() {
    super();
    clear();
  }

  public OrderProto clear() {
    id = 0L;
    status = 0;
    // The value -1 marks the cached serialized size as not yet computed, so the base class
    // recomputes it after a clear.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (this.id != 0L) {
      output.writeInt64(1, this.id);
    }
    if (this.status != 0) {
      output.writeInt32(2, this.status);
    }
    super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.id != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.id);
    }
    if (this.status != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.status);
    }
    return size;
  }

  @Override
  public OrderProto mergeFrom(
          CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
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
        case 8: {
          this.id = input.readInt64();
          break;
        }
        case 16: {
          this.status = input.readInt32();
          break;
        }
      }
    }
  }

  public static OrderProto parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new OrderProto(), data);
  }

  public static OrderProto parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new OrderProto().mergeFrom(input);
  }
}
