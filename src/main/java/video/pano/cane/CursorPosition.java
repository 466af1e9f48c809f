/*
 * Holds an immutable proto3 message of four floats (x, y, vx, vy) together with any wire bytes it
 * did not recognise, and converts it to and from the protobuf wire format through the Wire
 * library. New values come from the constructors or the nested Builder. ADAPTER, which is handed
 * to the Message superclass, does sizing, forward and reverse encoding, decoding through a
 * Builder, and redaction. A field equal to +0.0F is left off the wire and decodes back to the
 * Builder's 0.0F default, so a zero field and an absent one cannot be told apart. Bytes under any
 * tag other than 2–5 are kept in unknownFields and written back out on encode.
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

import unnamed.FloatHashing;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import unnamed.StringBuilderFactory2;

public final class CursorPosition extends Message<CursorPosition, CursorPosition.Builder> {
  public static final ProtoAdapter<CursorPosition> ADAPTER = new ProtoAdapter_CursorPosition();

  private static final long serialVersionUID = 0L;

  /**
   * Field numbering starts at 2. A tag-1 value from a sender therefore goes into unknownFields
   * rather than into any of these fields.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final float x;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final float y;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final float vx;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final float vy;

  public CursorPosition(float x, float y, float vx, float vy) {
    this(x, y, vx, vy, ByteString.EMPTY);
  }

  public CursorPosition(float x, float y, float vx, float vy, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.x = x;
    this.y = y;
    this.vx = vx;
    this.vy = vy;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CursorPosition)) return false;
    CursorPosition o = (CursorPosition) other;
    // unknownFields takes part in equality, so two positions with the same four floats but
    // different preserved bytes are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(x, o.x)
        && Internal.equals(y, o.y)
        && Internal.equals(vx, o.vx)
        && Internal.equals(vy, o.vy);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field inherited from Message, where 0 means not yet computed. The fields
    // are final, so a cached value stays valid. A hash that comes out as exactly 0 is simply
    // recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      int hash = unknownFields().hashCode() * 37;
      // Folds x, y and vx in field order, passing the running hash and 37 each time. The hash of
      // vy is then added last.
      hash = FloatHashing.combine(x, hash, 37);
      hash = FloatHashing.combine(y, hash, 37);
      hash = FloatHashing.combine(vx, hash, 37);
      result = Float.hashCode(vy) + hash;
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.x = x;
    builder.y = y;
    builder.vx = vx;
    builder.vy = vy;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // Each segment starts with ", ", the first one included. replace(0, 2, ...) turns that leading
    // ", " into the class name, so x=1.5, y=2.0, vx=0.0, vy=0.0 prints as CursorPosition{x=1.5,
    // y=2.0, vx=0.0, vy=0.0}.
    StringBuilder builder = StringBuilderFactory2.create(", x=");
    builder.append(x);
    builder.append(", y=");
    builder.append(y);
    builder.append(", vx=");
    builder.append(vx);
    builder.append(", vy=");
    builder.append(vy);
    return builder.replace(0, 2, "CursorPosition{").append('}').toString();
  }

  /**
   * Mutable staging object whose defaults equal the proto3 defaults, so decode leaves a missing
   * field at 0.0F. The public fields and the setters write the same slots. build copies them, with
   * the collected unknown fields, into a new immutable CursorPosition.
   */
  public static final class Builder extends Message.Builder<CursorPosition, Builder> {
    public float x = 0.0F;

    public float y = 0.0F;

    public float vx = 0.0F;

    public float vy = 0.0F;

    public Builder setX(float x) {
      this.x = x;
      return this;
    }

    public Builder setY(float y) {
      this.y = y;
      return this;
    }

    public Builder setVx(float vx) {
      this.vx = vx;
      return this;
    }

    public Builder setVy(float vy) {
      this.vy = vy;
      return this;
    }

    @Override
    public CursorPosition build() {
      return new CursorPosition(x, y, vx, vy, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_CursorPosition extends ProtoAdapter<CursorPosition> {
    public ProtoAdapter_CursorPosition() {
      super(FieldEncoding.LENGTH_DELIMITED, CursorPosition.class, "type.googleapis.com/cane.CursorPosition", Syntax.PROTO_3, null, "/Users/builder/Work/64位/cane/cane.proto");
    }

    @Override
    public int encodedSize(CursorPosition value) {
      int result = 0;
      // Must count exactly the bytes that encode writes. Float.equals compares bit patterns, so
      // only +0.0F is skipped, while -0.0F and NaN are counted and written. Each float that is
      // present costs 5 bytes (a 1-byte tag plus a 4-byte fixed32). For example, x=1, y=2, vx=vy=0
      // gives 10 bytes plus the size of unknownFields.
      if (!Float.valueOf(value.x).equals(0.0F)) {
        result += ProtoAdapter.FLOAT.encodedSizeWithTag(2, value.x);
      }
      if (!Float.valueOf(value.y).equals(0.0F)) {
        result += ProtoAdapter.FLOAT.encodedSizeWithTag(3, value.y);
      }
      if (!Float.valueOf(value.vx).equals(0.0F)) {
        result += ProtoAdapter.FLOAT.encodedSizeWithTag(4, value.vx);
      }
      if (!Float.valueOf(value.vy).equals(0.0F)) {
        result += ProtoAdapter.FLOAT.encodedSizeWithTag(5, value.vy);
      }
      result += value.unknownFields().size();
      return result;
    }

    @Override
    public void encode(ProtoWriter writer, CursorPosition value) throws IOException {
      if (!Float.valueOf(value.x).equals(0.0F)) {
        ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.x);
      }
      if (!Float.valueOf(value.y).equals(0.0F)) {
        ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.y);
      }
      if (!Float.valueOf(value.vx).equals(0.0F)) {
        ProtoAdapter.FLOAT.encodeWithTag(writer, 4, value.vx);
      }
      if (!Float.valueOf(value.vy).equals(0.0F)) {
        ProtoAdapter.FLOAT.encodeWithTag(writer, 5, value.vy);
      }
      // Preserved unknown bytes go after all known fields, so fields that were not understood
      // still travel on.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, CursorPosition value) throws IOException {
      // ReverseProtoWriter fills its output back to front. Writing the unknown bytes first and the
      // tags in descending order therefore produces the same byte sequence as the forward encode.
      writer.writeBytes(value.unknownFields());
      if (!Float.valueOf(value.vy).equals(0.0F)) {
        ProtoAdapter.FLOAT.encodeWithTag(writer, 5, value.vy);
      }
      if (!Float.valueOf(value.vx).equals(0.0F)) {
        ProtoAdapter.FLOAT.encodeWithTag(writer, 4, value.vx);
      }
      if (!Float.valueOf(value.y).equals(0.0F)) {
        ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.y);
      }
      if (!Float.valueOf(value.x).equals(0.0F)) {
        ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.x);
      }
    }

    @Override
    public CursorPosition decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage is needed to close this message's scope and collect its
      // unknown fields. nextTag returns -1 at the end of the message. If a tag repeats, its later
      // value overwrites the earlier one.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 2: {
            builder.x = ProtoAdapter.FLOAT.decode(reader);
            break;
          }
          case 3: {
            builder.y = ProtoAdapter.FLOAT.decode(reader);
            break;
          }
          case 4: {
            builder.vx = ProtoAdapter.FLOAT.decode(reader);
            break;
          }
          case 5: {
            builder.vy = ProtoAdapter.FLOAT.decode(reader);
            break;
          }
          default: {
            // Any other tag is skipped here, but the reader buffers its bytes and
            // endMessageAndGetUnknownFields hands them back, so re-encoding keeps them.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CursorPosition redact(CursorPosition value) {
      // No field is marked for redaction, so redacting only drops unknownFields; the four floats
      // are copied unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
