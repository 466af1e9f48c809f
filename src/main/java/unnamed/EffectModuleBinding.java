package unnamed;

import android.view.animation.Animation;

import com.taobao.taopai.container.edit.module.show.fragment.EditorFragment;
import com.taobao.taopai.container.edit.impl.modules.effect.EffectPanelFragment;

/**
 * The effects panel page: shown through EffectPanelFragment, sliding in from the bottom and out again like the cut
 * panel.
 */
public final class EffectModuleBinding extends AnimatedEditorPage {

    @Override
    public EditorFragment<EffectModuleBinding> createFragment() {
        return new EffectPanelFragment();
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
