/*
 * Re-declares each DataInput read method without the IOException clause, so callers through this
 * type need not catch it. Each read except readFully and skipBytes carries BuilderMethod, and the
 * whole type carries the three class-level markers.
 */
package unnamed;

import java.io.DataInput;

import javax.annotation.CheckForNull;

@NonNullByDefault5
@InternalMarker
@ClassMarkerC
public interface DataInputExtension extends DataInput {
    @Override
    @BuilderMethod
    boolean readBoolean();

    @Override
    @BuilderMethod
    byte readByte();

    @Override
    @BuilderMethod
    char readChar();

    @Override
    @BuilderMethod
    double readDouble();

    @Override
    @BuilderMethod
    float readFloat();

    @Override
    void readFully(byte[] bytes);

    @Override
    void readFully(byte[] bytes, int off, int len);

    @Override
    @BuilderMethod
    int readInt();

    /**
     * Marked CheckForNull because DataInput.readLine returns null at end of input.
     */
    @Override
    @BuilderMethod
    @CheckForNull
    String readLine();

    @Override
    @BuilderMethod
    long readLong();

    @Override
    @BuilderMethod
    short readShort();

    @Override
    @BuilderMethod
    String readUTF();

    @Override
    @BuilderMethod
    int readUnsignedByte();

    @Override
    @BuilderMethod
    int readUnsignedShort();

    /**
     * As in DataInput, the result is the count actually skipped and may be less than n.
     */
    @Override
    int skipBytes(int n);
}
