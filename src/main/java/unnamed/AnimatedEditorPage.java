/*
 * Base for editor pages with enter and exit animations: it lazily builds one fragment through
 * createFragment, links it back as presenter, and forwards onEnter and onExit to it. Animation
 * durations come from freshly created animations and are 0 when a subclass supplies none.
 */
package unnamed;

import android.view.animation.Animation;

import com.taobao.taopai.container.edit.module.show.fragment.EditorFragment;

import org.json.JSONObject;

/**
 * 如果你的 EditorPage 需要进入或者退出的动画效果，请继承自这个类。
 */
public abstract class AnimatedEditorPage extends EditorArgs {

    public EditorFragment fragment;

    /**
     * The JSON argument is not used by this constructor.
     */
    public AnimatedEditorPage(JSONObject object) {}

    public Animation createEnterAnimation() {

        return null;
    }

    public final long getEnterAnimationDuration() {
        // Creates a new animation on each call just to read its duration.
        Animation animation = createEnterAnimation();
        if (animation != null) {
            return animation.getDuration();
        }

        return 0;
    }

    public final EditorFragment getFragment() {
        // Built on first use and reused afterwards; setPresenter links the new fragment to this
        // page only at creation time.
        if (fragment == null) {
            fragment = createFragment();
            fragment.setPresenter(this);
        }

        return fragment;
    }

    /**
     * 返回 Fragment
     */
    public abstract EditorFragment createFragment();

    public Animation createExitAnimation() {

        return null;
    }

    public final long getExitAnimationDuration() {
        Animation animation = createExitAnimation();
        if (animation != null) {
            return animation.getDuration();
        }

        return 0;
    }

    @Override
    public void onEnter() {
        getFragment().onEnter();
    }

    @Override
    public void onExit() {
        getFragment().onExit();
    }

    /**
     * 重写此方法定义从fromIndex View到 toIndex View时的Translation动画。若不想设置动画，直接返回null即可。
     *
     * @param fromIndex 需要移动的View的index
     * @param toIndex   将 View 移动到的位置的 index
     */
    public Size2 createTransition(int fromIndex, int toIndex) {
        return null;
    }

    public AnimatedEditorPage() {}

}
