/*
 * Controls remote streams: mute or unmute one, subscribe with options and a result callback, or
 * destroy.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.SubscribeOption;

public interface ConfStreamController {

  void setMuted(RemoteStream2 remoteStream, boolean mute);

  void destroy();

  void subscribe(RemoteStream2 remoteStream, SubscribeOption option, ResultCallback6 callback);
}
