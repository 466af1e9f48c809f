/*
 * Presents the android.os.Handler operations as an interface: obtaining messages by code with
 * optional int args and an object, posting runnables now, first or after a delay, sending
 * messages, removing queued work and reading the Looper. PendingMessage is the nested message
 * type, exposing getTarget and sendToTarget.
 */
package unnamed;

import android.annotation.Nullable;
import android.os.Looper;
import androidx.annotation.Keep;

@Keep
public interface MessageHandler4 {
    PendingMessage obtainMessage(int i);

    PendingMessage obtainMessageWithAll(int i, int i2, int i3, @Nullable Object obj);

    PendingMessage obtainMessageWithArgs(int i, int i2, int i3);

    PendingMessage obtainMessageWithObj(int i, @Nullable Object obj);

    boolean post(Runnable runnable);

    boolean postAtFrontOfQueue(Runnable runnable);

    boolean postDelayed(Runnable runnable, long j);

    void removeCallbacks(Runnable runnable);

    void removeCallbacksAndMessages(@Nullable Object obj);

    void removeMessages(int i);

    boolean sendEmptyMessage(int i);

    /**
     * sendEmptyMessageAtTime takes its time as an int, unlike postDelayed and sendMessageDelayed,
     * which take a long.
     */
    boolean sendEmptyMessageAtTime(int i, int i2);

    boolean sendMessage(PendingMessage pendingMessage);

    boolean sendMessageDelayed(int i, long j);

    Looper getLooper();

    boolean hasMessages(int i);

    public interface PendingMessage {
        MessageHandler4 getTarget();

        void sendToTarget();
    }
}
