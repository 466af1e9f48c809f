/*
 * Keeps one handler thread per component plus a log of broadcast messages. broadcast records each
 * message and posts it to the running workers. Each newly started worker first receives the whole
 * log, so it misses no earlier message.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.taobao.taopai.dsl.ComponentInfo;

import java.util.ArrayList;
import java.util.List;

public class WorkerPool {
    public final List<ComponentHandlerThread> workers = new ArrayList<>();
    public final List<String> pendingMessages = new ArrayList<>();
    public final ActionDispatcher callback;

    public WorkerPool(ActionDispatcher callback) {
        this.callback = callback;
    }

    public void startWorker(ComponentInfo comp) {
        ComponentHandlerThread thread = new ComponentHandlerThread(comp.type, comp, this.callback);
        // The thread is started before replayPending because the handlers there are built on its
        // looper.
        thread.start();
        this.replayPending(thread);
        workers.add(thread);
    }

    public void stopAll() {
        for (ComponentHandlerThread worker : workers) {
            Handler h = new Handler(worker.getLooper(), worker);
            // quitSafely lets messages that are already due be handled before the looper exits.
            h.getLooper().quitSafely();
        }
        workers.clear();
        // Clearing the log means workers started afterwards get no replay.
        pendingMessages.clear();
    }

    public void broadcast(String message) {
        pendingMessages.add(message);
        for (int i = 0; i < workers.size(); i++) {
            Handler h = new Handler(workers.get(i).getLooper(), workers.get(i));
            Message msg = new Message();
            msg.obj = message;
            h.sendMessage(msg);
        }
    }

    public final void replayPending(ComponentHandlerThread thread) {
        if (pendingMessages.size() > 0) {
            Handler h = new Handler(thread.getLooper(), thread);
            for (String msg : pendingMessages) {
                Message message = new Message();
                message.obj = msg;
                h.sendMessage(message);
            }
        }
    }
}
