/*
 * Moves a byte range between a FileChannel at an explicit file offset and an okio Buffer. Each
 * method loops over transferTo or transferFrom, because a single call may move fewer bytes than
 * asked. Using an explicit offset leaves the channel's own position unchanged.
 */
package unnamed;

import java.io.IOException;
import java.nio.channels.FileChannel;

import okio.Buffer;

public final class ChannelTransfer {
  public final FileChannel channel;

  public ChannelTransfer(FileChannel channel) {
    this.channel = channel;
  }

  public void readFromChannel(long offset, Buffer sink, long byteCount) throws IOException {
    if (byteCount < 0) ErrorReporter3.failRequirement();
    while (byteCount > 0) {
      long transferred = channel.transferTo(offset, byteCount, sink);
      offset += transferred;
      byteCount -= transferred;
    }
  }

  public void writeToChannel(long offset, Buffer source, long byteCount) throws IOException {
    // The count must also fit within what source currently holds.
    if (byteCount < 0 || byteCount > source.size()) ErrorReporter3.failRequirement();
    while (byteCount > 0) {
      long transferred = channel.transferFrom(source, offset, byteCount);
      offset += transferred;
      byteCount -= transferred;
    }
  }
}
