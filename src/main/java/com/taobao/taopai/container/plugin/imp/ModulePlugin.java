/*
 * Shows or closes a named custom module through the capture hub, based on an action in a map
 * argument.
 */
package com.taobao.taopai.container.plugin.imp;

import android.os.Bundle;

import java.util.Map;

public class ModulePlugin extends AbstractRecordPlugin {

    public ModulePlugin() {
    }

    /**
     * The action must be present, or equals throws NullPointerException. The bundle may be absent
     * and is then passed on as null. Any other action is ignored, and the callback is never
     * invoked.
     */
    @Override
    public void handle(Object arguments, Callback callback) {
        Map<String, Object> map = (Map<String, Object>) arguments;
        String action = (String) map.get(KEY_ACTION);
        String moduleName = (String) map.get(KEY_MODULE_NAME);
        Bundle bundle = (Bundle) map.get(KEY_MODULE_BUNDLE);
        if(action.equals(ACTION_SHOW_CUSTOM_MODULE)) {
            moduleManager.showToolFragments(moduleName, bundle);
        }else if(action.equals(ACTION_CLOSE_CUSTOM_MODULE)) {
            // Only the module name is used when closing, and the bundle is ignored.
            moduleManager.onHubClosed(moduleName);
        }
    }
    @Override
    public String getName() {
        return PLUGIN_MODULE;
    }


}
