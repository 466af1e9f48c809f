/*
 * Supplies a ByteBuffer for a given int index through one method.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface InputBufferSource {
    ByteBuffer getInputBuffer(int i);
}
