/*
 * A callback that delivers a Uri or reports an error with no argument.
 */
package unnamed;

import android.net.Uri;

public interface UriCallback extends ErrorCallback {
  void onUriReceived(Uri uri);

  @Override
  void onError();
}
