/*
 * Contract that accepts a single log message string.
 */
package unnamed;

public abstract interface LogSink2
{
  public abstract void log(String paramString);
}
