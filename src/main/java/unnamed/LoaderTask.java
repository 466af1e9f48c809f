/*
 * Task whose result comes from calling the wrapped loader; the callback is passed on to
 * AbstractTask. Exceptions thrown by load propagate out of execute.
 */
package unnamed;

import com.alibaba.sdk.android.httpdns.h.b;

import java.io.IOException;

import org.json.JSONException;

public class LoaderTask<T> extends AbstractTask<T> {

    public Loader<T> loader;

    public LoaderTask(Loader<T> loader, ResultCallback21<T> callback) {
        super(callback);
        this.loader = loader;
    }

    @Override
    public T execute() throws b, IOException, JSONException {
        return loader.load();
    }
}
