package owt.p2p;

public interface P2pSignalingListener {
  /**
   * Returns whether messages of the given type belong to this listener.
   */
  boolean canHandle(String type);
  void registerListener(MessageCallback listener);

  interface MessageCallback {
    void onMessage(String message);
  }
}
