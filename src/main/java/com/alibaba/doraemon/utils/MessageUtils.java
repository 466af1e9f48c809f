/*
 * Wraps Runnables in Messages so that registered listeners hear when a message is created and when
 * it runs. obtainMessage puts the runnable inside a MessageRunnable, makes that wrapper the
 * callback of a new Message with no target, binds the message back to the wrapper and notifies
 * listeners. When the callback later runs, MessageRunnable.run notifies listeners before and after
 * execution inside a systrace section. The static block opens Handler.mCallback and then
 * Message.callback by reflection; if the first lookup fails, neither field is set and run skips
 * the paths that need them.
 */
package com.alibaba.doraemon.utils;

import android.os.Handler;
import android.os.Message;
import android.os.Trace;
import android.util.Log;

import com.alibaba.doraemon.DoraemonLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageUtils {
	private static final String TAG = "MessageUtils";

	/**
	 * Copy-on-write lets listeners register or unregister from any thread while another thread
	 * iterates the list.
	 */
	private static List<MessageLifeCycleListener> sListeners = new CopyOnWriteArrayList<MessageLifeCycleListener>();
	private static Field                          sHandlerCallbackField = null;
	private static Field 						  sMessageCallbackFiled = null;

	static {
		try {
			sHandlerCallbackField = Handler.class.getDeclaredField("mCallback");
			sHandlerCallbackField.setAccessible(true);
			sMessageCallbackFiled = Message.class.getDeclaredField("callback");
			sMessageCallbackFiled.setAccessible(true);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
	}

	public static Message obtainMessage(Runnable r) {
		MessageRunnable msgRunnable = new MessageRunnable(r);

		Message message = Message.obtain(null, msgRunnable);

		// The wrapper keeps its message so run can reach the message's target handler when no
		// runnable was wrapped.
		msgRunnable.bindMessage(message);

		// For each new message, every listener gets onMessageRecycled first and then
		// onMessageSend.
		for (MessageLifeCycleListener listener : sListeners) {
			listener.onMessageRecycled(message);
		}

		for (MessageLifeCycleListener listener : sListeners) {
			listener.onMessageSend(message);
		}

		return message;
	}

	public static void regMessageExeListener(MessageLifeCycleListener listener) {
		// Duplicates are kept, so a listener added twice is called twice per event; remove drops
		// one occurrence.
		sListeners.add(listener);
	}

	public static void unRegMessageExeListener(MessageLifeCycleListener listener) {
		sListeners.remove(listener);
	}

	public static class MessageRunnable implements Runnable {

		private Runnable runnable;
		private Message  message;

		public MessageRunnable(Runnable r) {
			runnable = r;
		}

		public void bindMessage(Message m) {
			message = m;
		}

		/**
		 * With no wrapped runnable, this dispatches the bound message itself: the handler's
		 * mCallback when set, and handleMessage when there is none or it does not handle the message.
		 */
		@Override
		public void run() {
			DoraemonLog.d(TAG, "MessageRunnable run !");

			for (MessageLifeCycleListener listener : sListeners) {
				listener.onMessageBeforeExe(message);
			}

			try {
				if (runnable != null) {
					Trace.beginSection(runnable.getClass().getName());
					runnable.run();
				} else if (message != null) {

					Handler handler = message.getTarget();

					if (handler != null) {

						Trace.beginSection(handler.getClass().getName() + "/" + message.what);

						Handler.Callback callback = null;
						boolean callbackRead = false;

						if (sHandlerCallbackField != null) {
							try {
								callback = (Handler.Callback) sHandlerCallbackField.get(handler);
								callbackRead = true;
							} catch (IllegalAccessException e) {
								e.printStackTrace();
							}
						}

						// callbackRead separates "mCallback read as null" from "mCallback could
						// not be read"; only the second case falls back to dispatchMessage.
						if (callbackRead) {
							if (callback != null) {
								if (!callback.handleMessage(message)) {
									handler.handleMessage(message);
								}
							} else {
								handler.handleMessage(message);
							}
						} else if (sMessageCallbackFiled != null) {
							// clear the message's runnable so dispatching does not run this wrapper again
							try {
								sMessageCallbackFiled.set(message, null);
								handler.dispatchMessage(message);
							} catch (IllegalAccessException e) {
								e.printStackTrace();
							}
						}
					}

				} else {

					Log.e(TAG, "message runnable is not binded with message");

				}

			} finally {
				Trace.endSection();

				// This sits in finally, so listeners get the after-execution event even when the
				// runnable or handler throws.
				for (MessageLifeCycleListener listener : sListeners) {
					listener.onMessageAfterExe(message);
				}
			}
		}
	}

	public interface MessageLifeCycleListener {
		void onMessageSend(Message m);
		void onMessageRecycled(Message m);
		void onMessageBeforeExe(Message m);
		void onMessageAfterExe(Message m);
	}

}
