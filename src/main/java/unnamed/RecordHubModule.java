package unnamed;

import android.os.Bundle;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.container.record.module.MediaCaptureToolFragment;
import com.taobao.taopai.custom.record.module.DDRecordHubFragment;

/**
 * The recorder hub module of the dingding customizer ("customizer_hub"): its tool fragment is the
 * dingding recording screen, DDRecordHubFragment.
 */
public class RecordHubModule extends CustomCaptureModule {

    public RecordHubModule(String moduleName, TaopaiParams params, RecorderModel host, EditorContext editorContext) {
        super(moduleName, params, host, editorContext);
    }

    /** The fragment reads its options from its arguments; none are set, so it is not full screen. */
    @Override
    public MediaCaptureToolFragment createToolFragment() {
        DDRecordHubFragment fragment = new DDRecordHubFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }
}
