package unnamed;

import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.push.Command;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's named command handlers (the long link's "log" executor and the others registered by
 * name) and the dispatch of a pushed command to the handler its cmd names, with its parameter as
 * the command text. A command whose handler is not registered is dropped; the handler's reply is
 * only logged, since a push has no one to answer.
 */
public final class CommandDispatcher {

    public interface CommandHandler {
        void execute(String command, ValueConsumer2<String> reply);
    }

    public static final Map<String, CommandHandler> handlers = new ConcurrentHashMap<>();

    public static void register(String name, CommandHandler handler) {
        if (name == null || handler == null) {
            return;
        }
        handlers.put(name, handler);
    }

    public static void unregister(String name) {
        if (name != null) {
            handlers.remove(name);
        }
    }

    public static void dispatch(Command command) {
        if (command == null || command.cmd == null) {
            return;
        }
        CommandHandler handler = handlers.get(command.cmd);
        if (handler == null) {
            TraceUtils.logTraceInfo("[CommandDispatcher]", "no handler for " + command.cmd, "base");
            return;
        }
        final String name = command.cmd;
        handler.execute(command.parameter, new ValueConsumer2<String>() {
            @Override
            public void apply(String result) {
                TraceUtils.logTraceInfo("[CommandDispatcher]", name + ": " + result, "base");
            }
        });
    }
}
