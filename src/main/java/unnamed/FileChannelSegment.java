/*
 * Exposes a byte range of a FileChannel as a ChunkDigester: each requested block is memory-mapped
 * read-only and fed whole into every digest passed in.
 */
package unnamed;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public final class FileChannelSegment implements ChunkDigester {
    public final FileChannel channel;
    public final long offset;
    public final long length;

    public FileChannelSegment(FileChannel channel, long offset, long length) {
        super();
        this.channel = channel;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final long getLength() {
        return this.length;
    }

    @Override
    public final void updateDigests(MessageDigest[] digests, long blockOffset, int blockSize) throws IOException {
        // blockOffset counts from the segment start, so it is shifted by offset to get the file
        // position; e.g. offset 4096 and blockOffset 1024 map from byte 5120.
        long dataOffset = this.offset + blockOffset;
        MappedByteBuffer mappedBuffer = this.channel.map(FileChannel.MapMode.READ_ONLY, dataOffset, (long) blockSize);
        mappedBuffer.load();

        for (int index = 0; index < digests.length; ++index) {
            // MessageDigest.update consumes the buffer up to its limit, so the position is rewound
            // before each digest; without that only the first digest would see the bytes.
            MessageDigest digest = digests[index];
            ((Buffer) mappedBuffer).position(0);
            digest.update(mappedBuffer);
        }

    }
}
