package unnamed;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.record.fragment.SocialRecordVideoFragment;

import java.io.File;

/**
 * The social record fragment's scope (its component, SocialRecordComponent): injects the fragment
 * and hands out the objects of one recording session. The fragment serves it to its children
 * through ObjectLocator.
 */
public interface RecordContext {
    void inject(SocialRecordVideoFragment fragment);

    RecorderModel getModel();

    Project getProject();

    TaopaiParams getParams();

    CameraController getCameraController();

    File getProjectDir();

    ClipSession getClipSession();

    MusicPlayerManager getMusicPlayerManager();
}
