package unnamed;

import com.alibaba.wukong.push.Command;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Response2;
import com.selrovel.protocol.schedule.ScheduleEngine;
import com.selrovel.protocol.thread.IOExecutor;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The long link's "/push/lwp" route: a pushed command for one of the named handlers ("log",
 * "aladdin", "conf", LwpManager registers them). The push is answered OK at once and the command
 * runs on the link's executor through CommandDispatcher (the same name table the trace pushes use).
 * Written from LwpManager's calls. GUESS: the body is JSON {"cmd": name, "parameter": text}, as
 * wukong's Command carries it; the "aladdin" command is ScheduleEngine's route setting JSON.
 */
public final class PushLwpHandler implements RequestHandler<HttpRequest2, Response2> {
    private final IOExecutor executor;

    public PushLwpHandler(IOExecutor executor) {
        this.executor = executor;
    }

    public static void register(String name, CommandDispatcher.CommandHandler handler) {
        CommandDispatcher.register(name, handler);
    }

    /** The schedule engine takes its pushed route setting (ScheduleEngine.updateSettingFromJson). */
    public static void register(String name, final ScheduleEngine engine) {
        if (engine == null) {
            return;
        }
        CommandDispatcher.register(name, new CommandDispatcher.CommandHandler() {
            @Override
            public void execute(String command, ValueConsumer2<String> reply) {
                engine.updateSettingFromJson(command);
                reply.apply("ok");
            }
        });
    }

    @Override
    public void handle(HttpRequest2 request, ValueConsumer2<Response2> reply) {
        reply.apply(Response2.create(request, Constants.Status.OK).response);
        byte[] body = request == null ? null : request.getBody();
        if (body == null || body.length == 0) {
            return;
        }
        final Command command = new Command();
        try {
            JSONObject o = new JSONObject(new String(body, StandardCharsets.UTF_8));
            command.cmd = o.optString("cmd", null);
            command.parameter = o.optString("parameter", null);
        } catch (Exception e) {
            return;
        }
        Runnable run = new Runnable() {
            @Override
            public void run() {
                CommandDispatcher.dispatch(command);
            }
        };
        if (executor != null) {
            executor.execute(run);
        } else {
            run.run();
        }
    }
}
