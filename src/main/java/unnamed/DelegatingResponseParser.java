/*
 * ResponseParser that forwards getConfig and parse to a wrapped parser. The delegate field is
 * public and can be replaced after construction.
 */
package unnamed;

import com.alibaba.sdk.android.httpdns.h.b;

import java.io.IOException;

import org.json.JSONException;

public class DelegatingResponseParser<T> extends ResponseParser<T> {
    public ResponseParser<T> delegate;

    public DelegatingResponseParser(ResponseParser<T> responseParser) {
        // The superclass gets 0. The delegate must be non-null before getConfig or parse runs.
        super(0);
        this.delegate = responseParser;
    }

    @Override
    public DnsRequestConfig getConfig() {
        return this.delegate.getConfig();
    }

    @Override
    public T parse() throws b, IOException, JSONException {
        return this.delegate.parse();
    }
}
