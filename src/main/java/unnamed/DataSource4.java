package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

/**
 * A media file given by its path, or by a content uri with the context that resolves it and any
 * request headers. toString() names it: the path, else the uri.
 */
public class DataSource4 implements DataSource2 {
    public final String path;
    public final Context context;
    public final Uri uri;
    public final Map<String, String> headers;

    public DataSource4(String path) {
        this.path = path;
        this.context = null;
        this.uri = null;
        this.headers = null;
    }

    public DataSource4(Context context, Uri uri, Map<String, String> headers) {
        this.path = null;
        this.context = context;
        this.uri = uri;
        this.headers = headers;
    }

    @Override
    public String toString() {
        return path != null ? path : String.valueOf(uri);
    }
}
