package owt.p2p;

public interface P2pSignalingListener {
  /**
   * Returns whether messages of the given type belong to this listener.
   */
  boolean canHandle(String type);
  void registerListener(MessageCallback listener);

  /**
   * Sends a message to the server; true once it is handed on.
   */
  boolean sendMessage(String message);

  interface MessageCallback {
    void onServerMessage(String message);
  }
}
