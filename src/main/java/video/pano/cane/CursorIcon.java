/*
 * Defines a proto3 message with three unsigned 32-bit values (type, hotspotx, hotspoty), an
 * IconFormat enum, an unsigned rotation and a list of CursorData messages, along with its builder,
 * two code enums and its Wire adapter. Decoding reads each tag into a fresh Builder. It hands
 * every tag-6 element to CursorData.ADAPTER and appends it, then calls build(). Encoding skips
 * scalars at their defaults (0, or BGRA for format), writes each list element under tag 6, then
 * the preserved unknown fields. The type field is carried as a raw int, and CursorType.fromValue
 * maps such a number to a named constant.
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
import java.util.Objects;

import okio.ByteString;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.WireEnum;
import unnamed.HashUtils6;
import unnamed.Preconditions2;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import unnamed.StringBuilderFactory2;

public final class CursorIcon extends Message<CursorIcon, CursorIcon.Builder> {
  private static final long serialVersionUID = 0L;

  /**
   * One shared adapter, passed to Message by the constructor and used for nested encoding.
   */
  public static final ProtoAdapter<CursorIcon> ADAPTER = new ProtoAdapter_CursorIcon();

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int type;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int hotspotx;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int hotspoty;

  /**
   * Defaults to BGRA, whose value 0 is therefore never written; the constructor refuses null here.
   */
  @WireField(
      tag = 4,
      adapter = "video.pano.cane.CursorIcon$IconFormat#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final IconFormat format;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int rotation;

  /**
   * Each element is written as its own length-delimited tag-6 record, not packed together, and an
   * empty list writes nothing.
   */
  @WireField(
      tag = 6,
      adapter = "video.pano.cane.CursorData#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<CursorData> data;

  public CursorIcon(int type, int hotspotx, int hotspoty, IconFormat format, int rotation,
      List<CursorData> data) {
    // Starts with no unknown fields, for messages made directly in code.
    this(type, hotspotx, hotspoty, format, rotation, data, ByteString.EMPTY);
  }

  public CursorIcon(int type, int hotspotx, int hotspoty, IconFormat format, int rotation,
      List<CursorData> data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type = type;
    this.hotspotx = hotspotx;
    this.hotspoty = hotspoty;
    // A null format is rejected, so Builder.setFormat(null) only fails when build() reaches this
    // check.
    if (format == null) {
      Preconditions2.fail("format == null");
      throw null;
    }
    this.format = format;
    this.rotation = rotation;
    // The stored list is an unmodifiable copy, so later changes to the caller's or the builder's
    // list do not reach this message.
    this.data = Internal.immutableCopyOf("data", data);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.type = type;
    builder.hotspotx = hotspotx;
    builder.hotspoty = hotspoty;
    builder.format = format;
    builder.rotation = rotation;
    // The builder gets its own mutable copy, so adding elements to builder.data leaves this
    // message unchanged.
    builder.data = Internal.copyOf(data);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof CursorIcon)) {
      return false;
    }
    CursorIcon o = (CursorIcon) other;
    // The list comparison is element by element in order, so the same CursorData items in another
    // order make the messages unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(type, o.type)
        && Internal.equals(hotspotx, o.hotspotx)
        && Internal.equals(hotspoty, o.hotspoty)
        && Internal.equals(format, o.format)
        && Internal.equals(rotation, o.rotation)
        && data.equals(o.data);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field after the first computation.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode() * 37;
      result = HashUtils6.combineHashes(type, result, 37);
      result = HashUtils6.combineHashes(hotspotx, result, 37);
      result = HashUtils6.combineHashes(hotspoty, result, 37);
      // The format adds its enum hashCode, which is the object identity hash, so the cached value
      // is stable within one run but can differ between runs.
      result = (result + (format != null ? format.hashCode() : 0)) * 37;
      result = HashUtils6.combineHashes(rotation, result, 37);
      // The list hash depends on element order as well as content.
      result = result + data.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder sb = StringBuilderFactory2.create(", type=");
    sb.append(type);
    sb.append(", hotspotx=");
    sb.append(hotspotx);
    sb.append(", hotspoty=");
    sb.append(hotspoty);
    if (format != null) sb.append(", format=").append(format);
    sb.append(", rotation=");
    sb.append(rotation);
    // An empty list is left out of the text entirely, while zero scalars are still printed.
    if (!data.isEmpty()) sb.append(", data=").append(data);
    return sb.replace(0, 2, "CursorIcon{").append('}').toString();
  }

  /**
   * The codes are not contiguous: 0 to 10, 20 to 28, 30 to 40, then 50 and 51; no constant exists
   * for any gap.
   */
  public enum CursorType implements WireEnum {
    ARROW(0),

    CROSS(1),

    OPEN_HAND(2),

    CLOSED_HAND(3),

    POINTING_HAND(4),

    HELP(5),

    IBEAM(6),

    PEN(7),

    APP_STARTING(8),

    WAIT(9),

    DRAG(10),

    SIZE_ALL(20),

    SIZE_E(21),

    SIZE_N(22),

    SIZE_S(23),

    SIZE_W(24),

    SIZE_NESW(25),

    SIZE_NS(26),

    SIZE_NWSE(27),

    SIZE_WE(28),

    SCROLL_ALL(30),

    SCROLL_E(31),

    SCROLL_N(32),

    SCROLL_S(33),

    SCROLL_W(34),

    SCROLL_NE(35),

    SCROLL_NS(36),

    SCROLL_NW(37),

    SCROLL_SE(38),

    SCROLL_SW(39),

    SCROLL_WE(40),

    NONE(50),

    CUSTOMIZED(51);

    public static final ProtoAdapter<CursorType> ADAPTER = new CursorTypeAdapter();

    private final int value;

    CursorType(int value) {
      this.value = value;
    }

    /**
     * Returns null rather than throwing for any number outside the listed codes, for example 11 or
     * 29.
     */
    public static CursorType fromValue(int value) {
      switch (value) {
        case 0: return ARROW;
        case 1: return CROSS;
        case 2: return OPEN_HAND;
        case 3: return CLOSED_HAND;
        case 4: return POINTING_HAND;
        case 5: return HELP;
        case 6: return IBEAM;
        case 7: return PEN;
        case 8: return APP_STARTING;
        case 9: return WAIT;
        case 10: return DRAG;
        case 20: return SIZE_ALL;
        case 21: return SIZE_E;
        case 22: return SIZE_N;
        case 23: return SIZE_S;
        case 24: return SIZE_W;
        case 25: return SIZE_NESW;
        case 26: return SIZE_NS;
        case 27: return SIZE_NWSE;
        case 28: return SIZE_WE;
        case 30: return SCROLL_ALL;
        case 31: return SCROLL_E;
        case 32: return SCROLL_N;
        case 33: return SCROLL_S;
        case 34: return SCROLL_W;
        case 35: return SCROLL_NE;
        case 36: return SCROLL_NS;
        case 37: return SCROLL_NW;
        case 38: return SCROLL_SE;
        case 39: return SCROLL_SW;
        case 40: return SCROLL_WE;
        case 50: return NONE;
        case 51: return CUSTOMIZED;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }

    public static final class CursorTypeAdapter extends EnumAdapter<CursorType> {
      public CursorTypeAdapter() {
        // ARROW (code 0) is given as the proto3 default constant for this enum.
        super(CursorType.class, Syntax.PROTO_3, CursorType.ARROW);
      }

      @Override
      public CursorType fromValue(int value) {
        return CursorType.fromValue(value);
      }

      public CursorType typedValueFor(int value) {
        return CursorType.fromValue(value);
      }
    }
  }

  /**
   * The codes are 0 to 5, then 14 and 15; BGRA (0) is the default, which the message adapter omits
   * on encode.
   */
  public enum IconFormat implements WireEnum {
    BGRA(0),

    RGBA(1),

    ABGR(2),

    ARGB(3),

    RGB(4),

    BGR(5),

    BITMASK(14),

    UNKNOWN(15);

    public static final ProtoAdapter<IconFormat> ADAPTER = new IconFormatAdapter();

    private final int value;

    IconFormat(int value) {
      this.value = value;
    }

    /**
     * Returns null for unlisted numbers such as 6 or 13; the message decoder then keeps that
     * number as an unknown field.
     */
    public static IconFormat fromValue(int value) {
      switch (value) {
        case 0: return BGRA;
        case 1: return RGBA;
        case 2: return ABGR;
        case 3: return ARGB;
        case 4: return RGB;
        case 5: return BGR;
        case 14: return BITMASK;
        case 15: return UNKNOWN;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }

    public static final class IconFormatAdapter extends EnumAdapter<IconFormat> {
      public IconFormatAdapter() {
        super(IconFormat.class, Syntax.PROTO_3, IconFormat.BGRA);
      }

      @Override
      public IconFormat fromValue(int value) {
        return IconFormat.fromValue(value);
      }

      public IconFormat typedValueFor(int value) {
        return IconFormat.fromValue(value);
      }
    }
  }

  public static final class Builder extends Message.Builder<CursorIcon, Builder> {
    public int type;

    public int hotspotx;

    public int hotspoty;

    public IconFormat format;

    public int rotation;

    public List<CursorData> data;

    /**
     * These are the same defaults the adapter omits, and decode appends tag-6 elements to this
     * fresh list.
     */
    public Builder() {
      type = 0;
      hotspotx = 0;
      hotspoty = 0;
      format = IconFormat.BGRA;
      rotation = 0;
      data = Internal.newMutableList();
    }

    public Builder setType(int type) {
      this.type = type;
      return this;
    }

    public Builder setHotspotx(int hotspotx) {
      this.hotspotx = hotspotx;
      return this;
    }

    public Builder setHotspoty(int hotspoty) {
      this.hotspoty = hotspoty;
      return this;
    }

    public Builder setFormat(IconFormat format) {
      this.format = format;
      return this;
    }

    public Builder setRotation(int rotation) {
      this.rotation = rotation;
      return this;
    }

    /**
     * Every element is checked for null, but the builder keeps the caller's list object itself, so
     * the caller's later edits still show until build() copies it.
     */
    public Builder setData(List<CursorData> data) {
      Internal.checkElementsNotNull(data);
      this.data = data;
      return this;
    }

    @Override
    public CursorIcon build() {
      // The constructor copies data and checks format, so a null format set on the builder fails
      // here.
      return new CursorIcon(type, hotspotx, hotspoty, format, rotation, data, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_CursorIcon extends ProtoAdapter<CursorIcon> {
    public ProtoAdapter_CursorIcon() {
      super(
          FieldEncoding.LENGTH_DELIMITED,
          CursorIcon.class,
          "type.googleapis.com/cane.CursorIcon",
          Syntax.PROTO_3,
          null,
          "/Users/developer/Work/64位/cane/cane.proto"
      );
    }

    @Override
    public int encodedSize(CursorIcon value) {
      // Example: type=4 and format RGBA (1) each cost 2 bytes, and one CursorData whose own
      // encoding is 12 bytes adds 14 (key, length, body), for 18 plus any unknown bytes.
      int result =
          Objects.equals(value.type, 0) ? 0 : ProtoAdapter.UINT32.encodedSizeWithTag(1, value.type);
      result =
          Objects.equals(value.hotspotx, 0) ? result : result + ProtoAdapter.UINT32.encodedSizeWithTag(2, value.hotspotx);
      result =
          Objects.equals(value.hotspoty, 0) ? result : result + ProtoAdapter.UINT32.encodedSizeWithTag(3, value.hotspoty);
      result =
          Objects.equals(value.format, IconFormat.BGRA) ? result : result + IconFormat.ADAPTER.encodedSizeWithTag(4, value.format);
      result =
          Objects.equals(value.rotation, 0) ? result : result + ProtoAdapter.UINT32.encodedSizeWithTag(5, value.rotation);
      // The repeated adapter sums a keyed, length-prefixed size for each element, and an empty
      // list adds nothing.
      result = result + CursorData.ADAPTER.asRepeated().encodedSizeWithTag(6, value.data);
      result += value.unknownFields().size();
      return result;
    }

    @Override
    public void encode(ProtoWriter writer, CursorIcon value) throws IOException {
      if (!Objects.equals(value.type, 0)) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.type);
      if (!Objects.equals(value.hotspotx, 0)) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.hotspotx);
      if (!Objects.equals(value.hotspoty, 0)) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.hotspoty);
      if (!Objects.equals(value.format, IconFormat.BGRA)) IconFormat.ADAPTER.encodeWithTag(writer, 4, value.format);
      if (!Objects.equals(value.rotation, 0)) ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.rotation);
      CursorData.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, CursorIcon value) throws IOException {
      // Written back to front, the reverse order here gives the same forward byte layout as the
      // other encode, including the list before its trailing unknown fields.
      writer.writeBytes(value.unknownFields());
      CursorData.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.data);
      if (!Objects.equals(value.rotation, 0)) ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.rotation);
      if (!Objects.equals(value.format, IconFormat.BGRA)) IconFormat.ADAPTER.encodeWithTag(writer, 4, value.format);
      if (!Objects.equals(value.hotspoty, 0)) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.hotspoty);
      if (!Objects.equals(value.hotspotx, 0)) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.hotspotx);
      if (!Objects.equals(value.type, 0)) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.type);
    }

    @Override
    public CursorIcon decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.type = ProtoAdapter.UINT32.decode(reader); break;
          case 2: builder.hotspotx = ProtoAdapter.UINT32.decode(reader); break;
          case 3: builder.hotspoty = ProtoAdapter.UINT32.decode(reader); break;
          // A format number with no IconFormat constant, for example 7, leaves format at BGRA and
          // is saved as an unknown VARINT field under tag 4, so re-encoding still writes the 7.
          case 4: {
            try {
              builder.format = IconFormat.ADAPTER.decode(reader);
            } catch (EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 5: builder.rotation = ProtoAdapter.UINT32.decode(reader); break;
          // Each tag-6 record holds one element, so repeated occurrences accumulate in wire order
          // rather than overwriting.
          case 6: builder.data.add(CursorData.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      // This must follow the loop, because the token from beginMessage closes this message and
      // yields its collected unknown bytes.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CursorIcon redact(CursorIcon value) {
      Builder builder = value.newBuilder();
      // Each list element is also passed through CursorData redaction, which strips that element's
      // own unknown fields.
      Internal.redactElements(builder.data, CursorData.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
