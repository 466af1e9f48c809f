/*
 * Holds a release order: a numeric id, a list of names and a list of ParameterProto messages, with
 * conversion to and from the protobuf wire format through the nano runtime. clear() sets the zero
 * id and shared empty arrays. writeTo() and computeSerializedSize() follow the same field order
 * and skip a zero id and null elements, and mergeFrom() reads tags until the input ends. Repeated
 * names and parameters read by mergeFrom() are appended after any already present, so merging into
 * a used instance keeps its earlier entries.
 */
package com.taobao.wireless.orange.common.model.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class ReleaseOrderProto extends MessageNano {
  public static volatile ReleaseOrderProto[] _emptyArray;
  public long id;
  public String[] names;
  public ParameterProto[] parameters;

  public static ReleaseOrderProto[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ReleaseOrderProto[0];
        }
      }
    }
    return _emptyArray;
  }

  public ReleaseOrderProto() {
    super();
    clear();
  }

  public ReleaseOrderProto clear() {
    id = 0L;
    names = WireFormatNano.EMPTY_STRING_ARRAY;
    // Uses the shared empty array from ParameterProto, so after its first creation each clear
    // reuses the same array.
    parameters = ParameterProto.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (this.id != 0L) {
      output.writeInt64(1, this.id);
    }
    // Each non-null name becomes a separate field 2 entry.
    if (this.names != null && this.names.length > 0) {
      for (int i = 0; i < this.names.length; i++) {
        String element = this.names[i];
        if (element != null) {
          output.writeString(2, element);
        }
      }
    }
    if (this.parameters != null && this.parameters.length > 0) {
      for (int i = 0; i < this.parameters.length; i++) {
        ParameterProto element = this.parameters[i];
        if (element != null) {
          output.writeMessage(3, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.id != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.id);
    }
    if (this.names != null && this.names.length > 0) {
      int dataCount = 0;
      int dataSize = 0;
      for (int i = 0; i < this.names.length; i++) {
        String element = this.names[i];
        if (element != null) {
          dataCount++;
          dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
        }
      }
      size += dataSize;
      // Tag 18 for field 2 takes one byte, so each counted name adds one. Two ASCII names of 3 and
      // 4 characters add (1+3) + (1+4) + 2 = 11 bytes.
      size += 1 * dataCount;
    }
    if (this.parameters != null && this.parameters.length > 0) {
      for (int i = 0; i < this.parameters.length; i++) {
        ParameterProto element = this.parameters[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, element);
        }
      }
    }
    return size;
  }

  @Override
  public ReleaseOrderProto mergeFrom(
          CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // A false result from skipping an unknown field ends the parse of this message.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.id = input.readInt64();
          break;
        }
        case 18: {
          // arrayLength is the number of consecutive tag-18 entries ahead, found by reading ahead.
          // The array grows by that count; for example, 1 existing name plus 2 incoming gives
          // length 3.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          int i = this.names == null ? 0 : this.names.length;
          String[] newArray = new String[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.names, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = input.readString();
            // Consumes the next entry's tag, which the count shows to be 18 again.
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = input.readString();
          this.names = newArray;
          break;
        }
        case 26: {
          // Parameters are read the same way under tag 26 (field 3, length-delimited), each into a
          // new ParameterProto.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
          int i = this.parameters == null ? 0 : this.parameters.length;
          ParameterProto[] newArray = new ParameterProto[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.parameters, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new ParameterProto();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = new ParameterProto();
          input.readMessage(newArray[i]);
          this.parameters = newArray;
          break;
        }
      }
    }
  }

  public static ReleaseOrderProto parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ReleaseOrderProto(), data);
  }

  public static ReleaseOrderProto parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    // Reads from an already open stream until a zero tag or the end of input.
    return new ReleaseOrderProto().mergeFrom(input);
  }
}
