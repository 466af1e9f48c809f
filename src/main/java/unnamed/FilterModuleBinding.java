package unnamed;

import android.view.animation.Animation;

import com.taobao.taopai.container.edit.module.show.fragment.EditorFragment;
import com.taobao.taopai.container.edit.impl.modules.filter.FilterPanelFragment;

/**
 * The filter panel page: shown through FilterPanelFragment, sliding in from the bottom and out again like the cut
 * panel.
 */
public final class FilterModuleBinding extends AnimatedEditorPage {

    @Override
    public EditorFragment<FilterModuleBinding> createFragment() {
        return new FilterPanelFragment();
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
