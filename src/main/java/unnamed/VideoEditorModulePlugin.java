/*
 * Method-channel handler named plugin_video_editor_module. It reads an action and a module name
 * from a map argument and passes the name to the matching host method.
 */
package unnamed;

import java.util.Map;

public class VideoEditorModulePlugin implements MethodChannelHandler {
    public VideoEditorHost host;

    @Override
    public String getName() {
        return "plugin_video_editor_module";
    }

    public VideoEditorModulePlugin(VideoEditorHost host2) {
        this.host = host2;
    }

    @Override
    public void onMethodCall(Object argument, MethodChannelHandler.Result result) {
        // The argument must be a Map with a non-null action entry. Unknown actions do nothing, and
        // result is never answered here.
        Map map = (Map) argument;
        String str = (String) map.get("action");
        String str2 = (String) map.get("module_name");
        if (str.equals("showCustomModule")) {
            this.host.showModule(str2);
        } else if (str.equals("closeCustomModule")) {
            this.host.closeModule(str2);
        } else if (str.equals("rollback")) {
            this.host.rollback(str2);
        } else if (str.equals("commit")) {
            this.host.commit(str2);
        }
    }
}
