package unnamed;

import android.view.animation.Animation;

import com.taobao.taopai.container.edit.module.show.fragment.EditorFragment;
import com.taobao.taopai.container.edit.impl.modules.music.MusicPanelFragment;

/**
 * The music panel page: shown through MusicPanelFragment, sliding in from the bottom and out again like the cut
 * panel.
 */
public final class MusicModuleBinding extends AnimatedEditorPage {

    @Override
    public EditorFragment<MusicModuleBinding> createFragment() {
        return new MusicPanelFragment();
    }

    @Override
    public Animation createEnterAnimation() {
        return new PanelAnimation(300L, PanelAnimation.MODE_ENTER);
    }

    @Override
    public Animation createExitAnimation() {
        return PanelAnimation.exit(300L);
    }
}
