package unnamed;

import com.taobao.tixel.api.media.CompositionRecorder;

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

    /** Builds the fragment's component from the recording session's parts. */
    interface ComponentBuilder {
        ComponentBuilder withFragment(SocialRecordVideoFragment fragment);

        ComponentBuilder withOptions(AudioListener audioListener);

        ComponentBuilder withScope(CameraController cameraController);

        ComponentBuilder withCompositionParams(Renderer renderer);

        ComponentBuilder withRecorder(CompositionRecorder recorder);

        ComponentBuilder withProject(Project project);

        ComponentBuilder withActivityLaunchListener(ActivityLaunchListener listener);

        ComponentBuilder withIndexes(int[] ratioHeights);

        RecordContext get();
    }
}
