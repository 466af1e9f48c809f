package unnamed;

/**
 * 准备回调接口
 */
public interface PreparedListener {
  void onPrepared();
  void onFailed();
  final class Notifiers {
    public static void notifyPrepared(@NonNull3 PreparedListener listener) {}
    public static void notifyFailed(@NonNull3 PreparedListener listener) {}
  }
}
