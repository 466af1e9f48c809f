package unnamed;

import com.taobao.taopai.business.project.Project;

/**
 * Redraws the recorder's preview after the model changed an effect of the project; what names
 * the change (1 filter, 2 beauty, 8 sticker, ...).
 */
public interface RecorderEffectUpdater {

    void onProjectUpdated(Project project, int what);
}
