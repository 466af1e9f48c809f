/*
 * Dagger factory that, on each get, asks the provider for the page's view and passes it to
 * RecorderModule.providePaneFilterView. It caches nothing itself, so each get makes a new provider
 * lookup and a new module call.
 */
package unnamed;

import android.view.View;

import com.taobao.taopai.business.RecorderModule;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Dagger factory of RecorderModule.providePaneFilterView: the filter pane in the page's view. */
public final class ContentViewFactory implements Factory<View> {
    public final Provider<View> activityViewProvider;

    public ContentViewFactory(Provider<View> activityViewProvider) {
        this.activityViewProvider = activityViewProvider;
    }

    /**
     * Static creator, equivalent to the constructor.
     */
    public static ContentViewFactory create(Provider<View> activityViewProvider) {
        return new ContentViewFactory(activityViewProvider);
    }

    @Override
    public View get() {
        return RecorderModule.providePaneFilterView(activityViewProvider.get());
    }
}
