/*
 * Receives a network call's outcome: a typed result or a NetworkException.
 */
package unnamed;

import com.android.dns.NetworkException;

public interface NetworkCallback<T> {
  void onSuccess(T result);

  void onError(NetworkException exception);
}
