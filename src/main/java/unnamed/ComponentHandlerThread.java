/*
 * Handler thread callback that reacts to a message only when its obj equals one of the response
 * entries of the component it was built with. It then hands the component and that entry's c field
 * to two TPDSLBindUtil calls. The constructor writes the component both to a per-instance field
 * and to a static field, so the static always holds the component of the most recently constructed
 * thread.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.taobao.taopai.dsl.ComponentInfo;
import com.taobao.taopai.dsl.TPDSLBindUtil;

import java.util.List;

public class ComponentHandlerThread extends HandlerThread implements Handler.Callback
{

    public static ComponentInfo componentInfo;
    private final ComponentInfo ownComponentInfo;
    public ActionDispatcher listener;

    public ComponentHandlerThread(String name, ComponentInfo componentInfo, ActionDispatcher listener) {
        super(name);
        this.componentInfo = componentInfo;
        this.ownComponentInfo = componentInfo;
        this.listener = listener;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Reads the per-instance field, so constructing later threads does not change which
        // component this one serves.
        ComponentInfo componentInfo = this.ownComponentInfo;
        List<ComponentInfo.ResponseInfo> responses = componentInfo.g;
        // Only handle responses known to the component
        if (responses != null && responses.contains(msg.obj)) {
            // contains and indexOf both use equals, so the entry used is the first equal one in
            // the list, which need not be the same object as msg.obj.
            int index = componentInfo.g.indexOf(msg.obj);
            ComponentInfo.ResponseInfo responseInfo = componentInfo.g.get(index);

            TPDSLBindUtil.c(componentInfo, responseInfo.c);

            TPDSLBindUtil.b(componentInfo.a, responseInfo.c);

            TextUtils.isEmpty(responseInfo.b);
        }
        // Returning false reports the message as not consumed, so the Handler still passes it on
        // to its own handleMessage.
        return false;
    }
}
