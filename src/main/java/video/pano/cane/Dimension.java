/*
 * Holds an immutable proto3 message of two unsigned 32-bit integers, width and height, plus any
 * preserved unknown wire bytes, and converts it to and from protobuf through Wire. The Builder
 * stages values, and the nested adapter sizes, encodes (forward and reverse), decodes and redacts.
 * Every path skips fields equal to 0, so a zero and a missing value both decode to the Builder's
 * default of 0.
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

import okio.ByteString;

import unnamed.HashUtils6;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import unnamed.StringBuilderFactory2;

public final class Dimension extends Message<Dimension, Dimension.Builder> {
  public static final ProtoAdapter<Dimension> ADAPTER = new ProtoAdapter_Dimension();

  private static final long serialVersionUID = 0L;

  /**
   * UINT32 is carried in a signed Java int, so a wire value of 3000000000 reads back as
   * -1294967296. Negative ints are non-zero, so they are still written.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int width;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int height;

  public Dimension(int width, int height) {
    this(width, height, ByteString.EMPTY);
  }

  public Dimension(int width, int height, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.width = width;
    this.height = height;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Dimension)) return false;
    Dimension o = (Dimension) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(width, o.width)
        && Internal.equals(height, o.height);
  }

  @Override
  public int hashCode() {
    // Lazy cache as in the other messages, with 0 meaning not yet computed. The hash folds
    // unknownFields, then width through HashUtils6.combine, and finally adds the hash of height.
    int result = hashCode;
    if (result == 0) {
      int hash = unknownFields().hashCode() * 37;
      hash = HashUtils6.combine(width, hash, 37);
      result = Integer.hashCode(height) + hash;
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.width = width;
    builder.height = height;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // The first segment also starts with ", ", and replace(0, 2, ...) swaps it for the class name,
    // giving for example Dimension{width=1920, height=1080}.
    StringBuilder builder = StringBuilderFactory2.create(", width=");
    builder.append(width);
    builder.append(", height=");
    builder.append(height);
    return builder.replace(0, 2, "Dimension{").append('}').toString();
  }

  /**
   * Defaults of 0 match the proto3 identity values, so a decoded message missing a field keeps 0
   * there.
   */
  public static final class Builder extends Message.Builder<Dimension, Builder> {
    public int width = 0;

    public int height = 0;

    public Builder setWidth(int width) {
      this.width = width;
      return this;
    }

    public Builder setHeight(int height) {
      this.height = height;
      return this;
    }

    @Override
    public Dimension build() {
      return new Dimension(width, height, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_Dimension extends ProtoAdapter<Dimension> {
    public ProtoAdapter_Dimension() {
      super(FieldEncoding.LENGTH_DELIMITED, Dimension.class, "type.googleapis.com/cane.Dimension", Syntax.PROTO_3, null, "/Users/builder/Work/64位/cane/cane.proto");
    }

    @Override
    public int encodedSize(Dimension value) {
      int result = 0;
      // Each non-zero side costs a 1-byte tag plus a varint. For example, 1920 and 1080 are both
      // above 127 and below 16384, so each takes 2 varint bytes and the pair totals 6 bytes before
      // unknownFields. A negative int is sent as its unsigned value and takes the full 5-byte
      // varint.
      if (value.width != 0) {
        result += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.width);
      }
      if (value.height != 0) {
        result += ProtoAdapter.UINT32.encodedSizeWithTag(2, value.height);
      }
      result += value.unknownFields().size();
      return result;
    }

    @Override
    public void encode(ProtoWriter writer, Dimension value) throws IOException {
      if (value.width != 0) {
        ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.width);
      }
      if (value.height != 0) {
        ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.height);
      }
      // Unknown bytes come last so that the order matches the reverse encode below.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, Dimension value) throws IOException {
      // Written back to front: unknown bytes first, then height, then width, so the finished
      // output reads width, height, then the unknown bytes, the same as the forward encode.
      writer.writeBytes(value.unknownFields());
      if (value.height != 0) {
        ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.height);
      }
      if (value.width != 0) {
        ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.width);
      }
    }

    @Override
    public Dimension decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // A repeated tag overwrites the earlier value. Unrecognised tags are buffered by the reader
      // and re-attached after the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            builder.width = ProtoAdapter.UINT32.decode(reader);
            break;
          }
          case 2: {
            builder.height = ProtoAdapter.UINT32.decode(reader);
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
    public Dimension redact(Dimension value) {
      // Only unknownFields is dropped; width and height are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
