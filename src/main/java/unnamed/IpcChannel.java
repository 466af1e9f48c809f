package unnamed;

import com.selrovel.protocol.core.Response2;

/**
 * The channel PushDispatch answers a push over when the push came from another process
 * (AttributeKeys.IPC_PUSH): set with PushDispatch.setIpcChannel.
 */
public interface IpcChannel {
    void sendResponse(HttpRequest2 request, Response2 response);
}
