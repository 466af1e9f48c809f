/*
 * Sends over a given Session and reports success, or an error code and message, to Callback3.
 */
package unnamed;

import anet.channel.Session;

public interface RequestSender {
	public interface Callback3 {
		void onSuccess();
		void onError(int errorCode, String errorMessage);
	}

	void send(Session session, Callback3 callback);
}
