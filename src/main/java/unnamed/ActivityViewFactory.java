package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory of the recorder page's view: the root of the layout the activity set as its
 * content, which holds the page's panes (RecorderModule.providePaneFilterView looks its filter
 * pane up in it) and whose context is the activity (presenters take the activity from it; the
 * window's decor and content frame carry the window's own context).
 */
public final class ActivityViewFactory implements Factory<View> {
    public final Provider<Activity> activityProvider;

    public ActivityViewFactory(Provider<Activity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    public static ActivityViewFactory create(Provider<Activity> activityProvider) {
        return new ActivityViewFactory(activityProvider);
    }

    @Override
    public View get() {
        ViewGroup content = activityProvider.get().findViewById(android.R.id.content);
        return content.getChildCount() > 0 ? content.getChildAt(0) : content;
    }
}
