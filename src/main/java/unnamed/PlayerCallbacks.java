package unnamed;

/**
 * Player lifecycle callbacks; onData receives raw PCM bytes.
 */
public interface PlayerCallbacks {
  void onStart();
  void onData(byte[] pcm);
  void onPause();
  void onResume();
  void onFinish();
  void onStop();
  void onError(String err);
}
