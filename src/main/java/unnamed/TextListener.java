package unnamed;

/**
 * Receives text output and separate warning messages as plain strings.
 */
public interface TextListener {
  void onText(String text);
  void onWarning(String warning);
}
