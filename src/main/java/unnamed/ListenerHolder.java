package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.common.internal.zzab;

/**
 * Holds a listener and delivers notifications to it on the thread of the given looper.
 *
 * @param <L> type of the listener.
 */
public final class ListenerHolder<L> {
    
    public final ListenerHandler handler;
    /**
     * volatile, so a clear() made on another thread is seen by the handler thread.
     */
    public volatile L listener;

    /**
     * Callback used to deliver a notification to the held listener.
     *
     * @param <L> type of the listener.
     */
    public interface ListenerNotifier<L> {
        /**
         * Called with the held listener when the notification is dispatched.
         * @param listener the held listener
         */
        void notifyListener(L listener);

        /**
         * Called when there is no listener to deliver to, or when delivering to it threw.
         */
        void notifyFailure();
    }

    public ListenerHolder(Looper looper, L listener) {
        this.handler = new ListenerHandler(looper);
        this.listener = (L) zzab.zzb(listener,  "Listener must not be null");
    }

    public final class ListenerHandler extends Handler {
        public ListenerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is expected here. post always sends 1.
            zzab.zzbo(msg.what == 1);
            dispatch((ListenerNotifier<? super L>) msg.obj);
        }
    }

    /**
     * Clears the listener; notifications dispatched afterwards are reported as failures.
     */
    public void clear() {
        listener = null;
    }

    /**
     * Posts a notification to the handler's thread, where it is dispatched.
     * @param notifier delivers the notification to the listener
     */
    public void post(ListenerNotifier<? super L> notifier) {
        zzab.zzb(notifier,  "Notifier must not be null");
        // what is 1 to match the check in handleMessage.
        Message message = handler.obtainMessage(1, notifier);
        handler.sendMessage(message);
    }

    /**
     * Delivers the notification to the listener, or reports a failure if there is none.
     * A runtime exception from the listener is reported as a failure and rethrown.
     */
    public void dispatch(ListenerNotifier<? super L> notifier) {
        // Read once into a local, so a concurrent clear() cannot null it between the check and the
        // call.
        L tmp = listener;
        if (tmp == null) {
            notifier.notifyFailure();
            return;
        }

        try {
            notifier.notifyListener(tmp);
        } catch (RuntimeException e) {
            // The failure is reported before rethrowing, so the notifier learns of it even though
            // the exception still propagates on the looper thread.
            notifier.notifyFailure();
            throw e;
        }
    }
}
