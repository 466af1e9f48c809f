/*
 * Base for closeable writers: each keeps the CommandQueue it was built with; subclasses implement
 * write and close.
 */
package unnamed;

import java.io.Closeable;

public abstract class FrameWriter implements Closeable {
  public final CommandQueue frame;

  public FrameWriter(CommandQueue frame) {
    this.frame = frame;
  }

  public abstract void write(CommandQueue commands);

  @Override
  public abstract void close();
}
