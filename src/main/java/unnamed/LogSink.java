/*
 * Takes info and error messages, each as a pair of strings.
 */
package unnamed;

public interface LogSink {
  void info(String s, String s2);

  void error(String s, String s2);
}
