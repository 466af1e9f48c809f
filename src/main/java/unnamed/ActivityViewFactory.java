package unnamed;

import android.app.Activity;
import android.view.View;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory of the recorder page's view: the activity window's decor view, which holds the
 * page's panes (RecorderModule.providePaneFilterView looks its filter pane up in it).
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
        return activityProvider.get().getWindow().getDecorView();
    }
}
