/*
 * Flushes a Flushable and decides whether an IOException is passed on or only logged. flushQuietly
 * delegates to flush with logging enabled, so it never throws an IOException to its caller.
 */
package unnamed;

import java.io.Flushable;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

@ClassMarkerC
@PlatformMarker
@NullnessMarker
public final class Flushables
{
  public static final Logger logger = Logger.getLogger(Flushables.class.getName());
  
  public static void flush(Flushable paramFlushable, boolean paramBoolean)
    throws IOException
  {
    try
    {
      paramFlushable.flush();
      return;
    }
    catch (IOException localIOException)
    {
      // With the flag set, the failure is logged at WARNING and swallowed; otherwise the same
      // exception is rethrown.
      if (paramBoolean)
      {
        logger.log(Level.WARNING, "IOException thrown while flushing Flushable.", localIOException);
        return;
      }
      throw localIOException;
    }
  }
  
  @ExperimentalApi
  public static void flushQuietly(Flushable paramFlushable)
  {
    try
    {
      flush(paramFlushable, true);
      return;
    }
    catch (IOException localIOException)
    {
      // flush called with true logs instead of throwing, so this handler only backs up that
      // contract, logging at SEVERE.
      logger.log(Level.SEVERE, "IOException should not have been thrown.", localIOException);
    }
  }
}
