/*
 * Routes conference commands to the handlers registered for each command type. The constructor
 * registers five receivers. register and unregister assert the main thread, while dispatch runs
 * handlers on a ThreadExecutor task. A concurrent map of copy-on-write lists lets that task
 * iterate while registrations change.
 */
package unnamed;

import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.ConfCommand;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.commands.CloseCameraCommandReceiver;
import com.alibaba.android.mozisdk.mozi.commands.LockUserActionCommandReceiver;
import com.alibaba.android.mozisdk.mozi.commands.MuteCommandReceiver;
import com.alibaba.android.mozisdk.mozi.commands.SelfLeaveCommandReceiver;
import com.alibaba.android.mozisdk.mozi.commands.SubtitleCommandReceiver;
import com.alibaba.android.mozisdk.utils.RuntimeCheck;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConfCommandRouter {
    /**
     * Each type maps to its handlers in registration order, with any handler stored at most once
     * per type (by equals).
     */
    public Map<ConfCommand.CommandType, List<ConfCommandHandler>> commandReceivers = new ConcurrentHashMap<>();

    /**
     * The constructor calls register, which asserts the main thread, so the router must be built
     * there.
     */
    public ConfCommandRouter(SessionConfig sessionConfig) {
        register(new MuteCommandReceiver());
        register(new SelfLeaveCommandReceiver());
        register(new SubtitleCommandReceiver());
        register(new LockUserActionCommandReceiver());
        register(new CloseCameraCommandReceiver());
    }

    /**
     * A null command or a null type is dropped silently. The handler lookup happens inside the
     * task, so handlers registered or removed before it runs are the ones that count. Handlers for
     * one command run one after another on that task.
     */
    public void dispatch(final IConfSession iConfSession, final ConfCommand confCommand) {
        if (confCommand != null && confCommand.getType() != null) {
            ThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    List<ConfCommandHandler> list = commandReceivers.get(confCommand.getType());
                    if (list != null) {
                        for (ConfCommandHandler confCommandHandler : list) {
                            if (confCommandHandler != null) {
                                confCommandHandler.handle(iConfSession, confCommand);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Handlers with null or empty supported types are ignored. Each non-null type gets its list
     * created on first use. The get-then-put is not atomic, which relies on every register call
     * coming from the main thread.
     */
    public void register(ConfCommandHandler confCommandHandler) {
        RuntimeCheck.assertMainThread();
        if (confCommandHandler != null && confCommandHandler.getSupportedTypes() != null && confCommandHandler.getSupportedTypes().length > 0) {
            for (ConfCommand.CommandType commandType : confCommandHandler.getSupportedTypes()) {
                if (commandType != null) {
                    List<ConfCommandHandler> list = commandReceivers.get(commandType);
                    if (list == null) {
                        list = new CopyOnWriteArrayList<>();
                        commandReceivers.put(commandType, list);
                    }
                    if (!list.contains(confCommandHandler)) {
                        list.add(confCommandHandler);
                    }
                }
            }
        }
    }

    /**
     * Removes the handler from each of its types, but emptied lists stay in the map.
     */
    public void unregister(ConfCommandHandler confCommandHandler) {
        RuntimeCheck.assertMainThread();
        if (confCommandHandler != null && confCommandHandler.getSupportedTypes() != null && confCommandHandler.getSupportedTypes().length > 0) {
            for (ConfCommand.CommandType commandType : confCommandHandler.getSupportedTypes()) {
                if (commandType != null) {
                    List<ConfCommandHandler> list = commandReceivers.get(commandType);
                    if (list != null) {
                        list.remove(confCommandHandler);
                    }
                }
            }
        }
    }
}
