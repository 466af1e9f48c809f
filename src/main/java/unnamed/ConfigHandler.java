package unnamed;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The long link's pushed "conf" command (PushLwpHandler): a JSON object of config keys and values,
 * saved and told to the config listeners through ConfigListenerRegistry. Written from LwpManager's
 * registration. GUESS: the parameter's form (a flat JSON object).
 */
public final class ConfigHandler implements CommandDispatcher.CommandHandler {

    @Override
    public void execute(String command, ValueConsumer2<String> reply) {
        Map<String, String> configs = new HashMap<String, String>();
        try {
            JSONObject o = new JSONObject(command);
            Iterator<String> keys = o.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                configs.put(key, o.optString(key));
            }
        } catch (Exception e) {
            reply.apply("bad config: " + e.getMessage());
            return;
        }
        ConfigListenerRegistry registry = ConfigListenerRegistry.getInstance();
        registry.saveConfig(configs);
        registry.notifyConfigChanged(configs);
        reply.apply("ok");
    }
}
