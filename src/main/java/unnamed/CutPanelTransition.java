/*
 * Editor page that shows a CutPanelFragment, animating it in with a PanelAnimation and out with
 * PanelAnimation.exit, both given a duration of 300.
 */
package unnamed;

import android.view.animation.Animation;

import com.taobao.taopai.container.edit.impl.modules.cut.CutPanelFragment;
import com.taobao.taopai.container.edit.module.show.fragment.EditorFragment;

import org.json.JSONObject;

public final class CutPanelTransition extends AnimatedEditorPage {
    @Override
    public final EditorFragment createFragment() {
        return new CutPanelFragment();
    }

    @Override
    public final Animation createEnterAnimation() {
        return new PanelAnimation(300L, 0);
    }

    @Override
    public final Animation createExitAnimation() {
        return PanelAnimation.exit(300L);
    }

    /**
     * The json argument is not read, so this builds the same page as the no-argument constructor.
     */
    public CutPanelTransition(JSONObject json) {
    }

    public CutPanelTransition() {
    }
}
