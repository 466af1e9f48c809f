package unnamed;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.container.record.module.MediaCaptureToolFragment;
import com.taobao.taopai.custom.imp.defaultCustom.customizer.record.module.hub.HubFragment;

/**
 * The recorder hub module of the default and testing customizers ("customizer_hub"): its tool
 * fragment is the default recording screen, HubFragment.
 */
public class HubModule extends CustomCaptureModule {
    /** The customizers pass 0; no caller reads it. */
    public final int flags;

    public HubModule(String moduleName, TaopaiParams params, RecorderModel host, EditorContext editorContext, int flags) {
        super(moduleName, params, host, editorContext);
        this.flags = flags;
    }

    @Override
    public MediaCaptureToolFragment createToolFragment() {
        return new HubFragment();
    }
}
