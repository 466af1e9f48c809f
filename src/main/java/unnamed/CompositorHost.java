package unnamed;

import com.taobao.taopai.business.project.Project;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The compositor a renderer draws through (Renderer.getRenderTarget()): it takes the project's
 * changes, the parts named by mask.
 */
public interface CompositorHost {
    void updateFromProject(Project project, int mask);

    /** The int a compositing player's scale mode takes. */
    @Retention(RetentionPolicy.SOURCE)
    @interface ConstantFileSource {
    }

    /** The int naming the target a snapshot is drawn to. */
    @Retention(RetentionPolicy.SOURCE)
    @interface TargetType {
    }
}
