/*
 * Immutable holder of three nullable pieces of retained state: a collection of fragments, a map of
 * nested NonConfigState by string key, and a map of ViewModelStore by string key.
 */
package unnamed;

import android.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import java.util.Collection;
import java.util.Map;

@Deprecated
public class NonConfigState {
    @Nullable
    public final Collection<Fragment> childHosts;
    @Nullable
    public final Map<String, NonConfigState> fragments;
    @Nullable
    public final Map<String, ViewModelStore> viewModelStores;

    public NonConfigState(@Nullable Collection<Fragment> retainedChildHosts,
                          @Nullable Map<String, NonConfigState> retainedFragments,
                          @Nullable Map<String, ViewModelStore> viewModelStores) {
        this.childHosts = retainedChildHosts;
        this.fragments = retainedFragments;
        this.viewModelStores = viewModelStores;
    }

    /**
     * Returns the fragments field, which is the map of nested states, not the childHosts
     * collection.
     */
    @Nullable
    public Map<String, NonConfigState> getChildHosts() {
        return fragments;
    }

    /**
     * Returns the childHosts collection of Fragment objects.
     */
    @Nullable
    public Collection<Fragment> getFragments() {
        return childHosts;
    }

    @Nullable
    public Map<String, ViewModelStore> getViewModelStores() {
        return viewModelStores;
    }

    /**
     * False when childHosts is null; otherwise follows the collection's contains.
     */
    public boolean containsFragment(Fragment fragment) {
        return null != childHosts && childHosts.contains(fragment);
    }
}
