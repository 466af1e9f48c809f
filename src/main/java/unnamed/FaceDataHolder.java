package unnamed;

import java.nio.ByteBuffer;

/**
 * The faces a detector found in one frame: count records in buffer, each laid out as layout says.
 */
public class FaceDataHolder<L> {
    public final int count;
    public final ByteBuffer buffer;
    public final L layout;

    public FaceDataHolder(int count, ByteBuffer buffer, L layout) {
        this.count = count;
        this.buffer = buffer;
        this.layout = layout;
    }
}
