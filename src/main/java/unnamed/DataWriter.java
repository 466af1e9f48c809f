/*
 * Declares a chained writer for primitives, byte arrays, byte buffers and character sequences;
 * each method returns a DataWriter so calls can be strung together. Only writeByte and
 * writeBytesRange declare IOException, so the other methods need no checked-exception handling.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

@ExperimentalMarker7
@Immutable
public interface DataWriter {
    @BuilderMethod
    DataWriter writeFloat(float data);

    @BuilderMethod
    DataWriter writeInt(int data);

    @BuilderMethod
    DataWriter writeLong(long data);

    @BuilderMethod
    DataWriter writeDouble(double data);

    @BuilderMethod
    DataWriter writeShort(short data);

    @BuilderMethod
    DataWriter writeBoolean(boolean data);

    @BuilderMethod
    DataWriter writeByte(byte data) throws IOException;

    @BuilderMethod
    DataWriter writeBytes(byte[] data);

    @BuilderMethod
    DataWriter writeChar(char data);

    @BuilderMethod
    DataWriter writeString(CharSequence data);

    /**
     * start and length pick the slice of data to write.
     */
    @BuilderMethod
    DataWriter writeBytesRange(byte[] data, int start, int length) throws IOException;

    @BuilderMethod
    DataWriter writeByteBuffer(ByteBuffer data);

    @BuilderMethod
    DataWriter writeStringWithCharset(CharSequence data, Charset charset);
}
