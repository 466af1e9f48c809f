/*
 * Runs a plugin command of a given type and reports to a PluginExecuteCallback, with variants that
 * add a destination and arguments or go through executeAsync.
 */
package unnamed;

import com.dingtalk.nest.unified_app_service.PluginExecuteCallback;

public interface PluginExecutor {

    void execute(String type, String command, final PluginExecuteCallback callback);

    void executeWithArgs(String type, String command, String dest, String args,
                         final PluginExecuteCallback callback);

    void executeAsync(String type, String command, final PluginExecuteCallback callback);

}
