/*
 * Writes integer values as unsigned decimal text, so negative bit patterns come out as large
 * positive numbers; for example, int -1 is written as 4294967295. The quoted flag chooses the
 * route for every type: writeName when true, writeString otherwise. Bytes and shorts are converted
 * through UByte.e0 and UShort.e0.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.UByte;
import kotlin.UShort;

@InternalApi
public final class UnsignedJsonWriter
  extends PrimitiveWriter
{
  public final boolean quoted;
  
  public UnsignedJsonWriter(@NonNull ConnectionContext connectionContext, boolean quoted)
  {
    super(connectionContext);
    this.quoted = quoted;
  }
  
  @Override
  public void writeByte(byte value)
  {
    if (quoted)
    {
      writeName(UByte.e0(value));
      return;
    }
    writeString(UByte.e0(value));
  }
  
  @Override
  public void writeInt(int value)
  {
    if (quoted)
    {
      // Radix 10 keeps the output decimal.
      writeName(Integer.toUnsignedString(value, 10));
      return;
    }
    writeString(Integer.toUnsignedString(value, 10));
  }
  
  @Override
  public void writeLong(long value)
  {
    if (quoted)
    {
      // Long -1 is written as 18446744073709551615.
      writeName(Long.toUnsignedString(value, 10));
      return;
    }
    writeString(Long.toUnsignedString(value, 10));
  }
  
  @Override
  public void writeShort(short value)
  {
    if (quoted)
    {
      writeName(UShort.e0(value));
      return;
    }
    writeString(UShort.e0(value));
  }
}
