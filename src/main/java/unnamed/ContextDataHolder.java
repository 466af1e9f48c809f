/*
 * Pairs a data value with an optional Context. getContext falls back to Doraemon's global context
 * until setContext has supplied one, so callers may skip setContext.
 */
package unnamed;

import android.content.Context;

import com.alibaba.doraemon.Doraemon;

public class ContextDataHolder<D> {

    public Context context;
    public D data;

    public ContextDataHolder(D data) {
        this.data = data;
    }

    public Context getContext() {
        return context != null ? context : Doraemon.getContext();
    }

    public D getData() {
        return data;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
