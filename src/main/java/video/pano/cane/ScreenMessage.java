/*
 * Wraps an ordered list of ScreenData entries in a proto3 message, so that several actions can
 * travel as one payload. Every entry is written under tag 1 as its own length-delimited nested
 * message, and ScreenData.ADAPTER handles each one. decode appends entries to a mutable builder
 * list in the order they arrive. The constructor then copies that list into an immutable one held
 * by the message.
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
import java.util.List;

import okio.ByteString;

import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

public final class ScreenMessage extends Message<ScreenMessage, ScreenMessage.Builder> {
  public static final ProtoAdapter<ScreenMessage> ADAPTER = new ProtoAdapter_ScreenMessage();
  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "video.pano.cane.ScreenData#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ScreenData> data;

  public ScreenMessage(List<ScreenData> data) {
    this(data, ByteString.EMPTY);
  }

  public ScreenMessage(List<ScreenData> data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The list is copied into an immutable one. Later changes to the caller's list or to a
    // builder's list therefore do not reach this message.
    this.data = Internal.immutableCopyOf("data", data);
  }

  @Override public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ScreenMessage)) return false;
    ScreenMessage o = (ScreenMessage) other;
    // List equality checks the elements in order, so the same entries in a different order do not
    // count as equal.
    return unknownFields().equals(o.unknownFields())
            && this.data.equals(o.data);
  }

  /**
   * The cached hash follows the same scheme as ScreenData, where 0 means not yet computed.
   */
  @Override public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + this.data.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder gets its own mutable copy, which decode and redact can change without affecting
    // this message.
    builder.data = Internal.copyOf(data);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list prints as ScreenMessage{}.
    if (!this.data.isEmpty()) builder.append(", data=").append(this.data);
    return builder.replace(0, 2, "ScreenMessage{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ScreenMessage, Builder> {
    /**
     * This list starts out mutable so that decode can append to it directly.
     */
    public List<ScreenData> data = Internal.newMutableList();

    /**
     * The elements are checked for null, but the caller's list object is stored as it is. Changes
     * made to that list before build() still show up in the result.
     */
    public Builder setData(List<ScreenData> data) {
      Internal.checkElementsNotNull(data);
      this.data = data;
      return this;
    }

    @Override
    public ScreenMessage build() {
      return new ScreenMessage(data, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_ScreenMessage extends ProtoAdapter<ScreenMessage> {
    public ProtoAdapter_ScreenMessage() {
      super(
          FieldEncoding.LENGTH_DELIMITED, 
          ScreenMessage.class, 
          "type.googleapis.com/cane.ScreenMessage",
          Syntax.PROTO_3,
          null, 
          "/Users/devuser/Work/64位/cane/cane.proto"
      );
    }

    @Override
    public int encodedSize(ScreenMessage value) {
      int size = 0;
      // Each element costs one key byte, plus a varint length, plus its own encoded size, and an
      // empty list adds 0. Example: a single 7-byte ScreenData adds 1 + 1 + 7 = 9.
      size += ScreenData.ADAPTER.asRepeated().encodedSizeWithTag(1, value.data);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, ScreenMessage value) throws IOException {
      ScreenData.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, ScreenMessage value) throws IOException {
      // Written in reverse order for the back-to-front writer, which keeps the final bytes the
      // same as in the forward encode.
      writer.writeBytes(value.unknownFields());
      ScreenData.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.data);
    }

    @Override
    public ScreenMessage decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      int tag;
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 1: {
            // Each occurrence of tag 1 adds one entry, so the order on the wire becomes the list
            // order.
            builder.data.add(ScreenData.ADAPTER.decode(reader));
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
    public ScreenMessage redact(ScreenMessage value) {
      Builder builder = value.newBuilder();
      // Each entry is replaced by its redacted form, which drops that entry's unknown fields,
      // before this message's own unknown fields are cleared.
      Internal.redactElements(builder.data, ScreenData.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
