package unnamed;

/**
 * Receives each text payload as a string, in addition to the BaseCallback methods.
 */
public interface MessageSink extends BaseCallback {
  void onText(String payload);
}
