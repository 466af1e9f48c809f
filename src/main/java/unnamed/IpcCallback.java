package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.selrovel.protocol.android.NetworkListener.NetworkAction;
import com.selrovel.protocol.core.Response2;

import java.util.Map;

/**
 * A client process registered with the push process (PushIpcManager.registerCallback): it answers the
 * session queries and takes the pushes, responses and link events.
 */
public interface IpcCallback extends IInterface, PushSessionInfo {

    void onConfigChanged(Map<String, String> config) throws RemoteException;

    void onExtrasNotify(Map<String, String> extras) throws RemoteException;

    void onHeartbeat() throws RemoteException;

    void onNetChanged(NetworkAction action, Bundle extras) throws RemoteException;

    void onPush(HttpRequest2 message) throws RemoteException;

    void onReceive(Response2 response) throws RemoteException;

    void onReset() throws RemoteException;

    void onTokenInvalid(int type) throws RemoteException;

    void onTokenRequired(int type) throws RemoteException;
}
