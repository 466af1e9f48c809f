/*
 * Handles method-channel calls for plugin_video_callactivity. The argument must be a Map, and its
 * "class" entry selects onMerge or onSelectCover on the listener; other values do nothing.
 */
package unnamed;

import java.util.Map;

public class VideoCallActivityPlugin implements MethodChannelHandler {
    public BaseEditPage.Callback listener;

    public VideoCallActivityPlugin(BaseEditPage.Callback listener) {
        this.listener = listener;
    }

    @Override
    public void onMethodCall(Object o, Result result) {
        Map params = (Map) o;
        // A missing "class" entry makes get return null, and calling equals on it throws
        // NullPointerException.
        if (params.get("class").equals("activity_mearge")) {
            listener.onMerge();
            return;
        }
        if (params.get("class").equals("activity_selectcover")) {
            listener.onSelectCover();
        }
    }

    @Override
    public String getName() {
        return "plugin_video_callactivity";
    }
}
