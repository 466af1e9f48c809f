/*
 * Wraps an opaque byte payload together with a MessageType enum that labels its kind, as an
 * immutable proto3 message serialized through Wire. The Builder starts at UNKNOWN with empty
 * bytes, the constructor rejects null for either field, and the nested adapter leaves UNKNOWN and
 * empty data off the wire. MessageType and its EnumAdapter map the wire numbers 0–5 to constants.
 * A number outside that range survives decoding as unknown-field bytes instead of failing the
 * whole message.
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
import unnamed.Preconditions2;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

public final class MessageBlock extends Message<MessageBlock, MessageBlock.Builder> {
  public static final ProtoAdapter<MessageBlock> ADAPTER = new ProtoAdapter_MessageBlock();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "video.pano.cane.MessageBlock$MessageType#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final MessageBlock.MessageType type;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final ByteString data;

  public MessageBlock(MessageBlock.MessageType type, ByteString data) {
    this(type, data, ByteString.EMPTY);
  }

  public MessageBlock(MessageBlock.MessageType type, ByteString data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Neither field may be null. Preconditions2.fail is called with the message, and if it ever
    // returns, throw null raises a NullPointerException. Either way, no instance holding a null
    // field gets created.
    if (type == null) {
      Preconditions2.fail("type == null");
      throw null;
    }
    this.type = type;
    if (data == null) {
      Preconditions2.fail("data == null");
      throw null;
    }
    this.data = data;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MessageBlock)) return false;
    MessageBlock o = (MessageBlock) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(type, o.type)
        && Internal.equals(data, o.data);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      int hash = unknownFields().hashCode() * 37;
      // Given the constructor checks, these null guards never fire. The type hash is the enum's
      // identity hash, so it is stable only within one JVM run.
      hash = (hash + (type != null ? type.hashCode() : 0)) * 37;
      result = hash + (data != null ? data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.type = type;
    builder.data = data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // Both fields are non-null, so the text always begins with ", type=". replace(0, 2, ...) then
    // turns the leading ", " into "MessageBlock{".
    StringBuilder builder = new StringBuilder();
    if (type != null) {
      builder.append(", type=");
      builder.append(type);
    }
    if (data != null) {
      builder.append(", data=");
      builder.append(data);
    }
    return builder.replace(0, 2, "MessageBlock{").append('}').toString();
  }

  /**
   * Each constant's wire number is its constructor argument, not its ordinal. getValue returns
   * that number and fromValue maps it back.
   */
  public enum MessageType implements WireEnum {
    UNKNOWN(0),

    SIGNAL(1),

    MOUSE(2),

    KEYBOARD(3),

    SCREEN(4),

    SYSTEM(5);

    public static final ProtoAdapter<MessageBlock.MessageType> ADAPTER = new MessageBlock.MessageType.MessageTypeAdapter();

    private final int value;

    MessageType(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Returns null for any number outside 0–5, for example 9. The adapter reports that null as the
     * EnumConstantNotFoundException caught in decode.
     */
    public static MessageBlock.MessageType fromValue(int value) {
      switch (value) {
        case 0: return UNKNOWN;
        case 1: return SIGNAL;
        case 2: return MOUSE;
        case 3: return KEYBOARD;
        case 4: return SCREEN;
        case 5: return SYSTEM;
        default: return null;
      }
    }

    public static final class MessageTypeAdapter extends EnumAdapter<MessageBlock.MessageType> {
      public MessageTypeAdapter() {
        // UNKNOWN is passed as the proto3 identity value, which matches the encode checks that
        // skip UNKNOWN.
        super(MessageBlock.MessageType.class, Syntax.PROTO_3, MessageBlock.MessageType.UNKNOWN);
      }

      @Override
      public MessageBlock.MessageType fromValue(int value) {
        return MessageBlock.MessageType.fromValue(value);
      }

      public MessageBlock.MessageType findByValueOrNull(int value) {
        return MessageBlock.MessageType.fromValue(value);
      }
    }
  }

  /**
   * setType(null) or setData(null) is accepted here, but build then fails in the constructor's
   * null checks.
   */
  public static final class Builder extends Message.Builder<MessageBlock, Builder> {
    public MessageBlock.MessageType type = MessageBlock.MessageType.UNKNOWN;

    public ByteString data = ByteString.EMPTY;

    public Builder setType(MessageBlock.MessageType type) {
      this.type = type;
      return this;
    }

    public Builder setData(ByteString data) {
      this.data = data;
      return this;
    }

    @Override
    public MessageBlock build() {
      return new MessageBlock(type, data, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_MessageBlock extends ProtoAdapter<MessageBlock> {
    public ProtoAdapter_MessageBlock() {
      super(FieldEncoding.LENGTH_DELIMITED, MessageBlock.class, "type.googleapis.com/cane.MessageBlock", Syntax.PROTO_3, null, "/Users/builder/Work/64位/cane/cane.proto");
    }

    @Override
    public int encodedSize(MessageBlock value) {
      int result = 0;
      // Objects.equals skips UNKNOWN and empty data, exactly as encode does. For example, MOUSE
      // costs 2 bytes (a tag plus varint 2) and a 3-byte payload costs 5 (a tag, length 3 and the
      // data), 7 bytes in all.
      if (!Objects.equals(value.type, MessageBlock.MessageType.UNKNOWN)) {
        result += MessageBlock.MessageType.ADAPTER.encodedSizeWithTag(1, value.type);
      }
      if (!Objects.equals(value.data, ByteString.EMPTY)) {
        result += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.data);
      }
      result += value.unknownFields().size();
      return result;
    }

    @Override
    public void encode(ProtoWriter writer, MessageBlock value) throws IOException {
      if (!Objects.equals(value.type, MessageBlock.MessageType.UNKNOWN)) {
        MessageBlock.MessageType.ADAPTER.encodeWithTag(writer, 1, value.type);
      }
      if (!Objects.equals(value.data, ByteString.EMPTY)) {
        ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.data);
      }
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, MessageBlock value) throws IOException {
      // Back-to-front writer: unknown bytes first, then data, then type, so the finished output
      // matches the forward order.
      writer.writeBytes(value.unknownFields());
      if (!Objects.equals(value.data, ByteString.EMPTY)) {
        ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.data);
      }
      if (!Objects.equals(value.type, MessageBlock.MessageType.UNKNOWN)) {
        MessageBlock.MessageType.ADAPTER.encodeWithTag(writer, 1, value.type);
      }
    }

    @Override
    public MessageBlock decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // An out-of-range number such as 7 throws. Catching it leaves type at its prior value,
            // which is UNKNOWN unless an earlier tag 1 set it, and stores 7 as a varint unknown
            // field under tag 1. Because encode skips UNKNOWN but writes unknownFields,
            // re-encoding still emits tag 1 with 7.
            try {
              builder.type = MessageBlock.MessageType.ADAPTER.decode(reader);
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, e.value);
            }
            break;
          }
          case 2: {
            // If tag 2 repeats, the later payload replaces the earlier one.
            builder.data = ProtoAdapter.BYTES.decode(reader);
            break;
          }
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public MessageBlock redact(MessageBlock value) {
      // Redaction clears only unknownFields, so an out-of-range type number kept there is lost
      // while type and data stay as they are.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
