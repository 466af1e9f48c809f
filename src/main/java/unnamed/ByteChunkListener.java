/*
 * Callback that receives a block of bytes together with an integer chunk type.
 */
package unnamed;

public interface ByteChunkListener {
    void onChunk(int chunkType, byte[] data);
}
