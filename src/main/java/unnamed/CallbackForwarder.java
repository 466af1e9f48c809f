/*
 * Adapts a process callback to the bundle-sender interface by forwarding each sent bundle as a
 * response tagged with the request id fixed at construction.
 */
package unnamed;

import android.os.Bundle;

import com.selrovel.protocol.ipc.MessageTools;
import com.selrovel.protocol.multiprocess.service.callback.ProcessCallback;

public final class CallbackForwarder implements MessageTools.BundleSender {
   public final ProcessCallback callback;
   public final String requestId;

   public CallbackForwarder(ProcessCallback callback, String requestId) {
      this.callback = callback;
      this.requestId = requestId;
   }

   @Override
   public final void send(String name, Bundle bundle, boolean flag) {
      // The name and flag arguments are ignored, so only the bundle reaches the callback.
      this.callback.notifyReceiveResponse(this.requestId, bundle);
   }
}
