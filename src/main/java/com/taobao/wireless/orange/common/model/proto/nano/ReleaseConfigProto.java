/*
 * Holds a release configuration: a name, a version, two enum-like codes, string tags,
 * ConditionProto conditions and ParameterProto parameters, serialized through the nano protobuf
 * runtime. clear() resets every field to its default, setting the repeated fields to shared empty
 * arrays, and the constructor calls it so that a new instance is ready for mergeFrom(). writeTo()
 * and computeSerializedSize() visit the fields in the same order and apply the same skip rules for
 * defaults and null elements, so the computed size matches the bytes written. mergeFrom() reads
 * tags until the end of input; it drops out-of-range codes and appends repeated entries to those
 * already held.
 */
package com.taobao.wireless.orange.common.model.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class ReleaseConfigProto extends MessageNano {
  /**
   * Shared zero-length array handed out by emptyArray(); it is volatile for the double-checked
   * locking there.
   */
  public static volatile ReleaseConfigProto[] _emptyArray;
  public String name;
  public String version;
  public int type;
  public int mode;
  public String[] tags;
  public ConditionProto[] conditions;
  public ParameterProto[] parameters;

  public static ReleaseConfigProto[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ReleaseConfigProto[0];
        }
      }
    }
    return _emptyArray;
  }

  public ReleaseConfigProto() {
    super();
    clear();
  }

  public ReleaseConfigProto clear() {
    name = "";
    version = "";
    type = 0;
    mode = 0;
    // Repeated fields start as empty arrays, not null, though the write and size paths still guard
    // against null.
    tags = WireFormatNano.EMPTY_STRING_ARRAY;
    conditions = ConditionProto.emptyArray();
    parameters = ParameterProto.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (!this.name.equals("")) {
      output.writeString(1, this.name);
    }
    if (!this.version.equals("")) {
      output.writeString(2, this.version);
    }
    if (this.type != 0) {
      output.writeInt32(3, this.type);
    }
    if (this.mode != 0) {
      output.writeInt32(4, this.mode);
    }
    // Each non-null tag is written as its own field 5 entry, so an array of three strings produces
    // three tagged values in order.
    if (this.tags != null && this.tags.length > 0) {
      for (int i = 0; i < this.tags.length; i++) {
        String element = this.tags[i];
        if (element != null) {
          output.writeString(5, element);
        }
      }
    }
    if (this.conditions != null && this.conditions.length > 0) {
      for (int i = 0; i < this.conditions.length; i++) {
        ConditionProto element = this.conditions[i];
        if (element != null) {
          output.writeMessage(6, element);
        }
      }
    }
    if (this.parameters != null && this.parameters.length > 0) {
      for (int i = 0; i < this.parameters.length; i++) {
        ParameterProto element = this.parameters[i];
        if (element != null) {
          output.writeMessage(7, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
    }
    if (!this.version.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.version);
    }
    if (this.type != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.type);
    }
    if (this.mode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, this.mode);
    }
    // Only non-null strings are counted, matching writeTo; each one costs its length-prefixed
    // bytes plus one tag byte.
    if (this.tags != null && this.tags.length > 0) {
      int dataCount = 0;
      int dataSize = 0;
      for (int i = 0; i < this.tags.length; i++) {
        String element = this.tags[i];
        if (element != null) {
          dataCount++;
          dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
        }
      }
      size += dataSize;
      // Tag 42 for field 5 fits in a single varint byte, hence one byte per element. For tags
      // {"a", "bc"} this gives (1+1) + (1+2) = 5 data bytes plus 2 tag bytes, 7 in all.
      size += 1 * dataCount;
    }
    if (this.conditions != null && this.conditions.length > 0) {
      for (int i = 0; i < this.conditions.length; i++) {
        ConditionProto element = this.conditions[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(6, element);
        }
      }
    }
    if (this.parameters != null && this.parameters.length > 0) {
      for (int i = 0; i < this.parameters.length; i++) {
        ParameterProto element = this.parameters[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(7, element);
        }
      }
    }
    return size;
  }

  @Override
  public ReleaseConfigProto mergeFrom(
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
        case 10: {
          this.name = input.readString();
          break;
        }
        case 18: {
          this.version = input.readString();
          break;
        }
        case 24: {
          int value = input.readInt32();
          // Only type 0 or 1 is stored; any other code skips to the next tag through continue and
          // leaves type unchanged.
          switch (value) {
            case 0:
            case 1:
              this.type = value;
              break;
            default:
              continue;
          }
          break;
        }
        case 32: {
          int value = input.readInt32();
          // Mode accepts 0 to 3 under the same rule.
          switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
              this.mode = value;
              break;
            default:
              continue;
          }
          break;
        }
        case 42: {
          // Counts how many consecutive tag-42 entries follow, so that all of them are read into
          // one grown array in a single pass.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
          int i = this.tags == null ? 0 : this.tags.length;
          String[] newArray = new String[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.tags, 0, newArray, 0, i);
          }
          // Reads each string of the run and consumes the tag that precedes the next one. The
          // final element is read after the loop so that the outer loop reads the tag that follows
          // the run.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = input.readString();
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = input.readString();
          this.tags = newArray;
          break;
        }
        case 50: {
          // Each condition message is parsed into a fresh ConditionProto appended after those
          // already held, so merging twice accumulates conditions rather than replacing them.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
          int i = this.conditions == null ? 0 : this.conditions.length;
          ConditionProto[] newArray = new ConditionProto[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.conditions, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new ConditionProto();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = new ConditionProto();
          input.readMessage(newArray[i]);
          this.conditions = newArray;
          break;
        }
        case 58: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
          int i = this.parameters == null ? 0 : this.parameters.length;
          // Parameters follow the same grow-and-append scheme, here for tag 58 (field 7,
          // length-delimited).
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

  public static ReleaseConfigProto parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    // Parses a whole byte array into a new instance; malformed input surfaces as
    // InvalidProtocolBufferNanoException.
    return MessageNano.mergeFrom(new ReleaseConfigProto(), data);
  }

  public static ReleaseConfigProto parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new ReleaseConfigProto().mergeFrom(input);
  }
}
