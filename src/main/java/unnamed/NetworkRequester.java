/*
 * Sends a NetworkRequest2 three ways: blocking for a NetworkResponse2, asynchronously as a Future
 * with a Handler and StreamListener, or by opening a Connection.
 */
package unnamed;

import android.os.Handler;

import anetwork.channel.aidl.Connection;

import java.util.concurrent.Future;

public interface NetworkRequester {

    NetworkResponse2 sendSync(NetworkRequest2 networkRequest, Object arg);

    Future<NetworkResponse2> sendAsync(NetworkRequest2 networkRequest, Object arg, Handler handler, StreamListener streamListener);

    Connection openConnection(NetworkRequest2 networkRequest, Object arg);
}
