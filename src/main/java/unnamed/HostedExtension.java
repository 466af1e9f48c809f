/*
 * dispatchEvent only posts work to the host's GL context. The host field is read, and the cast to
 * TextureListener is made, when that posted task runs.
 */
package unnamed;

import com.taobao.taopai.stage.AbstractExtension;
import com.taobao.taopai.stage.ExtensionHost;

public class HostedExtension extends AbstractExtension {

    public ExtensionHost host;

    public HostedExtension(ExtensionHost host) {
        this.host = host;
    }

    public void dispatchEvent(BaseListener event) {
        host.getGlContext().post(() -> host.attachListener((TextureListener) event));
    }
}
