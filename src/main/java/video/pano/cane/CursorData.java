/*
 * Defines an immutable proto3 message holding three unsigned 32-bit values (width, height,
 * stride), a boolean flag and a byte payload, together with its builder and its Wire adapter.
 * Builders are filled field by field, and build() passes the values and any collected unknown
 * fields to the checking constructor. The adapter's encode and encodedSize skip exactly the same
 * default-valued fields. Its decode fills a fresh Builder tag by tag before building. Unknown
 * fields read during decode are kept and written back out on encode, so a round trip does not drop
 * them.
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

import unnamed.BooleanHashCombiner;
import unnamed.HashUtils6;
import unnamed.Preconditions2;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import unnamed.StringBuilderFactory2;

public final class CursorData extends Message<CursorData, CursorData.Builder> {
  private static final long serialVersionUID = 0L;

  /**
   * One shared adapter: the constructor hands it to Message, and CursorIcon uses it to read and
   * write its repeated tag-6 elements.
   */
  public static final ProtoAdapter<CursorData> ADAPTER = new ProtoAdapter_CursorData();

  /**
   * OMIT_IDENTITY means a zero is never written, so a decoded message cannot tell an explicit 0
   * from an absent field; the Java int holds the UINT32 bits, so values above 2147483647 read back
   * as negative.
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

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int stride;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final boolean compressed;

  /**
   * Defaults to ByteString.EMPTY rather than null, and an empty payload is likewise left off the
   * wire.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final ByteString data;

  /**
   * Starts with no unknown fields, for messages made directly in code rather than decoded.
   */
  public CursorData(int width, int height, int stride, boolean compressed, ByteString data) {
    this(width, height, stride, compressed, data, ByteString.EMPTY);
  }

  public CursorData(int width, int height, int stride, boolean compressed, ByteString data,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.width = width;
    this.height = height;
    this.stride = stride;
    this.compressed = compressed;
    // Rejects a null payload, so every instance holds a non-null ByteString; Builder.setData(null)
    // is accepted and only fails here, at build().
    if (data == null) {
      Preconditions2.fail("data == null");
      throw null;
    }
    this.data = data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.width = width;
    builder.height = height;
    builder.stride = stride;
    builder.compressed = compressed;
    builder.data = data;
    // Carrying unknown fields over means an edited and rebuilt copy still re-emits them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof CursorData)) {
      return false;
    }
    CursorData o = (CursorData) other;
    // Unknown fields take part in equality, so two messages with the same five values differ if
    // one was decoded with extra tags.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(width, o.width)
        && Internal.equals(height, o.height)
        && Internal.equals(stride, o.stride)
        && Internal.equals(compressed, o.compressed)
        && Internal.equals(data, o.data);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field after the first computation.
    int result = hashCode;
    // Zero marks the cache as empty, so a message whose hash really is 0 recomputes it on every
    // call.
    if (result == 0) {
      result = unknownFields().hashCode() * 37;
      result = HashUtils6.combineHashes(width, result, 37);
      result = HashUtils6.combineHashes(height, result, 37);
      result = HashUtils6.combineHashes(stride, result, 37);
      result = BooleanHashCombiner.combineHashes(compressed, result, 37);
      result = result + (data != null ? data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder sb = StringBuilderFactory2.create(", width=");
    sb.append(width);
    sb.append(", height=");
    sb.append(height);
    sb.append(", stride=");
    sb.append(stride);
    sb.append(", compressed=");
    sb.append(compressed);
    if (data != null) sb.append(", data=").append(data);
    // The leading comma and space before the first label are replaced, so width=16 and height=16
    // give text starting CursorData{width=16, height=16.
    return sb.replace(0, 2, "CursorData{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CursorData, Builder> {
    public int width;

    public int height;

    public int stride;

    public boolean compressed;

    public ByteString data;

    /**
     * These are the proto3 defaults, the same values the adapter omits, so decoding input with no
     * tags yields an all-default message.
     */
    public Builder() {
      width = 0;
      height = 0;
      stride = 0;
      compressed = false;
      data = ByteString.EMPTY;
    }

    public Builder setWidth(int width) {
      this.width = width;
      return this;
    }

    public Builder setHeight(int height) {
      this.height = height;
      return this;
    }

    public Builder setStride(int stride) {
      this.stride = stride;
      return this;
    }

    public Builder setCompressed(boolean compressed) {
      this.compressed = compressed;
      return this;
    }

    public Builder setData(ByteString data) {
      this.data = data;
      return this;
    }

    @Override
    public CursorData build() {
      return new CursorData(width, height, stride, compressed, data, buildUnknownFields());
    }
  }

  /**
   * A length-delimited proto3 adapter: encodedSize and both encode methods must apply identical
   * omit-if-default tests, or a size prefix will disagree with the bytes actually written.
   */
  public static final class ProtoAdapter_CursorData extends ProtoAdapter<CursorData> {
    public ProtoAdapter_CursorData() {
      super(
          FieldEncoding.LENGTH_DELIMITED,
          CursorData.class,
          "type.googleapis.com/cane.CursorData",
          Syntax.PROTO_3,
          null,
          "/Users/developer/Work/64位/cane/cane.proto"
      );
    }

    @Override
    public int encodedSize(CursorData value) {
      // Adds tag-plus-value sizes for non-default fields only. For example, width=32 costs 2 bytes
      // (one key byte, one varint byte), width=300 costs 3 because 300 needs two varint bytes, and
      // a 10-byte payload costs 12 (key, length, payload).
      int result =
          Objects.equals(value.width, 0) ? 0 : ProtoAdapter.UINT32.encodedSizeWithTag(1, value.width);
      result =
          Objects.equals(value.height, 0) ? result : result + ProtoAdapter.UINT32.encodedSizeWithTag(2, value.height);
      result =
          Objects.equals(value.stride, 0) ? result : result + ProtoAdapter.UINT32.encodedSizeWithTag(3, value.stride);
      result =
          Objects.equals(value.compressed, false) ? result : result + ProtoAdapter.BOOL.encodedSizeWithTag(4, value.compressed);
      result =
          Objects.equals(value.data, ByteString.EMPTY) ? result : result + ProtoAdapter.BYTES.encodedSizeWithTag(5, value.data);
      // Unknown fields are written verbatim, so their raw byte count is added unchanged.
      result += value.unknownFields().size();
      return result;
    }

    @Override
    public void encode(ProtoWriter writer, CursorData value) throws IOException {
      if (!Objects.equals(value.width, 0)) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.width);
      if (!Objects.equals(value.height, 0)) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.height);
      if (!Objects.equals(value.stride, 0)) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.stride);
      if (!Objects.equals(value.compressed, false)) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.compressed);
      if (!Objects.equals(value.data, ByteString.EMPTY)) ProtoAdapter.BYTES.encodeWithTag(writer, 5, value.data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, CursorData value) throws IOException {
      // The reverse writer fills its output from the end backwards, so fields are emitted in the
      // opposite order to give the same forward byte layout as the other encode.
      writer.writeBytes(value.unknownFields());
      if (!Objects.equals(value.data, ByteString.EMPTY)) ProtoAdapter.BYTES.encodeWithTag(writer, 5, value.data);
      if (!Objects.equals(value.compressed, false)) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.compressed);
      if (!Objects.equals(value.stride, 0)) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.stride);
      if (!Objects.equals(value.height, 0)) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.height);
      if (!Objects.equals(value.width, 0)) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.width);
    }

    @Override
    public CursorData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads tags until -1 marks the end of this message; a repeated tag overwrites the earlier
      // value, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.width = ProtoAdapter.UINT32.decode(reader); break;
          case 2: builder.height = ProtoAdapter.UINT32.decode(reader); break;
          case 3: builder.stride = ProtoAdapter.UINT32.decode(reader); break;
          case 4: builder.compressed = ProtoAdapter.BOOL.decode(reader).booleanValue(); break;
          case 5: builder.data = ProtoAdapter.BYTES.decode(reader); break;
          default: {
            // Unrecognised tags are consumed here and collected by the reader, then attached once
            // the loop ends.
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      // This must follow the loop: the token from beginMessage closes this message and returns the
      // unknown bytes read inside it.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CursorData redact(CursorData value) {
      // No field is marked redacted, so redaction only strips unknown fields and leaves all five
      // values as they were.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
