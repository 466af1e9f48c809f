/*
 * Defines a proto3 message that pairs one action code with an opaque byte payload and converts it
 * to and from the protobuf wire format. A Builder starts from the proto3 default values, and
 * decode fills it field by field before build() checks and freezes the result. ADAPTER leaves out
 * any field still at its default, so a message with default values encodes to nothing but its
 * unknown fields. Action numbers that ActionType does not list are not dropped: they are kept as
 * unknown fields and written out again on encode.
 */
package video.pano.cane;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.Objects;

import okio.ByteString;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import unnamed.Preconditions2;

public final class ScreenData extends Message<ScreenData, ScreenData.Builder> {
  public static final ProtoAdapter<ScreenData> ADAPTER = new ProtoAdapter_ScreenData();
  private static final long serialVersionUID = 0L;

  /**
   * Field tag 1. OMIT_IDENTITY means CONTROL_STARTED, number 0, is never written, so a reader that
   * finds no tag 1 sees that value.
   */
  @WireField(
      tag = 1,
      adapter = "video.pano.cane.ScreenData$ActionType#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final ActionType action;

  /**
   * Field tag 2. An empty ByteString is the identity value and is left out of the encoding.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final ByteString data;

  public ScreenData(ActionType action, ByteString data) {
    this(action, data, ByteString.EMPTY);
  }

  /**
   * Both fields must be non-null, and a null in either one ends construction with an exception.
   * unknownFields holds bytes that decode could not map to a field, and encode writes them back
   * out.
   */
  public ScreenData(ActionType action, ByteString data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    if (action == null) {
      Preconditions2.fail("action == null");
      throw null;
    }
    this.action = action;
    if (data == null) {
      Preconditions2.fail("data == null");
      throw null;
    }
    this.data = data;
  }

  @Override public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ScreenData)) return false;
    ScreenData o = (ScreenData) other;
    // Unknown fields count toward equality, so two messages with the same action and data but
    // different leftover bytes are not equal.
    return unknownFields().equals(o.unknownFields())
            && Internal.equals(action, o.action)
            && Internal.equals(data, o.data);
  }

  /**
   * The result is cached in the inherited hashCode field, with 0 meaning not yet computed. A hash
   * that really comes out as 0 is therefore recomputed on each call, with no change in the result.
   */
  @Override public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (action != null ? action.hashCode() : 0);
      result = result * 37 + (data != null ? data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Fields and unknown fields are copied into the builder, so calling build() on an unchanged
   * builder gives an equal message.
   */
  @Override public Builder newBuilder() {
    Builder builder = new Builder();
    builder.action = action;
    builder.data = data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override public String toString() {
    StringBuilder builder = new StringBuilder();
    if (action != null) builder.append(", action=").append(action);
    if (data != null) builder.append(", data=").append(data);
    // Each part starts with ", " and replace(0, 2, ...) turns the first separator into the prefix,
    // giving e.g. ScreenData{action=CURSOR_ICON, data=...}.
    return builder.replace(0, 2, "ScreenData{").append('}').toString();
  }

  /**
   * Each constant carries its protobuf enum number, and these numbers are what the wire holds.
   */
  public enum ActionType implements WireEnum {

    CONTROL_STARTED(0),

    CONTROL_STOPPED(1),

    CURSOR_POSITION(2),

    CURSOR_ICON(3),

    SOURCE_DIMENSION(4),

    CURSOR_STARTED(5),

    CURSOR_STOPPED(6);

    public static final ProtoAdapter<ActionType> ADAPTER = new ActionTypeAdapter();

    private final int value;

    ActionType(int value) {
      this.value = value;
    }

    /**
     * Numbers outside 0..6 return null, e.g. 7 gives null. The adapter then raises
     * EnumConstantNotFoundException, which decode catches.
     */
    public static ActionType fromValue(int value) {
      switch(value) {
        case 0: return CONTROL_STARTED;
        case 1: return CONTROL_STOPPED;
        case 2: return CURSOR_POSITION;
        case 3: return CURSOR_ICON;
        case 4: return SOURCE_DIMENSION;
        case 5: return CURSOR_STARTED;
        case 6: return CURSOR_STOPPED;
        default: return null;
      }
    }

    @Override public int getValue() {
      return value;
    }

    public static final class ActionTypeAdapter extends EnumAdapter<ActionType> {
      public ActionTypeAdapter() {
        // CONTROL_STARTED is passed as the identity value for this proto3 enum.
        super(ActionType.class, Syntax.PROTO_3, ActionType.CONTROL_STARTED);
      }

      @Override public ActionType fromValue(int value) {
        return ActionType.fromValue(value);
      }

      public ActionType fromNumber(int value) {
        return ActionType.fromValue(value);
      }
    }
  }

  public static final class Builder extends Message.Builder<ScreenData, Builder> {
    /**
     * These defaults match the proto3 identity values. A fresh builder therefore builds a message
     * that encodes to zero bytes. The setters accept null, but build() then fails in the
     * constructor.
     */
    public ActionType action = ActionType.CONTROL_STARTED;

    public ByteString data = ByteString.EMPTY;

    public Builder setAction(ActionType action) {
      this.action = action;
      return this;
    }

    public Builder setData(ByteString data) {
      this.data = data;
      return this;
    }

    @Override
    public ScreenData build() {
      return new ScreenData(action, data, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_ScreenData extends ProtoAdapter<ScreenData> {
    public ProtoAdapter_ScreenData() {
      super(
          FieldEncoding.LENGTH_DELIMITED, 
          ScreenData.class, 
          "type.googleapis.com/cane.ScreenData",
          Syntax.PROTO_3,
          null, 
          "/Users/devuser/Work/64位/cane/cane.proto"
      );
    }

    /**
     * This must check the same conditions as encode, or the length prefix written before a nested
     * message would be wrong. Example: action CURSOR_POSITION and 3 data bytes give 1 key byte
     * plus 1 varint byte for tag 1, and 1 key plus 1 length plus 3 bytes for tag 2, for 7 in
     * total.
     */
    @Override
    public int encodedSize(ScreenData value) {
      int size = 0;
      if (!Objects.equals(value.action, ActionType.CONTROL_STARTED)) {
        size += ActionType.ADAPTER.encodedSizeWithTag(1, value.action);
      }
      if (!Objects.equals(value.data, ByteString.EMPTY)) {
        size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.data);
      }
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, ScreenData value) throws IOException {
      if (!Objects.equals(value.action, ActionType.CONTROL_STARTED)) {
        ActionType.ADAPTER.encodeWithTag(writer, 1, value.action);
      }
      if (!Objects.equals(value.data, ByteString.EMPTY)) {
        ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.data);
      }
      writer.writeBytes(value.unknownFields());
    }

    /**
     * A reverse writer fills its buffer from back to front. Writing unknown fields first, then
     * data, then action produces the same byte order as the forward encode.
     */
    @Override
    public void encode(ReverseProtoWriter writer, ScreenData value) throws IOException {
      writer.writeBytes(value.unknownFields());
      if (!Objects.equals(value.data, ByteString.EMPTY)) {
        ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.data);
      }
      if (!Objects.equals(value.action, ActionType.CONTROL_STARTED)) {
        ActionType.ADAPTER.encodeWithTag(writer, 1, value.action);
      }
    }

    /**
     * Fields absent from the input keep the builder defaults. If a tag appears twice, the last
     * value wins.
     */
    @Override
    public ScreenData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      int tag;
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 1: {
            try {
              builder.action = ActionType.ADAPTER.decode(reader);
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An unrecognised action number is kept as a varint unknown field under tag 1, and
              // builder.action keeps its previous value.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: {
            builder.data = ProtoAdapter.BYTES.decode(reader);
            break;
          }
          default: {
            // Other tags are skipped here. Their bytes come back from
            // endMessageAndGetUnknownFields and are attached to the message.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ScreenData redact(ScreenData value) {
      // Both fields stay as they are, and only the unknown fields are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
