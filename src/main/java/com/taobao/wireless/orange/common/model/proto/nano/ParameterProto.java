/*
 * Holds one parameter: a name, an id, a type code, a list of ConditionalValueProto messages and a
 * value held as a oneof of bool, string, double or int64. The oneof lives in the pair valueCase_
 * and value_. valueCase_ holds the field number of the present value (5 to 8), or 0 for none, and
 * every setter, getter, writeTo, computeSerializedSize and mergeFrom branch reads or sets both
 * together. clear() resets all fields, including the oneof. writeTo() and computeSerializedSize()
 * must cover the same fields in the same order, and mergeFrom() appends repeated entries to any
 * already present.
 */
package com.taobao.wireless.orange.common.model.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class ParameterProto extends MessageNano {
  public static volatile ParameterProto[] _emptyArray;
  public long id;
  public String name;
  public int type;
  public ConditionalValueProto[] conditionalValues;
  /**
   * Values of valueCase_ for each oneof member; each equals the member's field number in writeTo.
   */
  public static final int BOOL_VALUE = 5;
  public static final int STRING_VALUE = 6;
  public static final int DOUBLE_VALUE = 7;
  public static final int INT64_VALUE = 8;

  public int valueCase_ = 0;
  /**
   * Boxed value whose type depends on valueCase_: Boolean for 5, String for 6, Double for 7, Long
   * for 8; the casts in writeTo and the getters assume that pairing.
   */
  public Object value_;

  public int getValueCase() {
    return this.valueCase_;
  }

  public ParameterProto clearValue() {
    this.valueCase_ = 0;
    this.value_ = null;
    return this;
  }

  public static ParameterProto[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ParameterProto[0];
        }
      }
    }
    return _emptyArray;
  }

  public ParameterProto() {
    super();
    clear();
  }

  public ParameterProto clear() {
    name = "";
    id = 0L;
    type = 0;
    conditionalValues = ConditionalValueProto.emptyArray();
    clearValue();
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    // The default empty name is not written, so a parsed message without field 1 keeps the empty
    // string set by clear().
    if (!this.name.equals("")) {
      output.writeString(1, this.name);
    }
    if (this.id != 0L) {
      output.writeInt64(2, this.id);
    }
    if (this.type != 0) {
      output.writeInt32(3, this.type);
    }
    // Null elements are skipped, so the number of entries written can be smaller than the array
    // length.
    if (this.conditionalValues != null && this.conditionalValues.length > 0) {
      for (int i = 0; i < this.conditionalValues.length; i++) {
        ConditionalValueProto element = this.conditionalValues[i];
        if (element != null) {
          output.writeMessage(4, element);
        }
      }
    }
    // At most one of these four branches runs, since valueCase_ holds a single value.
    if (this.valueCase_ == 5) {
      output.writeBool(
          5, ((Boolean) this.value_).booleanValue());
    }
    if (this.valueCase_ == 6) {
      output.writeString(
          6, (java.lang.String) this.value_);
    }
    if (this.valueCase_ == 7) {
      output.writeDouble(
          7, ((Double) this.value_).doubleValue());
    }
    if (this.valueCase_ == 8) {
      output.writeInt64(
          8, ((Long) this.value_).longValue());
    }
    super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
    }
    if (this.id != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, this.id);
    }
    if (this.type != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.type);
    }
    if (this.conditionalValues != null && this.conditionalValues.length > 0) {
      for (int i = 0; i < this.conditionalValues.length; i++) {
        ConditionalValueProto element = this.conditionalValues[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(4, element);
        }
      }
    }
    if (this.valueCase_ == 5) {
      size += CodedOutputByteBufferNano.computeBoolSize(
          5, ((Boolean) this.value_).booleanValue());
    }
    if (this.valueCase_ == 6) {
      size += CodedOutputByteBufferNano.computeStringSize(
          6, (java.lang.String) this.value_);
    }
    if (this.valueCase_ == 7) {
      size += CodedOutputByteBufferNano.computeDoubleSize(
          7, ((Double) this.value_).doubleValue());
    }
    if (this.valueCase_ == 8) {
      size += CodedOutputByteBufferNano.computeInt64Size(
          8, ((Long) this.value_).longValue());
    }
    return size;
  }

  @Override
  public ParameterProto mergeFrom(
          CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      // Each tag is the field number shifted left by three plus the wire type. For example, 10 = 1
      // << 3 | 2 for the length-delimited name, and 57 = 7 << 3 | 1 for the fixed 64-bit double.
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unknown tags are skipped; a false result from the skip ends the parse of this message.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          this.name = input.readString();
          break;
        }
        case 16: {
          this.id = input.readInt64();
          break;
        }
        case 24: {
          int value = input.readInt32();
          // Only type codes 0 to 4 are accepted. Any other value is dropped by continuing the
          // outer loop, which leaves type as it was.
          switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
              this.type = value;
              break;
            default:
              continue;
          }
          break;
        }
        case 34: {
          // The helper counts how many consecutive entries with tag 34 follow, and the new array
          // is sized to the existing entries plus that count. For example, 2 existing and 3
          // incoming give 5 slots, and indexes 2 to 4 are filled here.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
          int i = this.conditionalValues == null ? 0 : this.conditionalValues.length;
          ConditionalValueProto[] newArray = new ConditionalValueProto[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.conditionalValues, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new ConditionalValueProto();
            input.readMessage(newArray[i]);
            // Consumes the tag of the next entry in the run, which the count above already showed
            // to be 34.
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = new ConditionalValueProto();
          input.readMessage(newArray[i]);
          this.conditionalValues = newArray;
          break;
        }
        case 40: {
          // Any oneof tag replaces the current value and case, so when several appear the last one
          // read wins.
          this.value_ = Boolean.valueOf(input.readBool());
          this.valueCase_ = 5;
          break;
        }
        case 50: {
          this.value_ = input.readString();
          this.valueCase_ = 6;
          break;
        }
        case 57: {
          this.value_ = Double.valueOf(input.readDouble());
          this.valueCase_ = 7;
          break;
        }
        case 64: {
          this.value_ = Long.valueOf(input.readInt64());
          this.valueCase_ = 8;
          break;
        }
      }
    }
  }

  public static ParameterProto parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ParameterProto(), data);
  }

  public static ParameterProto parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new ParameterProto().mergeFrom(input);
  }

  public boolean isBoolValue() {
    return this.valueCase_ == 5;
  }

  /**
   * Returns false when another member or none is set, matching the default of an absent bool.
   */
  public boolean getBoolValue() {
    if (this.valueCase_ == 5) {
      return ((Boolean) this.value_).booleanValue();
    }
    return false;
  }

  public ParameterProto setBoolValue(boolean value) {
    this.valueCase_ = 5;
    this.value_ = Boolean.valueOf(value);
    return this;
  }

  public boolean isStringValue() {
    return this.valueCase_ == 6;
  }

  public java.lang.String getStringValue() {
    if (this.valueCase_ == 6) {
      return (java.lang.String) this.value_;
    }
    return "";
  }

  /**
   * Switches the oneof to string and drops any earlier value of another type.
   */
  public ParameterProto setStringValue(java.lang.String value) {
    this.valueCase_ = 6;
    this.value_ = value;
    return this;
  }

  public boolean isDoubleValue() {
    return this.valueCase_ == 7;
  }

  public double getDoubleValue() {
    if (this.valueCase_ == 7) {
      return ((Double) this.value_).doubleValue();
    }
    return 0;
  }

  public ParameterProto setDoubleValue(double value) {
    this.valueCase_ = 7;
    this.value_ = Double.valueOf(value);
    return this;
  }

  public boolean isInt64Value() {
    return this.valueCase_ == 8;
  }

  public long getInt64Value() {
    if (this.valueCase_ == 8) {
      return ((Long) this.value_).longValue();
    }
    return 0L;
  }

  public ParameterProto setInt64Value(long value) {
    this.valueCase_ = 8;
    this.value_ = Long.valueOf(value);
    return this;
  }
}
