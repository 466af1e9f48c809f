/*
 * Supplies filters by passing the stored item list to FilterManager.initFilters.
 */
package unnamed;

import com.taobao.taopai.business.beautyfilter.FilterManager;

import java.util.ArrayList;

public final class ListSupplier implements FilterManager.FilterListSupplier {
    public final FilterManager source;
    public final ArrayList items;

    public ListSupplier(FilterManager source, ArrayList items) {
        this.source = source;
        this.items = items;
    }

    @Override
    public ArrayList getFilters(long id) {
        // The id is not used, so every call passes the same list to initFilters.
        return source.initFilters(this.items);
    }
}
