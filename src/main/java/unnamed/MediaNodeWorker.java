/*
 * Drives a media node's lifecycle through handler messages. Lifecycle calls such as prepare, start
 * and stop run any synchronous hook, then post a message through the subclass's sendToHandler.
 * handleMessage routes the low 16 bits of each message's what to an internal step that calls a
 * subclass hook, updates state and reports to the host. Hook failures become host.reportError
 * calls with a per-path code instead of escaping the handler. The message, pause and resume hooks
 * run only while state is EXECUTING.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.MediaNodeHost;

public abstract class MediaNodeWorker extends AbstractMediaNode implements Handler.Callback {

    public static final int ACTION_PROCESS = 0;
    public static final int ACTION_START = 1;
    public static final int ACTION_STOP = 2;
    public static final int ACTION_IDLE = 3;
    public static final int NONE = 0;

    /**
     * These split a message's what into a high 16-bit argument and a low 16-bit type, matching how
     * configure, sendPause and sendResume pack it.
     */
    public static final int MASK_HIGH_16 = 0xFFFF << 16;
    public static final int MASK_LOW_16 = 0xFFFF;
    public static final int SHIFT_BITS = 16;

    public static final int MSG_PROCESS = ACTION_PROCESS;
    public static final int MSG_START = ACTION_START;
    public static final int MSG_STOP = ACTION_STOP;
    public static final int MSG_IDLE = ACTION_IDLE;

    public static final int MSG_UNLOAD = 4;
    public static final int MSG_PREPARE = 5;
    public static final int MSG_EVENT = 6;
    public static final int MSG_PAUSE = 7;
    public static final int MSG_RESUME = 8;
    public static final int MSG_SET_PARAM = 9;
    public static final int MSG_COMMAND = 10;

    /**
     * Starts as LOADED; the internal steps write it, and the EXECUTING-only dispatchers check it.
     */
    public MediaNode.State state = MediaNode.State.LOADED;

    public MediaNodeWorker(MediaNodeHost host) {
        super(host);
    }

    @Override
    public final void onValueChanged(int port) {
        // Posts MSG_IDLE carrying port, which handleMessage routes to dispatchParam, so onSetParam
        // receives the port.
        sendToHandler(MSG_IDLE, port, 0, null);
    }

    public int onPrepare() throws Throwable {
        return 0;
    }

    public int onBegin() throws Throwable {
        return 0;
    }

    public void onProcess(int kind, int arg, Object data) throws Throwable {}

    public void onEvent(int type, int arg0, Object data) throws Throwable {}

    public void onSetParam(int key) throws Throwable {}

    public void onResume(int key) throws Throwable {}

    public void onPause(int key) throws Throwable {}

    public void onProcessMessage(int what, int arg0, Object data) throws Throwable {}

    public void onStart() throws Throwable {}

    public void onStop() throws Throwable {}

    public void onIdle() throws Throwable {}

    public void onUnload() throws Throwable {}

    public final void dispatchMessage(int what, int arg0, Object data) {
        // Silently drops the message unless state is EXECUTING; onProcessMessage failures go to
        // the host with code 261.
        if (MediaNode.State.EXECUTING == state) {
            try {
                onProcessMessage(what, arg0, data);
            }
            catch (Throwable ex) {
                host.reportError(ex, 261);
            }
        }
    }

    public final void dispatchParam(int key) {
        try {
            onSetParam(key);
        }
        catch (Throwable ex) {
            host.reportError(ex, 272);
        }
    }

    public final void dispatchPause(int type) {
        if (MediaNode.State.EXECUTING == state) {
            try {
                onPause(type);
            }
            catch (Throwable ex) {
                host.reportError(ex, 265);
            }
        }
    }

    public final void dispatchResume(int type) {
        if (MediaNode.State.EXECUTING == state) {
            try {
                onResume(type);
            }
            catch (Throwable ex) {
                host.reportError(ex, 264);
            }
        }
    }

    public final void dispatchProcess(int kind, int arg, Object data) {
        try {
            onProcess(kind, arg, data);
        }
        catch (Throwable ex) {
            host.reportError(ex, 262);
        }
    }

    public final void dispatchEvent(int type, int arg0, Object data) {
        try {
            onEvent(type, arg0, data);
        }
        catch (Throwable ex) {
            host.reportError(ex, 263);
        }
    }


    private void startInternal() {
        // state becomes EXECUTING only if onStart returns normally; the host always gets
        // ACTION_START, with 0 or with -1 after a failure.
        int ret = 0;
        try {
            onStart();
            state = MediaNode.State.EXECUTING;
        }
        catch (Throwable ex) {
            host.reportError(ex, 257);
            ret = -1;
        }
        host.onPortChanged(ACTION_START, ret);
    }

    private void stopInternal() {
        // Unlike the start step, state becomes IDLE and the host gets 0 even when onStop throws.
        try {
            onStop();
        }
        catch (Throwable ex) {
            host.reportError(ex, 258);
        }
        state = MediaNode.State.IDLE;
        host.onPortChanged(ACTION_STOP, 0);
    }

    public final void idleInternal() {
        // Reached through prepare's MSG_UNLOAD; state becomes IDLE only on success, and the host
        // gets ACTION_PROCESS with 0 or -1.
        int ret = 0;
        try {
            onIdle();
            state = MediaNode.State.IDLE;
        }
        catch (Throwable ex) {
            host.reportError(ex, 259);
            ret = -1;
        }
        host.onPortChanged(ACTION_PROCESS, ret);
    }

    private void unloadInternal() {
        // Reached through MSG_PREPARE; state returns to LOADED and the host gets ACTION_IDLE with
        // 0, whatever onUnload does.
        try {
            onUnload();
        }
        catch (Throwable ex) {
            host.reportError(ex, 260);
        }
        state = MediaNode.State.LOADED;
        host.onPortChanged(ACTION_IDLE, 0);
    }


    @Override
    public int prepare() throws Throwable {
        // A negative onPrepare result is returned as it is with nothing posted; otherwise
        // MSG_UNLOAD is posted and 1 is returned.
        int ret = onPrepare();
        if (ret < 0) {
            return ret;
        }
        sendCommand(MSG_UNLOAD);
        return 1;
    }

    @Override
    public final int start() throws Throwable {
        // Same pattern with onBegin; state turns EXECUTING later, when the posted MSG_START is
        // handled.
        int ret = onBegin();
        if (ret < 0) {
            return ret;
        }
        sendCommand(MSG_START);
        return 1;
    }

    @Override
    public final int stop() {
        sendCommand(MSG_STOP);
        return 1;
    }

    @Override
    public final int configure(int command, int arg0, int arg1) {
        // Packs command into the high 16 bits: command 2 gives what = (2 << 16) + 10 = 131082,
        // which decodes back to type 10 and command 2. Only commands 0..0x7FFF come back
        // unchanged, because handleMessage shifts with sign.
        sendToHandler((command << SHIFT_BITS) + MSG_COMMAND, arg0, arg1, null);
        return 0;
    }

    @Override
    public void setParameter(int key, int value) {
        // Maps keys to host state reports: key 1 gives EXECUTING for value 0 and IDLE otherwise;
        // key 2 gives IDLE; key 3 gives LOADED; key 0 gives IDLE for value 0 and LOADED otherwise.
        // Other keys are ignored.
        switch (key) {
            case ACTION_START:
                notifyExecuting(value);
                break;
            case ACTION_STOP:
                notifyIdle();
                break;
            case MSG_IDLE:
                notifyLoaded();
                break;
            case ACTION_PROCESS:
                notifyState(value);
                break;
        }
    }

    public void sendDefault() {
        // Posts a process message whose argument is NONE.
        sendMessage(NONE);
    }

    public final void sendMessage(int arg0) {
        sendToHandler(MSG_PROCESS, arg0, 0, null);
    }

    public final void sendCommand(int what) {
        sendToHandler(what, 0, 0, null);
    }

    public final void sendPause(int type) {
        // The pause type rides in the high 16 bits of a MSG_SET_PARAM message, which handleMessage
        // routes to dispatchPause.
        sendWhat(MSG_SET_PARAM + (type << SHIFT_BITS));
    }

    public final void sendResume(int type) {
        // Same packing with MSG_RESUME, routed to dispatchResume.
        sendWhat(MSG_RESUME + (type << SHIFT_BITS));
    }

    public final void notifyLoaded() {
        host.onStateChanged(MediaNode.State.LOADED);
    }

    public final void notifyExecuting(int failed) {
        MediaNode.State state = failed == 0 ? MediaNode.State.EXECUTING :
                MediaNode.State.IDLE;
        host.onStateChanged(state);
    }

    public final void notifyState(int active) {
        MediaNode.State state = active == 0 ?
                MediaNode.State.IDLE :
                MediaNode.State.LOADED ;
        host.onStateChanged(state);
    }

    public final void notifyIdle() {
        host.onStateChanged(MediaNode.State.IDLE);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The low 16 bits carry the message type, the high 16 bits an optional argument.
        int command = (msg.what & MASK_HIGH_16) >> SHIFT_BITS;
        // For example, MSG_UNLOAD goes to idleInternal, MSG_PREPARE to unloadInternal, MSG_PAUSE
        // to dispatchEvent and MSG_EVENT to dispatchProcess.
        switch (msg.what & MASK_LOW_16) {
            case MSG_PROCESS:
                dispatchMessage(msg.arg1, msg.arg2, msg.obj);
                break;
            case MSG_EVENT:
                dispatchProcess(msg.arg1, msg.arg2, msg.obj);
                break;
            case MSG_START:
                startInternal();
                break;
            case MSG_PREPARE:
                unloadInternal();
                break;
            case MSG_RESUME:
                dispatchResume(command);
                break;
            case MSG_PAUSE:
                dispatchEvent(msg.arg1, msg.arg2, msg.obj);
                break;
            case MSG_SET_PARAM:
                dispatchPause(command);
                break;
            case MSG_COMMAND:
                dispatchCommand(command, msg.arg1, msg.arg2);
                break;
            case MSG_UNLOAD:
                idleInternal();
                break;
            case MSG_IDLE:
                dispatchParam(msg.arg1);
                break;
            case MSG_STOP:
                stopInternal();
                break;
        }
        // Every message is reported as handled, including types that match no case.
        return true;
    }

    /**
     * Used by sendPause and sendResume to post a bare what value; sendToHandler below carries the
     * arguments and payload for every other message.
     */
    public abstract void sendWhat(int what);

    public abstract void sendToHandler(int what, int arg0, int arg1, Object data);


}
