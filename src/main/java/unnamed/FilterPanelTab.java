/*
 * Editor page that supplies a DDFilterPanelFragment through the AnimatedEditorPage hooks and fades
 * it in and out, passing 300 as each duration.
 */
package unnamed;

import android.view.animation.Animation;

import com.taobao.taopai.container.edit.module.show.fragment.EditorFragment;
import com.taobao.taopai.custom.record.module.panel.DDFilterPanelFragment;

import org.json.JSONObject;

public class FilterPanelTab extends AnimatedEditorPage {
    public static final long DURATION = 300;

    public FilterPanelTab(JSONObject config) {
    }

    @Override // unnamed.AnimatedEditorPage
    public EditorFragment createFragment() {
        return new DDFilterPanelFragment();
    }

    @Override // unnamed.AnimatedEditorPage
    public Animation createEnterAnimation() {
        // Enter builds FadeAnimation with a second argument of 0, while exit goes through the
        // create factory; both use the same 300 held in DURATION.
        return new FadeAnimation(300L, 0);
    }

    @Override // unnamed.AnimatedEditorPage
    public Animation createExitAnimation() {
        return FadeAnimation.create(300L);
    }

    public FilterPanelTab() {
    }
}
